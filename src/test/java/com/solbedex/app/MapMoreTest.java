/*
 * Opens the Map and More tabs of MainActivity and checks what they show and start. On the map,
 * that means the place data written into the WebView page. On More, it covers the municipality
 * picker and notification switch writing to Prefs, and the activity or intent behind each row.
 */
package com.solbedex.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.solbedex.app.api.ApiConfig;
import com.solbedex.app.util.Prefs;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** The Map and More tabs. */
public class MapMoreTest extends AppTest {

    /**
     * Selecting the tab only schedules the fragment change, so this waits until the fragment in
     * the container has a view. Callers can then reach that fragment's widgets through the
     * activity's findViewById.
     */
    private static MainActivity tab(int id) {
        MainActivity m = main();
        ((BottomNavigationView) m.findViewById(R.id.bottomNav)).setSelectedItemId(id);
        await(() -> m.getSupportFragmentManager().findFragmentById(R.id.container).getView() != null);
        return m;
    }

    @Test
    public void mapHoldsTheLocatedPlaces() {
        MainActivity m = tab(R.id.nav_map);
        WebView web = m.findViewById(R.id.mapWeb);
        // The page is not loaded at once on opening the tab, so the test waits for the first
        // loadDataWithBaseURL call before reading its HTML.
        await(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        String page = shadowOf(web).getLastLoadDataWithBaseURL().data;
        assertTrue(page.contains("\"name\":\"Pagadian City Gymnasium\""));
        // lat, lng and name must appear side by side in this order, so this fixes the JSON field
        // order the page is built with. "Aurora Relief Warehouse" must be missing, so not every
        // place reaches the map.
        assertTrue(page.contains("\"lat\":7.8551,\"lng\":123.5762,\"name\":\"Tukuran Central School\""));
        assertTrue(page.contains("Capacity: 350"));
        assertFalse(page.contains("Aurora Relief Warehouse"));
    }

    @Test
    public void moreChangesMunicipalityAndNotifications() {
        MainActivity m = tab(R.id.nav_more);
        m.findViewById(R.id.rowMunicipality).performClick();
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        // This picks position 25 of the dialog's list, which the assertions tie to "Tukuran".
        // Reordering the municipality list would change which name this test selects.
        d.getListView().performItemClick(null, 25, 25);
        assertEquals("Tukuran", Prefs.getMunicipality(m));
        // The label on the More screen is updated straight after the pick, not only when the tab
        // is next opened.
        assertEquals("Tukuran", ((TextView) m.findViewById(R.id.moreMunicipality)).getText().toString());

        CompoundButton notify = m.findViewById(R.id.moreNotifySwitch);
        // The switch starts checked, and a single tap writes the disabled state to Prefs.
        assertTrue(notify.isChecked());
        notify.performClick();
        assertFalse(Prefs.notificationsEnabled(m));
    }

    @Test
    public void moreRowsOpenTheirScreens() {
        MainActivity m = tab(R.id.nav_more);
        m.findViewById(R.id.rowHotlines).performClick();
        next(m, HotlinesActivity.class);
        m.findViewById(R.id.rowGuides).performClick();
        next(m, GuidesActivity.class);
        m.findViewById(R.id.rowAbout).performClick();
        next(m, AboutActivity.class);
        m.findViewById(R.id.rowWebsite).performClick();
        // Only the intent's data string is compared against the configured address, not its action
        // or target component.
        assertEquals(ApiConfig.WEBSITE, shadowOf(m).getNextStartedActivity().getDataString());
        m.findViewById(R.id.rowCommandOs).performClick();
        assertEquals(ApiConfig.OS_LOGIN, shadowOf(m).getNextStartedActivity().getDataString());
        m.findViewById(R.id.moreEmergencyCard).performClick();
        Intent dial = shadowOf(m).getNextStartedActivity();
        // ACTION_DIAL opens the dialer with 911 filled in rather than placing the call, so no call
        // permission is involved.
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:911", dial.getDataString());
    }
}
