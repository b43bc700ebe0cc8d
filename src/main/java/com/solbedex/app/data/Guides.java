/*
 * Builds the built-in safety guides in code, using the same Guide type that ContentResponse
 * carries in its guides list. all() fills six guides in a fixed order: earthquake, flood, fire,
 * typhoon, landslide, tsunami. Each has a slug, title, emoji icon, tone name, one-line summary and
 * six steps.
 */
package com.solbedex.app.data;

import com.solbedex.app.model.Guide;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class Guides {

    private Guides() {}

    public static List<Guide> all() {
        // A new list and new Guide objects are built on every call, so a caller may change the
        // returned list without affecting later calls.
        List<Guide> list = new ArrayList<>();

        // Fields are set one by one because Guide has only public fields and the default
        // no-argument constructor.
        Guide eq = new Guide();
        // Tone is a plain name string and is not unique: amber is shared with landslide, and blue
        // with flood and tsunami.
        eq.slug = "earthquake"; eq.title = "Earthquake"; eq.icon = "🌍"; eq.tone = "amber";
        eq.summary = "DROP, COVER, and HOLD ON. Know your safe spots before the shaking starts.";
        // Arrays.asList gives a fixed-size list, so replacing a step with set works but adding or
        // removing one throws UnsupportedOperationException.
        eq.steps = Arrays.asList(
                "DROP to your hands and knees before the shaking knocks you down.",
                "COVER your head and neck under a sturdy table or desk.",
                "HOLD ON until the shaking stops. Stay away from windows and shelves.",
                "If outdoors, move to an open area away from buildings, trees, and power lines.",
                "After shaking, evacuate calmly, check for injuries, and expect aftershocks.",
                "Follow official advisories from PDRRMO-IX and your local MDRRMO.");
        // Insertion order is the order callers see: earthquake is index 0 and tsunami index 5.
        list.add(eq);

        Guide fl = new Guide();
        // Slugs are the lowercase forms of the titles, such as flood for Flood.
        fl.slug = "flood"; fl.title = "Flood"; fl.icon = "🌊"; fl.tone = "blue";
        fl.summary = "Move to higher ground immediately. Never walk or drive through floodwater.";
        fl.steps = Arrays.asList(
                "Monitor rainfall warnings and river levels in your municipality.",
                "Move to higher ground as soon as local officials issue an evacuation order.",
                "Avoid walking or driving through floodwater — 15 cm of moving water can knock you down.",
                "Disconnect electricity and secure important documents before leaving.",
                "Bring a go-bag with water, food, medicine, flashlight, and a charged phone.",
                "Do not return home until authorities declare the area safe.");
        list.add(fl);

        Guide fi = new Guide();
        fi.slug = "fire"; fi.title = "Fire"; fi.icon = "🔥"; fi.tone = "red";
        fi.summary = "Stay low, get out fast, and call the Bureau of Fire Protection.";
        fi.steps = Arrays.asList(
                "Sound the alarm and call the BFP or 911 immediately.",
                "Stay low under smoke and cover your nose and mouth.",
                "Feel doors before opening — if hot, use another exit.",
                "Use the stairs. Never use elevators during a fire.",
                "If clothes catch fire: STOP, DROP, and ROLL.",
                "Once outside, stay out and proceed to the designated evacuation area.");
        list.add(fi);

        // Each guide has its own local variable, so a copied block for a new guide needs a new
        // name and its own list.add call.
        Guide ty = new Guide();
        ty.slug = "typhoon"; ty.title = "Typhoon"; ty.icon = "🌀"; ty.tone = "teal";
        ty.summary = "Secure your home, stock essentials, and stay indoors until the all-clear.";
        ty.steps = Arrays.asList(
                "Secure loose objects, roof edges, and windows before strong winds arrive.",
                "Stock at least 3 days of water, food, medicine, and batteries.",
                "Charge phones and power banks; keep a flashlight and radio ready.",
                "Stay indoors and away from windows during the storm.",
                "Evacuate immediately if local officials instruct you to do so.",
                "Beware of the calm eye — do not go outside until the all-clear is given.");
        list.add(ty);

        Guide ls = new Guide();
        // This icon is U+26F0 followed by the variation selector U+FE0F, so code that counts
        // characters sees two.
        ls.slug = "landslide"; ls.title = "Landslide"; ls.icon = "⛰️"; ls.tone = "amber";
        ls.summary = "Leave slopes and riverbanks early. Do not wait for the ground to move.";
        ls.steps = Arrays.asList(
                "Watch for new cracks in the ground, tilting trees, or doors that suddenly stick.",
                "Listen for rumbling sounds or snapping trees — these can signal a slide.",
                "Evacuate immediately to stable, higher ground when warned.",
                "Stay away from steep slopes, riverbanks, and the bottom of valleys.",
                "Never cross a landslide area — the ground may still be moving.",
                "Report dangerous conditions to your MDRRMO immediately.");
        list.add(ls);

        Guide ts = new Guide();
        ts.slug = "tsunami"; ts.title = "Tsunami"; ts.icon = "🌐"; ts.tone = "blue";
        ts.summary = "Move inland and to higher ground. Do not wait for an official warning.";
        ts.steps = Arrays.asList(
                "If you feel strong ground shaking near the coast, move inland and uphill immediately.",
                "Do not wait for a siren or official warning — natural signs come first.",
                "Stay away from beaches, river mouths, and low-lying coastal areas.",
                "Do not return to the coast until authorities issue an all-clear.",
                "A tsunami is a series of waves — the first may not be the largest.",
                "Help neighbours, especially the elderly and children, move to safety.");
        list.add(ts);

        // The caller receives the ArrayList itself; only the inner step lists are fixed-size.
        return list;
    }
}
