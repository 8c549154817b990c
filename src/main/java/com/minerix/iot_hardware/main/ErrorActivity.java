/*
 * Shows a dialog with the text from the "msg" extra, entering without a transition. Its listener
 * calls MyApplication.finishAllActivities, then opens LoginActivity, again with no transition.
 */
package com.minerix.iot_hardware.main;

import android.content.Intent;
import android.view.View;

import com.minerix.iot_hardware.R;
import com.minerix.iot_hardware.base.ActivityTransitions;
import com.minerix.iot_hardware.base.BaseNewActivity;
import com.minerix.iot_hardware.base.application.MyApplication;
import com.minerix.iot_hardware.base.widget.utils.ConfirmDialog;
import com.minerix.iot_hardware.login.LoginActivity;

public class ErrorActivity extends BaseNewActivity {
    @Override
    protected void initView() {
        ActivityTransitions.applyNoTransition(this);
        ConfirmDialog.show(this,null,getIntent().getStringExtra("msg"),null,null,false,null, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Runs before startActivity, so the login screen is started only after the
                // existing activities have been asked to finish.
                MyApplication.finishAllActivities();
                startActivity(new Intent(ErrorActivity.this, LoginActivity.class));
                ActivityTransitions.applyNoTransition(ErrorActivity.this);
            }
        });
    }

    @Override
    protected void initLogic() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_error;
    }
}
