/*
 * Broadcast receiver that posts one fixed promotional notification each time it fires. Tapping the
 * notification opens HomeActivity. On Android O and later it first registers the notification
 * channel, because the builder posts to that channel id. The emoji fields are rebuilt from fixed
 * code points on every receive and then appended to the title and text.
 */
package com.fendazo.effect.collagemaker.pipeditor.changerbackground.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.fendazo.effect.collagemaker.pipeditor.changerbackground.R;
import com.fendazo.effect.collagemaker.pipeditor.changerbackground.activity.HomeActivity;

public class NotificationBroadcast extends BroadcastReceiver {

    private static final String TAG = "NotificationBroadcast";
    public static final String CHANNEL_NAME = "Notification Channel";
    /**
     * Used by both the channel and the builder; the two must match or the notification has no
     * channel on O and later.
     */
    public static final String NOTIFICATION_CHANNEL_ID = "channel_id";

    String emoji, emoji1, emoji2, smily, smily2, love;

    /**
     * Code points passed through getEmojiByUnicode; values above 0xFFFF become two chars.
     */
    int unicode = 0x2764;
    int unicode1 = 0x1F3DE;
    int unicode2 = 0x1F4F7;

    int unicode3 = 0x2764;
    int unicode4 = 0x1F609;
    int unicode5 = 0x1F60D;

    @Override
    public void onReceive(Context context, Intent intent) {
        setNotification(context);
    }

    private void setNotification(Context context) {
        NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        // Channels exist only from API 26. Creating a channel with an existing id is allowed, so
        // repeating this on every broadcast is harmless. Once the channel exists, its settings are
        // fixed by the system.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel mNotificationChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_DEFAULT);
            mNotificationChannel.enableLights(true);
            mNotificationChannel.enableVibration(true);
            mNotificationChannel.setLightColor(Color.GREEN);
            mNotificationChannel.setVibrationPattern(new long[]{500, 500, 500, 500, 500});
            mNotificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
            mNotificationManager.createNotificationChannel(mNotificationChannel);

            Log.d(TAG, "onReceive: " + mNotificationManager.getNotificationChannel(NOTIFICATION_CHANNEL_ID));

        }

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, NOTIFICATION_CHANNEL_ID);
        Intent i = new Intent(context, HomeActivity.class);
        // Request code 0 with FLAG_ONE_SHOT: the PendingIntent can be sent only once.
        PendingIntent intent = PendingIntent.getActivity(context, 0, i, PendingIntent.FLAG_ONE_SHOT);

        Log.d(TAG, "onReceive: Hello"+emoji);

        // Fields are reassigned on every receive, so they hold values only after this point in the
        // method.
        emoji = getEmojiByUnicode(unicode);
        emoji1 = getEmojiByUnicode(unicode1);
        emoji2 = getEmojiByUnicode(unicode2);

        smily = getEmojiByUnicode(unicode3);
        smily2 = getEmojiByUnicode(unicode4);
        love = getEmojiByUnicode(unicode5);

        // setDefaults is called twice, and the later call replaces the first, so the posted
        // defaults are sound and lights only.
        builder.setAutoCancel(true)
                .setDefaults(Notification.DEFAULT_ALL)
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.bg_delete_button))
                .setContentTitle("Loving Your New Photos?" + emoji)
                .setSmallIcon(R.drawable.ic_camera_black)
                .setContentIntent(intent)
                .setContentText("Make It More Beautiful With PIP Photos Photo Editor." + emoji2).setStyle(new NotificationCompat.BigTextStyle()
                .bigText("Make It More Beautiful With PIP Photos Photo Editor." + emoji2))
                .setSubText("Click Here")
                .setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_LIGHTS);

        // Fixed id 1, so each broadcast replaces the previous notification instead of stacking a
        // new one.
        mNotificationManager.notify(1, builder.build());

    }

    /**
     * Character.toChars gives one char for a code point up to 0xFFFF and a surrogate pair above
     * it. For example, 0x2764 gives a one-char string, and 0x1F609 gives a two-char string.
     */
    public String getEmojiByUnicode(int unicode) {
        return new String(Character.toChars(unicode));
    }
}
