/*
 * Message tab with a fixed list: a system entry, an "other" entry, then one entry per device from
 * DeviceInfoUtils.getType114Devices. Tapping a row opens MyChatMessageActivity with the row title,
 * a type code (255, 100 or 200) and, for device rows, the device serial. The list panel is built
 * in initView and loads in its constructor, then again in initListener. An empty header view takes
 * list position 0, so every click position is one more than the index in the message list.
 */
package com.minerix.iot_hardware.main.message;

import android.content.Intent;
import android.view.View;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.ListView;

import com.minerix.common.cache.AppDataCache;
import com.minerix.iot_hardware.R;
import com.minerix.iot_hardware.base.BaseFragment;
import com.minerix.iot_hardware.base.device.DeviceInfoUtils;
import com.minerix.iot_hardware.bean.DeviceInfo;
import com.minerix.iot_hardware.bean.MessageItemBean;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.ArrayList;
import java.util.List;

import minerix.com.commonmodule.util.TopBarUtil;

/**
 * 分 类：消息
 */
public class MessageFragment extends BaseFragment {
    private MessageListPanel messageList;


    @Override
    protected void initView(View v) {
        TopBarUtil.initFragmentTopBar(this, v, R.id.topBar, "消息").hideBackIcon();

        // The panel finds its list view in the inflated root, so it is created here, after the
        // layout exists.
        messageList = new MessageListPanel(v);
    }

    @Override
    protected void initListener() {
        // A second load, which is harmless because loadMessages clears the list first.
        messageList.loadMessages();
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        if (hidden) {
            return;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_message;
    }


    /**
     * Holds the list rows and the device list side by side, so a click position can be mapped back
     * to a device.
     */
    private class MessageListPanel {
        /**
         * Replaced on each load. devices[i] backs messages[i + 2], which is list position i + 3.
         */
        private List<DeviceInfo> devices;
        private String userId;

        List<MessageItemBean> messages = new ArrayList<>();
        private ListView listView;
        /**
         * The adapter is bound to the same messages list object, so loads must change that list in
         * place rather than replace it.
         */
        private final CommonAdapter<MessageItemBean> adapter;

        public MessageListPanel(View rootView) {
            listView = rootView.findViewById(R.id.message_lv);
            adapter = new CommonAdapter<MessageItemBean>(getContext(), R.layout.message_item, messages) {
                @Override
                protected void convert(ViewHolder viewHolder, MessageItemBean item, int position) {
                    convertItem(viewHolder, item, position);
                }

                protected void convertItem(ViewHolder viewHolder, MessageItemBean item, int position) {
                    viewHolder.setImageResource(R.id.messageItem_iv, item.getMessageIcon());
                    viewHolder.setText(R.id.messageItem_tv_title, item.getMessageTitle());
                    viewHolder.setText(R.id.messageItem_tv_content, item.getMessageContent());
                    viewHolder.setText(R.id.messageItem_tv_time, item.getMessageTime());
                }
            };

            listView.setAdapter(adapter);
            // The empty header takes position 0, shifting each row's click position to its list
            // index plus one.
            listView.addHeaderView(new ViewStub(getContext()));
            listView.addFooterView(new ViewStub(getContext()));

            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Intent intent = new Intent(getContext(), MyChatMessageActivity.class);
                    // Subtracting 1 skips the header. Example: position 3 is messages[2], the
                    // first device.
                    intent.putExtra("title", messages.get(position - 1).getMessageTitle());
                    intent.putExtra("type", getMessageType(position));
                    // Positions 1 and 2, the system and other rows, send an empty serial. Position
                    // 4 maps to devices[1].
                    intent.putExtra("devsn", position < 3 ? "" : devices.get(position - 3).getDevsn());
                    startActivity(intent);
                }
            });

            loadMessages();
        }

        private void loadMessages() {
            userId = AppDataCache.getLoginData().getUserid();
            // Clearing first keeps repeated loads from duplicating rows.
            messages.clear();
            // The shown time is a fixed text, not taken from any stored message.
            messages.add(new MessageItemBean(R.drawable.message_ic_news_sys, "系统消息", "系统消息", "8月29日"));
            messages.add(new MessageItemBean(R.drawable.message_ic_news_other, "其它消息", "其它消息", "8月29日"));

            devices = DeviceInfoUtils.getType114Devices();
            for (DeviceInfo device : devices) {
                // The content line joins the device's custom name and serial with "-".
                messages.add(new MessageItemBean(R.drawable.message_ic_news_hupxing2300, device.getDiyname(), device.getDiyname() + "-" + device.getDevsn(), "8月29日"));
            }

            // Needed because the adapter reads the shared list only when told it changed.
            adapter.notifyDataSetChanged();
        }

        // Row 0 is the header view: row 1 is system, row 2 is other, the rest are devices
        private int getMessageType(int pos) {
            // These codes are the type values MyChatMessageActivity uses to pick its query: 255
            // and 100 by type alone, 200 by type plus device serial.
            if (pos == 1) {
                return 255;
            } else if (pos == 2) {
                return 100;
            } else {
                return 200;
            }
        }
    }

}
