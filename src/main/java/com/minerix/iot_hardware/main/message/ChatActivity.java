/*
 * A screen with no logic of its own that only hosts MessageFragment, placed in the chat container
 * when its view is set up.
 */
package com.minerix.iot_hardware.main.message;

import com.minerix.iot_hardware.R;
import com.minerix.iot_hardware.base.BaseNewActivity;
import com.minerix.iot_hardware.base.FragmentLauncher;

/**
 * 消息(MessageFragment)：系统消息、其它消息和每台设备的报警，点一行打开它的聊天记录
 */
public class ChatActivity extends BaseNewActivity {

    @Override
    protected void initView() {
        FragmentLauncher.showFragment(this, R.id.chat_container, false, MessageFragment.class);
    }

    @Override
    protected void initLogic() {
    }

    @Override
    protected int getLayoutId() {
        // This layout must hold chat_container, the view initView puts the fragment into.
        return R.layout.activity_chat;
    }
}
