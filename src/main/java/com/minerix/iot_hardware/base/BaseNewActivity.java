/*
 * A base activity that fixes the order in which subclass hooks run during creation and tracks an
 * alive flag. On resume it attaches screens that hold a login key to the app's team manager. A
 * touch that starts outside the focused EditText hides the soft keyboard. Custom animations are
 * applied on startActivity and finish. Subclasses must supply the layout id, initView and
 * initLogic; the other hooks do nothing by default.
 */
package com.minerix.iot_hardware.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.minerix.common.cache.AppDataCache;
import com.minerix.iot_hardware.R;
import com.minerix.iot_hardware.base.application.MyApplication;
import com.minerix.iot_hardware.base.json.ResponseHandler;
import com.minerix.iot_hardware.base.widget.utils.ConfirmDialog;
import com.minerix.iot_hardware.login.ErrorCodeChecker;
import com.minerix.iot_hardware.welcome.WelcomeActivity;
import minerix.com.commonmodule.ui.StatusBarUtils;

/**
 * 提供自定义Activity基类，添加了切换动画，点击输入框外关闭键盘
 *
 */

public abstract class BaseNewActivity extends AppCompatActivity {
    private static final String TAG = "BaseNewActivity";
    /**
     * Set true in onCreate and false in onDestroy; other code reads it through isAlive.
     */
    protected boolean alive;

    /**
     * 重写onCreate方法
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // preSetup runs before the content view is set. A layout id of 0 skips setContentView, so
        // such a subclass must provide its own views.
        preSetup();
        if (getLayoutId() != 0) setContentView(getLayoutId());
        readBundle(savedInstanceState);
        alive = true;

        /**
         * 初始化状态条
         */
        initStatusBar();
        /**
         * 初始化资源view
         */
        initView();
        /**
         * 初始化页面
         */
        restoreState(savedInstanceState);
        /**
         * 初始化数据
         */
        afterInit();
        /**
         * 初始化完成逻辑
         */
        try {
            // Exceptions from initLogic are printed and swallowed, so onCreate still completes.
            initLogic();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Attaches only when this is not the welcome screen and the cached login data holds a
        // non-empty Powerkey; without a Powerkey nothing is attached.
        if (
                !(BaseNewActivity.this instanceof WelcomeActivity)&&
                // Powerkey 不为空
                !TextUtils.isEmpty(AppDataCache.getLoginData().getPowerkey())) {
            MyApplication.getInstance().teamManager.attach(BaseNewActivity.this);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Removes this activity from the application's shared list on stop rather than on destroy;
        // because of the contains check, a second stop does nothing.
        if (MyApplication.getInstance().activities.contains(this)) {
            MyApplication.getInstance().activities.remove(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        alive = false;
    }

    public boolean isAlive() {
        return alive;
    }

    /**
     * ---------下面是KeyBoard操作---------
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        /**
         * 判断事件状态
         */
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // Focus is checked only on ACTION_DOWN. If the focused EditText was touched outside
            // its bounds, the keyboard is hidden and onKeyboardDismissed runs, and the event is
            // then dispatched as usual.
            View v = getCurrentFocus();
            /**
             * 判断控件状态
             */
            if (isTouchOutside(v, ev)) {
                InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                if (inputMethodManager != null) {
                    inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
                onKeyboardDismissed();
            }
            return super.dispatchTouchEvent(ev);
        }
        // Every other action goes to the window first and falls back to onTouchEvent when nothing
        // in the window consumes it.
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }

    // 焦点在输入框上且触摸点落在输入框范围之外时返回true
    public boolean isTouchOutside(View view, MotionEvent ev) {
        // Returns false for a null or non-EditText view. The comparisons use window coordinates
        // and are strict, so a touch exactly on an edge counts as outside. For example, an
        // EditText at (100,200) sized 300x50 treats a touch at (50,220) as outside and one at
        // (150,220) as inside.
        if (view != null && view instanceof EditText) {
            int[] l = {0, 0};
            view.getLocationInWindow(l);
            int left = l[0], top = l[1], bottom = top + view.getHeight(), right = left + view.getWidth();
            return !((ev.getX() > left) && (ev.getX() < right) &&
                    (ev.getY() > top) && (ev.getY() < bottom));
        }
        return false;
    }

    /**
     * Shows the message in a ConfirmDialog.
     *
     * @param str
     */
    protected void showMessageDialog(String str) {
        ConfirmDialog.show(str, this);
    }

    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        ActivityTransitions.applyEnterTransition(this);
        overridePendingTransition(R.anim.anim_enter, R.anim.anim_no);
    }

    @Override
    public void finish() {
        super.finish();
        // Sets the exit animation pair after finishing; calling skipTransition afterwards replaces
        // it with no animation.
        ActivityTransitions.applyExitTransition(this);
    }

    public void skipTransition() {
        ActivityTransitions.applyNoTransition(this);
    }

    /**
     * ---------下面的内容在子类中实现---------
     */

    protected void initStatusBar() {
        StatusBarUtils.setColor(this, ContextCompat.getColor(this, getStatusBarColor()), 0);
    }

    protected void preSetup() {
    }

    protected void readBundle(Bundle bundle) {
    }

    protected abstract void initView();

    protected void afterInit() {
    }

    protected void restoreState(Bundle bundle) {
    }

    protected abstract void initLogic();

    /**
     * 子类可以重写监听键盘
     */
    protected void onKeyboardDismissed() {
    }


    protected abstract int getLayoutId();

    protected int getStatusBarColor() {
        return R.color.colorPrimary;
    }

    /**
     * When ErrorCodeChecker recognizes the server error code, this shows the response's error
     * message in a long toast and returns true. Otherwise it returns false and the caller must
     * handle the response.
     */
    protected boolean handleError(ResponseHandler responseHandler) {
        if (ErrorCodeChecker.isKnownErrorCode(responseHandler.getServerErrorCode())) {
            com.blankj.utilcode.util.ToastUtils.showLong(responseHandler.getErrorMessage());
            return true;
        }
        return false;
    }
}
