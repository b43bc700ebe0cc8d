/*
 * Turns Notice records into rows from item_notice showing the title, message, formatted date, type
 * and urgency. submit swaps in the whole list and redraws. Each bound row forwards a tap to the
 * Listener given at construction, which decides what opening a notice does.
 */
package com.solbedex.app.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.solbedex.app.R;
import com.solbedex.app.model.Notice;
import com.solbedex.app.util.Ui;

import java.util.ArrayList;
import java.util.List;

/** Advisory rows for the Home and Alerts tabs; a tap hands the notice to the listener. */
public class NoticeAdapter extends RecyclerView.Adapter<NoticeAdapter.VH> {

    /**
     * Implemented by the screen that owns the list; it receives the tapped Notice itself, not its
     * position.
     */
    public interface Listener {
        void onNotice(Notice n);
    }

    private final List<Notice> items = new ArrayList<>();
    private final Listener listener;

    public NoticeAdapter(Listener listener) {
        this.listener = listener;
    }

    /**
     * Passing null clears the list.
     */
    public void submit(List<Notice> data) {
        items.clear();
        if (data != null) items.addAll(data);
        notifyDataSetChanged();
    }

    @NonNull @Override public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_notice, parent, false);
        return new VH(v);
    }

    @Override public void onBindViewHolder(@NonNull VH h, int position) {
        Notice n = items.get(position);
        // A null title or message falls back to empty text, so a recycled row does not keep an
        // earlier notice's text.
        h.title.setText(n.title == null ? "" : n.title);
        h.body.setText(n.message == null ? "" : n.message);
        h.date.setText(Ui.formatDate(n.created_at));
        // A null or empty notice_type is shown as "Announcement".
        h.type.setText(n.notice_type != null && !n.notice_type.isEmpty() ? n.notice_type : "Announcement");
        Ui.applyUrgency(h.urgency, n.urgency);
        // The listener is handed the Notice captured at bind time; rebinding the row replaces this
        // click listener.
        h.itemView.setOnClickListener(v -> listener.onNotice(n));
    }

    @Override public int getItemCount() { return items.size(); }

    static class VH extends RecyclerView.ViewHolder {
        TextView title, body, date, type, urgency;
        VH(View v) {
            super(v);
            title = v.findViewById(R.id.itemTitle);
            body = v.findViewById(R.id.itemBody);
            date = v.findViewById(R.id.itemDate);
            type = v.findViewById(R.id.itemType);
            urgency = v.findViewById(R.id.itemUrgency);
        }
    }
}
