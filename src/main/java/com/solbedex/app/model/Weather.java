/*
 * Nested holder whose Current carries a temperature and a numeric weather code.
 */
package com.solbedex.app.model;

/**
 * Current-conditions weather response.
 */
public class Weather {
    public Current current;

    public static class Current {
        public double temperature_2m;
        public int weather_code;
    }
}
