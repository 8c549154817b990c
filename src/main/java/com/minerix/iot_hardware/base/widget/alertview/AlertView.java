/*
 * Builds the whole dialog in code inside the constructor. Button labels are merged into one list,
 * destructive ones first; the chosen style's builder lays them out in white rounded panels, and
 * the window is then sized and placed. Every button is made by addButton, whose click handler
 * reports the button's position to the listener and then dismisses. Nothing appears until show();
 * setCancelable and setOnDismissListener return this for chaining.
 */
package com.minerix.iot_hardware.base.widget.alertview;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 提示框(Alert，居中)或底部选择菜单(ActionSheet)。按钮依次为destructive中的项(红色)和others中的项，
 * 从0开始编号；取消按钮为-1。点击任一按钮后通知AlertItemListener并关闭
 */
public class AlertView {

    public enum Style {
        ActionSheet, Alert
    }

    private static final int COLOR_TEXT = 0xFF333333;
    private static final int COLOR_BUTTON = 0xFF007AFF;
    private static final int COLOR_DESTRUCTIVE = 0xFFFF3B30;
    private static final int COLOR_DIVIDER = 0xFFDDDDDD;

    private final Context context;
    private final Dialog dialog;
    private final AlertItemListener listener;

    public AlertView(String title, String msg, String cancel, String[] destructive, String[] others,
                     Context context, Style style, AlertItemListener listener) {
        this.context = context;
        this.listener = listener;

        List<String> items = new ArrayList<>();
        // Items with an index below destructiveCount are drawn red; for example, destructive
        // {Delete} and others {Copy, Share} give Delete at 0 (red), Copy at 1 and Share at 2.
        int destructiveCount = 0;
        if (destructive != null) {
            for (String text : destructive) {
                items.add(text);
            }
            destructiveCount = destructive.length;
        }
        if (others != null) {
            for (String text : others) {
                items.add(text);
            }
        }

        dialog = new Dialog(context);
        // The title feature is requested before setContentView, because Android requires window
        // features to be set before content is added.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View content = style == Style.Alert
                ? buildAlert(title, msg, cancel, items, destructiveCount)
                : buildActionSheet(title, msg, cancel, items, destructiveCount);
        dialog.setContentView(content);
        Window window = dialog.getWindow();
        // A transparent window background lets only the rounded panels show, with no rectangle
        // behind their corners.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        if (style == Style.Alert) {
            // The Alert width is 80% of the screen; for example, 1080 px gives 864 px.
            window.setLayout((int) (screenWidth * 0.8f), ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.CENTER);
        } else {
            // The sheet spans the full width, and the 10 dp root padding keeps its panels off the
            // screen edges.
            window.setLayout(screenWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.BOTTOM);
        }
    }

    private View buildAlert(String title, String msg, String cancel, List<String> items, int destructiveCount) {
        LinearLayout root = panel();
        addHeader(root, title, msg);
        // Two buttons sit side by side, more are stacked
        int buttonCount = items.size() + (cancel == null ? 0 : 1);
        LinearLayout buttons = new LinearLayout(context);
        // A cancel button plus one item makes 2, so they sit in a row; a cancel button plus two
        // items makes 3, so they are stacked.
        buttons.setOrientation(buttonCount <= 2 ? LinearLayout.HORIZONTAL : LinearLayout.VERTICAL);
        if (cancel != null) {
            // Cancel is added first, so it sits left of or above the others; it reports -1.
            addButton(buttons, cancel, COLOR_TEXT, -1);
        }
        for (int i = 0; i < items.size(); i++) {
            addButton(buttons, items.get(i), i < destructiveCount ? COLOR_DESTRUCTIVE : COLOR_BUTTON, i);
        }
        // One divider separates the header from the buttons; the buttons themselves have no
        // dividers between them.
        root.addView(divider());
        root.addView(buttons);
        return root;
    }

    private View buildActionSheet(String title, String msg, String cancel, List<String> items, int destructiveCount) {
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        int margin = dp(10);
        root.setPadding(margin, margin, margin, margin);

        LinearLayout sheet = panel();
        addHeader(sheet, title, msg);
        for (int i = 0; i < items.size(); i++) {
            // A divider goes in only when something is above, so there is no line at the top when
            // the title and message are both empty.
            if (sheet.getChildCount() > 0) {
                sheet.addView(divider());
            }
            addButton(sheet, items.get(i), i < destructiveCount ? COLOR_DESTRUCTIVE : COLOR_BUTTON, i);
        }
        root.addView(sheet);

        if (cancel != null) {
            LinearLayout cancelPanel = panel();
            // The cancel button gets its own panel below the sheet, in button blue rather than the
            // text color used in Alert style.
            addButton(cancelPanel, cancel, COLOR_BUTTON, -1);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.topMargin = margin;
            root.addView(cancelPanel, params);
        }
        return root;
    }

    private LinearLayout panel() {
        LinearLayout panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(dp(8));
        panel.setBackground(background);
        return panel;
    }

    private void addHeader(LinearLayout parent, String title, String msg) {
        // TextUtils.isEmpty is true for both null and empty, so either one adds no view.
        if (!TextUtils.isEmpty(title)) {
            TextView titleView = text(title, COLOR_TEXT, 17);
            titleView.setTypeface(Typeface.DEFAULT_BOLD);
            parent.addView(titleView);
        }
        if (!TextUtils.isEmpty(msg)) {
            parent.addView(text(msg, COLOR_TEXT, 15));
        }
    }

    private void addButton(LinearLayout parent, String label, int color, final int position) {
        TextView button = text(label, color, 17);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The listener runs before dismiss, so isShowing is still true during the
                    // callback.
                    listener.onItemClick(AlertView.this, position);
                }
                dismiss();
            }
        });
        // In a horizontal row, width 0 with weight 1 splits the width equally among the buttons.
        LinearLayout.LayoutParams params = parent.getOrientation() == LinearLayout.HORIZONTAL
                ? new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1)
                : new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        parent.addView(button, params);
    }

    private TextView text(String text, int color, int sizeSp) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(color);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
        view.setGravity(Gravity.CENTER);
        int padding = dp(12);
        view.setPadding(padding, padding, padding, padding);
        return view;
    }

    private View divider() {
        View divider = new View(context);
        divider.setBackgroundColor(COLOR_DIVIDER);
        // The height of 1 is in pixels, not dp, so the line stays one pixel thick at every
        // density.
        divider.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
        return divider;
    }

    private int dp(float value) {
        // Adding 0.5 before truncating rounds to the nearest pixel: 10 dp at density 2.75 is 27.5,
        // plus 0.5, which gives 28 px.
        return (int) (value * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public AlertView setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(cancelable);
        return this;
    }

    public AlertView setOnDismissListener(DialogInterface.OnDismissListener onDismissListener) {
        dialog.setOnDismissListener(onDismissListener);
        return this;
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
