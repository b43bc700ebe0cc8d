/*
 * Gson target for content JSON; ContentRepository uses it only when ok is true.
 */
package com.solbedex.app.model;

import java.util.List;

public class ContentResponse {
    public boolean ok;
    public String error;
    public List<Hotline> hotlines;
    public List<MapLocation> locations;
    public List<Notice> notices;
    public List<Guide> guides;
    public Meta meta;
}
