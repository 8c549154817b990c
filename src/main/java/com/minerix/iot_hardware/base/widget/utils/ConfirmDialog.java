/*
 * Static helpers for alert dialogs. showWarning, show(msg) and showMessage build a CommonDialog
 * with one confirm button and no listener. The multi-argument show, showConfirmDialog and showTip
 * go through AlertView, filling a missing title or confirm label from string resources. They
 * dismiss the dialog before running the listener that matches the clicked position.
 */
package com.minerix.iot_hardware.base.widget.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import com.minerix.iot_hardware.R;
import com.minerix.iot_hardware.base.widget.alertview.AlertItemListener;
import com.minerix.iot_hardware.base.widget.alertview.AlertView;
import com.minerix.iot_hardware.base.widget.dialog.CommonDialog;

public class ConfirmDialog {

    /**
     * The listener is attached to the single confirm button; it may be null, in which case the
     * button only closes the dialog.
     */
    private static CommonDialog createAlert(String title, String msg, final Context context,
                                            DialogInterface.OnClickListener listener) {
        CommonDialog.Builder builder = new CommonDialog.Builder(context);
        builder.setTitle(title);
        builder.setMessage(msg);
        builder.setConfirmButton("确定", listener);
        return builder.create();
    }

    public static void showWarning(String msg, Context context) {
        showMessage("温馨提示", msg, context);
    }

    public static void show(String msg, Context context) {
        showWarning(msg, context);
    }

    /**
     * Same arguments as showConfirmDialog: the 7th listener runs on the cancel button, the 8th on
     * the confirm button.
     */
    public static void show(Context context, String title, String message, String cancelText,
                            String confirmText, boolean cancelable,
                            View.OnClickListener cancelListener, View.OnClickListener confirmListener) {
        // Passes cancelListener as the 7th argument of showConfirmDialog, which runs it for
        // position -1, and confirmListener as the 8th, which runs for position 0.
        showConfirmDialog(context, title, message, cancelText, confirmText, cancelable,
                cancelListener, confirmListener);
    }


    public static void showMessage(String title, String msg, Context context) {
        createAlert(title, msg, context, (DialogInterface.OnClickListener) null).show();
    }


    private static void showAlertView(Context context, String title, String message, String cancelText,
                                      String confirmText, boolean cancelable, AlertItemListener alertItemListener) {
        // The confirm label is the only entry in the other-buttons array; cancelText can stay
        // null.
        AlertView alertView =
                new AlertView(title, message, cancelText, new String[]{confirmText}, null, context,
                        AlertView.Style.Alert, alertItemListener)
                        .setCancelable(cancelable)
                        .setOnDismissListener(null);
        // show is called only when the view is not already showing.
        if (!alertView.isShowing()) {
            alertView.show();
        }
    }

    public static void showConfirmDialog(Context context, String title, String message, String calcelText,
                                         String confirmText, boolean cancelable,
                                         final View.OnClickListener confirmListener,
                                         final View.OnClickListener cancelListener) {


        // A null title or confirm label falls back to a string resource, but a null cancel label
        // is passed through as null.
        if (title == null) {
            title = context.getResources().getString(R.string.TipTitle);
        }
        if (confirmText == null) {
            confirmText = context.getResources().getString(R.string.confirm);
        }
        showAlertView(context, title, message, calcelText, confirmText, cancelable, new AlertItemListener() {
            @Override
            public void onItemClick(Object o, int position) {
                ((AlertView) o).dismiss();
                // Position -1 runs the 7th argument; listeners get a null View, so they must not
                // use their parameter.
                if (position == -1) {
                    if (confirmListener != null) {
                        confirmListener.onClick(null);
                    }
                }
                // Position 0 runs the 8th argument; any other position only dismisses.
                if (position == 0) {
                    if (cancelListener != null) {
                        cancelListener.onClick(null);
                    }
                }
            }
        });
    }


    /**
     * Both listeners are null, so either button only dismisses the alert.
     */
    public static void showTip(Context context, String message) {
        showConfirmDialog(context, null,     //提示
                message,                         //内容
                null,                            //左键显示取消
                null,                            //右键显示确认
                true,                            //点击对话框外是否可以退出对话框
                null,
                null);
    }


}
