/*
 * Shows the title and content of one message fetched from the server by its id. preSetup reads the
 * "aumi_id" extra, initView looks up the two text views, and initLogic requests the detail and
 * fills the views in the callback. initLogic therefore needs the id and the views to be set before
 * it runs.
 */
package com.minerix.iot_hardware.main.messagev1;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.TextView;

import com.minerix.iot_hardware.R;
import com.minerix.iot_hardware.base.BaseNewActivity;
import com.minerix.iot_hardware.base.json.ResponseHandler;
import com.minerix.iot_hardware.base.json.ResultCallback;
import com.minerix.iot_hardware.base.api.ServerApi;
import com.minerix.iot_hardware.bean.msg.MsgDetailBean;

import minerix.com.commonmodule.util.TopBarUtil;

public class MsgDetailActivity extends BaseNewActivity {

    private TextView titleView;
    private TextView contentView;
    private String aumiId;

    @Override
    protected void preSetup() {
        super.preSetup();
        Intent intent = getIntent();
        // This is the same key MsgListActivity puts the clicked item's id under; if the extra is
        // absent, the value is null.
        aumiId = intent.getStringExtra("aumi_id");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_msg_content;
    }

    @Override
    protected void initView() {
        TopBarUtil.initTopBar(this, R.id.topBar, "消息详情");
        titleView = (TextView) findViewById(R.id.tvTitle);
        contentView = (TextView) findViewById(R.id.tvContent);
    }

    @Override
    protected void initLogic() {
        // With no id, no request is made and the views keep their layout text.
        if (TextUtils.isEmpty(aumiId)) {
            return;
        }
        ServerApi.getMessageDetail(aumiId, new ResultCallback<MsgDetailBean>() {
            @Override
            public void onSuccess(ResponseHandler<MsgDetailBean> response) {
                // A response without parsed data leaves the views unchanged, and a failure does
                // the same.
                if (response.getParsedData() != null) {
                    MsgDetailBean msgDetailBean = response.getParsedData();
                    titleView.setText(msgDetailBean.getAumi_msg_title());
                    contentView.setText(msgDetailBean.getAumi_msg_content());
                }
            }

            @Override
            public void onFailure(ResponseHandler response) {

            }
        });
    }
}
