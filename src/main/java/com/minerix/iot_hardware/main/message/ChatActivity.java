package com.minerix.iot_hardware.main.message;

import android.text.TextUtils;
import android.widget.ListView;

import com.minerix.common.cache.AppDataCache;
import com.minerix.iot_hardware.R;
import com.minerix.iot_hardware.base.BaseNewActivity;
import com.minerix.iot_hardware.bean.database.IOT_APP_MSG_LOG;

import org.litepal.crud.DataSupport;

import java.util.ArrayList;
import java.util.List;

import minerix.com.commonmodule.util.TopBarUtil;

/**
 * 当前用户保存在本地的全部报警和聊天消息，以聊天形式显示，最新的在最下面
 */
public class ChatActivity extends BaseNewActivity {
    private List<IOT_APP_MSG_LOG> messages = new ArrayList<>();
    private ListView chatListView;
    private MessageListAdapter adapter;

    @Override
    protected void initView() {
        TopBarUtil.initTopBar(this, R.id.chat_topbar, "消息");
        chatListView = findViewById(R.id.chat_lv);
        adapter = new MessageListAdapter(this, messages);
        chatListView.setAdapter(adapter);
    }

    @Override
    protected void initLogic() {
        String userid = AppDataCache.getLoginData().getUserid();
        // Without a logged-in user there is nothing to show.
        if (TextUtils.isEmpty(userid)) {
            return;
        }
        messages.addAll(DataSupport.where("userid = ?", userid)
                .order("id")
                .find(IOT_APP_MSG_LOG.class));
        adapter.notifyDataSetChanged();
        chatListView.setSelection(messages.size() - 1);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_chat;
    }
}
