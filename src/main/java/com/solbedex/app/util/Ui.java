/*
 * Stateless helpers for screens: converting dp to pixels, showing toasts, launching dial and view
 * intents, styling urgency badges, and turning status codes and 'yyyy-MM-dd HH:mm:ss' timestamps
 * into display text. Each method takes what it needs as arguments and keeps no state between
 * calls, and null or blank input is ignored or mapped to a fallback rather than throwing.
 */
package com.solbedex.app.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.solbedex.app.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Small UI helpers shared across screens. */
public final class Ui {

    private Ui() {}

    /** Convert dp to pixels at runtime. */
    public static int dp(Context ctx, int dp) {
        // Rounds to the nearest pixel: at density 2.75, 10 dp gives 27.5, which rounds to 28.
        return Math.round(dp * ctx.getResources().getDisplayMetrics().density);
    }

    public static void toast(Context ctx, String msg) {
        Toast.makeText(ctx, msg, Toast.LENGTH_SHORT).show();
    }

    /** Launch the dialer with a phone number. */
    public static void dial(Context ctx, String number) {
        if (number == null || number.trim().isEmpty()) return;
        Intent i = new Intent(Intent.ACTION_DIAL,
                Uri.parse("tel:" + number.replaceAll("[^0-9+]", "")));
        ctx.startActivity(i);
    }

    /** Open a URL with whatever app can handle it. */
    public static void openUrl(Context ctx, String url) {
        if (url == null || url.trim().isEmpty()) return;
        // startActivity throws when no app handles the intent, and that is turned into a toast
        // instead of a crash.
        try {
            ctx.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (Exception e) {
            toast(ctx, "No app available to open this link.");
        }
    }

    /** Colour a TextView as an urgency badge. */
    public static void applyUrgency(TextView tv, String urgency) {
        // Matching ignores case through US-locale lowercasing, and unknown, empty or null levels
        // fall through to the teal default.
        String level = urgency == null ? "" : urgency.toLowerCase(Locale.US);
        int bg, fg;
        switch (level) {
            case "critical":
                bg = R.drawable.bg_badge_red; fg = R.color.red; break;
            case "high":
                bg = R.drawable.bg_badge_amber; fg = R.color.amber; break;
            case "medium":
                // High and medium share the amber style, so they differ only in their label text.
                bg = R.drawable.bg_badge_amber; fg = R.color.amber; break;
            case "low":
                bg = R.drawable.bg_badge_green; fg = R.color.green; break;
            default:
                bg = R.drawable.bg_badge_teal; fg = R.color.teal; break;
        }
        tv.setBackgroundResource(bg);
        tv.setTextColor(ContextCompat.getColor(tv.getContext(), fg));
        // The label is the original text uppercased, and "General" appears only when the input is
        // null or empty.
        tv.setText(urgency != null && !urgency.isEmpty() ? urgency.toUpperCase(Locale.US) : "General");
    }

    /** Human-readable label for a report lifecycle status. */
    public static String statusLabel(String status) {
        if (status == null) return "Received — awaiting verification";
        // Status matching is case-sensitive, unlike urgency, and any unrecognised value gets the
        // same text as null.
        switch (status) {
            case "verified": return "Verified by the Operations Center";
            case "forwarded": return "Forwarded — pending verification";
            case "rejected": return "Closed / not verified";
            case "failed": return "Received — awaiting forwarding";
            default: return "Received — awaiting verification";
        }
    }

    /** Parse a 'yyyy-MM-dd HH:mm:ss' timestamp into a friendly form. */
    public static String formatDate(String raw) {
        if (raw == null || raw.isEmpty()) return "";
        try {
            SimpleDateFormat in = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
            // parse reads from the start of the string, so trailing text after the seconds is
            // ignored, while text that fails to parse throws and is returned unchanged.
            Date d = in.parse(raw);
            if (d == null) return raw;
            return new SimpleDateFormat("MMM d, yyyy · h:mm a", Locale.US).format(d);
        } catch (Exception e) {
            return raw;
        }
    }

    /** Short date only. */
    public static String shortDate(String raw) {
        if (raw == null || raw.isEmpty()) return "";
        try {
            SimpleDateFormat in = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
            Date d = in.parse(raw);
            if (d == null) return raw;
            // Parses the same way as formatDate, but the output drops the time of day.
            return new SimpleDateFormat("MMM d, yyyy", Locale.US).format(d);
        } catch (Exception e) {
            return raw;
        }
    }
}
