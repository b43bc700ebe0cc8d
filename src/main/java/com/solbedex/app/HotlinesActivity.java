/*
 * Shows a fixed 911 dial button above a list of hotlines. The list is filled when
 * ContentRepository.load delivers content to the callback, which passes its hotlines to the
 * adapter.
 */
package com.solbedex.app;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solbedex.app.data.ContentRepository;
import com.solbedex.app.model.ContentResponse;
import com.solbedex.app.ui.HotlineAdapter;
import com.solbedex.app.util.Ui;

/** Hotlines directory, filled from the content repository. */
public class HotlinesActivity extends AppCompatActivity {
    private HotlineAdapter adapter;

    @Override protected void onCreate(Bundle s){
        super.onCreate(s); setContentView(R.layout.activity_hotlines);
        findViewById(R.id.btnBack).setOnClickListener(v->finish());
        findViewById(R.id.hotline911).setOnClickListener(v->Ui.dial(this,"911"));
        adapter=new HotlineAdapter();
        RecyclerView rv=findViewById(R.id.hotlinesList);
        rv.setLayoutManager(new LinearLayoutManager(this)); rv.setAdapter(adapter);
        // The callback may run after onCreate returns, so the adapter is created and attached
        // first.
        ContentRepository.load(this,false,new ContentRepository.Callback(){
            // Null content is ignored and leaves the list as it was.
            @Override public void onContent(ContentResponse c,boolean f){ if(c==null)return;
                adapter.submit(c.hotlines); }
            // The error text is toasted only when the boolean argument is false.
            @Override public void onUnavailable(String e,boolean had){ if(!had)Ui.toast(HotlinesActivity.this,e); }
        });
    }
}
