/*
 * Keeps this device's Firebase Cloud Messaging topic subscriptions and backend registration in
 * step with two saved preferences, the municipality and the notifications switch. register reads
 * both from Prefs and subscribes to or unsubscribes from the global topic and the municipality
 * topic. It then fetches the FCM token and sends it to ApiClient with the municipality, the app
 * version and the switch. updateMunicipality and setNotifications adjust subscriptions first and
 * then call register, so each path ends in a fresh backend entry. setNotifications stores the
 * switch before register reads it back.
 */
package com.solbedex.app.push;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;
import com.solbedex.app.BuildConfig;
import com.solbedex.app.api.ApiClient;
import com.solbedex.app.model.SimpleResult;
import com.solbedex.app.util.Prefs;

import java.util.Locale;

/**
 * Token + topic management. Notices are delivered to:
 *   - the global topic "solbedex_all"
 *   - a municipality-specific topic (e.g. municipality_zamboanga_city)
 */
public final class PushRegistrar {

    public static final String TOPIC_ALL = "solbedex_all";

    private PushRegistrar() {}

    /**
     * Builds the municipality topic name by lowercasing, turning each run of characters outside
     * a-z and 0-9 into one underscore, and trimming underscores at both ends. For example,
     * "Zamboanga City" gives "municipality_zamboanga_city". A null name gives an empty string
     * rather than a topic.
     */
    public static String topicFor(String municipality) {
        if (municipality == null) return "";
        String slug = municipality.toLowerCase(Locale.US)
                .replaceAll("[^a-z0-9]+", "_")
                .replaceAll("^_+|_+$", "");
        return "municipality_" + slug;
    }

    /** Fetch FCM token, subscribe topics, and register with backend. */
    public static void register(Context ctx) {
        // muni and enabled are captured here and used inside the token callback, so the backend
        // receives the values as they were when register was called.
        String muni = Prefs.getMunicipality(ctx);
        boolean enabled = Prefs.notificationsEnabled(ctx);

        // Topic subscriptions mirror the preference.
        if (enabled) {
            FirebaseMessaging.getInstance().subscribeToTopic(TOPIC_ALL);
            if (!muni.isEmpty()) FirebaseMessaging.getInstance().subscribeToTopic(topicFor(muni));
        } else {
            FirebaseMessaging.getInstance().unsubscribeFromTopic(TOPIC_ALL);
            if (!muni.isEmpty()) FirebaseMessaging.getInstance().unsubscribeFromTopic(topicFor(muni));
        }

        // The token fetch is asynchronous; a failed task or a null token is only logged, so that
        // attempt registers nothing with the backend.
        FirebaseMessaging.getInstance().getToken().addOnCompleteListener((Task<String> task) -> {
            if (!task.isSuccessful() || task.getResult() == null) {
                Log.w("PushRegistrar", "FCM token unavailable");
                return;
            }
            ApiClient.registerPush(task.getResult(), muni, BuildConfig.VERSION_NAME, enabled, NOOP);
        });
    }

    /** Re-subscribe after a municipality change. */
    public static void updateMunicipality(Context ctx, String oldMunicipality, String newMunicipality) {
        // The old topic is dropped whether or not notifications are on, while the new topic is
        // joined only when they are enabled.
        if (oldMunicipality != null && !oldMunicipality.isEmpty()) {
            FirebaseMessaging.getInstance().unsubscribeFromTopic(topicFor(oldMunicipality));
        }
        if (newMunicipality != null && !newMunicipality.isEmpty() && Prefs.notificationsEnabled(ctx)) {
            FirebaseMessaging.getInstance().subscribeToTopic(topicFor(newMunicipality));
        }
        register(ctx); // refresh the registry entry
    }

    /** Toggle notifications entirely — subscribes / unsubscribes topics and updates the backend. */
    public static void setNotifications(Context ctx, boolean enabled) {
        Prefs.setNotificationsEnabled(ctx, enabled);
        String muni = Prefs.getMunicipality(ctx);
        if (enabled) {
            FirebaseMessaging.getInstance().subscribeToTopic(TOPIC_ALL);
            if (!muni.isEmpty()) FirebaseMessaging.getInstance().subscribeToTopic(topicFor(muni));
        } else {
            FirebaseMessaging.getInstance().unsubscribeFromTopic(TOPIC_ALL);
            if (!muni.isEmpty()) FirebaseMessaging.getInstance().unsubscribeFromTopic(topicFor(muni));
        }
        register(ctx);
    }

    /**
     * Shared callback for registerPush: success is ignored and errors are only logged.
     */
    private static final ApiClient.ApiCallback<SimpleResult> NOOP =
            new ApiClient.ApiCallback<SimpleResult>() {
                @Override public void onSuccess(SimpleResult data) { }
                @Override public void onError(String message) { Log.w("PushRegistrar", message); }
            };
}
