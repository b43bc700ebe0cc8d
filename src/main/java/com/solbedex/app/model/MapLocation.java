/*
 * Field holder for one map location in the content response.
 */
package com.solbedex.app.model;

public class MapLocation {
    public int id;
    public String category;
    public String name;
    public String municipality;
    public String barangay;
    public String address;
    public String capacity;
    public String person_in_charge;
    public String contact_number;
    /**
     * Boxed Double, so a coordinate absent from the JSON stays null rather than 0.0.
     */
    public Double lat;
    public Double lng;
    public String notes;
}
