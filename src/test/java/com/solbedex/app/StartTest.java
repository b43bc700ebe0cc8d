/*
 * Runs SplashActivity past its delay and checks where it leads. On a first run it goes to
 * onboarding, with Pagadian City preselected and saved on Continue; once a municipality is stored
 * it goes to MainActivity. Backing out of the splash starts nothing at all.
 */
package com.solbedex.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.Spinner;

import com.solbedex.app.util.Prefs;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

public class StartTest extends AppTest {

    private SplashActivity splash() {
        SplashActivity s = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Advancing the main looper by 1200 ms lets the splash's delayed step run, and the splash
        // must have finished within that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1200));
        assertTrue(s.isFinishing());
        return s;
    }

    @Test
    public void firstRunOpensOnboardingWithPagadianPreselected() {
        OnboardingActivity o = next(splash(), OnboardingActivity.class);
        Spinner sp = o.findViewById(R.id.spinnerMunicipality);
        assertEquals("Pagadian City", sp.getSelectedItem());

        // Continue stores the spinner's current item and then moves on to MainActivity.
        o.findViewById(R.id.btnContinue).performClick();
        assertEquals("Pagadian City", Prefs.getMunicipality(o));
        next(o, MainActivity.class);
        assertTrue(o.isFinishing());
    }

    @Test
    public void returningUserGoesToMain() {
        Prefs.setMunicipality(context(), "Aurora");
        next(splash(), MainActivity.class);
        // Opened directly with a municipality already stored, onboarding finishes at once without
        // inflating its layout, so the spinner is not found.
        OnboardingActivity o = Robolectric.buildActivity(OnboardingActivity.class).setup().get();
        assertTrue(o.isFinishing());
        assertEquals(null, o.findViewById(R.id.spinnerMunicipality));
        next(o, MainActivity.class);
    }

    @Test
    public void backOnTheSplashOpensNothingLater() {
        ActivityController<SplashActivity> c = Robolectric.buildActivity(SplashActivity.class).setup();
        SplashActivity s = c.get();
        // After back and destroy, the splash's delayed step must not start anything even once the
        // full delay has passed.
        s.getOnBackPressedDispatcher().onBackPressed();
        c.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1200));
        assertNull(shadowOf(s).getNextStartedActivity());
    }
}
