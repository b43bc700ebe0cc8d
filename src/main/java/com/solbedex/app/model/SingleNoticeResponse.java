/*
 * Wraps one Notice with the same ok and error fields as other responses.
 */
package com.solbedex.app.model;

public class SingleNoticeResponse {
    public boolean ok;
    public String error;
    public Notice notice;
}
