/*
 * Shows a municipality picker on first launch, saves the choice through Prefs, then opens
 * MainActivity. When Prefs already reports onboarding as done, it goes straight to MainActivity.
 */
package com.solbedex.app;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;

import androidx.appcompat.app.AppCompatActivity;

import com.solbedex.app.api.ApiConfig;
import com.solbedex.app.util.Prefs;
import com.solbedex.app.util.Ui;

/** First-run screen: ask for the user's municipality, save it, continue. */
public class OnboardingActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle b) {
        super.onCreate(b);
        // The return comes before setContentView, so an already-onboarded launch never inflates
        // this layout or looks up its views.
        if (Prefs.isOnboarded(this)) { go(); return; }
        setContentView(R.layout.activity_onboarding);

        Spinner sp = findViewById(R.id.spinnerMunicipality);
        Button cont = findViewById(R.id.btnContinue);

        ArrayAdapter<String> a = new ArrayAdapter<>(this,
                R.layout.spinner_item, ApiConfig.MUNICIPALITIES);
        a.setDropDownViewResource(R.layout.spinner_dropdown_item);
        sp.setAdapter(a);
        // Preselects position 16, the same default that ReportActivity gives its municipality
        // spinner.
        sp.setSelection(16);

        cont.setOnClickListener(v -> {
            String m = (String) sp.getSelectedItem();
            // getSelectedItem returns null when the adapter is empty.
            if (m == null || m.isEmpty()) { Ui.toast(this, "Please choose your municipality."); return; }
            Prefs.setMunicipality(this, m);
            go();
        });
    }

    private void go() {
        startActivity(new Intent(this, MainActivity.class));
        // Finishing removes this screen, so Back from MainActivity does not return to the picker.
        finish();
    }
}
