/*
 * Collects free-text feedback and sends it to the server, with a top-bar icon that opens the
 * feedback history list. submit trims the input and rejects it with a toast when it is empty or
 * longer than 3000 characters. Otherwise it builds the request parameters and sends them. On
 * success it shows the server's message and clears the field.
 */
package com.minerix.iot_hardware.main.person_center.help;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.blankj.utilcode.util.ToastUtils;
import com.minerix.iot_hardware.R;
import com.minerix.iot_hardware.base.BaseNewActivity;
import com.minerix.iot_hardware.base.json.ResponseHandler;
import com.minerix.iot_hardware.base.json.ResultCallback;
import com.minerix.iot_hardware.base.api.ServerApi;
import com.minerix.iot_hardware.base.ui.EditTextFormatter;
import com.minerix.iot_hardware.bean.SuggestMessageParams;

import minerix.com.commonmodule.util.TopBarUtil;
import minerix.com.commonmodule.ui.view.MyTopBar;

public class FeedbackActivity extends BaseNewActivity {

    private EditText inputEdit;

    @Override
    protected void initView() {
        // The bar returned by initTopBar is reused to show its right-hand icon and attach a click
        // listener to it.
        MyTopBar topBar = TopBarUtil.initTopBar(this, R.id.topBar, getString(R.string.feedback));

        topBar.getIv_right().setVisibility(View.VISIBLE);
        topBar.getIv_right().setImageResource(R.drawable.clock);

        topBar.getIv_right().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FeedbackActivity.this.openHistory();
            }
        });

        inputEdit = findViewById(R.id.editT);
        EditTextFormatter.format(inputEdit);

        findViewById(R.id.btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FeedbackActivity.this.submit();
            }
        });
    }

    @Override
    protected void initLogic() {
    }

    private void submit() {
        // Because the text is trimmed first, input made only of spaces counts as empty, and
        // leading or trailing whitespace does not count toward the length limit.
        String intro = inputEdit.getText().toString().trim();
        if (TextUtils.isEmpty(intro)) {
            ToastUtils.showLong(R.string.help_toast);
            return;
        }

        // length() counts UTF-16 code units, so 3000 units pass and 3001 are rejected. A character
        // outside the Basic Multilingual Plane counts as two.
        if (intro.length() > 3000) {
            ToastUtils.showLong(R.string.help_toast1);
            return;
        }

        SuggestMessageParams params = new SuggestMessageParams();
        // Fixed values are sent as given. The "10" type matches the first argument
        // FeedbackListActivity passes to QuerySuggestParams.
        params.setUai_id("0");
        params.setIntro(intro);
        params.setUai_type("10");

        ServerApi.submitSuggest(params, new ResultCallback<String>() {

            @Override
            public void onSuccess(ResponseHandler<String> responseHandler) {
                // The server's message is shown on success too, read through getErrorMessage. The
                // field is then emptied, so another tap stops at the empty-input check.
                ToastUtils.showLong(responseHandler.getErrorMessage());
                inputEdit.setText("");
            }

            @Override
            public void onFailure(ResponseHandler responseHandler) {

            }
        });
    }

    private void openHistory() {
        Intent intent = new Intent(this, FeedbackListActivity.class);
        startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_feedback;
    }
}
