/*
 * Keeps one JSON string and its save time as two files in the app's files directory. save writes
 * the data and then the time; read returns the data, ageMs and isFresh compare the time with the
 * clock, and clear deletes both files. Every public method switches to the application context
 * before using files.
 */
package com.solbedex.app.data;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;

/**
 * On-disk cache for content responses so they stay available while offline.
 */
public final class ContentCache {

    private static final String FILE_DATA = "content-cache.json";
    private static final String FILE_TIME = "content-cache.time";

    private ContentCache() {}

    public static void save(Context ctx, String json) {
        // Null or empty input leaves any earlier cache in place.
        if (json == null || json.isEmpty()) return;
        ctx = ctx.getApplicationContext();
        // Data is written before its timestamp, so the time file describes the data just stored.
        // If the data write fails, the old timestamp stays with the old data.
        if (!write(ctx, FILE_DATA, json)) return;
        write(ctx, FILE_TIME, String.valueOf(System.currentTimeMillis()));
    }

    public static String read(Context ctx) {
        return read(ctx.getApplicationContext(), FILE_DATA);
    }

    /** Age of cached content in ms, or Long.MAX_VALUE if none. */
    public static long ageMs(Context ctx) {
        String ts = read(ctx.getApplicationContext(), FILE_TIME);
        if (ts == null) return Long.MAX_VALUE;
        try {
            // Example: saved at 1,000,000 and read at 1,600,000 gives an age of 600,000 ms; trim
            // lets surrounding whitespace pass parsing.
            return System.currentTimeMillis() - Long.parseLong(ts.trim());
        } catch (NumberFormatException e) {
            return Long.MAX_VALUE;
        }
    }

    public static boolean has(Context ctx) {
        return new File(ctx.getApplicationContext().getFilesDir(), FILE_DATA).isFile();
    }

    /**
     * A time file alone is not fresh, since has checks the data file. With ttlMs 600,000, an age
     * of exactly 600,000 already counts as stale.
     */
    public static boolean isFresh(Context ctx, long ttlMs) {
        return has(ctx) && ageMs(ctx) < ttlMs;
    }

    public static void clear(Context ctx) {
        ctx = ctx.getApplicationContext();
        new File(ctx.getFilesDir(), FILE_DATA).delete();
        new File(ctx.getFilesDir(), FILE_TIME).delete();
    }

    /**
     * Writes to name.tmp and renames it onto the target only after the stream closes, so a failed
     * write leaves the old file unchanged; returns false on any failure.
     */
    private static boolean write(Context ctx, String name, String value) {
        File tmp = new File(ctx.getFilesDir(), name + ".tmp");
        File dest = new File(ctx.getFilesDir(), name);
        try (FileOutputStream out = new FileOutputStream(tmp)) {
            out.write(value.getBytes(StandardCharsets.UTF_8));
            out.flush();
        } catch (Exception ignored) {
            return false;
        }
        if (tmp.renameTo(dest)) return true;
        tmp.delete();
        return false;
    }

    /**
     * Returns null if the file is missing or reading fails; ageMs maps that to Long.MAX_VALUE.
     */
    private static String read(Context ctx, String name) {
        File f = new File(ctx.getFilesDir(), name);
        if (!f.isFile()) return null;
        try (FileInputStream in = new FileInputStream(f);
             ByteArrayOutputStream out = new ByteArrayOutputStream()) {
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
            return out.toString(StandardCharsets.UTF_8.name());
        } catch (Exception e) {
            return null;
        }
    }
}
