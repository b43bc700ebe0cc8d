/*
 * Checks the hotline, guides and about screens through their views and the intents they start.
 * Hotlines come from the ApiStub server, so that test awaits them, while the guides and the about
 * text are asserted straight after setup with no await.
 */
package com.solbedex.app;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Hotlines, guides and about. */
public class DirectoryTest extends AppTest {

    /**
     * Reads the text of the view with that id under the given view; it fails with a cast error if
     * that view is not a TextView.
     */
    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    @Test
    public void hotlinesListedAndDialled() {
        HotlinesActivity h = Robolectric.buildActivity(HotlinesActivity.class).setup().get();
        RecyclerView list = h.findViewById(R.id.hotlinesList);
        // Both the item count and a laid-out child are awaited, because the row at position 0 must
        // exist before its views are read.
        await(() -> list.getAdapter().getItemCount() == 3 && list.getChildCount() > 0);
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Provincial Emergency Operations Center", text(row, R.id.hotlineName));
        // The meta line joins category, location and notes with " · ".
        assertEquals("Rescue · Pagadian City · 24/7", text(row, R.id.hotlineMeta));
        row.findViewById(R.id.hotlineCall).performClick();
        Intent dial = shadowOf(h).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The call button uses ACTION_DIAL with the row's number, which opens the dialer without
        // placing the call.
        assertEquals("tel:0629912345", dial.getDataString());

        h.findViewById(R.id.hotline911).performClick();
        assertEquals("tel:911", shadowOf(h).getNextStartedActivity().getDataString());
    }

    @Test
    public void guidesShowAndHideTheirSteps() {
        GuidesActivity g = Robolectric.buildActivity(GuidesActivity.class).setup().get();
        RecyclerView list = g.findViewById(R.id.guidesList);
        assertEquals(6, list.getAdapter().getItemCount());
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Earthquake", text(row, R.id.guideTitle));
        View steps = row.findViewById(R.id.guideSteps);
        assertEquals(View.GONE, steps.getVisibility());
        row.findViewById(R.id.guideToggle).performClick();
        assertEquals(View.VISIBLE, steps.getVisibility());
        // The toggle's label changes with the steps' visibility, and a second tap hides the steps
        // again.
        assertEquals("Hide  −", text(row, R.id.guideToggle));
        row.findViewById(R.id.guideToggle).performClick();
        assertEquals(View.GONE, steps.getVisibility());
    }

    @Test
    public void aboutShowsVersionAndOpensWebsite() {
        AboutActivity a = Robolectric.buildActivity(AboutActivity.class).setup().get();
        assertEquals("Version 1.1", text(a.getWindow().getDecorView(), R.id.aboutVersion));
        a.findViewById(R.id.btnWebsite).performClick();
        Intent open = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("https://www.safety-office.example/", open.getDataString());
    }
}
