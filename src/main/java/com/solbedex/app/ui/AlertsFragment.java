/*
 * Shows the advisory list from ContentRepository, narrowed by one urgency chip and a free-text
 * search. all holds every notice from the latest load. render rebuilds shown from all after each
 * load, chip tap or keystroke, and hands it to NoticeAdapter. A load runs unforced on every resume
 * and forced on swipe-to-refresh, and tapping a row opens AlertDetailActivity with the notice's
 * fields as extras.
 */
package com.solbedex.app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.solbedex.app.AlertDetailActivity;
import com.solbedex.app.R;
import com.solbedex.app.data.ContentRepository;
import com.solbedex.app.model.ContentResponse;
import com.solbedex.app.model.Notice;
import com.solbedex.app.util.Ui;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/** Full advisory feed with refresh, urgency filter and search. */
public class AlertsFragment extends Fragment {

    private NoticeAdapter adapter;
    private SwipeRefreshLayout refresh;
    private TextView empty;
    /**
     * all is the unfiltered source and is replaced on each load that returns content; shown is
     * derived from it in render.
     */
    private final List<Notice> all = new ArrayList<>();
    private final List<Notice> shown = new ArrayList<>();
    private EditText search;
    private LinearLayout chips;
    /**
     * Holds the active chip label. "All" turns the urgency filter off; any other value must match
     * a notice's urgency, ignoring case.
     */
    private String selectedUrgency = "All";

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle saved) {
        View v = inflater.inflate(R.layout.fragment_alerts, container, false);

        adapter = new NoticeAdapter(this::openNotice);
        RecyclerView rv = v.findViewById(R.id.alertsList);
        rv.setLayoutManager(new LinearLayoutManager(requireContext()));
        rv.setAdapter(adapter);

        refresh = v.findViewById(R.id.alertsRefresh);
        empty = v.findViewById(R.id.alertsEmpty);
        search = v.findViewById(R.id.alertsSearch);
        chips = v.findViewById(R.id.alertsChips);

        buildChips();

        // Filtering runs on every text change, so results update with each keystroke without a
        // submit action.
        search.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
            @Override public void onTextChanged(CharSequence s, int start, int before, int count) { render(); }
            @Override public void afterTextChanged(Editable s) { }
        });
        refresh.setOnRefreshListener(() -> load(true));
        return v;
    }

    @Override public void onResume() {
        super.onResume();
        load(false);
    }

    /**
     * Rebuilds every chip on each call so only the selected label gets the active background. A
     * tap sets selectedUrgency, redraws the chips and re-renders the list.
     */
    private void buildChips() {
        String[] options = {"All", "Critical", "High", "Medium", "Low"};
        chips.removeAllViews();
        for (String o : options) {
            TextView chip = new TextView(requireContext());
            chip.setText(o);
            chip.setTextSize(11f);
            chip.setTypeface(null, android.graphics.Typeface.BOLD);

            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Sizes are in dp and converted by Ui.dp: a 7dp gap to the right of each chip, and
            // 14dp horizontal by 7dp vertical padding.
            lp.setMargins(0, 0, Ui.dp(requireContext(), 7), 0);
            chip.setLayoutParams(lp);
            chip.setPadding(Ui.dp(requireContext(), 14), Ui.dp(requireContext(), 7),
                    Ui.dp(requireContext(), 14), Ui.dp(requireContext(), 7));
            chip.setTextColor(ContextCompat.getColor(requireContext(), R.color.white));
            chip.setBackgroundResource(o.equals(selectedUrgency) ? R.drawable.bg_chip_active : R.drawable.bg_chip);

            chip.setOnClickListener(x -> {
                selectedUrgency = o;
                buildChips();
                render();
            });
            chips.addView(chip);
        }
    }

    /**
     * force shows the spinner and is passed on to ContentRepository. Each callback checks isAdded
     * first, because it can arrive after the fragment is detached.
     */
    private void load(boolean force) {
        if (force) refresh.setRefreshing(true);
        ContentRepository.load(requireContext(), force, new ContentRepository.Callback() {
            @Override public void onContent(ContentResponse data, boolean cached) {
                if (!isAdded() || data == null) return;
                refresh.setRefreshing(false);
                all.clear();
                if (data.notices != null) all.addAll(data.notices);
                render();
            }
            // With cached data, an unforced load shows no toast and a forced refresh shows the
            // offline notice. With nothing cached, the repository's message is shown.
            @Override public void onUnavailable(String msg, boolean cached) {
                if (!isAdded()) return;
                refresh.setRefreshing(false);
                if (!cached) Ui.toast(requireContext(), msg);
                else if (force) Ui.toast(requireContext(), "You are offline — showing saved advisories.");
            }
        });
    }

    private void render() {
        // Search text is trimmed and lowercased, and the title plus message, joined by a space, is
        // lowercased the same way. For example, "Flood " becomes "flood" and matches a title
        // "Flash flood warning".
        String q = search == null ? "" : search.getText().toString().trim().toLowerCase(Locale.US);
        shown.clear();
        for (Notice n : all) {
            // A notice with a null urgency is kept only while "All" is selected.
            if (!"All".equals(selectedUrgency) &&
                    (n.urgency == null || !n.urgency.equalsIgnoreCase(selectedUrgency))) continue;
            if (!q.isEmpty()) {
                String hay = (n.title == null ? "" : n.title) + " "
                        + (n.message == null ? "" : n.message);
                if (!hay.toLowerCase(Locale.US).contains(q)) continue;
            }
            shown.add(n);
        }
        adapter.submit(shown);
        // The empty view shows both when the filters exclude every notice and when none were
        // loaded.
        empty.setVisibility(shown.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * The notice id is sent as a string, so it matches the notice_id string extra put by
     * ZamboMessagingService.
     */
    private void openNotice(Notice n) {
        Intent i = new Intent(requireContext(), AlertDetailActivity.class);
        i.putExtra("notice_id", String.valueOf(n.id));
        i.putExtra("title", n.title);
        i.putExtra("type", n.notice_type);
        i.putExtra("urgency", n.urgency);
        i.putExtra("date", n.created_at);
        i.putExtra("message", n.message);
        i.putExtra("attachments", n.attachments);
        startActivity(i);
    }
}
