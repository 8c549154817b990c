/*
 * Reads a text file from the app's assets into one string, decoding with the platform default
 * charset.
 */
package minerix.com.commonmodule.util;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class AssetReader {

    public String readAsset(Context context, String fileName) {
        StringBuilder doString = new StringBuilder();
        InputStream is = null;
        try {
            AssetManager am = context.getAssets();
            is = am.open(fileName);
            BufferedReader reBr = new BufferedReader(new InputStreamReader(is));
            String line = null;
            while ((line = reBr.readLine()) != null) {
                // readLine strips line terminators and none are added back, so a file with lines
                // "a" and "b" yields "ab".
                doString.append(line);
            }
        } catch (IOException e) {
            // On a read error, the text gathered so far is returned, which may be empty.
            e.printStackTrace();
        } finally {
            // Closes the asset stream whether or not reading succeeded.
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return doString.toString();
    }

}
