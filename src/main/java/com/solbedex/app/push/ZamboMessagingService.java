/*
 * Receives FCM messages and turns each one into a local notification, and re-registers through
 * PushRegistrar whenever FCM issues a new token. onMessageReceived makes sure both channels exist
 * and takes the title and body from the data payload, falling back to the notification payload and
 * then to fixed text. It picks channel and priority from the urgency field and builds a tap intent
 * that opens AlertDetailActivity for notices or MainActivity otherwise. The notice_id drives both
 * the PendingIntent request code and the notification id, so repeat messages for one notice
 * replace each other.
 */
package com.solbedex.app.push;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.solbedex.app.AlertDetailActivity;
import com.solbedex.app.MainActivity;
import com.solbedex.app.R;

import java.util.Map;

/**
 * FCM receiver. Two channels:
 *   - zambo_alerts   -> Critical/High advisories (high importance, heads-up)
 *   - zambo_updates  -> all other advisories
 * Tapping an advisory opens AlertDetailActivity with its data.
 */
public class ZamboMessagingService extends FirebaseMessagingService {

    public static final String CHANNEL_ALERTS = "zambo_alerts";
    public static final String CHANNEL_UPDATES = "zambo_updates";

    /**
     * The new token is not sent directly; register fetches it again and posts it together with the
     * current preferences.
     */
    @Override public void onNewToken(@NonNull String token) {
        PushRegistrar.register(this);
    }

    @Override public void onMessageReceived(@NonNull RemoteMessage message) {
        // Channels are created before building so the channel id exists on Android 8.0 and later.
        // Calling this on every message keeps them present, and recreating an existing channel
        // does not reset importance the user has changed.
        createChannels(this);

        Map<String, String> data = message.getData();
        String title = data.get("title");
        String body = data.get("message");
        // Text lookup order: the data payload first, then the notification payload when the data
        // value is null or empty, then a default title. A missing body becomes an empty string.
        if ((title == null || title.isEmpty()) && message.getNotification() != null) {
            title = message.getNotification().getTitle();
        }
        if ((body == null || body.isEmpty()) && message.getNotification() != null) {
            body = message.getNotification().getBody();
        }
        if (title == null || title.isEmpty()) title = "PDRRMO-IX Advisory";
        if (body == null) body = "";

        String urgency = data.get("urgency");
        // Only "Critical" or "High", compared ignoring case, count as critical; they select the
        // alerts channel, PRIORITY_HIGH and CATEGORY_ALARM. Anything else, including a missing
        // urgency, uses the updates channel.
        boolean critical = urgency != null &&
                (urgency.equalsIgnoreCase("Critical") || urgency.equalsIgnoreCase("High"));
        String channel = critical ? CHANNEL_ALERTS : CHANNEL_UPDATES;

        Intent intent;
        String type = data.get("type");
        String noticeType = data.get("notice_type");
        String date = data.get("created_at");
        String attachments = data.get("attachments");
        String noticeId = data.get("notice_id");

        // A message counts as a notice when its type is "notice" in any case or it carries a
        // notice_id. The extras use the same keys that AlertsFragment and HomeFragment put when
        // opening AlertDetailActivity.
        if ("notice".equalsIgnoreCase(type) || noticeId != null) {
            intent = new Intent(this, AlertDetailActivity.class);
            intent.putExtra("notice_id", noticeId);
            intent.putExtra("title", title);
            intent.putExtra("type", noticeType);
            intent.putExtra("urgency", urgency);
            intent.putExtra("date", date);
            intent.putExtra("message", body);
            intent.putExtra("attachments", attachments);
        } else {
            intent = new Intent(this, MainActivity.class);
        }
        // CLEAR_TOP with SINGLE_TOP lets an activity already at the top of the task receive the
        // intent instead of stacking a new copy.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);

        // Each notice gets its own request code, so FLAG_UPDATE_CURRENT refreshes only the extras
        // of that notice's PendingIntent. Messages without a notice_id all share code 0.
        int requestCode = noticeId == null ? 0 : Math.abs(noticeId.hashCode());
        PendingIntent pi = PendingIntent.getActivity(this, requestCode, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        NotificationCompat.Builder b = new NotificationCompat.Builder(this, channel)
                .setSmallIcon(R.drawable.ic_alerts)
                .setColor(ContextCompat.getColor(this, R.color.red))
                .setContentTitle(title)
                .setContentText(body)
                .setTicker(title)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(body)
                        .setBigContentTitle(title))
                .setSubText("SolbeDex · PDRRMO-IX")
                .setAutoCancel(true)
                .setPriority(critical ? NotificationCompat.PRIORITY_HIGH : NotificationCompat.PRIORITY_DEFAULT)
                .setCategory(critical ? NotificationCompat.CATEGORY_ALARM : NotificationCompat.CATEGORY_MESSAGE)
                .setContentIntent(pi);

        // On Android 13 and later, if POST_NOTIFICATIONS is not granted, the method returns
        // without posting anything.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
                ContextCompat.checkSelfPermission(this, android.Manifest.permission.POST_NOTIFICATIONS)
                        != PackageManager.PERMISSION_GRANTED) return;

        try {
            // The notification id is requestCode + 1000, so every message without a notice_id uses
            // id 1000 and replaces the previous one of that kind. A SecurityException from notify
            // is swallowed.
            NotificationManagerCompat.from(this).notify(requestCode + 1000, b.build());
        } catch (SecurityException ignored) { }
    }

    /**
     * Returns early below Android 8.0, where channels don't exist. Alerts use high importance with
     * vibration and lights for heads-up display; updates use default importance.
     */
    public static void createChannels(Context ctx) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return;
        NotificationManager mgr = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
        if (mgr == null) return;

        NotificationChannel alerts = new NotificationChannel(CHANNEL_ALERTS,
                "SolbeDex Emergency Alerts", NotificationManager.IMPORTANCE_HIGH);
        alerts.setDescription("Critical and high-priority disaster alerts.");
        alerts.enableVibration(true);
        alerts.enableLights(true);
        mgr.createNotificationChannel(alerts);

        NotificationChannel updates = new NotificationChannel(CHANNEL_UPDATES,
                "SolbeDex Updates", NotificationManager.IMPORTANCE_DEFAULT);
        updates.setDescription("General advisories and PDRRMO updates.");
        mgr.createNotificationChannel(updates);
    }
}
