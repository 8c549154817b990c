/*
 * Settings screen with four rows. Help and password safety open their own activities. The update
 * row asks an UpdateManager to check for a new version, and the manager reports download progress
 * in this screen's bar and text. The environment row toggles ServerUrls and relabels itself. The
 * UpdateManager is created in initView, and its download is cancelled in onDestroy.
 */
package com.minerix.iot_hardware.main.person_center.system_settings;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.daimajia.numberprogressbar.NumberProgressBar;
import com.minerix.iot_hardware.R;
import com.minerix.iot_hardware.base.BaseNewActivity;
import com.minerix.iot_hardware.base.json.ServerUrls;
import com.minerix.iot_hardware.main.person_center.account_settings.pw_safe.PwSafeActivity;
import com.minerix.iot_hardware.main.person_center.help.HelpActivity;
import com.minerix.iot_hardware.update.UpdateManager;

import minerix.com.commonmodule.util.TopBarUtil;

/**
 * 系统设置：帮助、密码安全、检查更新(下载进度显示在本页)、服务器环境
 */
public class SystemSettingsActivity extends BaseNewActivity {
    /**
     * Created in initView from this screen's progress views and kept so onDestroy can cancel its
     * download.
     */
    private UpdateManager updateManager;

    @Override
    protected void initView() {
        TopBarUtil.initTopBar(this, R.id.systemSettings_topbar, "系统设置");

        findViewById(R.id.systemSettings_tv_help).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(SystemSettingsActivity.this, HelpActivity.class));
            }
        });
        findViewById(R.id.systemSettings_tv_pwSafe).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(SystemSettingsActivity.this, PwSafeActivity.class));
            }
        });

        // The progress bar and message stay hidden until a download starts.
        NumberProgressBar progressBar = findViewById(R.id.systemSettings_progress);
        TextView messageView = findViewById(R.id.systemSettings_tv_message);
        // The manager is handed the two views directly, so the progress it reports appears on this
        // screen.
        updateManager = new UpdateManager(this, progressBar, messageView);
        findViewById(R.id.systemSettings_tv_update).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateManager.checkUpdate();
            }
        });

        // 服务器环境：切到测试环境后，个人信息页的标题可打开测试页
        final TextView envView = findViewById(R.id.systemSettings_tv_env);
        envView.setText("服务器环境：" + ServerUrls.getEnvName());
        envView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The label is rebuilt after each toggle so it names the environment now in use.
                ServerUrls.toggleFormal();
                envView.setText("服务器环境：" + ServerUrls.getEnvName());
            }
        });
    }

    @Override
    protected void initLogic() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The download reports into this screen's views, so it is cancelled when the screen goes
        // away.
        updateManager.cancelDownload();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_system_settings;
    }
}
