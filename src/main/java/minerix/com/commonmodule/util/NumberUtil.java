/*
 * Number helpers: truncating to two or three decimals, formatting with at most two decimals, and
 * testing or counting decimal places in non-negative number strings.
 */
package minerix.com.commonmodule.util;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.regex.Pattern;

public class NumberUtil {

    public static String formatTwoDecimals(double value) {
        // Going through the string form avoids binary artifacts: 1.1 stays 1.1 instead of its
        // exact double expansion. ROUND_DOWN truncates toward zero, so 2.468 gives "2.46", -2.468
        // gives "-2.46" and 1.0 gives "1.00".
        BigDecimal big = new BigDecimal(value + "");
        return big.setScale(2, BigDecimal.ROUND_DOWN).toString();
    }

    public static String formatThreeDecimals(double value) {
        BigDecimal big = new BigDecimal(value + "");
        return big.setScale(3, BigDecimal.ROUND_DOWN).toString();
    }

    /**
     * 格式化方法
     */
    public static String formatDecimal(double decimal) {
        // Drops trailing zeros and uses DecimalFormat's default rounding and the default locale's
        // separator, so 2.0 gives "2" and 3.14159 gives "3.14".
        DecimalFormat df = new DecimalFormat("#.##");
        return df.format(decimal);
    }

    public static boolean isNumeric(String str) {
        //匹配非负整数和非负小数
        Pattern pattern = Pattern.compile("^[0-9]+(\\.[0-9]+)?$");
        if (pattern.matcher(str).matches()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 查看小数位数
     */
    public static int countDecimalPlaces(String value) {
        if (isNumeric(value)) {
            // Example: "3.140" splits into "3" and "140", giving 3; "7" or a non-numeric string
            // gives 0.
            String[] numbers = value.split("\\.");
            if (numbers.length == 2) {
                return numbers[1].length();
            }
        }
        return 0;
    }

}
