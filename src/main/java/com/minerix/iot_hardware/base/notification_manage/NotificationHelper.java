/*
 * Builds and posts notifications through one NotificationCompat.Builder, created in the
 * constructor and reused by every showNotification call, so settings from an earlier call stay on
 * it until overwritten. Each call wraps the caller's intent in a broadcast PendingIntent, creates
 * the channel on Android O and later, and posts under a new id.
 */
package com.minerix.iot_hardware.base.notification_manage;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.widget.RemoteViews;

import com.blankj.utilcode.util.AppUtils;
import com.minerix.iot_hardware.R;

import java.util.Random;

public class NotificationHelper {

    private static final String CHANNEL_NAME = "a";

    private Context context;
    NotificationCompat.Builder builder;
    private NotificationManager notificationManager;

    private RemoteViews remoteViews;

    public NotificationHelper(Context context) {
        this.context = context;
        initNotification();
    }

    private void initNotification() {

        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        builder = new NotificationCompat.Builder(context);
        String pkName = AppUtils.getAppPackageName();
        remoteViews = new RemoteViews(pkName, R.layout.my_notification);

        builder.setSmallIcon(R.mipmap.ic_launcher)
               .setContentIntent(createPendingIntent(16))
               .setWhen(System.currentTimeMillis())
               .setPriority(2)
               .setAutoCancel(true)
               .setOngoing(false)
               .setDefaults(-1);
    }

    public void showNotification(String title, String content, String subText, Intent intent) {
        remoteViews.setTextViewText(R.id.myNoftificationTv,title);

        builder.setContentTitle((CharSequence) title)
               .setContentText((CharSequence) content)
               .setSubText(subText);

        // tarIntent is the caller's own Intent object, so the data URI and flags set next change
        // the caller's intent too.
        Intent tarIntent = intent;
        // The timestamp data URI makes each intent distinct under Intent.filterEquals. Because of
        // this, FLAG_UPDATE_CURRENT does not overwrite the extras of an earlier notification's
        // PendingIntent, even when the random request code (0 to 99) repeats.
        tarIntent.setData(Uri.parse("custom://" + System.currentTimeMillis()));
        tarIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

        Random rand = new Random();
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, rand.nextInt(100), tarIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        builder.setContentIntent(pendingIntent);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The channel id is the package name, matching setChannelId below. Re-creating an
            // existing channel on later calls does not reset its importance.
            NotificationChannel channel = new NotificationChannel(context.getPackageName(), CHANNEL_NAME, NotificationManager.IMPORTANCE_DEFAULT);
            notificationManager.createNotificationChannel(channel);
        }

        builder.setChannelId(context.getPackageName());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            builder.setVisibility(Notification.VISIBILITY_PUBLIC)
                    .setPriority(Notification.PRIORITY_MAX)
                    .setCategory(Notification.CATEGORY_MESSAGE)
                    .setSmallIcon(R.mipmap.ic_notification);
        } else {
            builder.setSmallIcon(R.mipmap.ic_launcher);
        }

        // The id is the current time cast to int, so each call posts a new notification instead of
        // replacing the last one.
        notificationManager.notify((int) System.currentTimeMillis(), builder.build());
    }

    private PendingIntent createPendingIntent(int flags) {
        return PendingIntent.getActivity(context, 1, new Intent(), flags);
    }
}
