/*
 * Lists the static guides from Guides.all() in a vertical RecyclerView through a GuideAdapter. The
 * back button finishes the activity.
 */
package com.solbedex.app;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solbedex.app.data.Guides;
import com.solbedex.app.ui.GuideAdapter;

public class GuidesActivity extends AppCompatActivity {
    @Override protected void onCreate(Bundle s){
        super.onCreate(s); setContentView(R.layout.activity_guides);
        findViewById(R.id.btnBack).setOnClickListener(v->finish());
        GuideAdapter a=new GuideAdapter();
        RecyclerView rv=findViewById(R.id.guidesList);
        rv.setLayoutManager(new LinearLayoutManager(this)); rv.setAdapter(a);
        // The adapter is attached before data is submitted, so the list fills as soon as submit
        // runs.
        a.submit(Guides.all());
    }
}
