/*
 * Shows the content feed's locations as markers on a Leaflet map inside a WebView. On each resume
 * the fragment asks ContentRepository for content, and when it arrives page turns the locations
 * into a self-contained HTML page that the WebView loads. That page's script adds the tile layer
 * and one marker per point, then either fits the view to all markers or falls back to a fixed
 * centre. A failed load shows a toast only when no cached copy was delivered.
 */
package com.solbedex.app.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.solbedex.app.R;
import com.solbedex.app.data.ContentRepository;
import com.solbedex.app.model.ContentResponse;
import com.solbedex.app.model.MapLocation;
import com.solbedex.app.util.Ui;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Evacuation centres and other locations from the content feed, as markers on a Leaflet map. */
public class MapFragment extends Fragment {

    private WebView web;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle saved) {
        View v = inflater.inflate(R.layout.fragment_map, container, false);
        web = v.findViewById(R.id.mapWeb);
        // The whole map is built by the page's script, so without JavaScript the WebView would
        // show nothing.
        web.getSettings().setJavaScriptEnabled(true);
        return v;
    }

    @Override public void onResume() {
        super.onResume();
        // This runs on every resume rather than once, and force is false, so the repository
        // decides whether to answer from its cache or the network.
        ContentRepository.load(requireContext(), false, new ContentRepository.Callback() {
            @Override public void onContent(ContentResponse data, boolean cached) {
                // The callback can arrive after the fragment has been detached, when
                // requireContext would throw and the view may be gone.
                if (!isAdded() || data == null) return;
                web.loadDataWithBaseURL("https://unpkg.com/", page(data.locations), "text/html", "UTF-8", null);
            }
            @Override public void onUnavailable(String msg, boolean cached) {
                // When cached content was already delivered the failure stays silent; the message
                // is shown only when the map got nothing.
                if (isAdded() && !cached) Ui.toast(requireContext(), msg);
            }
        });
    }

    /** The map page: one marker a location with coordinates, its popup the name and details. */
    static String page(List<MapLocation> locations) {
        List<Map<String, Object>> points = new ArrayList<>();
        if (locations != null) for (MapLocation l : locations) {
            // Locations lacking either coordinate are dropped because a marker needs both; a null
            // list gives a page with no markers, which the script centres at zoom 10.
            if (l == null || l.lat == null || l.lng == null) continue;
            List<String> details = new ArrayList<>();
            // Empty capacity and person-in-charge values become null here so they get no label,
            // e.g. capacity "200" reads "Capacity: 200" while capacity "" adds no line.
            for (String d : new String[]{l.category, l.address,
                    l.capacity == null || l.capacity.isEmpty() ? null : "Capacity: " + l.capacity,
                    l.person_in_charge == null || l.person_in_charge.isEmpty() ? null : "In charge: " + l.person_in_charge,
                    l.contact_number}) {
                if (d != null && !d.isEmpty()) details.add(d);
            }
            Map<String, Object> p = new LinkedHashMap<>();
            p.put("lat", l.lat); p.put("lng", l.lng);
            p.put("name", l.name == null ? "" : l.name); p.put("details", details);
            points.add(p);
        }
        // Gson escapes <, > and & in strings, so no name can close the script; popups take text.
        return "<!DOCTYPE html><html><head><meta name='viewport' content='width=device-width,initial-scale=1'>"
                + "<link rel='stylesheet' href='https://unpkg.com/leaflet@1.9.4/dist/leaflet.css'>"
                + "<script src='https://unpkg.com/leaflet@1.9.4/dist/leaflet.js'></script>"
                + "<style>html,body,#map{height:100%;margin:0}</style></head><body><div id='map'></div><script>"
                + "var pts=" + new Gson().toJson(points) + ";"
                + "var map=L.map('map');"
                + "L.tileLayer('https://tile.openstreetmap.org/{z}/{x}/{y}.png',{maxZoom:19,attribution:'&copy; OpenStreetMap'}).addTo(map);"
                + "pts.forEach(function(p){var d=document.createElement('div'),b=document.createElement('b');"
                + "b.textContent=p.name;d.appendChild(b);p.details.forEach(function(t){var l=document.createElement('div');"
                + "l.textContent=t;d.appendChild(l);});L.marker([p.lat,p.lng]).addTo(map).bindPopup(d);});"
                + "if(pts.length)map.fitBounds(pts.map(function(p){return[p.lat,p.lng];}),{padding:[30,30],maxZoom:15});"
                + "else map.setView([7.8277,123.4389],10);"
                + "</script></body></html>";
    }
}
