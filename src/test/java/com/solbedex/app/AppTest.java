package com.solbedex.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.google.firebase.provider.FirebaseInitProvider;
import com.solbedex.app.api.ApiConfig;
import com.solbedex.stub.ApiStub;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

/**
 * Base of the app's tests: one API stand-in for the run (on the port that the build reserved,
 * where solbedex.api.url points the app), and the phone's part of the start, the Firebase provider.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected static ApiStub stub;

    @Before
    public void startPhone() throws Exception {
        if (stub == null) {
            stub = ApiStub.start(Integer.getInteger("solbedex.stub.port"), ApiConfig.APP_KEY, Paths.get("stubs"));
        }
        Robolectric.setupContentProvider(FirebaseInitProvider.class, "com.solbedex.app.firebaseinitprovider");
    }

    protected static android.content.Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /** Runs the main looper until the condition holds, while the app's requests are answered. */
    protected static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            try { Thread.sleep(10); } catch (InterruptedException e) { throw new AssertionError(e); }
        }
    }

    /** The activity that the given one started last, created as the phone would. */
    protected static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent i = shadowOf(from).getNextStartedActivity();
        if (i == null || !type.getName().equals(i.getComponent().getClassName())) {
            throw new AssertionError("expected " + type.getSimpleName() + ", got " + i);
        }
        return Robolectric.buildActivity(type, i).setup().get();
    }
}
