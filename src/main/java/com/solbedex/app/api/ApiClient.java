/*
 * Sends the app's HTTP calls through one shared OkHttp client and turns each JSON reply into a
 * model object. Each public method builds a Request and hands it to enqueue with the target class;
 * the BASE_URL actions add the X-App-Key header, while the weather call goes to WEATHER_URL
 * without it. enqueue runs the call off the main thread, decodes the body with the shared Gson
 * instance, and sends either the result or a readable error message through the MAIN handler.
 * content also caches a successful feed before passing it on.
 */
package com.solbedex.app.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.solbedex.app.data.ContentCache;
import com.solbedex.app.model.ContentResponse;
import com.solbedex.app.model.ReportResult;
import com.solbedex.app.model.SimpleResult;
import com.solbedex.app.model.SingleNoticeResponse;
import com.solbedex.app.model.TrackResult;
import com.solbedex.app.model.Weather;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Thin wrapper around OkHttp for the SolbeDex app API, every request
 * to it carrying an X-App-Key header. Callbacks are always delivered on
 * the main thread.
 */
public final class ApiClient {

    /**
     * One Gson instance does both the decoding in enqueue and the re-encoding of the content feed
     * for the cache.
     */
    private static final Gson GSON = new Gson();
    /**
     * A Handler on the main looper; every result and error is posted through it, because OkHttp
     * invokes its Callback on its own worker threads.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /**
     * A single client is shared by all calls, so connection pooling and the 15s connect and 25s
     * read and write timeouts apply to every request.
     */
    private static final OkHttpClient HTTP = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(25, TimeUnit.SECONDS)
            .writeTimeout(25, TimeUnit.SECONDS)
            .build();

    /** Callback invoked on the main thread. */
    public interface ApiCallback<T> {
        void onSuccess(T data);
        void onError(String message);
    }

    private ApiClient() {
    }

    // ---------------------------------------------------------------
    //  Content feed (GET action=content)
    // ---------------------------------------------------------------
    public static void content(final Context context, final ApiCallback<ContentResponse> cb) {
        Request req = new Request.Builder()
                .url(ApiConfig.BASE_URL + "?action=content")
                .header("X-App-Key", ApiConfig.APP_KEY)
                .get()
                .build();
        // Wraps the caller's callback so the feed can be cached before it is delivered.
        enqueue(req, ContentResponse.class, new ApiCallback<ContentResponse>() {
            @Override public void onSuccess(ContentResponse data) {
                // Only a feed with ok set is saved, as JSON re-serialized from the parsed object
                // rather than the raw body; the caller still receives data whether or not ok is
                // true.
                if (data != null && data.ok) {
                    ContentCache.save(context, GSON.toJson(data));
                }
                cb.onSuccess(data);
            }
            @Override public void onError(String message) {
                cb.onError(message);
            }
        });
    }

    // ---------------------------------------------------------------
    //  Submit a report (POST action=report, multipart, optional photo)
    // ---------------------------------------------------------------
    public static void report(Map<String, String> fields, File photo,
                              final ApiCallback<ReportResult> cb) {
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
        // Entries with null values are skipped instead of being sent as empty fields.
        for (Map.Entry<String, String> e : fields.entrySet()) {
            if (e.getValue() != null) body.addFormDataPart(e.getKey(), e.getValue());
        }
        if (photo != null && photo.exists()) {
            // The whole photo is read into memory on the calling thread before the request is
            // queued; a missing file means no photo part is added.
            byte[] bytes = readBytes(photo);
            RequestBody fb = RequestBody.create(MediaType.parse("image/*"), bytes);
            body.addFormDataPart("photo", photo.getName(), fb);
        }
        Request req = new Request.Builder()
                .url(ApiConfig.BASE_URL + "?action=report")
                .header("X-App-Key", ApiConfig.APP_KEY)
                .post(body.build())
                .build();
        enqueue(req, ReportResult.class, cb);
    }

    // ---------------------------------------------------------------
    //  Track a report (POST action=track)
    // ---------------------------------------------------------------
    public static void track(String ref, String contact, final ApiCallback<TrackResult> cb) {
        // ref and contact are added as given; TrackActivity calls this only with trimmed,
        // non-empty values.
        FormBody fb = new FormBody.Builder()
                .add("ref", ref)
                .add("contact", contact)
                .build();
        Request req = new Request.Builder()
                .url(ApiConfig.BASE_URL + "?action=track")
                .header("X-App-Key", ApiConfig.APP_KEY)
                .post(fb)
                .build();
        enqueue(req, TrackResult.class, cb);
    }

    // ---------------------------------------------------------------
    //  Weather - open-meteo, public, no key.
    // ---------------------------------------------------------------
    public static void weather(final ApiCallback<Weather> cb) {
        Request req = new Request.Builder()
                .url(ApiConfig.WEATHER_URL)
                .get()
                .build();
        enqueue(req, Weather.class, cb);
    }

    // ---------------------------------------------------------------
    //  Notice detail (GET action=notice&id=N)
    // ---------------------------------------------------------------
    public static void notice(int id, final ApiCallback<SingleNoticeResponse> cb) {
        // The numeric id goes straight into the query string, so id 42 gives ?action=notice&id=42.
        Request req = new Request.Builder()
                .url(ApiConfig.BASE_URL + "?action=notice&id=" + id)
                .header("X-App-Key", ApiConfig.APP_KEY)
                .get()
                .build();
        enqueue(req, SingleNoticeResponse.class, cb);
    }

    // ---------------------------------------------------------------
    //  Register / refresh this device for push notifications
    // ---------------------------------------------------------------
    public static void registerPush(String token, String municipality, String version,
                                    boolean notifications, final ApiCallback<SimpleResult> cb) {
        // Null strings are sent as empty values so all four fields are always present; the boolean
        // is encoded as "1" or "0".
        FormBody fb = new FormBody.Builder()
                .add("token", token == null ? "" : token)
                .add("municipality", municipality == null ? "" : municipality)
                .add("version", version == null ? "" : version)
                .add("notifications", notifications ? "1" : "0")
                .build();
        Request req = new Request.Builder()
                .url(ApiConfig.BASE_URL + "?action=register_push")
                .header("X-App-Key", ApiConfig.APP_KEY)
                .post(fb)
                .build();
        enqueue(req, SimpleResult.class, cb);
    }

    // ---------------------------------------------------------------
    //  Remove this device from push notifications
    // ---------------------------------------------------------------
    public static void unregisterPush(String token, final ApiCallback<SimpleResult> cb) {
        FormBody fb = new FormBody.Builder()
                .add("token", token == null ? "" : token)
                .build();
        Request req = new Request.Builder()
                .url(ApiConfig.BASE_URL + "?action=unregister_push")
                .header("X-App-Key", ApiConfig.APP_KEY)
                .post(fb)
                .build();
        enqueue(req, SimpleResult.class, cb);
    }

    // ---------------------------------------------------------------
    //  Shared enqueue: parse JSON into the given class, post results
    //  back to the main thread.
    // ---------------------------------------------------------------
    private static <T> void enqueue(Request request, final Class<T> clazz, final ApiCallback<T> cb) {
        HTTP.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException exception) {
                // Timeouts, DNS failures and refused connections all arrive here as an IOException
                // and get the same generic message.
                error(cb, "Network error. Please check your connection.");
            }

            @Override
            public void onResponse(Call call, Response response) {
                try (ResponseBody rb = response.body()) {
                    // The body is read in full once, inside try-with-resources, so it is closed on
                    // every path; a missing body is treated as an empty string.
                    String raw = rb == null ? "" : rb.string();
                    if (!response.isSuccessful()) {
                        // Try to surface the server's JSON "error" field.
                        String msg = "Request failed (" + response.code() + ").";
                        try {
                            // For example, a 404 with body {"error":"Not found"} yields "Not
                            // found". An HTML page, an empty body, or an error value that is a
                            // JSON object throws here and keeps "Request failed (404).", and a
                            // JSON null error also keeps it.
                            JsonObject o = JsonParser.parseString(raw).getAsJsonObject();
                            if (o.has("error") && !o.get("error").isJsonNull()) {
                                msg = o.get("error").getAsString();
                            }
                        } catch (Exception ignored) {
                            // Non-JSON error page; keep the generic message.
                        }
                        error(cb, msg);
                        return;
                    }
                    // Gson returns null for an empty body, which leads to the empty-response
                    // error; malformed JSON or a type mismatch throws and is reported by the outer
                    // catch.
                    final T data = GSON.fromJson(raw, clazz);
                    if (data == null) {
                        error(cb, "Empty response from the server.");
                        return;
                    }
                    // Success is posted rather than called, so onSuccess runs on the main thread
                    // and any exception it throws is not caught by this handler.
                    MAIN.post(() -> cb.onSuccess(data));
                } catch (Exception e) {
                    error(cb, "Could not read the server response.");
                }
            }
        });
    }

    /**
     * Every error path in enqueue uses this same main-thread delivery.
     */
    private static <T> void error(final ApiCallback<T> cb, final String msg) {
        MAIN.post(() -> cb.onError(msg));
    }

    private static byte[] readBytes(File f) {
        try (FileInputStream in = new FileInputStream(f);
             ByteArrayOutputStream out = new ByteArrayOutputStream()) {
            byte[] buf = new byte[8192];
            int n;
            // read returns -1 at end of file, which ends the loop; with a non-empty buffer it does
            // not return 0.
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return out.toByteArray();
        } catch (IOException e) {
            // An unreadable file gives an empty array instead of an exception, so report still
            // attaches a photo part with no bytes.
            return new byte[0];
        }
    }
}
