/*
 * Shows one image from the "url" extra at full size, loaded by Glide into the zoom view, with
 * buttons to close, open the link and share it. The progress view is shown before the load starts
 * and hidden by whichever Glide listener callback fires, so it ends up gone whether the image
 * arrives or fails.
 */
package com.solbedex.app;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.solbedex.app.util.Ui;

/** Full-size view of an advisory's image attachment, opened from AlertDetailActivity. */
public class ImageViewerActivity extends AppCompatActivity {
    @Override protected void onCreate(Bundle s){
        super.onCreate(s); setContentView(R.layout.activity_image_viewer);
        // Either extra may be absent; the title only feeds the share subject and is left out when
        // null.
        String url=getIntent().getStringExtra("url"), title=getIntent().getStringExtra("title");
        ImageView image=findViewById(R.id.zoomImage);
        View progress=findViewById(R.id.viewerProgress);
        findViewById(R.id.btnViewerClose).setOnClickListener(v->finish());
        findViewById(R.id.btnViewerOpen).setOnClickListener(v->Ui.openUrl(this,url));
        findViewById(R.id.btnViewerShare).setOnClickListener(v->{
            Intent i=new Intent(Intent.ACTION_SEND); i.setType("text/plain");
            if(title!=null) i.putExtra(Intent.EXTRA_SUBJECT,title);
            i.putExtra(Intent.EXTRA_TEXT,url);
            startActivity(Intent.createChooser(i,"Share image"));
        });
        // The progress stays until the image has loaded or failed.
        progress.setVisibility(View.VISIBLE);
        // Both callbacks return false, so Glide still hands the result on to the image view after
        // the progress view is hidden.
        Glide.with(this).load(url).listener(new RequestListener<Drawable>(){
            @Override public boolean onLoadFailed(@Nullable GlideException e,Object model,Target<Drawable> target,boolean first){
                progress.setVisibility(View.GONE); return false; }
            @Override public boolean onResourceReady(Drawable r,Object model,Target<Drawable> target,DataSource source,boolean first){
                progress.setVisibility(View.GONE); return false; }
        }).into(image);
    }
}
