/*
 * Shows one feedback entry and its reply. initView binds two text views. initLogic reads the
 * "uad_uaiid" extra, requests that entry's detail, and fills the views from the first element of
 * the returned array.
 */
package com.minerix.iot_hardware.main.person_center.help;

import android.widget.TextView;

import com.minerix.iot_hardware.R;
import com.minerix.iot_hardware.base.BaseNewActivity;
import com.minerix.iot_hardware.base.json.ResponseHandler;
import com.minerix.iot_hardware.base.json.ResultCallback;
import com.minerix.iot_hardware.base.api.ServerApi;
import com.minerix.iot_hardware.bean.QuerySuggestMessageDetailParams;
import com.minerix.iot_hardware.bean.SuggestMessageDetail;

import minerix.com.commonmodule.util.TopBarUtil;

public class FeedbackDetailActivity extends BaseNewActivity {

    private TextView textVIdea;
    private TextView textVFeedback;

    @Override
    protected void initView() {
        TopBarUtil.initTopBar(this, R.id.topBar, getString(R.string.feedback_detail));
        textVIdea = findViewById(R.id.textVIdea);
        textVFeedback = findViewById(R.id.textVFeedback);
    }

    @Override
    protected void initLogic() {
        // This key must match the one FeedbackListActivity.openDetail writes. Its value is sent as
        // the id in the detail query.
        String uai_id = getIntent().getStringExtra("uad_uaiid");

        ServerApi.querySuggestMessageDetail(new QuerySuggestMessageDetailParams(uai_id), new ResultCallback<SuggestMessageDetail[]>() {
            @Override
            public void onSuccess(ResponseHandler<SuggestMessageDetail[]> responseHandler) {
                // Any exception while reading the response is printed, and the two views are left
                // unchanged. For example, an empty array makes index 0 out of range.
                try {
                    SuggestMessageDetail detail = responseHandler.getParsedData()[0];
                    // uad_title goes to the idea view and uad_content to the feedback view.
                    FeedbackDetailActivity.this.textVIdea.setText(detail.getUad_title());
                    FeedbackDetailActivity.this.textVFeedback.setText(detail.getUad_content());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(ResponseHandler responseHandler) {

            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_feedback_detail;
    }

}
