/*
 * Builds the More tab: the current municipality with a picker, a notifications switch, and rows
 * that open the hotlines, guides and about screens, the website, the operations login and a 911
 * dial. Settings are read from Prefs and changes are passed to PushRegistrar. The municipality
 * label is kept in a field so the picker dialog can update it after a choice.
 */
package com.solbedex.app.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.solbedex.app.AboutActivity;
import com.solbedex.app.GuidesActivity;
import com.solbedex.app.HotlinesActivity;
import com.solbedex.app.R;
import com.solbedex.app.api.ApiConfig;
import com.solbedex.app.push.PushRegistrar;
import com.solbedex.app.util.Prefs;
import com.solbedex.app.util.Ui;

import java.util.Arrays;

/** Settings and links: municipality, notifications, hotlines, guides, about, website, 911. */
public class MoreFragment extends Fragment {

    /**
     * Set in onCreateView and read by pickMunicipality's dialog callback, which can only run once
     * the view exists.
     */
    private TextView municipality;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle saved) {
        View v = inflater.inflate(R.layout.fragment_more, container, false);
        Context ctx = requireContext();

        municipality = v.findViewById(R.id.moreMunicipality);
        municipality.setText(Prefs.getMunicipality(ctx));
        v.findViewById(R.id.rowMunicipality).setOnClickListener(x -> pickMunicipality());

        CompoundButton notify = v.findViewById(R.id.moreNotifySwitch);
        // The saved state is applied before the listener is attached, so showing it does not call
        // PushRegistrar.
        notify.setChecked(Prefs.notificationsEnabled(ctx));
        notify.setOnCheckedChangeListener((b, on) -> PushRegistrar.setNotifications(requireContext(), on));

        v.findViewById(R.id.rowHotlines).setOnClickListener(x -> startActivity(new Intent(requireContext(), HotlinesActivity.class)));
        v.findViewById(R.id.rowGuides).setOnClickListener(x -> startActivity(new Intent(requireContext(), GuidesActivity.class)));
        v.findViewById(R.id.rowAbout).setOnClickListener(x -> startActivity(new Intent(requireContext(), AboutActivity.class)));
        v.findViewById(R.id.rowWebsite).setOnClickListener(x -> Ui.openUrl(requireContext(), ApiConfig.WEBSITE));
        v.findViewById(R.id.rowCommandOs).setOnClickListener(x -> Ui.openUrl(requireContext(), ApiConfig.OS_LOGIN));
        // The number is a literal rather than one from the feed, so the card dials even when no
        // content has loaded.
        v.findViewById(R.id.moreEmergencyCard).setOnClickListener(x -> Ui.dial(requireContext(), "911"));
        return v;
    }

    /** The new municipality is saved before PushRegistrar moves the topics, as it reads Prefs. */
    private void pickMunicipality() {
        // The previous value is kept so PushRegistrar can move the topics from it to the new
        // choice.
        String old = Prefs.getMunicipality(requireContext());
        new AlertDialog.Builder(requireContext())
                .setTitle(R.string.field_municipality)
                .setSingleChoiceItems(ApiConfig.MUNICIPALITIES,
                        Arrays.asList(ApiConfig.MUNICIPALITIES).indexOf(old), (d, which) -> {
                    String picked = ApiConfig.MUNICIPALITIES[which];
                    Prefs.setMunicipality(requireContext(), picked);
                    municipality.setText(picked);
                    PushRegistrar.updateMunicipality(requireContext(), old, picked);
                    // A single tap both saves and closes; the dialog has no confirm button.
                    d.dismiss();
                })
                .show();
    }
}
