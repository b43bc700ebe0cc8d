/*
 * Plain field holder for one hotline entry in the content response.
 */
package com.solbedex.app.model;

public class Hotline {
    public int id;
    public String category;
    public String name;
    public String number;
    public String location;
    public String notes;
}
