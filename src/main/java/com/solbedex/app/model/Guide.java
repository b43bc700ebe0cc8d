/*
 * One guide: a slug, display fields, and an ordered list of steps.
 */
package com.solbedex.app.model;

import java.util.List;

public class Guide {
    public String slug;
    public String title;
    public String icon;
    public String tone;
    public String summary;
    public List<String> steps;
}
