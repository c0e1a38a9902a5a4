/*
 * Builds and posts the app's notifications on a single channel whose id and name come from string
 * resources. On Android O and later, each build first makes sure the channel exists, creating it
 * with badges, vibration, public lockscreen visibility and either the default sound or none.
 * notify posts each message notification in a group keyed by the channel id, plus a group summary
 * at id 0 when the message has its own id. buildNotification yields a bare notification with empty
 * title and text.
 */
package app.insub.service.tasks;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.media.AudioAttributes;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import com.prirorio.messenger.R;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

public final class NotificationHelper {

    public final Context context;
    public final NotificationManagerCompat notificationManager;
    public final NotificationManager systemNotificationManager;
    public final Uri defaultSoundUri;
    public final String channelId;
    public final String channelName;
    /**
     * Set only when createChannel has to create the channel; it stays null while the system
     * already holds a channel with this id.
     */
    public NotificationChannel channel;

    public NotificationHelper(Context context, NotificationManagerCompat notificationManager, NotificationManager systemNotificationManager) {
        this.context = context;
        this.notificationManager = notificationManager;
        this.systemNotificationManager = systemNotificationManager;
        this.defaultSoundUri = Settings.System.DEFAULT_NOTIFICATION_URI;
        String string = context.getString(R.string.default_notification_channel_id);
        this.channelId = string;
        String string2 = context.getString(R.string.default_notification_channel_name);
        this.channelName = string2;
    }

    public final Notification buildNotification() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Asks for a channel with sound, which only matters if the channel does not exist yet.
            createChannel(false);
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this.context, this.channelId);
        builder.setContentTitle("");
        builder.setContentText("");
        builder.setSmallIcon(R.drawable.ic_notification_img);
        Notification notification = builder.build();
        return notification;
    }

    /**
     * Shows one message notification under its message id (0 when there is none) and keeps the
     * summary notification (id 0, which cancelling the last pending message removes) at the badge
     * count. In a group chat the group name is the title and the sender the sub text.
     */
    public final void notify(Integer messageId, String text, String name, String groupName,
                             PendingIntent pendingIntent, int badgeCount, boolean useDefaultSound) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // When useDefaultSound is false, this asks for a silent channel, but only the first
            // createChannel call decides the channel's sound. On O and later that channel setting,
            // not setSound below, governs what plays.
            createChannel(!useDefaultSound);
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this.context, this.channelId);
        builder.setSmallIcon(R.drawable.ic_notification_img);
        builder.setContentTitle(groupName != null ? groupName : name);
        if (groupName != null) {
            builder.setSubText(name);
        }
        builder.setContentText(text);
        builder.setStyle(new NotificationCompat.BigTextStyle().bigText(text));
        builder.setContentIntent(pendingIntent);
        builder.setAutoCancel(true);
        builder.setNumber(badgeCount);
        // Grouping by the channel id ties each message notification to the summary posted under
        // the same group key.
        builder.setGroup(this.channelId);
        if (useDefaultSound) {
            builder.setSound(this.defaultSoundUri);
        }
        // Example: messageId 42 with badgeCount 3 posts a summary at id 0 showing 3, then the
        // message at id 42. A null or zero messageId skips the summary and posts the message
        // itself at id 0, replacing any summary there.
        int id = messageId != null ? messageId : 0;
        if (id != 0) {
            NotificationCompat.Builder summary = new NotificationCompat.Builder(this.context, this.channelId);
            summary.setSmallIcon(R.drawable.ic_notification_img);
            summary.setContentTitle(this.channelName);
            summary.setContentText(text);
            summary.setNumber(badgeCount);
            summary.setGroup(this.channelId);
            summary.setGroupSummary(true);
            summary.setAutoCancel(true);
            summary.setContentIntent(pendingIntent);
            this.notificationManager.notify(0, summary.build());
        }
        this.notificationManager.notify(id, builder.build());
    }

    @TargetApi(26)
    public final void createChannel(boolean silent) {
        // An existing channel is left untouched, so the silent flag and every setting below apply
        // only when the channel is first created.
        if (this.systemNotificationManager.getNotificationChannel(this.channelId) == null) {
            NotificationChannel notificationChannel = new NotificationChannel(this.channelId, this.channelName, NotificationManager.IMPORTANCE_DEFAULT);
            this.channel = notificationChannel;
            if (notificationChannel != null) {
                notificationChannel.setShowBadge(true);
            }

            if (this.channel != null) {
                this.channel.enableLights(false);
            }

            if (this.channel != null) {
                this.channel.enableVibration(true);
            }

            if (this.channel != null) {
                this.channel.setShowBadge(true);
            }

            if (this.channel != null) {
                // 1 is Notification.VISIBILITY_PUBLIC, which shows the full content on the lock
                // screen.
                this.channel.setLockscreenVisibility(1);
            }

            if (silent) {
                if (this.channel != null) {
                    this.channel.setSound(null, null);
                }
            } else {
                AudioAttributes.Builder builder = new AudioAttributes.Builder();
                // 4 and 5 are AudioAttributes CONTENT_TYPE_SONIFICATION and USAGE_NOTIFICATION,
                // the attributes used for a notification sound.
                builder.setContentType(4);
                builder.setUsage(5);
                if (this.channel != null) {
                    this.channel.setSound(Settings.System.DEFAULT_NOTIFICATION_URI, builder.build());
                }
            }
            if (this.channel != null) {
                this.systemNotificationManager.createNotificationChannel(this.channel);
            }
        }
    }
}
