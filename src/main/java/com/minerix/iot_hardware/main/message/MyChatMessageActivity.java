/*
 * Chat-style screen listing stored message log rows for one type code and, for device messages,
 * one device serial, both read from intent extras. Rows come in pages of ten, newest first by id.
 * Each page is reversed and put at the top, so the list runs oldest to newest. Older pages arrive
 * through the refresh layout's load-more, with pull-to-refresh turned off. Every loaded page is
 * marked read on a background thread. initView builds the helpers and initLogic does the first
 * load, and the bottom bar can open the position of the newest shown message.
 */
package com.minerix.iot_hardware.main.message;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.minerix.common.cache.AppDataCache;
import com.minerix.iot_hardware.R;
import com.minerix.iot_hardware.base.BaseNewActivity;
import com.minerix.iot_hardware.base.widget.popup.AddDeviceMenu;
import com.minerix.iot_hardware.base.widget.refresh.RefreshHelper;
import com.minerix.iot_hardware.bean.MyChatMessage;
import com.minerix.iot_hardware.bean.database.IOT_APP_MSG_LOG;
import com.minerix.iot_hardware.main.device.position.PositionActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import org.litepal.crud.DataSupport;

import minerix.com.commonmodule.util.TopBarUtil;
import minerix.com.commonmodule.ui.view.MyTopBar;

/**
 * Message聊天
 */
public class MyChatMessageActivity extends BaseNewActivity {
    private ListView chatListView;

    private RefreshHelper refreshHelper;
    private MyTopBar topBar;

    private BottomActionBar bottomActionBar;
    private ChatMessageList chatMessageList;
    private AddDeviceMenu sendMenu;
    private AddDeviceMenu deviceMenu;

    private MyChatMessage[] placeholderMessages = new MyChatMessage[]{
            new MyChatMessage(3, ""),
            new MyChatMessage(1, ""),
            new MyChatMessage(2, "")};


    @Override
    protected void initView() {
        topBar = TopBarUtil.initTopBar(this, R.id.myChatMessage_topbar, getIntent().getStringExtra("title"));

        // Both inner objects look up views in their constructors, so they are created here, once
        // the layout's views can be found.
        bottomActionBar = this.new BottomActionBar();
        chatMessageList = this.new ChatMessageList();

        refreshHelper = new RefreshHelper((RefreshLayout) findViewById(R.id.myChatMessage_refreshLayout)) {
            @Override
            protected void onLoadMore() {
                // Load-more fetches the next older page.
                chatMessageList.loadMoreMessages();
            }

            @Override
            protected boolean isRefreshEnabled() {
                // Only load-more is active, so pulling down does not refresh.
                return false;
            }
        };

        initPopupMenus();
    }

    @Override
    protected void initLogic() {
        // Type and devsn must be read before the first load, since every query depends on them.
        chatMessageList.initAdapter();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MessageCache.clearMessages();
    }

    @Override
    protected void afterInit() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mychatmessage;
    }

    private void initPopupMenus() {
        sendMenu = new AddDeviceMenu(this) {
            @Override
            protected void onMenuItemClick(int position) {
                if (position == 2) {
                    new Random().nextInt(3);
                }
            }

            @Override
            protected List<String> getMenuItems() {
                List<String> menuItems = new ArrayList<>();
                menuItems.add("GPS2300");
                menuItems.add("GPS2301");
                menuItems.add("发送消息");
                return menuItems;
            }
        };

        deviceMenu = new AddDeviceMenu(this) {
            @Override
            protected List<String> getMenuItems() {
                List<String> menuItems = new ArrayList<>();
                menuItems.add("GPS2300");
                menuItems.add("GPS2301");
                return menuItems;
            }

            @Override
            protected void onMenuItemClick(int position) {

            }
        };
    }

    private class ChatMessageList {
        /**
         * Rows are kept oldest first, and the bottom bar reads the last element as the newest.
         */
        List<IOT_APP_MSG_LOG> messages = new ArrayList<>();
        private MessageListAdapter adapter;
        /**
         * The number of rows already requested. It grows by 10 after every non-empty page.
         */
        private int offset = 0;
        private int messageType;
        private String devsn;

        ChatMessageList() {
            chatListView = (ListView) findViewById(R.id.messageChat_lv);

            chatListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                }
            });
        }


        private void loadMoreMessages() {
            final List<IOT_APP_MSG_LOG> loaded = queryMessages();
            // Loading is finished before the result is checked, so the spinner stops even when
            // nothing more comes back.
            refreshHelper.finishLoading();

            if (loaded != null && loaded.size() > 0) {
                // Older rows go in at index 0, above the rows already shown.
                messages.addAll(0, loaded);
                adapter.notifyDataSetChanged();

                // Keeps the reader in place. Example: 10 rows prepended means the old first row is
                // now at index 10 and stays in view.
                chatListView.setSelection(loaded.size());

                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // Each row of the page is rewritten with isRead 0, off the UI thread
                        // because every save hits the database.
                        for (IOT_APP_MSG_LOG log : loaded) {
                            log.setIsRead(0);
                            log.save();
                        }
                    }
                }).start();
            } else {
                // Also reached when no user is logged in or the type matches no query, since the
                // query then returns null.
                ToastUtils.showLong("没有更多数据");
            }
        }

        private void initAdapter() {
            // Type and serial are read before the first query, which needs both. The default type
            // 0 matches neither query branch.
            messageType = getIntent().getIntExtra("type", 0);
            devsn = getIntent().getStringExtra("devsn");

            adapter = new MessageListAdapter(MyChatMessageActivity.this, messages);
            chatListView.setAdapter(adapter);

            loadMoreMessages();
        }

        // Pages of 10, newest first in the query, reversed for display
        private List<IOT_APP_MSG_LOG> queryMessages() {
            String userid = AppDataCache.getLoginData().getUserid();
            if (TextUtils.isEmpty(userid)) {
                return null;
            }

            List<IOT_APP_MSG_LOG> loaded = null;

            // System (255) and other (100) messages are filtered by user and type only. The type
            // goes to the query as a string argument.
            if (messageType == 255 || messageType == 100) {
                loaded = DataSupport.where("userid = ? and type = ?", userid, String.valueOf(messageType))
                        .order("id desc")
                        .limit(10)
                        .offset(offset)
                        .find(IOT_APP_MSG_LOG.class);
            }

            // Device messages (200) are also filtered by serial, which is what ties the screen to
            // one device.
            if (messageType == 200) {
                loaded = DataSupport.where("userid = ? and type = ? and devsn = ?", userid, String.valueOf(messageType), devsn)
                        .order("id desc")
                        .limit(10)
                        .offset(offset)
                        .find(IOT_APP_MSG_LOG.class);
            }

            if (loaded != null && loaded.size() > 0) {
                // Reversing turns the newest-first page into oldest-first order for display.
                Collections.reverse(loaded);
                // The offset moves by a full page even when fewer rows came back. Example: a
                // second page of 4 rows sets offset to 20, and the next query returns empty.
                offset += 10;
            }

            return loaded;
        }
    }

    private class BottomActionBar {
        BottomActionBar() {
            String[] btnTexts = new String[]{"查询位置", "查费用", "设备资料"};

            // Buttons, texts and listeners are matched by index 0 to 2.
            TextView[] btns = new TextView[3];
            btns[0] = (TextView) findViewById(R.id.messageChat_bottomTv0);
            btns[1] = (TextView) findViewById(R.id.messageChat_bottomTv1);
            btns[2] = (TextView) findViewById(R.id.messageChat_bottomTv2);

            View.OnClickListener[] idbtns = new View.OnClickListener[]{
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // 查询位置: the position of the newest message's device. A message
                            // without a device name has no device to show (PositionActivity gets
                            // no device info for it).
                            List<IOT_APP_MSG_LOG> messages = chatMessageList.messages;
                            // The last element is the newest loaded row, because each page is
                            // reversed and older pages are put in front.
                            if (!messages.isEmpty() && !TextUtils.isEmpty(messages.get(messages.size() - 1).getDevname())) {
                                startActivity(new Intent(MyChatMessageActivity.this, PositionActivity.class)
                                        .putExtra("msgId", messages.get(messages.size() - 1).getId()));
                            }
                        }
                    },
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    },
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    }
            };

            // Gives each button its text and listener, which assumes all three arrays are the same
            // length.
            for (int i = 0; i < btns.length; i++) {
                btns[i].setText(btnTexts[i]);
                btns[i].setOnClickListener(idbtns[i]);
            }
        }
    }

}
