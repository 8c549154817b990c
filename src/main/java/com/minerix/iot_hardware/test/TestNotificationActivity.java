/*
 * Test screen that posts sample status-bar notifications of several kinds through the system
 * NotificationManager. initView builds one shared NotificationCompat.Builder. Most show methods
 * change its text, style or content intent and post it, so settings such as the inbox style carry
 * over into later notifications; showCzNotify uses its own builder instead. Every post uses
 * notificationId, so each notification replaces the one shown before it, and clearNotify removes
 * whichever is current.
 */
package com.minerix.iot_hardware.test;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;
import android.view.View;

import com.minerix.iot_hardware.R;
import com.minerix.iot_hardware.base.BaseNewActivity;
import com.minerix.iot_hardware.login.LoginActivity;

import java.io.File;

public class TestNotificationActivity extends BaseNewActivity{
    /**
     * Single id used by every notify call and by cancel.
     */
    int notificationId = 100;
    private NotificationManager notificationManager;
    NotificationCompat.Builder builder;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_testnotification;
    }

    @Override
    protected void initView() {
        buildNotification();
    }

    @Override
    protected void initLogic() {

    }

    private void buildNotification() {
        //获取系统服务，NotificationManager是status bar的管理者
        notificationManager = (NotificationManager) getSystemService
                (NOTIFICATION_SERVICE);
        //new一个Notification.Builder的对象

        builder = new NotificationCompat.Builder(this);


        builder.setContentTitle((CharSequence) "测试标题")
                .setContentText((CharSequence) "测试内容")
                .setContentIntent(createPendingIntent(0)).setAutoCancel(true)
                .setSubText("测试通知来啦")
                .setWhen(System.currentTimeMillis())//通知产生的时间，会在通知信息里显示
                .setPriority(0)
                .setOngoing(false).setDefaults(2)
                .setSmallIcon(R.mipmap.ic_launcher);

    }

    /**
     * 显示普通通知
     * @param view
     */
    public void showNotification(View view) {
        builder.setContentTitle((CharSequence) "测试标题")
                .setContentText((CharSequence) "测试内容")
                .setSubText("测试通知来啦");
        notificationManager.notify(notificationId, builder.build());
    }
    //--------------------------大视图通知--------------------------

    public void showBigStyleNotify(View view) {


        // InboxStyle shows each added line separately when the notification is expanded; the loop
        // below adds five numbered lines.
        NotificationCompat.InboxStyle style = new NotificationCompat.InboxStyle();

        String[] events = new String[5];
        //内容就显示几条
        //设置标题 独立于多行info
        style.setBigContentTitle("大视图内容:");

        //此处设置显示的多行文本info
        for (int i = 0; i < events.length; i++) {
            events[i] = "测试内容" + (i + 1);
            style.addLine(events[i]);
        }
        // The style set here stays on the shared builder for later posts.
        builder.setContentTitle((CharSequence) "测试标题")
                .setContentText( (CharSequence)"测试内容")
                .setStyle(style).setSubText("测试通知来啦");
        notificationManager.notify(notificationId, builder.build());
    }
    //--------------------------大视图通知--------------------------
    //--------------------------常驻通知--------------------------
    public void showCzNotify(View view){

        NotificationCompat.Builder builder = new NotificationCompat.Builder(this);
        // Tapping reopens this activity with the intent it was started with.
        PendingIntent pendingIntent = PendingIntent.getActivity(this,
                0, getIntent(), 0);
        builder.setSmallIcon(R.mipmap.ic_launcher).setSubText("常驻通知来了").setContentTitle((CharSequence)"常驻测试")
                .setContentText((CharSequence)"使用cancel()方法才可以把我去掉哦").setContentIntent(pendingIntent);

        // The fields written below change the built Notification before it is posted. flags is
        // replaced rather than combined, so it holds only FLAG_ONGOING_EVENT, which keeps the
        // notification shown until cancel is called.
        Notification  notification = builder.build();
        notification.icon = R.mipmap.ic_launcher;
        notification.flags = Notification.FLAG_ONGOING_EVENT;
        notification.defaults = Notification.DEFAULT_VIBRATE;
        notification.tickerText = "通知来了";
        notification.when = System.currentTimeMillis();
        notificationManager.notify(notificationId, notification);



    }
    //--------------------------常驻通知--------------------------
    //--------------------------跳转指定活动通知--------------------------
    public void showIntentActivityNotify(View view){

        builder.setAutoCancel(true).setContentTitle((CharSequence)"测试标题")
                .setContentText((CharSequence)"点击跳转").setSubText("点我");

        //点击通知启动login活动
        Intent intent = new Intent(this, LoginActivity.class);

        //活动已在栈顶时不再重新创建
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

        // FLAG_UPDATE_CURRENT makes an existing matching PendingIntent take this intent's extras
        // instead of keeping the old ones.
        PendingIntent pendingIntent =
                PendingIntent.getActivity(this, 0, intent,
                        PendingIntent.FLAG_UPDATE_CURRENT);

        builder.setContentIntent(pendingIntent);
        notificationManager.notify(notificationId, builder.build());
    }
    //--------------------------跳转指定活动通知--------------------------
    //--------------------------跳转指定特权程序通知--------------------------

    /**
     * 跳转系统包安装程序
     */
    public void showIntentApkNotify(View view){


        builder.setAutoCancel(true)
                .setContentTitle((CharSequence)"下载完成").setContentText((CharSequence)"点击安装").setSubText("下载完成！");

        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The package-archive MIME type routes this VIEW intent to an app that installs APKs.
        intent.setAction(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(new File("file:///android_asset/cs.apk")), "application/vnd.android.package-archive");
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, 0);
        builder.setContentIntent(pendingIntent);

        notificationManager.notify(notificationId, builder.build());

    }
    //--------------------------跳转指定特权程序通知--------------------------
    //--------------------------清除指定通知--------------------------
    public void clearNotify(View view){
        notificationManager.cancel(notificationId);
    }
    //--------------------------清除指定通知--------------------------
    public void showCustom(View view) {
        startActivity(new Intent(getApplicationContext(), CustomActivity.class));
    }

    public PendingIntent createPendingIntent(int flag) {
        // Request code 1 keeps this PendingIntent distinct from the request-code-0 ones built
        // elsewhere in this class.
        return PendingIntent.getActivity(this, 1, new Intent(this, TestNotificationActivity.class), flag);
    }

}
