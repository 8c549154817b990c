// Replacement for com.blankj.utilcode (SpannableStringUtils): a builder of styled text; each style set applies to the text appended last.
package com.blankj.utilcode.util;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.SuperscriptSpan;

public final class SpannableStringUtils {
    private SpannableStringUtils() {
    }

    public static class Builder {
        private final SpannableStringBuilder result = new SpannableStringBuilder();
        private CharSequence text;
        private int fontSize = -1;
        private boolean fontSizeIsDp;
        private Integer foregroundColor;
        private boolean superscript;

        /** Appends text; the styles set next apply to it. */
        public Builder append(CharSequence text) {
            applyLast();
            this.text = text;
            return this;
        }

        /** Font size in px, or in dp when isDp. */
        public Builder setFontSize(int size, boolean isDp) {
            fontSize = size;
            fontSizeIsDp = isDp;
            return this;
        }

        /** Text colour. */
        public Builder setForegroundColor(int color) {
            foregroundColor = color;
            return this;
        }

        /** Superscript. */
        public Builder setSuperscript() {
            superscript = true;
            return this;
        }

        /** The styled text built so far. */
        public SpannableStringBuilder create() {
            applyLast();
            return result;
        }

        private void applyLast() {
            if (text != null) {
                int start = result.length();
                result.append(text);
                int end = result.length();
                int flag = Spanned.SPAN_EXCLUSIVE_EXCLUSIVE;
                if (fontSize != -1) {
                    result.setSpan(new AbsoluteSizeSpan(fontSize, fontSizeIsDp), start, end, flag);
                }
                if (foregroundColor != null) {
                    result.setSpan(new ForegroundColorSpan(foregroundColor), start, end, flag);
                }
                if (superscript) {
                    result.setSpan(new SuperscriptSpan(), start, end, flag);
                }
            }
            text = null;
            fontSize = -1;
            foregroundColor = null;
            superscript = false;
        }
    }
}
