/*
 * Shows the result of creating a team: the team's name, its password and a QR code. initView finds
 * the views and swaps the top bar's back arrow for a cancel text. initLogic then reads the
 * TeamBean that CreateTeamActivity put under the "teamBean" extra and fills those views. The
 * confirm button moves on to MyTeamActivity.
 */
package com.minerix.iot_hardware.main.device.team;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.minerix.iot_hardware.R;
import com.minerix.iot_hardware.base.BaseNewActivity;
import com.minerix.iot_hardware.bean.team.TeamBean;

import minerix.com.commonmodule.util.TopBarUtil;
import minerix.com.commonmodule.ui.StatusBarUtils;
import minerix.com.commonmodule.ui.view.MyTopBar;

public class CreateTeamSuccessActivity extends BaseNewActivity {
    private TextView teamNameView;
    private TextView teamPasswordView;
    private ImageView qrCodeView;

    @Override
    protected void initStatusBar() {
        StatusBarUtils.setColor(this, ContextCompat.getColor(this, R.color.bgcolor_7), 0);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_create_team_success;
    }

    @Override
    protected void initView() {
        MyTopBar topBar = TopBarUtil.initTopBar(this, R.id.create_team_success_topbar, "创建队伍成功");
        // The back arrow is hidden and the left text takes its place, so the top bar's only exit
        // is this cancel, which simply finishes.
        topBar.getIv_back().setVisibility(View.GONE);
        TextView cancelButton = topBar.getTv_left();
        cancelButton.setVisibility(View.VISIBLE);
        cancelButton.setText(R.string.cancel);
        cancelButton.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                finish();
                                            }
                                        }
        );
        topBar.setTopBarBg(this, R.color.bgcolor_7);

        teamNameView = (TextView) findViewById(R.id.create_team_success_tv_team_name);
        teamPasswordView = (TextView) findViewById(R.id.create_team_success_tv_team_pw);
        qrCodeView = (ImageView) findViewById(R.id.create_team_success_iv_qrcode);

        findViewById(R.id.create_team_success_btn_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(CreateTeamSuccessActivity.this, MyTeamActivity.class));
                // Finishing after starting MyTeamActivity keeps this one-off result screen off the
                // back stack.
                finish();
            }
        });
    }

    @Override
    protected void initLogic() {
        Intent i = getIntent();
        Bundle bundle = i.getExtras();
        // The extra is read under the same "teamBean" key CreateTeamActivity writes. The TextViews
        // filled below are the ones found in initView, so this relies on initView having run
        // first.
        TeamBean teamBean = (TeamBean) bundle.getSerializable("teamBean");

        teamNameView.setText("你的队伍名称为：" + teamBean.getUdti_name());
        teamPasswordView.setText("你的队伍密码为：" + teamBean.getUdti_powerkey());

        // The QR code encodes the getQRUrl text as a square bitmap whose side is 200 dp converted
        // to pixels. At a density of 2.0, that is 400 by 400 pixels.
        Bitmap qrCodeBm = cn.bingoogolapple.qrcode.zxing.QRCodeEncoder.syncEncodeQRCode(teamBean.getQRUrl(),
                com.blankj.utilcode.util.ConvertUtils.dp2px(200.0F));
        qrCodeView.setImageBitmap(qrCodeBm);
    }
}
