/*
 * Collects an incident report, checks it on the device, and sends it through ApiClient.report with
 * an optional photo copied into the cache directory. onCreate binds the views, fills both spinners
 * and sets the defaults. The picker callback stores the chosen Uri in photoUri, and submit reads
 * it later. submit builds a map of string fields, disables the button while the request runs, and
 * on success opens SuccessActivity with the returned ref and status.
 */
package com.solbedex.app;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.solbedex.app.api.ApiClient;
import com.solbedex.app.api.ApiConfig;
import com.solbedex.app.model.ReportResult;
import com.solbedex.app.util.Ui;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class ReportActivity extends AppCompatActivity {

    private Spinner category, municipality;
    private RadioButton radioLow, radioMedium, radioHigh, radioCritical;
    private EditText barangay, landmark, description, name, mobile, email;
    private CheckBox consent;
    private TextView photoName;
    private Button submit;
    private Uri photoUri;

    /**
     * The picker is registered as a field initializer because the activity result API requires
     * registration before the activity is started. A cancelled pick delivers null, so any photo
     * chosen earlier stays attached.
     */
    private final ActivityResultLauncher<String> picker = registerForActivityResult(
        new ActivityResultContracts.GetContent(), uri -> {
            if (uri != null) { photoUri = uri; photoName.setText(displayName(uri)); }
        });

    @Override
    protected void onCreate(Bundle b) {
        super.onCreate(b);
        setContentView(R.layout.activity_report);

        findViewById(R.id.btnBack).setOnClickListener(v -> finish());

        category = findViewById(R.id.spinnerCategory);
        municipality = findViewById(R.id.spinnerMunicipality);
        radioLow = findViewById(R.id.radioLow);
        radioMedium = findViewById(R.id.radioMedium);
        radioHigh = findViewById(R.id.radioHigh);
        radioCritical = findViewById(R.id.radioCritical);
        barangay = findViewById(R.id.editBarangay);
        landmark = findViewById(R.id.editLandmark);
        description = findViewById(R.id.editDescription);
        name = findViewById(R.id.editName);
        mobile = findViewById(R.id.editMobile);
        email = findViewById(R.id.editEmail);
        consent = findViewById(R.id.checkConsent);
        photoName = findViewById(R.id.txtPhotoName);
        submit = findViewById(R.id.btnSubmit);

        ArrayAdapter<String> cats = new ArrayAdapter<>(this, R.layout.spinner_item, ApiConfig.CATEGORIES);
        cats.setDropDownViewResource(R.layout.spinner_dropdown_item);
        category.setAdapter(cats);

        ArrayAdapter<String> munis = new ArrayAdapter<>(this, R.layout.spinner_item, ApiConfig.MUNICIPALITIES);
        munis.setDropDownViewResource(R.layout.spinner_dropdown_item);
        municipality.setAdapter(munis);
        municipality.setSelection(16);

        // Medium is checked by default, which matches the Medium fallback in submit.
        radioMedium.setChecked(true);
        // Tint the severity radios so each maps to its meaning.
        tint(radioLow, R.color.green); tint(radioMedium, R.color.amber);
        // High has no color resource here, so it passes the raw ARGB value and tint handles it
        // specially.
        tint(radioHigh, 0xFFE67E00); tint(radioCritical, R.color.red);

        findViewById(R.id.btnPhoto).setOnClickListener(v -> picker.launch("image/*"));
        submit.setOnClickListener(v -> submit());
    }

    /** Applies a color resource, or the literal orange used for "High". */
    private void tint(RadioButton r, int color) {
        // As an int, 0xFFE67E00 is negative, while the R ids passed in are positive, so this
        // equality picks out the one literal. Any other value goes to ContextCompat.getColor and
        // must be a color resource id.
        int c = color == 0xFFE67E00 ? 0xFFE67E00 : ContextCompat.getColor(this, color);
        r.setButtonTintList(ColorStateList.valueOf(c));
    }

    private void submit() {
        String cat = (String) category.getSelectedItem();
        String mun = (String) municipality.getSelectedItem();
        String brgy = barangay.getText().toString().trim();
        String land = landmark.getText().toString().trim();
        String desc = description.getText().toString().trim();
        String who = name.getText().toString().trim();
        // Whitespace, hyphens and parentheses are removed, so "0917-123 4567" becomes
        // "09171234567". Because of this, the number is not trimmed separately.
        String mob = mobile.getText().toString().replaceAll("[\\s\\-()]", "");
        String mail = email.getText().toString().trim();
        // Low, High and Critical are tested in that order and everything else falls back to
        // Medium, so Medium needs no check of its own.
        String sev = radioLow.isChecked() ? "Low" : radioHigh.isChecked() ? "High"
                : radioCritical.isChecked() ? "Critical" : "Medium";

        // The checks run in form order and stop at the first failure, showing one toast. Lengths
        // are measured after trimming, so input made only of spaces fails.
        if (brgy.length() < 2) { Ui.toast(this, "Enter the barangay."); return; }
        if (land.length() < 4) { Ui.toast(this, "Enter a landmark or address."); return; }
        if (desc.length() < 15) { Ui.toast(this, "Describe the incident (at least 15 characters)."); return; }
        if (who.length() < 2) { Ui.toast(this, "Enter your full name."); return; }
        // The number must be +63 or 0, then 9, then nine more digits. For example, 09171234567 and
        // +639171234567 pass, but 9171234567 fails.
        if (!mob.matches("^(?:\\+63|0)9\\d{9}$")) { Ui.toast(this, "Enter a valid PH mobile number."); return; }
        if (!consent.isChecked()) { Ui.toast(this, "Please confirm the report is accurate."); return; }

        File photo = null;
        // A photo that cannot be copied stops the submit, so the report is never sent without the
        // photo the user picked.
        if (photoUri != null) {
            photo = copyToCache(photoUri);
            if (photo == null) { Ui.toast(this, "Could not read the photo. Please choose another."); return; }
        }

        // Both date and time come from the device clock at submit time. Locale.US keeps the digits
        // ASCII whatever the device language.
        SimpleDateFormat d = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        SimpleDateFormat t = new SimpleDateFormat("HH:mm:ss", Locale.US);
        Date now = new Date();
        Map<String, String> f = new HashMap<>();
        f.put("category", cat); f.put("severity", sev);
        f.put("incident_date", d.format(now)); f.put("incident_time", t.format(now));
        f.put("municipality", mun); f.put("barangay", brgy); f.put("landmark", land);
        f.put("description", desc); f.put("reporter_name", who); f.put("mobile", mob);
        f.put("email", mail); f.put("consent", "1");

        // Disabling the button blocks a second submit while one is pending. Both callbacks
        // re-enable it and restore its label before doing anything else.
        submit.setEnabled(false);
        submit.setText(R.string.report_sending);
        ApiClient.report(f, photo, new ApiClient.ApiCallback<ReportResult>() {
            @Override public void onSuccess(ReportResult r) {
                submit.setEnabled(true); submit.setText(R.string.report_submit);
                // A null result, or ok set to false, keeps the form filled and shows r.error or a
                // fixed message, so the user can try again.
                if (r != null && r.ok) {
                    Intent i = new Intent(ReportActivity.this, SuccessActivity.class);
                    i.putExtra("ref", r.ref); i.putExtra("status", r.status);
                    startActivity(i); finish();
                } else Ui.toast(ReportActivity.this, r == null ? "Could not send the report." : r.error);
            }
            @Override public void onError(String m) {
                submit.setEnabled(true); submit.setText(R.string.report_submit);
                Ui.toast(ReportActivity.this, m);
            }
        });
    }

    /**
     * For content URIs the last segment is often an id rather than a file name. When it is null, a
     * fixed label is shown instead.
     */
    private String displayName(Uri uri) {
        String s = uri.getLastPathSegment();
        return s == null ? "Photo attached" : s;
    }

    private File copyToCache(Uri uri) {
        try (InputStream in = getContentResolver().openInputStream(uri)) {
            if (in == null) return null;
            // Each copy gets a timestamped name in the cache dir and a .jpg suffix whatever the
            // picked type. Any failure returns null, with both streams closed.
            File out = new File(getCacheDir(), "report_" + System.currentTimeMillis() + ".jpg");
            try (FileOutputStream fos = new FileOutputStream(out)) {
                byte[] buf = new byte[8192]; int n;
                while ((n = in.read(buf)) > 0) fos.write(buf, 0, n);
            }
            return out;
        } catch (Exception e) { return null; }
    }
}
