/*
 * Turns a send-code TextView into a countdown: while it runs, the view is unclickable and shows
 * "重新发送(n)" in a fixed color; on finish, the text saved at construction is restored and clicks are
 * re-enabled.
 */
package com.minerix.iot_hardware.login;

import android.os.CountDownTimer;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.minerix.iot_hardware.R;

public class CodeCountDownTimer extends CountDownTimer {

    private TextView textView;
    private final String originalText;

    public CodeCountDownTimer(TextView textView, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        // Captured before any tick, so the timer must be constructed while the view still shows
        // its idle label.
        originalText = textView.getText().toString().trim();
        this.textView = textView;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        textView.setClickable(false);
        // Seconds come from integer division, so 59500 ms left shows 59.
        textView.setText("重新发送(" + millisUntilFinished / 1000 + ")");
        setTextColorSpan(0, textView.length(), android.support.v4.content.ContextCompat.getColor(textView.getContext(), R.color.textcolor_13));
    }

    /**
     * The span covers the whole text rebuilt from the plain string, so each tick replaces any
     * earlier styling.
     */
    private void setTextColorSpan(int start, int end, int color) {
        SpannableString spannableString = new SpannableString(textView.getText().toString());
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(color);
        spannableString.setSpan(colorSpan, start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        textView.setText(spannableString);
    }

    @Override
    public void onFinish() {
        textView.setText(originalText);
        textView.setClickable(true);
    }
}
