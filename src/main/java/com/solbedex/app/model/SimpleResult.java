package com.solbedex.app.model;

/** Mirrors { ok, error, is_new }. */
public class SimpleResult {
    public boolean ok;
    public String error;
    /**
     * Defaults to false when the key is absent from the JSON.
     */
    public boolean is_new;
}
