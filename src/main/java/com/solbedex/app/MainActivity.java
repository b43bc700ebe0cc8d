/*
 * Hosts the main tabs. On creation it creates notification channels, registers for push and, on
 * Android 13 and later, asks for notification permission. A BottomNavigationView swaps a new
 * fragment into the container for each tab, while the report item opens ReportActivity instead.
 * The bell button and selectTab both select tabs through the navigation view, so they go through
 * the same listener. The permission answer, matched by request code 700, is saved in Prefs and
 * passed to PushRegistrar.
 */
package com.solbedex.app;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.solbedex.app.push.PushRegistrar;
import com.solbedex.app.push.ZamboMessagingService;
import com.solbedex.app.ui.AlertsFragment;
import com.solbedex.app.ui.HomeFragment;
import com.solbedex.app.ui.MapFragment;
import com.solbedex.app.ui.MoreFragment;
import com.solbedex.app.util.Prefs;

public class MainActivity extends AppCompatActivity {
    private BottomNavigationView nav;

    @Override protected void onCreate(Bundle s){
        super.onCreate(s); setContentView(R.layout.activity_main);
        ZamboMessagingService.createChannels(this);
        PushRegistrar.register(this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED)
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.POST_NOTIFICATIONS}, 700);

        nav = findViewById(R.id.bottomNav);
        findViewById(R.id.btnBell).setOnClickListener(v-> nav.setSelectedItemId(R.id.nav_alerts));

        nav.setOnItemSelectedListener(item-> {
            int id=item.getItemId();
            // Returning false keeps the report item from becoming the selected tab, so the current
            // fragment stays in place.
            if (id==R.id.nav_report){ startActivity(new Intent(this, ReportActivity.class)); return false; }
            // Every selection builds a fresh fragment and replaces the container, so state from an
            // earlier visit to that tab is not kept.
            if (id==R.id.nav_home) show(new HomeFragment());
            else if (id==R.id.nav_alerts) show(new AlertsFragment());
            else if (id==R.id.nav_map) show(new MapFragment());
            else if (id==R.id.nav_more) show(new MoreFragment());
            return true;
        });
        // Home is selected only on first creation. After recreation, the fragment manager restores
        // the fragment that was showing.
        if (s==null) nav.setSelectedItemId(R.id.nav_home);
    }

    public void selectTab(int id){ nav.setSelectedItemId(id); }
    private void show(Fragment f){ getSupportFragmentManager().beginTransaction().replace(R.id.container,f).commit(); }

    @Override public void onRequestPermissionsResult(int code,String[] p,int[] r){
        super.onRequestPermissionsResult(code,p,r);
        // An empty result array, as from a cancelled request, is treated as denied.
        if(code==700){ boolean ok=r.length>0&&r[0]==PackageManager.PERMISSION_GRANTED; Prefs.setNotificationsEnabled(this,ok); PushRegistrar.setNotifications(this,ok); }
    }
}
