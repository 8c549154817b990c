/*
 * Offers two ways into a team: scanning a QR code or typing a name and password. The scan button
 * starts QRCodeScanActivity for a result under request code 11. When it returns with RESULT_OK,
 * onActivityResult takes the scanned text and joinByQrcode sends it, with the current device's
 * serial, to ServerApi.searchTeamMembers. The name button only opens JoinTeamByNameActivity, which
 * makes its own request.
 */
package com.minerix.iot_hardware.main.device.team;

import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.blankj.utilcode.util.ToastUtils;
import com.minerix.iot_hardware.R;
import com.minerix.iot_hardware.base.BaseNewActivity;
import com.minerix.iot_hardware.base.ActivityTransitions;
import com.minerix.iot_hardware.base.api.ServerApi;
import com.minerix.iot_hardware.base.json.ResponseHandler;
import com.minerix.iot_hardware.base.json.ResultCallback;
import com.minerix.iot_hardware.bean.team.TeamMemberBean;
import com.minerix.iot_hardware.main.device.MotorcycleActivity;
import com.minerix.iot_hardware.main.qrcode.QRCodeScanActivity;
import minerix.com.commonmodule.util.TopBarUtil;
import minerix.com.commonmodule.ui.StatusBarUtils;
import minerix.com.commonmodule.ui.view.MyTopBar;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class JoinTeamOptionsActivity extends BaseNewActivity {
    @Override
    protected void initStatusBar() {
        StatusBarUtils.setColor(this, ContextCompat.getColor(this, R.color.bgcolor_7), 0);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_join_team_options;
    }

    @Override
    protected void initView() {
        MyTopBar topBar = TopBarUtil.initTopBar(this, R.id.join_team_options_topbar, getResources().getString(R.string.top_title));
        topBar.setTopBarBg(this, R.color.bgcolor_7);

        findViewById(R.id.join_team_options_btn_face_to_face).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(JoinTeamOptionsActivity.this, QRCodeScanActivity.class), 11);
                ActivityTransitions.applyNoTransition(JoinTeamOptionsActivity.this);
            }
        });

        findViewById(R.id.join_team_options_btn_team_name).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(JoinTeamOptionsActivity.this, JoinTeamByNameActivity.class));
            }
        });
    }

    @Override
    protected void initLogic() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Both the request code and RESULT_OK must match, so a cancelled scan or a result for
        // another request is ignored. The scanned text is read from the "result" extra.
        if (requestCode == 11 && resultCode == RESULT_OK) {
            String qrCode = data.getStringExtra("result");
            joinByQrcode(qrCode);
        }
    }

    private void joinByQrcode(String qrCode) {
        // The scanned string goes under the QrcodeAES key exactly as scanned, with no local check.
        // "10" is passed to searchTeamMembers where the name path passes "20".
        Map<String, String> params = new HashMap<>();
        params.put("QrcodeAES", qrCode);
        params.put("devsn", MotorcycleActivity.VehicleStore.getDevice().getDevsn());

        ServerApi.searchTeamMembers("10", params, new ResultCallback<List<TeamMemberBean>>() {
            @Override
            public void onSuccess(ResponseHandler<List<TeamMemberBean>> response) {
                // Both outcomes only show the response's message. Unlike the name path, this
                // screen stays open after a successful reply.
                ToastUtils.showShort(response.getErrorMessage());
            }

            @Override
            public void onFailure(ResponseHandler response) {
                ToastUtils.showShort(response.getErrorMessage());
            }
        });
    }
}
