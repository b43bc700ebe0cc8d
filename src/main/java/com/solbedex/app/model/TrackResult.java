/*
 * Pairs an ok flag and error text with one TrackReport.
 */
package com.solbedex.app.model;

public class TrackResult {
    public boolean ok;
    public String error;
    public TrackReport report;
}
