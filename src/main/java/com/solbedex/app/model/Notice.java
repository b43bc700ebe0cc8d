/*
 * Field holder for one notice; created_at and attachments stay as raw strings.
 */
package com.solbedex.app.model;

public class Notice {
    public int id;
    public String control_number;
    public String notice_type;
    public String urgency;
    public String title;
    public String message;
    public String attachments;
    public String created_at;
}
