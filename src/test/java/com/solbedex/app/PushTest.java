/*
 * Builds a RemoteMessage, hands it straight to ZamboMessagingService.onMessageReceived, then
 * inspects the notifications the application's NotificationManager holds. This covers the channel
 * chosen from the urgency, the extras of the tap intent and the permission gate. It also checks
 * PushRegistrar's topic names, and that ApiClient's register and unregister calls change the
 * is_new answer.
 */
package com.solbedex.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;

import com.google.firebase.messaging.RemoteMessage;
import com.solbedex.app.api.ApiClient;
import com.solbedex.app.model.SimpleResult;
import com.solbedex.app.push.PushRegistrar;
import com.solbedex.app.push.ZamboMessagingService;
import com.solbedex.app.util.Prefs;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** Push receipt through ZamboMessagingService, and registration. */
public class PushTest extends AppTest {

    private static List<Notification> receive(String urgency) {
        // The message carries only data fields, with no notification part, so showing anything is
        // left entirely to onMessageReceived.
        RemoteMessage m = new RemoteMessage.Builder("100000000000@fcm.googleapis.com")
                .addData("title", "Flood warning").addData("message", "Evacuate now.")
                .addData("urgency", urgency).addData("notice_id", "101").build();
        // The service is created by Robolectric and called directly, with no delivery from the
        // messaging service involved. The returned list is everything posted so far on the
        // application's NotificationManager.
        Robolectric.buildService(ZamboMessagingService.class).create().get().onMessageReceived(m);
        return shadowOf(context().getSystemService(NotificationManager.class)).getAllNotifications();
    }

    @Test
    public void highMessageGoesToAlertsAndOpensTheDetail() {
        // The grant is made on the application, which is the same context the posted notifications
        // are read from below.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        List<Notification> posted = receive("High");
        assertEquals(1, posted.size());
        assertEquals(ZamboMessagingService.CHANNEL_ALERTS, posted.get(0).getChannelId());
        // getSavedIntent unwraps the PendingIntent. Its extras repeat the message's data fields,
        // with notice_id kept as the string "101" it arrived as.
        Intent tap = shadowOf(posted.get(0).contentIntent).getSavedIntent();
        assertEquals(AlertDetailActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals("101", tap.getStringExtra("notice_id"));
        assertEquals("Evacuate now.", tap.getStringExtra("message"));
        assertEquals("High", tap.getStringExtra("urgency"));
    }

    @Test
    public void lowMessageGoesToUpdates() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        // "High" is routed to the alerts channel and "Low" to the updates channel; only these two
        // urgencies are checked for their channel.
        assertEquals(ZamboMessagingService.CHANNEL_UPDATES, receive("Low").get(0).getChannelId());
    }

    @Test
    public void nothingPostedWithoutThePermission() {
        // No permission is granted in this test, and nothing is posted even for a "Critical"
        // message.
        assertTrue(receive("Critical").isEmpty());
    }

    @Test
    public void notificationsSwitchAndTopics() {
        Prefs.setMunicipality(context(), "Vincenzo A. Sagun");
        PushRegistrar.setNotifications(context(), false);
        // The preference is read only after settle(), which leaves room for setNotifications to
        // complete any work it does asynchronously.
        settle();
        assertFalse(Prefs.notificationsEnabled(context()));
        // topicFor trims, lowercases and turns each run of spaces or punctuation into a single
        // underscore after the "municipality_" prefix. For example, "Vincenzo A. Sagun" becomes
        // municipality_vincenzo_a_sagun, and " Pagadian  City " becomes
        // municipality_pagadian_city. null gives "" with no prefix.
        assertEquals("municipality_vincenzo_a_sagun", PushRegistrar.topicFor("Vincenzo A. Sagun"));
        assertEquals("municipality_pagadian_city", PushRegistrar.topicFor(" Pagadian  City "));
        assertEquals("", PushRegistrar.topicFor(null));
    }

    @Test
    public void registerAndUnregisterReachTheApi() {
        // Each call gets its own Answer. await() blocks until that call's callback has run and
        // returns the result, whose data holds the parsed reply.
        Answer<SimpleResult> first = new Answer<>(), again = new Answer<>(), gone = new Answer<>(), back = new Answer<>();
        ApiClient.registerPush("device-token-1", "Aurora", "1.1", true, first);
        assertTrue(first.await().data.is_new);
        ApiClient.registerPush("device-token-1", "Tukuran", "1.1", false, again);
        // Registering the same token again answers is_new false, even with a different
        // municipality and notifications off. Once unregisterPush has removed the token, the next
        // registration is new again.
        assertFalse(again.await().data.is_new);
        ApiClient.unregisterPush("device-token-1", gone);
        assertTrue(gone.await().data.ok);
        ApiClient.registerPush("device-token-1", "Tukuran", "1.1", true, back);
        assertTrue(back.await().data.is_new);
    }
}
