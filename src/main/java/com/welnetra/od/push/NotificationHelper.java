/*
 * Builds the app's push notifications and, on API 26 and later, the channel they post to.
 * buildNotification wraps the given intent in a one-shot activity PendingIntent and sets icon,
 * title, text, sound and defaults. It also tags the notification with the same channel id that
 * createChannel uses, so the channel must be registered for the notification to post there. The
 * singleton holds no state, and both builders are static.
 */
package com.welnetra.od.push;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.bangbuyzero.android.R;
import com.welnetra.base.ui.AppContext;

/**
 * The channel id string here must stay equal to the one set by setChannelId when building, so both refer
 * to the same channel.
 */
public final class NotificationHelper {

    /**
     * The holder class puts off creating the singleton until getInstance first runs, and class
     * loading makes that creation happen once and thread-safely.
     */
    private static final class InstanceHolder {
        private static final NotificationHelper instance = new NotificationHelper();
    }

    private NotificationHelper() {
    }

    public static NotificationHelper getInstance() {
        return InstanceHolder.instance;
    }

    public static Notification buildNotification(Context context, int requestCode, Intent intent, String title, String text) {
        // With FLAG_ONE_SHOT the intent can fire only once. requestCode keeps intents from
        // different calls apart.
        PendingIntent activity = PendingIntent.getActivity(context, requestCode, intent, PendingIntent.FLAG_ONE_SHOT);
        // Type 2 is RingtoneManager.TYPE_NOTIFICATION, the user's default notification sound.
        Uri defaultUri = RingtoneManager.getDefaultUri(2);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
        NotificationCompat.Builder configured = builder.setSmallIcon(R.drawable.icon_notification).setContentTitle(title).setContentText(text).setAutoCancel(true).setSound(defaultUri);
        configured.setContentIntent(activity);
        // -1 equals Notification.DEFAULT_ALL, which also sets Notification.FLAG_SHOW_LIGHTS.
        configured.setDefaults(-1);
        configured.setChannelId("com.bangbuyzero.android");
        // The accent color is set only on API 24 and up. Any failure to read it is ignored, so the
        // notification is still built.
        if (Build.VERSION.SDK_INT > 23) {
            try {
                builder.setColor(context.getColor(R.color.color_orange));
            } catch (Exception unused) {
            }
        }
        return builder.build();
    }

    @TargetApi(26)
    public static NotificationChannel createChannel() {
        // Importance 3 is IMPORTANCE_DEFAULT. AppContext.appContext must be set before this runs.
        NotificationChannel notificationChannel = new NotificationChannel("com.bangbuyzero.android", AppContext.appContext.getString(R.string.app_name), 3);
        notificationChannel.enableLights(true);
        notificationChannel.setShowBadge(true);
        // 0 is VISIBILITY_PRIVATE, so the content is hidden on a secure lock screen.
        notificationChannel.setLockscreenVisibility(0);
        notificationChannel.setDescription(AppContext.appContext.getString(R.string.app_name));
        notificationChannel.setBypassDnd(true);
        return notificationChannel;
    }
}
