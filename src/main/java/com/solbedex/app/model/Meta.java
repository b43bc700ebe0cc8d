/*
 * Holds site-wide values and the option lists for municipalities, categories and severities from
 * the content response.
 */
package com.solbedex.app.model;

import java.util.List;

public class Meta {
    public String hotline;
    public String emergency;
    public String secondary;
    public String site;
    public String tagline;
    public List<String> municipalities;
    public List<String> categories;
    public List<String> severities;
}
