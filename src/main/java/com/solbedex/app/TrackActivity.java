/*
 * Lets the user enter a reference and a contact value, checks that both are non-blank, and sends
 * them through ApiClient.track. It then either fills the result rows or shows a message in the
 * shared error view. The reference field may be prefilled from the "ref" extra that
 * SuccessActivity sends.
 */
package com.solbedex.app;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.solbedex.app.api.ApiClient;
import com.solbedex.app.model.TrackResult;
import com.solbedex.app.util.Ui;

/** Look up a previously submitted report by reference + mobile number or email. */
public class TrackActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_track);
        findViewById(R.id.btnBack).setOnClickListener(v -> finish());

        EditText editRef = findViewById(R.id.editRef);
        EditText editContact = findViewById(R.id.editContact);
        TextView error = findViewById(R.id.trackError);
        View result = findViewById(R.id.trackResult);

        String prefill = getIntent().getStringExtra("ref");
        if (prefill != null) editRef.setText(prefill);

        findViewById(R.id.btnTrack).setOnClickListener(v -> {
            String ref = editRef.getText().toString().trim();
            String contact = editContact.getText().toString().trim();
            // Both values are trimmed first, so input made only of spaces counts as empty and no
            // request is sent.
            if (ref.isEmpty() || contact.isEmpty()) {
                error.setVisibility(View.VISIBLE);
                error.setText("Enter the reference number and your mobile or email.");
                return;
            }
            // Hiding both views before the request means a failed lookup never leaves the previous
            // result on screen.
            error.setVisibility(View.GONE);
            result.setVisibility(View.GONE);

            ApiClient.track(ref, contact, new ApiClient.ApiCallback<TrackResult>() {
                @Override
                public void onSuccess(TrackResult data) {
                    // Rows are filled only when the server reports ok and includes a report;
                    // otherwise the else branch shows data.error.
                    if (data != null && data.ok && data.report != null) {
                        // Location joins barangay and municipality with a comma and drops a null
                        // part: a null barangay with municipality "Molave" gives "Molave".
                        result.setVisibility(View.VISIBLE);
                        ((TextView) findViewById(R.id.rowStatus)).setText(Ui.statusLabel(data.report.status));
                        ((TextView) findViewById(R.id.rowCategory)).setText(data.report.category);
                        ((TextView) findViewById(R.id.rowLocation)).setText(
                                (data.report.barangay == null ? "" : data.report.barangay + ", ")
                                        + (data.report.municipality == null ? "" : data.report.municipality));
                        ((TextView) findViewById(R.id.rowSubmitted)).setText(Ui.formatDate(data.report.created_at));
                        // The portal reference row appears only for a non-empty os_ref. Otherwise
                        // it is hidden again, so a value from an earlier lookup does not stay
                        // visible.
                        View osWrap = findViewById(R.id.rowOsRefWrap);
                        if (data.report.os_ref != null && !data.report.os_ref.isEmpty()) {
                            osWrap.setVisibility(View.VISIBLE);
                            ((TextView) findViewById(R.id.rowOsRef)).setText(data.report.os_ref);
                        } else {
                            osWrap.setVisibility(View.GONE);
                        }
                    } else {
                        error.setVisibility(View.VISIBLE);
                        error.setText(data == null ? "Could not check the report." : data.error);
                    }
                }

                @Override
                public void onError(String message) {
                    // Network and HTTP failures arrive here already turned into user-facing text
                    // by ApiClient.
                    error.setVisibility(View.VISIBLE);
                    error.setText(message);
                }
            });
        });
    }
}
