/*
 * Loads content for a callback, showing the cached copy first and fetching from the API when the
 * cache is missing, stale or bypassed. hasCache is fixed before the request and reused by both
 * network callbacks to report whether cached content was already delivered.
 */
package com.solbedex.app.data;

import android.content.Context;

import com.google.gson.Gson;
import com.solbedex.app.api.ApiClient;
import com.solbedex.app.model.ContentResponse;

/**
 * Cache-first content load:
 * <ol>
 *   <li>Show cached content immediately if present.</li>
 *   <li>If cache is fresh enough, stop (no network).</li>
 *   <li>Otherwise fetch from the API and update the UI.</li>
 * </ol>
 */
public final class ContentRepository {

    /**
     * 10 × 60 × 1000 = 600,000 ms, ten minutes.
     */
    public static final long TTL_MS = 10 * 60 * 1000L;

    /**
     * One load can call onContent twice: first with fromCache true, then with the network result.
     */
    public interface Callback {
        void onContent(ContentResponse content, boolean fromCache);
        void onUnavailable(String message, boolean usedCache);
    }

    private ContentRepository() {}

    public static void load(Context ctx, boolean forceNetwork, Callback cb) {
        ctx = ctx.getApplicationContext();
        ContentResponse cached = parse(ContentCache.read(ctx));
        // Cache counts only if it parses and ok is true; otherwise nothing is delivered before the
        // request.
        boolean hasCache = cached != null && cached.ok;

        if (hasCache) {
            cb.onContent(cached, true);
            if (!forceNetwork && ContentCache.isFresh(ctx, TTL_MS)) {
                return; // fresh enough — do not hit the network
            }
        }

        ApiClient.content(ctx, new ApiClient.ApiCallback<ContentResponse>() {
            @Override
            public void onSuccess(ContentResponse fresh) {
                if (fresh != null && fresh.ok) {
                    cb.onContent(fresh, false);
                } else {
                    // An ok-false response passes its own error text, which may be null.
                    cb.onUnavailable(
                            fresh != null ? fresh.error : "Could not load content.",
                            hasCache);
                }
            }

            @Override
            public void onError(String message) {
                cb.onUnavailable(message, hasCache);
            }
        });
    }

    public static long cacheAgeMs(Context ctx) {
        return ContentCache.ageMs(ctx);
    }

    public static boolean hasCache(Context ctx) {
        return ContentCache.has(ctx);
    }

    private static final Gson GSON = new Gson();

    /**
     * Malformed JSON or any Gson failure yields null, which load treats as no cache.
     */
    private static ContentResponse parse(String json) {
        if (json == null || json.isEmpty()) return null;
        try {
            return GSON.fromJson(json, ContentResponse.class);
        } catch (Exception e) {
            return null;
        }
    }
}
