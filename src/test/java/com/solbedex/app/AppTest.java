package com.solbedex.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.google.firebase.provider.FirebaseInitProvider;
import com.solbedex.app.api.ApiClient;
import com.solbedex.app.api.ApiConfig;
import com.solbedex.app.util.Prefs;
import com.solbedex.stub.ApiStub;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * Base of the app's tests: the API stand-in on the port that the build reserved (where
 * solbedex.api.url points the app), and the phone's part of the start, the Firebase provider.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected static final int PORT = Integer.getInteger("solbedex.stub.port");
    protected static ApiStub stub;
    private static HttpServer other;

    @Before
    public void startPhone() throws IOException {
        if (stub == null) stub = ApiStub.start(PORT, ApiConfig.APP_KEY, Paths.get("stubs"));
        Robolectric.setupContentProvider(FirebaseInitProvider.class, "com.solbedex.app.firebaseinitprovider");
    }

    @After
    public void freePort() {
        // Each Robolectric sandbox (one per @Config) has its own stub field: free the port.
        offline();
        if (other != null) other.stop(0);
        other = null;
    }

    /** Takes the stand-in away: the API's address then answers nothing. */
    protected static void offline() {
        if (stub != null) stub.stop();
        stub = null;
    }

    /** Puts a server that gives every request this reply at the API's address, for this test. */
    protected static void serve(int code, String type, String body) throws IOException {
        offline();
        other = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), PORT), 0);
        other.createContext("/", x -> {
            byte[] b = body.getBytes(StandardCharsets.UTF_8);
            x.getResponseHeaders().set("Content-Type", type);
            x.sendResponseHeaders(code, b.length == 0 ? -1 : b.length);
            x.getResponseBody().write(b);
            x.close();
        });
        other.start();
    }

    protected static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /** Runs the main looper until the condition holds, while the app's requests are answered. */
    protected static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            try { Thread.sleep(10); } catch (InterruptedException e) { throw new AssertionError(e); }
        }
    }

    /** Lets the main looper run for a while, for things that must not happen. */
    protected static void settle() {
        long end = System.currentTimeMillis() + 500;
        await(() -> System.currentTimeMillis() > end);
    }

    /** MainActivity of a user who has picked a municipality, with its first tab shown. */
    protected static MainActivity main() {
        Prefs.setMunicipality(context(), "Pagadian City");
        MainActivity m = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return m;
    }

    /** The activity that the given one started last, created as the phone would. */
    protected static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent i = shadowOf(from).getNextStartedActivity();
        if (i == null || !type.getName().equals(i.getComponent().getClassName())) {
            throw new AssertionError("expected " + type.getSimpleName() + ", got " + i);
        }
        return Robolectric.buildActivity(type, i).setup().get();
    }

    /** Records what an ApiClient call answers. */
    protected static class Answer<T> implements ApiClient.ApiCallback<T> {
        T data;
        String error;
        boolean done;
        @Override public void onSuccess(T d) { data = d; done = true; }
        @Override public void onError(String m) { error = m; done = true; }
        Answer<T> await() { AppTest.await(() -> done); return this; }
    }
}
