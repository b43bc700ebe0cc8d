/*
 * Shows a single notice using values passed as intent extras, and re-fetches it from ApiClient
 * when only an id arrived without a message body. onCreate reads the extras into fields and calls
 * bind at once. A successful fetch overwrites the fields and calls bind again. bind fills the text
 * views and hands the attachments JSON to populateAttachments, which turns it into inline images
 * or open-file buttons. share and openViewer read the same fields, so after a fetch they use the
 * fetched notice.
 */
package com.solbedex.app;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.solbedex.app.api.ApiClient;
import com.solbedex.app.model.Notice;
import com.solbedex.app.model.SingleNoticeResponse;
import com.solbedex.app.util.Ui;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class AlertDetailActivity extends AppCompatActivity {
    private String title,message,type,urgency,date,attachments; private int noticeId;

    @Override protected void onCreate(Bundle s){
        super.onCreate(s); setContentView(R.layout.activity_alert_detail);
        title=getIntent().getStringExtra("title"); message=getIntent().getStringExtra("message");
        type=getIntent().getStringExtra("type"); urgency=getIntent().getStringExtra("urgency");
        date=getIntent().getStringExtra("date"); attachments=getIntent().getStringExtra("attachments");
        // A missing or unparsable extra leaves noticeId at 0, and 0 turns off the fetch below.
        try{ noticeId=Integer.parseInt(getIntent().getStringExtra("notice_id")); }catch(Exception e){ noticeId=0; }
        findViewById(R.id.btnBack).setOnClickListener(v->finish());
        findViewById(R.id.btnShare).setOnClickListener(v->share());
        findViewById(R.id.btnCall).setOnClickListener(v->Ui.dial(this, "09000000000"));
        bind(title,type,urgency,date,message,attachments);
        // The fetch runs only when the id is positive and the message is blank, so a notice passed
        // with its body is shown as received.
        if(noticeId>0 && (message==null||message.trim().isEmpty())){
            ApiClient.notice(noticeId, new ApiClient.ApiCallback<SingleNoticeResponse>(){
                // All six fields are replaced, even with nulls, because bind handles null for each
                // of them.
                @Override public void onSuccess(SingleNoticeResponse d){ if(d!=null&&d.ok&&d.notice!=null){ Notice n=d.notice; title=n.title;message=n.message;type=n.notice_type;urgency=n.urgency;date=n.created_at;attachments=n.attachments; bind(title,type,urgency,date,message,attachments);} }
                // Errors are ignored, so the screen keeps whatever the extras supplied.
                @Override public void onError(String m){}
            });
        }
    }

    /**
     * The parameters shadow the fields of the same names. bind can be called twice, so every view
     * is fully rewritten each time.
     */
    private void bind(String title,String type,String urgency,String date,String message,String attachments){
        // A null or empty type is shown as "Announcement".
        TextView t=findViewById(R.id.detailType); t.setText(type!=null&&!type.isEmpty()?type:"Announcement");
        TextView u=findViewById(R.id.detailUrgency); Ui.applyUrgency(u,urgency);
        TextView tt=findViewById(R.id.detailTitle); tt.setText(title==null?"":title);
        TextView d=findViewById(R.id.detailDate); d.setText(Ui.formatDate(date));
        TextView m=findViewById(R.id.detailMessage); m.setText(message!=null?message:"");
        populateAttachments(attachments);
    }

    /** Renders images inline (tap opens full viewer) and file links. */
    private void populateAttachments(String json){
        // Clearing the box first keeps the second bind after a fetch from duplicating attachments.
        LinearLayout box=findViewById(R.id.detailAttachments); box.removeAllViews();
        List<String> urls=new ArrayList<>();
        try{
            // A null value parses as an empty array. Malformed JSON throws here, and the catch
            // leaves urls empty, so the box is hidden.
            String[] arr=new Gson().fromJson(json==null?"[]":json,String[].class);
            // The lowercase copy is used only for the tests. The URL is built from the original
            // string, so the path keeps its case.
            if(arr!=null) for(String a:arr){ if(a==null) continue; String l=a.toLowerCase(Locale.US);
                // The query string is cut off before the extension check. For example,
                // "doc/Plan.PDF?v=2" becomes "doc/plan.pdf", which matches.
                String path=l.contains("?")?l.substring(0,l.indexOf('?')):l;
                if(!path.matches(".*\\.(jpe?g|png|gif|webp|pdf|docx?|xlsx?|pptx?|txt|csv|zip)$")) continue;
                // An entry whose lowercase form starts with "http" is kept unchanged. Any other
                // entry loses one leading slash and is prefixed with the fixed host.
                urls.add(l.startsWith("http")?a:"https://os.safety-office.example/"+a.replaceFirst("^/",""));
            }
        }catch(Exception ignored){}
        if(urls.isEmpty()){ box.setVisibility(View.GONE); return; }
        box.setVisibility(View.VISIBLE);
        TextView head=new TextView(this); head.setText("Attachments");
        head.setTextColor(ContextCompat.getColor(this,R.color.white)); head.setTextSize(12); head.setTypeface(null,android.graphics.Typeface.BOLD);
        head.setPadding(0,0,0,dp(8)); box.addView(head);
        for(String u:urls){
            String l=u.toLowerCase(Locale.US);
            // The same query stripping is repeated here to sort images from other files.
            String path=l.contains("?")?l.substring(0,l.indexOf('?')):l;
            // Only jpg, jpeg, png, gif and webp are shown inline. Every other extension that
            // passed the filter above becomes a button.
            boolean img=path.matches(".*\\.(jpe?g|png|gif|webp)$");
            if(img){
                ImageView iv=new ImageView(this);
                LinearLayout.LayoutParams ip=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,dp(200));
                ip.bottomMargin=dp(6); iv.setLayoutParams(ip); iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
                iv.setBackgroundResource(R.drawable.bg_card);
                // Glide.with(this) ties the asynchronous load to this activity's lifecycle.
                Glide.with(this).load(u).into(iv);
                iv.setOnClickListener(v->openViewer(u));
                box.addView(iv);
                TextView hint=new TextView(this); hint.setText("Tap image to view full size");
                hint.setTextColor(ContextCompat.getColor(this,R.color.muted)); hint.setTextSize(9.5f);
                hint.setPadding(0,0,0,dp(12)); box.addView(hint);
            }else{
                Button b=new Button(this); b.setText("📄 Open attachment"); b.setAllCaps(false);
                b.setTextColor(ContextCompat.getColor(this,R.color.white)); b.setTextSize(11); b.setTypeface(null,android.graphics.Typeface.BOLD);
                b.setBackgroundResource(R.drawable.bg_button_outline);
                LinearLayout.LayoutParams bp=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,dp(46)); bp.bottomMargin=dp(10);
                b.setLayoutParams(bp); b.setOnClickListener(v->Ui.openUrl(this,u)); box.addView(b);
            }
        }
    }

    private void openViewer(String url){
        // The viewer receives the current title field, which is the fetched one if a fetch
        // succeeded.
        Intent i=new Intent(this, ImageViewerActivity.class); i.putExtra("url",url); i.putExtra("title",title); startActivity(i);
    }

    private void share(){
        Intent i=new Intent(Intent.ACTION_SEND); i.setType("text/plain");
        i.putExtra(Intent.EXTRA_SUBJECT, title==null?"Safety Office Advisory":title);
        // With title "Flood" and message "Evacuate", the text is "Flood", a blank line,
        // "Evacuate", then the sign-off. With a null title, the text starts at the message.
        i.putExtra(Intent.EXTRA_TEXT,(title==null?"":title+"\n\n")+(message!=null?message:"")+"\n\nVia SolbeDex - "+"https://www.safety-office.example/");
        startActivity(Intent.createChooser(i, "Share advisory"));
    }
    /**
     * Converts dp to pixels by multiplying by the screen density and rounding. At density 2.0,
     * dp(8) gives 16.
     */
    private int dp(int v){ float d=getResources().getDisplayMetrics().density; return Math.round(v*d); }
}
