package com.solbedex.app;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import com.solbedex.app.util.Prefs;

/** Launch screen. Routes to onboarding (first run) or the main app. */
public class SplashActivity extends AppCompatActivity {
    private final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    protected void onCreate(Bundle b) {
        super.onCreate(b);
        setContentView(R.layout.activity_splash);

        // Routing is decided when the 1200 ms delay ends, not at creation. Finishing keeps the
        // splash off the back stack. Leaving the splash first cancels it in onDestroy.
        handler.postDelayed(() -> {
            Intent i = new Intent(this,
                    Prefs.isOnboarded(this) ? MainActivity.class : OnboardingActivity.class);
            startActivity(i);
            finish();
        }, 1200);
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
