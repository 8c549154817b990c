/*
 * Binds message log entries to the rows of a ListView, choosing a row layout from each entry's
 * msgtype through MessageTypes.getMessageViewType. The first time a row is built, getView inflates
 * a layout and stores a holder of its views in the row's tag. When a row is recycled, getView
 * casts that tag back to the holder for the same type and then fills in the text. Device alarm
 * rows get a detail link that opens VibrationAlarmActivity for vibration alarms and passes the log
 * id. Sent rows also load the logged-in account's face image. Every adapter method reads the list
 * given to the constructor directly.
 */
package com.minerix.iot_hardware.main.message;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.minerix.common.cache.AppDataCache;
import com.minerix.iot_hardware.R;
import com.minerix.iot_hardware.base.ActivityTransitions;
import com.minerix.iot_hardware.base.ui.ImageLoader2;
import com.minerix.iot_hardware.bean.database.IOT_APP_MSG_LOG;
import com.minerix.iot_hardware.main.device.vibration_alarm.VibrationAlarmActivity;

import java.util.List;

/**
 * 消息列表适配器
 */

public class MessageListAdapter extends BaseAdapter {

    private Context context;
    private List<IOT_APP_MSG_LOG> messages;

    public MessageListAdapter(Context context, List<IOT_APP_MSG_LOG> messages) {
        this.context = context;
        // The list is used as given, so changes to it show after the list view is told to refresh.
        this.messages = messages;
    }

    @Override
    public int getCount() {
        return messages.size();
    }

    @Override
    public Object getItem(int position) {
        return messages.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so it does not follow an entry if the list is reordered or items
        // are inserted.
        return position;
    }

    @Override
    @SuppressWarnings("ConstantConditions")
    public View getView(final int position, View view, ViewGroup viewGroup) {

        IOT_APP_MSG_LOG chat = messages.get(position);

        // The type decides both which layout is inflated and which holder the recycled tag is cast
        // to, so the two switches below must agree.
        int type = getItemViewType(position);
        ReceiveHolder receiveHolder = null;
        SendHolder sendHolder = null;
        DevMessageHolder devMessageHolder = null;

        if (view == null) {
            switch (type) {
                case 0:
                    view = inflateItemView(R.layout.message_chat_item_devmessage);
                    devMessageHolder = new DevMessageHolder();
                    devMessageHolder.titleView = view.findViewById(R.id.message_item_devmessage_tv_title);
                    devMessageHolder.timeView = view.findViewById(R.id.message_item_devmessage_tv_time);
                    devMessageHolder.contentView = view.findViewById(R.id.message_item_devmessage_tv_content);
                    devMessageHolder.devsnView = view.findViewById(R.id.message_item_devmessage_tv_devsn);
                    devMessageHolder.detailView = view.findViewById(R.id.message_item_devmessage_tv_detail);
                    devMessageHolder.chatTimeView = view.findViewById(R.id.message_chat_item_tv_time);
                    view.setTag(devMessageHolder);
                    break;
                case 1:
                    view = inflateItemView(R.layout.message_chat_item_receivemessage);
                    receiveHolder = new ReceiveHolder();
                    receiveHolder.contentView = view.findViewById(R.id.message_chat_item_tv_left);
                    receiveHolder.timeView = view.findViewById(R.id.message_chat_item_tv_time);
                    view.setTag(receiveHolder);
                    break;
                case 2:
                    view = inflateItemView(R.layout.message_chat_item_sendmessage);
                    sendHolder = new SendHolder();
                    sendHolder.contentView = view.findViewById(R.id.message_chat_item_tv_right);
                    sendHolder.avatarView = view.findViewById(R.id.message_chat_item_iv_right);
                    sendHolder.timeView = view.findViewById(R.id.message_chat_item_tv_time);
                    view.setTag(sendHolder);
                    break;
                default:
                    // Types other than 0 to 2 (getMessageViewType gives -1 for them) get a blank
                    // view with no tag, and none of the binding cases below touch it.
                    view = new View(context);
                    break;
            }
        } else {
            // A recycled view was built for the same view type, so its tag holds the holder
            // created for that type in the branch above.
            Object tag = view.getTag();
            switch (type) {
                case 0:
                    devMessageHolder = (DevMessageHolder) tag;
                    break;
                case 1:
                    receiveHolder = (ReceiveHolder) tag;
                    break;
                case 2:
                    sendHolder = (SendHolder) tag;
                    break;
            }
        }

        switch (type) {
            case 0:
                // The listener is set again on every bind so that a recycled row opens the entry
                // at its current position and not the one it was first built for.
                devMessageHolder.detailView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        openVibrationAlarm(position);
                    }
                });
                // dt is turned into a string to match the codes in getAlarmName, so dt 1205 gives
                // "GPS定位-围栏报警"; an unknown code leaves the suffix empty.
                devMessageHolder.titleView.setText("GPS定位-" + MessageTypes.getAlarmName("" + chat.getDt()));
                devMessageHolder.timeView.setText(chat.getTime());
                devMessageHolder.contentView.setText(chat.getContent());
                devMessageHolder.devsnView.setText("SN:" + chat.getDevsn() + "-" + chat.getDiyname());
                // The time is shown only when isShowTime is 1; otherwise it is cleared so that a
                // recycled row does not keep an earlier entry's time.
                if (chat.getIsShowTime() == 1)
                    devMessageHolder.chatTimeView.setText(chat.getTime());
                else devMessageHolder.chatTimeView.setText("");
                break;
            case 1:
                receiveHolder.contentView.setText(chat.getContent());
                if (chat.getIsShowTime() == 1)
                    receiveHolder.timeView.setText(chat.getTime());
                else receiveHolder.timeView.setText("");
                break;
            case 2:
                sendHolder.contentView.setText(chat.getContent());
                // The face image is reloaded on every bind, and the same chat_ic_dlg_me drawable
                // is passed for both drawable arguments.
                ImageLoader2.loadImage(context, AppDataCache.getLoginData().getAuid_face(),
                        sendHolder.avatarView, 42.0F, 42.0F, R.drawable.chat_ic_dlg_me, R.drawable.chat_ic_dlg_me);
                if (chat.getIsShowTime() == 1)
                    sendHolder.timeView.setText(chat.getTime());
                else sendHolder.timeView.setText("");
                break;
        }
        return view;
    }

    @Override
    public int getItemViewType(int position) {
        int msgtype = messages.get(position).getMsgtype();
        // For example, msgtype 91 maps to 2, the sent-message layout.
        return MessageTypes.getMessageViewType(msgtype);
    }

    @Override
    public int getViewTypeCount() {
        return 4;
    }

    private View inflateItemView(int resId) {
        // Inflating with no parent means the root layout parameters of the row XML are not
        // resolved against the list.
        return LayoutInflater.from(context).inflate(resId, null);
    }

    // Only vibration alarms (dt 1201) open the detail screen
    private void openVibrationAlarm(int position) {
        // The entry is read at click time, so it is whatever is at the position when the detail
        // link is tapped; any dt other than 1201 makes the click do nothing.
        IOT_APP_MSG_LOG msg = messages.get(position);
        if (TextUtils.equals(msg.getDt() + "", "1201")) {
            Intent intent = new Intent(context, VibrationAlarmActivity.class);
            intent.putExtra("msgId", msg.getId());
            context.startActivity(intent);
            // The cast requires the adapter to have been created with an Activity context.
            ActivityTransitions.applyEnterTransition((Activity) context);
        }

    }

    //接收到的消息
    private static class ReceiveHolder {
        /**
         * Views of a type-1 row, looked up once at inflation and reused whenever that row is
         * recycled.
         */
        private TextView timeView;
        private TextView contentView;
    }

    //发出去的消息
    private static class SendHolder {
        /**
         * Views of a type-2 row; avatarView receives the logged-in account's face image on each
         * bind.
         */
        private TextView timeView;
        private ImageView avatarView;
        private TextView contentView;
    }

    //自动提醒消息
    private static class DevMessageHolder {
        /**
         * Views of a type-0 alarm row. timeView always shows the entry time, while chatTimeView
         * shows it only when isShowTime is 1.
         */
        private TextView titleView;
        private TextView timeView;
        private TextView contentView;
        private TextView devsnView;
        private TextView detailView;
        private TextView chatTimeView;
    }
}
