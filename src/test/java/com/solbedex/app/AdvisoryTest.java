/*
 * Drives Home, the Alerts tab, AlertDetailActivity and ImageViewerActivity against the ApiStub
 * server started by AppTest, with the municipality preset through main(). Each test uses await
 * until the server's replies reach the screen, then checks rows by adapter position and the
 * intents the screens start. The expected titles, counts and file URLs follow the data under
 * stubs/.
 */
package com.solbedex.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** Home, the Alerts feed, the advisory detail and the image viewer, against the stand-in. */
public class AdvisoryTest extends AppTest {

    /**
     * findViewHolderForAdapterPosition returns null for a position with no laid-out row, so
     * callers await the count first and ask only for positions that are shown.
     */
    private static String title(RecyclerView list, int position) {
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        return ((TextView) row.findViewById(R.id.itemTitle)).getText().toString();
    }

    private static int count(RecyclerView list) {
        return list.getAdapter().getItemCount();
    }

    /**
     * This test runs with native graphics and a fixed screen size, and checks that all three rows
     * are laid out as children, not only held by the adapter.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h760dp-hdpi")
    public void homeShowsThreeNewestAndWeather() {
        MainActivity m = main();
        RecyclerView list = m.findViewById(R.id.homeNotices);
        TextView temp = m.findViewById(R.id.weatherTemp);
        // The notices and the temperature are awaited in one condition, so no assertion runs
        // before either reply has been shown.
        await(() -> count(list) == 3 && temp.getText().toString().equals("28°C"));
        assertEquals(3, list.getChildCount());
        assertEquals("Flood warning for low-lying barangays", title(list, 0));
        assertEquals("Landslide clears on the Dumalinao road", title(list, 2));
        assertEquals("Rain showers", ((TextView) m.findViewById(R.id.weatherDesc)).getText().toString());
        assertEquals("Pagadian City", ((TextView) m.findViewById(R.id.homeMunicipality)).getText().toString());
    }

    @Test
    public void alertsFilterByUrgencyAndSearch() {
        MainActivity m = main();
        m.findViewById(R.id.btnHomeAlerts).performClick();
        // The Alerts list belongs to the tab shown after the click, so it is looked up only once
        // it exists.
        await(() -> m.findViewById(R.id.alertsList) != null);
        RecyclerView list = m.findViewById(R.id.alertsList);
        await(() -> count(list) == 4);

        LinearLayout chips = m.findViewById(R.id.alertsChips);
        chips.getChildAt(2).performClick(); // High
        // Only one of the four notices from the server is High.
        await(() -> count(list) == 1);
        assertEquals("Heavy rainfall advisory", title(list, 0));

        ((LinearLayout) m.findViewById(R.id.alertsChips)).getChildAt(0).performClick(); // All
        EditText search = m.findViewById(R.id.alertsSearch);
        // Upper-case "DRILL" still matches "Earthquake drill on Friday", so the search ignores
        // case; "volcano" matches nothing and brings up the empty view.
        search.setText("DRILL");
        await(() -> count(list) == 1);
        assertEquals("Earthquake drill on Friday", title(list, 0));
        search.setText("volcano");
        await(() -> count(list) == 0);
        assertEquals(View.VISIBLE, m.findViewById(R.id.alertsEmpty).getVisibility());
    }

    @Test
    public void detailAttachmentsOpenViewerAndFile() {
        MainActivity m = main();
        m.findViewById(R.id.btnViewAll).performClick();
        await(() -> m.findViewById(R.id.alertsList) != null
                && count(m.findViewById(R.id.alertsList)) == 4);
        ((RecyclerView) m.findViewById(R.id.alertsList)).findViewHolderForAdapterPosition(0).itemView.performClick();
        // next fails unless the tap started AlertDetailActivity, then builds that activity from
        // the started intent and its extras.
        AlertDetailActivity d = next(m, AlertDetailActivity.class);

        LinearLayout box = d.findViewById(R.id.detailAttachments);
        // Attachment views are read by position, index 1 being the image preview and index 3 the
        // file button, so reordering them breaks these lookups.
        ImageView preview = (ImageView) box.getChildAt(1);
        preview.performClick();
        Intent viewer = shadowOf(d).getNextStartedActivity();
        assertEquals(ImageViewerActivity.class.getName(), viewer.getComponent().getClassName());
        assertEquals(stub.baseUrl() + "files/flood-map.png", viewer.getStringExtra("url"));

        ((Button) box.getChildAt(3)).performClick();
        Intent file = shadowOf(d).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, file.getAction());
        assertEquals(stub.baseUrl() + "files/evacuation-plan.pdf", file.getDataString());
    }

    @Test
    public void emptyMessageFetchesTheNotice() {
        // An empty "message" extra makes the detail screen fetch notice 102 by id; the message
        // text and the HIGH urgency can only come from that reply.
        Intent i = new Intent(context(), AlertDetailActivity.class)
                .putExtra("notice_id", "102").putExtra("title", "Heavy rainfall advisory").putExtra("message", "");
        AlertDetailActivity d = Robolectric.buildActivity(AlertDetailActivity.class, i).setup().get();
        TextView message = d.findViewById(R.id.detailMessage);
        await(() -> message.getText().toString().startsWith("Heavy rain is expected"));
        assertEquals("HIGH", ((TextView) d.findViewById(R.id.detailUrgency)).getText().toString());
    }

    @Test
    public void viewerShowsTheImageAndCloses() {
        Intent i = new Intent(context(), ImageViewerActivity.class).putExtra("url", stub.baseUrl() + "files/flood-map.png");
        ImageViewerActivity v = Robolectric.buildActivity(ImageViewerActivity.class, i).setup().get();
        ImageView image = v.findViewById(R.id.zoomImage);
        await(() -> image.getDrawable() != null);
        // Once the drawable is set, the load listener has already hidden the progress view.
        assertEquals(View.GONE, v.findViewById(R.id.viewerProgress).getVisibility());
        v.findViewById(R.id.btnViewerClose).performClick();
        assertTrue(v.isFinishing());
    }
}
