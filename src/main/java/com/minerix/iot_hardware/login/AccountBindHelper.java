/*
 * Loads the user's account-binding list from the server, turns it into four bound flags, and
 * pushes a label for each slot to the subclass through setBindText. onItemClick reads the same
 * flags: a bound slot goes to unbind, an unbound one to the matching bind method. The flags start
 * all false, so clicks before the first successful load treat every slot as unbound.
 */
package com.minerix.iot_hardware.login;

import android.text.TextUtils;

import com.minerix.iot_hardware.base.ResponseCallback;
import com.minerix.iot_hardware.base.json.ResponseHandler;
import com.minerix.iot_hardware.base.json.ResultCallback;
import com.minerix.iot_hardware.base.api.ServerApi;
import com.minerix.iot_hardware.bean.AccountBindInfo;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * 账号绑定Helper
 */
public abstract class AccountBindHelper {

    //绑定状态
    private boolean[] bindStates = {false, false, false, false};

    /**
     * 从服务器拉取绑定状态信息
     */
    public void loadBindInfo(ResponseCallback callback) {
        // Success is reported only through the setBindText labels; the callback receives only
        // failures.
        ServerApi.getAccountBindList(new ResultCallback<ArrayList<AccountBindInfo>>() {
            @Override
            public void onSuccess(ResponseHandler<ArrayList<AccountBindInfo>> resultInfo) {
                updateBindStates(resultInfo);
            }

            @Override
            public void onFailure(ResponseHandler resultInfo) {
                callback.onResponse(resultInfo);
            }
        });
    }

    /**
     * 更新状态显示
     */
    private void updateBindStates(ResponseHandler<ArrayList<AccountBindInfo>> resultInfo) {
        // A null parsed list leaves the previous flags and labels untouched; an empty list clears
        // every flag and shows all four slots as "立即绑定".
        if (resultInfo.getParsedData() == null) return;
        Arrays.fill(bindStates, false);
        for (AccountBindInfo info : resultInfo.getParsedData()) {
            // "10" maps to slot 0, "20" to 1 and "30" to 3. Slot 2 is never set here, so it always
            // shows "立即绑定". Flags are cleared before each load, so only this load's list
            // decides which slots show bound.
            if (TextUtils.equals(info.getType(), "10")) {
                bindStates[0] = true;
            } else if (TextUtils.equals(info.getType(), "20")) {
                bindStates[1] = true;
            } else if (TextUtils.equals(info.getType(), "30")) {
                bindStates[3] = true;
            }
        }
        // Every slot gets a label on each load. For example, a list with types "10" and "30" gives
        // slots 0 and 3 "已绑定" and slots 1 and 2 "立即绑定".
        for (int i = 0; i < bindStates.length; i++) {
            if (bindStates[i]) {
                setBindText(i, "已绑定");
            } else {
                setBindText(i, "立即绑定");
            }
        }
    }

    protected abstract void setBindText(int i, String text);

    /**
     * 点击状态监听
     */
    public void onItemClick(int status) {
        // status indexes bindStates directly, so it must be 0 to 3; an unbound slot 2 matches no
        // case and does nothing.
        if (bindStates[status]) {// 解绑
            unbind(status);
        } else {// 绑定
            switch (status) {
                case 0:
                    bindPhone();
                    break;
                case 1:
                    bindQq();
                    break;
                case 3:
                    bindWeibo();
                    break;
            }
        }
    }

    /** 解绑指定平台 */
    protected abstract void unbind(int status);

    protected abstract void bindPhone();

    protected abstract void bindQq();

    protected abstract void bindWeibo();

}
