/*
 * Shows the reference and status passed in as the intent extras "ref" and "status", and wires
 * three buttons: copy the reference to the clipboard, open TrackActivity with the reference
 * prefilled, or go back to MainActivity.
 */
package com.solbedex.app;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.solbedex.app.util.Ui;

/** Confirmation screen showing a submitted report's reference and status. */
public class SuccessActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_success);

        // Either extra may be absent; ref is captured by the click handlers below, so each of them
        // deals with its null case on its own.
        String ref = getIntent().getStringExtra("ref");
        String status = getIntent().getStringExtra("status");

        TextView tvRef = findViewById(R.id.refValue);
        tvRef.setText(ref == null ? "—" : ref);
        TextView tvStatus = findViewById(R.id.statusChip);
        tvStatus.setText(Ui.statusLabel(status));

        findViewById(R.id.btnCopy).setOnClickListener(v -> {
            ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            // With no reference, nothing is copied and no toast appears.
            if (cm != null && ref != null) {
                cm.setPrimaryClip(ClipData.newPlainText("SolbeDex reference", ref));
                Ui.toast(this, "Reference copied.");
            }
        });
        findViewById(R.id.btnTrack).setOnClickListener(v -> {
            Intent i = new Intent(this, TrackActivity.class);
            i.putExtra("ref", ref);
            startActivity(i);
        });
        findViewById(R.id.btnHome).setOnClickListener(v -> {
            Intent i = new Intent(this, MainActivity.class);
            // CLEAR_TOP with SINGLE_TOP pops everything above an existing MainActivity and reuses
            // it instead of stacking a new one; finish() then drops this screen as well.
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(i);
            finish();
        });
    }
}
