/*
 * Shows one FAQ answer. initView binds the title and content text views. initLogic then reads the
 * "uai_id" extra from the starting intent, asks the server for that message's detail, and writes
 * the first returned entry's title and content into those views. The callback writes to fields set
 * in initView, so it relies on initView having run first.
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

public class FAQAnswerActivity extends BaseNewActivity {

    private TextView titleText;
    private TextView contentText;

    @Override
    protected void initView() {
        TopBarUtil.initTopBar(FAQAnswerActivity.this, R.id.topBar, getString(R.string.faq_answer));
        titleText = findViewById(R.id.textVTitle);
        contentText = findViewById(R.id.textVContent);
    }

    @Override
    protected void initLogic() {
        // This key must match the one FAQListActivity.openAnswer puts into the intent.
        String uai_id = getIntent().getStringExtra("uai_id");
        ServerApi.querySuggestMessageDetail(new QuerySuggestMessageDetailParams(uai_id), new ResultCallback<SuggestMessageDetail[]>() {
            @Override
            public void onSuccess(ResponseHandler<SuggestMessageDetail[]> responseHandler) {
                // Any exception while reading the response is printed, and the two views keep
                // whatever text the layout gave them. For example, an empty array makes index 0
                // out of range.
                try {
                    SuggestMessageDetail detail = responseHandler.getParsedData()[0];
                    FAQAnswerActivity.this.titleText.setText(detail.getUad_title());
                    FAQAnswerActivity.this.contentText.setText(detail.getUad_content());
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
        return R.layout.activity_faq_answer;
    }

}
