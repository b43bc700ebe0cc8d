package com.solbedex.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.firebase.provider.FirebaseInitProvider;
import com.solbedex.app.api.ApiConfig;
import com.solbedex.stub.ApiStub;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.file.Paths;
import java.time.Duration;

/**
 * The README's start: runs the app as a phone would, under Robolectric, against the API stand-in
 * (stubs/). It does the phone's part and no more: creates the Firebase provider, sends the launcher
 * intent, lets the splash's 1.2 s pass, and prints the screen that opens and what it shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        ApiStub stub = ApiStub.start(Integer.getInteger("solbedex.stub.port"), ApiConfig.APP_KEY, Paths.get("stubs"));
        Robolectric.setupContentProvider(FirebaseInitProvider.class, "com.solbedex.app.firebaseinitprovider");

        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(BuildConfig.APPLICATION_ID);
        Activity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1200));

        Intent next = shadowOf(splash).getNextStartedActivity();
        Activity screen = Robolectric.buildActivity(
                Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        // Let the screen's requests to the stand-in come back.
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        System.out.println("\n== " + screen.getClass().getSimpleName() + " ==");
        print(screen.getWindow().getDecorView().findViewById(android.R.id.content), "");
        stub.stop();
    }

    private static void print(View v, String indent) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof Spinner) {
            Spinner s = (Spinner) v;
            System.out.println(indent + "[choice] " + s.getSelectedItem() + " (" + s.getCount() + " options)");
        } else if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            String kind = v.isClickable() ? "[" + v.getClass().getSimpleName() + "] " : "";
            System.out.println(indent + kind + ((TextView) v).getText());
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) print(((ViewGroup) v).getChildAt(i), indent);
        }
    }
}
