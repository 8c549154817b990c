/*
 * Wraps a cancellable progress HUD that closes itself at most 10 seconds after the latest show().
 * show() removes any pending timeout before posting a new one, so the delay restarts on every
 * call. dismiss() closes the HUD and cancels the timeout. When the timeout fires, it closes the
 * HUD only if the Context is still a live BaseNewActivity.
 */
package com.minerix.iot_hardware.base.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.kaopiz.kprogresshud.KProgressHUD;
import com.minerix.iot_hardware.R;

public class LoadingDialog {

    private KProgressHUD hud;

    private Context context;

    private Handler handler;

    private Runnable timeoutRunnable = new Runnable() {
        @Override
        public void run() {
            if(ActivityChecker.isActivityAlive(context)) {
                hud.dismiss();
            }
        }
    };

    public LoadingDialog(Context context){
        this.context = context;
        handler = new Handler(Looper.getMainLooper());
        hud = KProgressHUD.create(context);
        hud.setCancellable(true);
    }

    public void show(){
        handler.removeCallbacks(timeoutRunnable);
        handler.postDelayed(timeoutRunnable, 10000);
        hud.show();
    }

    public void dismiss(){
        // If hud.dismiss() throws, removeCallbacks is skipped and the timeout still fires later.
        try {
            hud.dismiss();
            handler.removeCallbacks(timeoutRunnable);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void setMessage(){
        hud.setLabel(context.getString(R.string.loading1));
    }
}
