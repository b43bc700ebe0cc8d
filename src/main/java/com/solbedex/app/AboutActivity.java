/*
 * Sets up the about screen. The back button closes the activity, a text view shows the build's
 * version name, and two buttons each pass a fixed web address to Ui.openUrl.
 */
package com.solbedex.app;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.solbedex.app.util.Ui;

public class AboutActivity extends AppCompatActivity {
    @Override protected void onCreate(Bundle s){
        super.onCreate(s); setContentView(R.layout.activity_about);
        findViewById(R.id.btnBack).setOnClickListener(v->finish());
        // The text comes from BuildConfig.VERSION_NAME, so with the value shown it reads "Version
        // 1.1".
        TextView v=findViewById(R.id.aboutVersion); v.setText("Version " + BuildConfig.VERSION_NAME);
        findViewById(R.id.btnWebsite).setOnClickListener(x-> Ui.openUrl(this, "https://www.safety-office.example/"));
        findViewById(R.id.btnCommandOs).setOnClickListener(x-> Ui.openUrl(this, "https://os.safety-office.example/login.php"));
    }
}
