/*
 * Builds the home screen: current weather from ApiClient, the first three advisories from
 * ContentRepository, and buttons that start activities or switch MainActivity tabs. Weather loads
 * once when the view is created, while advisories reload unforced on every resume. Tapping an
 * advisory opens AlertDetailActivity with the same extras as AlertsFragment.
 */
package com.solbedex.app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solbedex.app.AlertDetailActivity;
import com.solbedex.app.GuidesActivity;
import com.solbedex.app.HotlinesActivity;
import com.solbedex.app.MainActivity;
import com.solbedex.app.R;
import com.solbedex.app.ReportActivity;
import com.solbedex.app.api.ApiClient;
import com.solbedex.app.data.ContentRepository;
import com.solbedex.app.model.ContentResponse;
import com.solbedex.app.model.Notice;
import com.solbedex.app.model.Weather;
import com.solbedex.app.util.Prefs;
import com.solbedex.app.util.Ui;

import java.util.ArrayList;
import java.util.List;

/** The home dashboard: weather, latest advisories, quick actions. */
public class HomeFragment extends Fragment {

    private NoticeAdapter adapter;
    private TextView weatherTemp, weatherDesc, weatherIcon, noNotices, municipality;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle saved) {
        View v = inflater.inflate(R.layout.fragment_home, container, false);

        adapter = new NoticeAdapter(this::openNotice);
        RecyclerView rv = v.findViewById(R.id.homeNotices);
        rv.setLayoutManager(new LinearLayoutManager(requireContext()));
        rv.setAdapter(adapter);
        // Nested scrolling is off so the list scrolls with the enclosing screen rather than on its
        // own.
        rv.setNestedScrollingEnabled(false);

        noNotices = v.findViewById(R.id.homeNoNotices);
        weatherTemp = v.findViewById(R.id.weatherTemp);
        weatherDesc = v.findViewById(R.id.weatherDesc);
        weatherIcon = v.findViewById(R.id.weatherIcon);
        municipality = v.findViewById(R.id.homeMunicipality);
        // The municipality label is read once here, so it changes only when the view is recreated.
        municipality.setText(Prefs.getMunicipality(requireContext()));

        v.findViewById(R.id.btnHomeReport).setOnClickListener(x ->
                startActivity(new Intent(requireContext(), ReportActivity.class)));
        v.findViewById(R.id.btnHomeAlerts).setOnClickListener(x -> openAlerts());
        v.findViewById(R.id.btnViewAll).setOnClickListener(x -> openAlerts());

        v.findViewById(R.id.quickHotlines).setOnClickListener(x ->
                startActivity(new Intent(requireContext(), HotlinesActivity.class)));
        // The evacuation and alerts buttons switch tabs instead of starting activities.
        v.findViewById(R.id.quickEvac).setOnClickListener(x -> openTab(R.id.nav_map));
        v.findViewById(R.id.quickGuides).setOnClickListener(x ->
                startActivity(new Intent(requireContext(), GuidesActivity.class)));
        v.findViewById(R.id.quickWeather).setOnClickListener(x ->
                Ui.toast(requireContext(), "Weather updates are live from Open-Meteo."));

        loadWeather();
        return v;
    }

    @Override public void onResume() {
        super.onResume();
        loadContent();
    }

    private void openAlerts() { openTab(R.id.nav_alerts); }

    private void openTab(int id) {
        // Tab switching works only when MainActivity is the host; in any other host the tap does
        // nothing.
        if (requireActivity() instanceof MainActivity) ((MainActivity) requireActivity()).selectTab(id);
    }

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

    private void loadContent() {
        ContentRepository.load(requireContext(), false, new ContentRepository.Callback() {
            @Override public void onContent(ContentResponse data, boolean cached) {
                // The callback returns early once the fragment is no longer added, since it may
                // arrive after the fragment has left the screen.
                if (!isAdded() || data == null) return;
                List<Notice> list = data.notices == null ? new ArrayList<>() : data.notices;
                // Only the first three notices are kept; with five notices, indices 0 to 2 remain.
                // The subList view is copied into a new list, so top is independent of
                // data.notices.
                List<Notice> top = new ArrayList<>(list.size() > 3 ? list.subList(0, 3) : list);
                adapter.submit(top);
                noNotices.setVisibility(top.isEmpty() ? View.VISIBLE : View.GONE);
            }
            @Override public void onUnavailable(String msg, boolean cached) {
                // Errors are toasted only when there is no cached content.
                if (isAdded() && !cached) Ui.toast(requireContext(), msg);
            }
        });
    }

    private void loadWeather() {
        ApiClient.weather(new ApiClient.ApiCallback<Weather>() {
            @Override public void onSuccess(Weather data) {
                if (!isAdded() || data == null || data.current == null) return;
                // The temperature is rounded to a whole degree; for example, 28.6 becomes "29°C".
                weatherTemp.setText(Math.round(data.current.temperature_2m) + "°C");
                weatherDesc.setText(weatherText(data.current.weather_code));
                weatherIcon.setText(weatherEmoji(data.current.weather_code));
            }
            // A weather failure leaves the weather views as they were inflated.
            @Override public void onError(String message) { /* silent */ }
        });
    }

    /**
     * Checks upper bounds in order, so each range starts just after the previous bound: 0 is
     * clear, 1 to 3 partly cloudy, 4 to 48 foggy, and so on, and anything above 86 is reported as
     * a thunderstorm. For example, code 61 fails the first three checks and returns "Rain
     * showers".
     */
    private String weatherText(int code) {
        if (code == 0) return "Clear sky";
        if (code <= 3) return "Partly cloudy";
        if (code <= 48) return "Foggy";
        if (code <= 67) return "Rain showers";
        if (code <= 77) return "Snow";
        if (code <= 82) return "Heavy rain";
        if (code <= 86) return "Rain / snow";
        return "Thunderstorm";
    }

    /**
     * Uses coarser buckets than weatherText: codes 49 to 82 all give the rain emoji, and anything
     * above 82 gives the storm emoji. So code 71 shows rain here while weatherText says "Snow".
     */
    private String weatherEmoji(int code) {
        if (code == 0) return "☀️";
        if (code <= 3) return "⛅";
        if (code <= 48) return "🌫️";
        if (code <= 67) return "🌧️";
        if (code <= 82) return "🌧️";
        return "⛈️";
    }
}
