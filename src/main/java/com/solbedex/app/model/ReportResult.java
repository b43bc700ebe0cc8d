/*
 * JSON result holder with an ok flag, error text, two references and a status.
 */
package com.solbedex.app.model;

public class ReportResult {
    public boolean ok;
    public String error;
    public String ref;
    public String os_ref;
    public String status;
}
