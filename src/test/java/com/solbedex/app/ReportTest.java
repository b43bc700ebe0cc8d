/*
 * Fills in ReportActivity, submits it and follows the outcome through the app's screens against
 * the test server. It covers the client-side length check that stops a send, a successful report
 * with a photo, and a refusal shown as the server's own error. It also covers copying and tracking
 * a reference from SuccessActivity, and TrackActivity's lookup by reference plus mobile or email.
 */
package com.solbedex.app;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.solbedex.app.api.ApiClient;
import com.solbedex.app.model.ReportResult;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

/** Reporting an incident, the success screen and tracking a report, against the stand-in. */
public class ReportTest extends AppTest {

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /**
     * Fills the free-text fields and leaves the others at their initial values. performClick
     * toggles the consent box, so this assumes it starts unticked. The mobile is typed with a
     * space and a dash.
     */
    private static ReportActivity form(String description) {
        ReportActivity r = Robolectric.buildActivity(ReportActivity.class).setup().get();
        type(r, R.id.editBarangay, "San Jose");
        type(r, R.id.editLandmark, "Near the public market");
        type(r, R.id.editDescription, description);
        type(r, R.id.editName, "Ana Cruz");
        type(r, R.id.editMobile, "0917 123-4567");
        r.findViewById(R.id.checkConsent).performClick();
        return r;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void shortDescriptionStopsBeforeSending() {
        ReportActivity r = form("Too short");
        // "Too short" has 9 characters, fewer than the 15 the toast asks for. The check fails
        // before any request is made: the button stays enabled and no activity is started.
        r.findViewById(R.id.btnSubmit).performClick();
        assertEquals("Describe the incident (at least 15 characters).", ShadowToast.getTextOfLatestToast());
        settle();
        assertTrue(r.findViewById(R.id.btnSubmit).isEnabled());
        assertNull(shadowOf(r).getNextStartedActivity());
    }

    @Test
    public void fullFormWithPhotoReachesTheStandIn() throws Exception {
        ReportActivity r = form("Smoke coming out of a house near the market.");
        File photo = File.createTempFile("photo", ".png");
        // A copy of the sample PNG gives the picker a plain file: URI to return. The relative path
        // only resolves when tests run from the project folder.
        Files.copy(new File("stubs/files/flood-map.png").toPath(), photo.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        r.findViewById(R.id.btnPhoto).performClick();
        // The photo button starts an activity for a result. The test answers that same request
        // with RESULT_OK and the file's URI, and the form then shows the file's name.
        Intent pick = shadowOf(r).getNextStartedActivityForResult().intent;
        shadowOf(r).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        assertEquals(photo.getName(), text(r, R.id.txtPhotoName));

        r.findViewById(R.id.btnSubmit).performClick();
        // The button text changes as soon as it is clicked, before any reply, which marks the form
        // as busy.
        assertEquals("Sending…", ((Button) r.findViewById(R.id.btnSubmit)).getText().toString());
        await(r::isFinishing);
        SuccessActivity s = next(r, SuccessActivity.class);
        String ref = text(s, R.id.refValue);
        // The reference comes from the server, and the "received" status it sends back is shown as
        // "Received — awaiting verification".
        assertTrue(ref, ref.startsWith("SDX-"));
        assertEquals("Received — awaiting verification", text(s, R.id.statusChip));
        // The bytes the server kept for this reference equal the file's bytes, so the upload sends
        // the picked file unchanged.
        assertArrayEquals(Files.readAllBytes(photo.toPath()), stub.photo(ref));
    }

    @Test
    public void refusalShowsTheServersError() throws Exception {
        // The reply is HTTP 200 but ok is false. The app treats this as a refusal, shows the error
        // text as it came and enables the button again.
        serve(200, "application/json", "{\"ok\":false,\"error\":\"Reports are paused.\"}");
        ReportActivity r = form("Smoke coming out of a house near the market.");
        r.findViewById(R.id.btnSubmit).performClick();
        await(() -> "Reports are paused.".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(r.findViewById(R.id.btnSubmit).isEnabled());
    }

    @Test
    public void successCopiesAndTracksTheReference() {
        Intent i = new Intent(context(), SuccessActivity.class).putExtra("ref", "SDX-20261216-0042").putExtra("status", "forwarded");
        SuccessActivity s = Robolectric.buildActivity(SuccessActivity.class, i).setup().get();
        // A "forwarded" status passed in the intent is shown as "Forwarded — pending
        // verification".
        assertEquals("Forwarded — pending verification", text(s, R.id.statusChip));
        s.findViewById(R.id.btnCopy).performClick();
        ClipboardManager cm = s.getSystemService(ClipboardManager.class);
        assertEquals("SDX-20261216-0042", cm.getPrimaryClip().getItemAt(0).getText().toString());
        s.findViewById(R.id.btnTrack).performClick();
        // Track passes the reference on, so TrackActivity opens with it already filled in.
        assertEquals("SDX-20261216-0042", text(next(s, TrackActivity.class), R.id.editRef));
    }

    @Test
    public void trackShowsTheReportOrTheError() {
        Map<String, String> f = new HashMap<>();
        String[][] fields = {{"category", "Fire Incident"}, {"severity", "High"}, {"municipality", "Pagadian City"},
                {"barangay", "San Jose"}, {"landmark", "Market"}, {"description", "Smoke near the market stalls."},
                {"reporter_name", "Ana Cruz"}, {"mobile", "09171234567"}, {"email", ""}, {"consent", "1"}};
        for (String[] kv : fields) f.put(kv[0], kv[1]);
        Answer<ReportResult> made = new Answer<>();
        // The report is made directly through ApiClient with no photo, so there is a known record
        // with mobile 09171234567 to look up.
        ApiClient.report(f, null, made);
        String ref = made.await().data.ref;

        TrackActivity t = Robolectric.buildActivity(TrackActivity.class).setup().get();
        // With both fields empty, the error is shown at once without waiting on any request.
        t.findViewById(R.id.btnTrack).performClick();
        assertEquals("Enter the reference number and your mobile or email.", text(t, R.id.trackError));

        type(t, R.id.editRef, ref);
        type(t, R.id.editContact, "09170000000");
        t.findViewById(R.id.btnTrack).performClick();
        await(() -> t.findViewById(R.id.trackError).getVisibility() == View.VISIBLE);
        // A valid reference with the wrong contact gets the server's "no match" message shown in
        // trackError.
        assertEquals("No report matches that reference and contact.", text(t, R.id.trackError));

        // "0917 123 4567" matches the stored 09171234567 because spaces are dropped before numbers
        // are compared.
        type(t, R.id.editContact, "0917 123 4567");
        t.findViewById(R.id.btnTrack).performClick();
        await(() -> t.findViewById(R.id.trackResult).getVisibility() == View.VISIBLE);
        assertEquals("Received — awaiting verification", text(t, R.id.rowStatus));
        assertEquals("Fire Incident", text(t, R.id.rowCategory));
        assertEquals("San Jose, Pagadian City", text(t, R.id.rowLocation));
        // The submitted time is shown as a three-letter month, the day, the four-digit year, a
        // middle dot and a 12-hour time with AM or PM.
        assertTrue(text(t, R.id.rowSubmitted).matches("[A-Z][a-z]{2} \\d+, \\d{4} · \\d+:\\d{2} [AP]M"));
        // The new report carries no OS reference, so that row is hidden. A successful lookup also
        // hides the error left by the failed attempt above.
        assertEquals(View.GONE, t.findViewById(R.id.rowOsRefWrap).getVisibility());
        assertEquals(View.GONE, t.findViewById(R.id.trackError).getVisibility());
    }
}
