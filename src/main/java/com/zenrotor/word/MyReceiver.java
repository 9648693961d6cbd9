/*
 * Turns each broadcast it receives into one notification, titled with the app name, whose body and
 * notification ID come from the intent's "text" and "id" extras and whose tap opens
 * AndroidLauncher. The builder depends on the platform level: a channel-based Notification.Builder
 * from Android O, NotificationCompat below that, and a plain small icon without a large icon
 * before Lollipop. Any failure while building or posting is printed and swallowed.
 */
package com.zenrotor.word;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;

import androidx.core.app.NotificationCompat;

public class MyReceiver extends BroadcastReceiver {
    String ColorStr = "#53c95b";
    String channelID = "my_channel_01"; //通知渠道ID
    String channelName = "ChessChannelName";//通知渠道名

    // 重写onReceive方法
    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            NotificationManager manager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
            String texttitle = context.getResources().getString(R.string.app_name) ;
            // A missing extra gives ID 0; posting with an ID that is already shown replaces that
            // notification instead of adding another.
            int id = intent.getIntExtra("id", 0);
            String text = intent.getStringExtra("text");
            Intent launchIntent = new Intent(context, AndroidLauncher.class);
            PendingIntent pendingIntent;
            // FLAG_IMMUTABLE exists only from API 23, so older devices get just
            // FLAG_UPDATE_CURRENT; request code 0 makes every notification reuse the same
            // PendingIntent.
            if (Build.VERSION.SDK_INT >= 23)
                pendingIntent = PendingIntent.getActivity(context, 0, launchIntent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
            else
                pendingIntent = PendingIntent.getActivity(context, 0, launchIntent, PendingIntent.FLAG_UPDATE_CURRENT);

            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel notificationChannel = new NotificationChannel(channelID, channelName, NotificationManager.IMPORTANCE_DEFAULT);
                // Runs on every broadcast; creating a channel whose ID already exists does not
                // reset an importance the user has changed.
                manager.createNotificationChannel(notificationChannel);
                Notification.Builder builder = new Notification.Builder(context, channelID);
                builder.setSmallIcon(R.drawable.tuisong)
                        .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.icon))
                        .setContentIntent(pendingIntent)
                        .setContentTitle(texttitle)
                        .setContentText(text);

                manager.notify(id, builder.build());
            }else{
                // Before O there are no channels, so the builder is created without a channel ID.
                NotificationCompat.Builder builder = new NotificationCompat.Builder(context);

                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    builder.setSmallIcon(R.drawable.tuisong)
                            .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.icon))
                            .setContentIntent(pendingIntent)
                            .setContentTitle(texttitle)
                            .setContentText(text);

                    manager.notify(id, builder.build());
                }
                else{
                    // Below Lollipop the app icon itself serves as the small icon and no large
                    // icon is set.
                    builder.setSmallIcon(R.drawable.icon)
                            .setContentIntent(pendingIntent)
                            .setContentTitle(texttitle)
                            .setContentText(text);
                    manager.notify(id, builder.build());
                }
            }

        }
        catch (Exception e) {
            e.printStackTrace();
        }
        catch (NoClassDefFoundError e) {
            e.printStackTrace();
        }
    }
}
