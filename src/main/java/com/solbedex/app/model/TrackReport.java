/*
 * Summary fields of one report, with created_at held as an unparsed string.
 */
package com.solbedex.app.model;

public class TrackReport {
    public String ref;
    public String os_ref;
    public String status;
    public String category;
    public String severity;
    public String municipality;
    public String barangay;
    public String created_at;
}
