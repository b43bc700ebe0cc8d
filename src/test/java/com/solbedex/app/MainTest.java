/*
 * Drives MainActivity under Robolectric and checks the shell around the fragment container.
 * Bottom-navigation items swap the fragment in R.id.container, while the Report item and the bell
 * button are routed elsewhere. It also checks that both notification channels exist after start-up
 * and that each POST_NOTIFICATIONS answer is written to Prefs.
 */
package com.solbedex.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.NotificationManager;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.solbedex.app.push.ZamboMessagingService;
import com.solbedex.app.ui.AlertsFragment;
import com.solbedex.app.ui.HomeFragment;
import com.solbedex.app.ui.MapFragment;
import com.solbedex.app.util.Prefs;

import org.junit.Test;

/** The main shell: tabs, the Report item, the bell, channels and the permission answer. */
public class MainTest extends AppTest {

    private static Class<?> shown(MainActivity m) {
        // Fragment transactions from the navigation listener are committed asynchronously on the
        // main looper. Without idling first, findFragmentById could still return the previous
        // tab's fragment.
        shadowOf(Looper.getMainLooper()).idle();
        return m.getSupportFragmentManager().findFragmentById(R.id.container).getClass();
    }

    @Test
    public void tabsReportItemAndBell() {
        MainActivity m = main();
        BottomNavigationView nav = m.findViewById(R.id.bottomNav);
        assertEquals(HomeFragment.class, shown(m));

        nav.setSelectedItemId(R.id.nav_map);
        assertEquals(MapFragment.class, shown(m));

        // The Report item never becomes the current tab. The selection stays on nav_map and the
        // Map fragment stays in place, so the item only leads on to ReportActivity.
        nav.setSelectedItemId(R.id.nav_report);
        next(m, ReportActivity.class);
        assertEquals(R.id.nav_map, nav.getSelectedItemId());
        assertEquals(MapFragment.class, shown(m));

        // The bell goes through the navigation selection rather than swapping fragments by itself,
        // since both the selected id and the shown fragment change to Alerts.
        m.findViewById(R.id.btnBell).performClick();
        assertEquals(R.id.nav_alerts, nav.getSelectedItemId());
        assertEquals(AlertsFragment.class, shown(m));
    }

    @Test
    public void channelsMadeAndPermissionAnswerSaved() {
        MainActivity m = main();
        NotificationManager nm = m.getSystemService(NotificationManager.class);
        // Both channels exist as soon as main() returns, so they are created during activity
        // start-up, before any push arrives.
        assertTrue(nm.getNotificationChannel(ZamboMessagingService.CHANNEL_ALERTS) != null);
        assertTrue(nm.getNotificationChannel(ZamboMessagingService.CHANNEL_UPDATES) != null);

        // The answers below must carry the same request code 700. Feeding "denied" then "granted"
        // shows that each answer overwrites the stored setting instead of only the first being
        // kept.
        assertEquals(700, shadowOf(m).getLastRequestedPermission().requestCode);
        String[] asked = {Manifest.permission.POST_NOTIFICATIONS};
        m.onRequestPermissionsResult(700, asked, new int[]{PackageManager.PERMISSION_DENIED});
        assertFalse(Prefs.notificationsEnabled(m));
        m.onRequestPermissionsResult(700, asked, new int[]{PackageManager.PERMISSION_GRANTED});
        assertTrue(Prefs.notificationsEnabled(m));
    }
}
