/*
 * Binds a list of guides to expandable rows, each showing an icon, title and summary, with a
 * bulleted step list hidden behind a toggle. submit replaces the whole list and redraws, and each
 * bind resets its row to collapsed.
 */
package com.solbedex.app.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.solbedex.app.R;
import com.solbedex.app.model.Guide;

import java.util.ArrayList;
import java.util.List;

/** Disaster guides with a collapsible, expandable "what to do" section. */
public class GuideAdapter extends RecyclerView.Adapter<GuideAdapter.VH> {

    private final List<Guide> items = new ArrayList<>();

    public void submit(List<Guide> data) {
        items.clear();
        if (data != null) items.addAll(data);
        notifyDataSetChanged();
    }

    @NonNull @Override public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_guide, parent, false);
        return new VH(v);
    }

    /**
     * A missing icon falls back to a book emoji, and a missing title or summary to empty text.
     */
    @Override public void onBindViewHolder(@NonNull VH h, int position) {
        Guide g = items.get(position);
        h.icon.setText(g.icon == null ? "📘" : g.icon);
        h.title.setText(g.title == null ? "" : g.title);
        h.summary.setText(g.summary == null ? "" : g.summary);

        StringBuilder sb = new StringBuilder();
        if (g.steps != null) {
            // Null and empty steps are skipped and the rest become bullet lines, and trim drops
            // the last newline. For example, steps "Stay indoors", null and "" give "• Stay
            // indoors".
            for (String s : g.steps) if (s != null && !s.isEmpty()) sb.append("• ").append(s).append("\n");
        }
        h.steps.setText(sb.toString().trim());
        // Collapsing on every bind keeps a recycled holder from showing the expanded state of an
        // earlier row.
        h.steps.setVisibility(View.GONE);
        h.toggle.setText("What to do  +");
        h.toggle.setOnClickListener(v -> {
            // The toggle flips on the current visibility, so expanded state lives only in the
            // view. A tap anywhere on the row does the same through performClick.
            boolean show = h.steps.getVisibility() != View.VISIBLE;
            h.steps.setVisibility(show ? View.VISIBLE : View.GONE);
            h.toggle.setText(show ? "Hide  −" : "What to do  +");
        });
        h.itemView.setOnClickListener(v -> h.toggle.performClick());
    }

    @Override public int getItemCount() { return items.size(); }

    static class VH extends RecyclerView.ViewHolder {
        TextView icon, title, summary, steps, toggle;
        VH(View v) {
            super(v);
            icon = v.findViewById(R.id.guideIcon);
            title = v.findViewById(R.id.guideTitle);
            summary = v.findViewById(R.id.guideSummary);
            steps = v.findViewById(R.id.guideSteps);
            toggle = v.findViewById(R.id.guideToggle);
        }
    }
}
