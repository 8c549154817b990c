// Replacement for DancingNumberView: a TextView whose numbers count up from 0 to their value.
package me.trojx.dancingnumber;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DancingNumberView extends TextView {

    private static final Pattern NUMBER = Pattern.compile("\\d+(\\.\\d+)?");

    private String format = "%.2f";
    private int duration = 3000;
    private ValueAnimator animator;

    public DancingNumberView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** String.format pattern for a double that each number is shown with, e.g. "%.2f" */
    public void setFormat(String format) {
        this.format = format;
    }

    /** length of the count, in ms */
    public void setDuration(int duration) {
        this.duration = duration;
    }

    /**
     * Starts the count: every number in the current text runs from 0 to its value, the text
     * around the numbers stays as it is. It ends on the values themselves, formatted.
     */
    public void dance() {
        if (animator != null) {
            animator.cancel();
        }
        final String text = getText().toString();
        final List<int[]> spans = new ArrayList<>();
        final List<Double> values = new ArrayList<>();
        Matcher matcher = NUMBER.matcher(text);
        while (matcher.find()) {
            spans.add(new int[]{matcher.start(), matcher.end()});
            values.add(Double.parseDouble(matcher.group()));
        }
        if (spans.isEmpty()) {
            return;
        }
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(duration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float fraction = (Float) animation.getAnimatedValue();
                StringBuilder shown = new StringBuilder();
                int last = 0;
                for (int i = 0; i < spans.size(); i++) {
                    shown.append(text, last, spans.get(i)[0]);
                    shown.append(String.format(Locale.US, format, values.get(i) * fraction));
                    last = spans.get(i)[1];
                }
                shown.append(text.substring(last));
                setText(shown.toString());
            }
        });
        animator.start();
    }
}
