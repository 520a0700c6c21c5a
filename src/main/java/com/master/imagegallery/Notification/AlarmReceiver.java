/*
 * Builds and posts one notification each time a broadcast arrives, using a title, message and app
 * id read from AdConfigStore. When the stored app id is empty, tapping the notification opens the
 * splash screen, and the title and message become the app name and a fixed share prompt. Otherwise
 * the tap opens the store details page for that id. The tap intent sits on a task stack built from
 * MainActivity's parents, and the notification is posted under id 0, so each broadcast replaces
 * the previous one instead of adding another.
 */
package com.master.imagegallery.Notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.TaskStackBuilder;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.master.imagegallery.AdConfigStore;
import com.master.imagegallery.activities.MainActivity;
import com.master.imagegallery.activities.splash;

import gowndesign.parwall.dress_modernwall.R;

public class AlarmReceiver extends BroadcastReceiver {
    /**
     * Overwritten on every onReceive call; nothing read here carries over from one broadcast to
     * the next.
     */
    String title, message,appId;
    Context context;
    AdConfigStore settings;
    Intent intent;
    @Override
    public void onReceive(Context context, Intent intent) {
        this.context = context;

        settings = new AdConfigStore(this.context);
        appId = settings.getString(AdConfigStore.APP_ID_KEY);
        title = settings.getString(AdConfigStore.TITLE_KEY);
        message = settings.getString(AdConfigStore.MESSAGE_KEY);

        // An empty app id discards whatever title and message were stored and uses the fallback
        // text.
        if (appId.equals("")) {
            this.intent = new Intent(this.context, splash.class);
            title = this.context.getResources().getString(R.string.app_name);
            message = "Please Share App";
        } else {
            Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=" + appId);
            this.intent = new Intent(Intent.ACTION_VIEW, uri);
        }


        // NO_HISTORY drops the opened screen from the back stack once the user leaves it, and
        // MULTIPLE_TASK with NEW_DOCUMENT lets it open as its own task entry.
        this.intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_MULTIPLE_TASK
                | Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
        stackBuilder.addParentStack(MainActivity.class);
        stackBuilder.addNextIntent(this.intent);

        // Request code 1 with FLAG_UPDATE_CURRENT updates an existing matching PendingIntent in
        // place rather than creating a second one.
        PendingIntent resultIntent = stackBuilder.getPendingIntent(1, PendingIntent.FLAG_UPDATE_CURRENT);

        Bitmap icon = BitmapFactory.decodeResource(context.getResources(), R.drawable.play);

        // The channel id given here must equal the one created below, or Android 8.0 and later do
        // not show the notification.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "com.techOkop.jaymaa");
        builder.setSmallIcon(R.drawable.massege);
        builder.setContentTitle(title);
        builder.setContentText(message);
        builder.setLargeIcon(icon);
        NotificationCompat.BigTextStyle style = new NotificationCompat.BigTextStyle();
        style.bigText(message);
        builder.setStyle(style);
        builder.setPriority(Notification.PRIORITY_DEFAULT);
        builder.setContentIntent(resultIntent);

        Notification notification = builder.build();

        NotificationManager notificationManager = (NotificationManager)
                context.getSystemService(Context.NOTIFICATION_SERVICE);

        // Channels exist only from API 26. Creating an already existing channel again keeps its
        // current importance, so repeating this on every broadcast does not reset user settings.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel("com.techOkop.jaymaa",
                    "NotificationDemo",
                    NotificationManager.IMPORTANCE_DEFAULT);
            notificationManager.createNotificationChannel(channel);
        }
        notificationManager.notify(0, notification);

    }



}
