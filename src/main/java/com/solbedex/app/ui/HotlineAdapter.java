/*
 * Binds a list of Hotline records to rows built from item_hotline, each showing a name, a number,
 * a joined detail line and a call button. submit replaces the whole list and redraws every row.
 * Each bind points the call button at that row's number through Ui.dial.
 */
package com.solbedex.app.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.solbedex.app.R;
import com.solbedex.app.model.Hotline;
import com.solbedex.app.util.Ui;

import java.util.ArrayList;
import java.util.List;

/** Hotline directory rows, each with a call button. */
public class HotlineAdapter extends RecyclerView.Adapter<HotlineAdapter.VH> {

    /**
     * Owned by the adapter: submit copies the given entries in, so later changes to the caller's
     * list do not reach the rows until submit is called again.
     */
    private final List<Hotline> items = new ArrayList<>();

    /**
     * Passing null clears the list.
     */
    public void submit(List<Hotline> data) {
        items.clear();
        if (data != null) items.addAll(data);
        notifyDataSetChanged();
    }

    @NonNull @Override public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_hotline, parent, false);
        return new VH(v);
    }

    @Override public void onBindViewHolder(@NonNull VH h, int position) {
        Hotline item = items.get(position);
        // A null name or number shows as empty text, so a recycled row never keeps the previous
        // hotline's values.
        h.name.setText(item.name == null ? "" : item.name);
        h.number.setText(item.number == null ? "" : item.number);
        // Category, location and notes, the empty ones left out: "Rescue · Pagadian City".
        StringBuilder meta = new StringBuilder();
        for (String part : new String[]{item.category, item.location, item.notes}) {
            // Null and empty parts are skipped before any separator is added, e.g. category
            // "Rescue", a null location and notes "24/7" give "Rescue · 24/7" with no doubled
            // separator.
            if (part == null || part.isEmpty()) continue;
            if (meta.length() > 0) meta.append(" · ");
            meta.append(part);
        }
        h.meta.setText(meta);
        h.call.setOnClickListener(v -> Ui.dial(v.getContext(), item.number));
    }

    @Override public int getItemCount() { return items.size(); }

    static class VH extends RecyclerView.ViewHolder {
        TextView name, number, meta, call;
        VH(View v) {
            super(v);
            name = v.findViewById(R.id.hotlineName);
            number = v.findViewById(R.id.hotlineNumber);
            meta = v.findViewById(R.id.hotlineMeta);
            call = v.findViewById(R.id.hotlineCall);
        }
    }
}
