/*
 * Stores the chosen municipality and a notifications switch in one private SharedPreferences file,
 * opening a fresh handle on each call. An empty municipality string doubles as the
 * not-yet-onboarded marker, which isOnboarded checks.
 */
package com.solbedex.app.util;

import android.content.Context;
import android.content.SharedPreferences;

/** Lightweight preferences: remembered municipality + simple settings. */
public final class Prefs {

    private static final String FILE = "solbedex";

    private Prefs() {}

    private static SharedPreferences sp(Context ctx) {
        return ctx.getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    public static boolean isOnboarded(Context ctx) {
        return !sp(ctx).getString("municipality", "").isEmpty();
    }

    public static String getMunicipality(Context ctx) {
        return sp(ctx).getString("municipality", "");
    }

    public static void setMunicipality(Context ctx, String muni) {
        // Null is stored as empty, so clearing the municipality also makes isOnboarded return
        // false.
        sp(ctx).edit().putString("municipality", muni == null ? "" : muni).apply();
    }

    public static boolean notificationsEnabled(Context ctx) {
        return sp(ctx).getBoolean("notifications", true);
    }

    public static void setNotificationsEnabled(Context ctx, boolean on) {
        sp(ctx).edit().putBoolean("notifications", on).apply();
    }
}
