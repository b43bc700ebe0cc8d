package com.solbedex.app.api;

/**
 * Central configuration for the SolbeDex backend.
 */
public final class ApiConfig {

    /** App <-> server shared secret (sent as the X-App-Key header). */
    public static final String APP_KEY = "YOUR_APP_KEY";

    /** SolbeDex JSON API endpoint; the system property solbedex.api.url points it elsewhere. */
    public static final String BASE_URL = System.getProperty("solbedex.api.url",
            "https://www.hazard-portal.example/app-api.php");

    /** Public website root. */
    public static final String WEBSITE = "https://www.hazard-portal.example/";

    /** Portal root. */
    public static final String OS_BASE = "https://os.hazard-portal.example/";

    /** Portal login page. */
    public static final String OS_LOGIN = OS_BASE + "login.php";

    /**
     * Open-Meteo current-conditions endpoint.
     * Public, no API key required. The system property solbedex.weather.url points it elsewhere.
     */
    public static final String WEATHER_URL = System.getProperty("solbedex.weather.url",
            "https://api.open-meteo.com/v1/forecast"
                    + "?latitude=7.8277&longitude=123.4389"
                    + "&current=temperature_2m,weather_code"
                    + "&timezone=Asia%2FManila");

    /** Municipality names. */
    public static final String[] MUNICIPALITIES = {
            "Aurora",
            "Bayog",
            "Dimataling",
            "Dinas",
            "Dumalinao",
            "Dumingag",
            "Guipos",
            "Josefina",
            "Kumalarang",
            "Labangan",
            "Lakewood",
            "Lapuyan",
            "Mahayag",
            "Margosatubig",
            "Midsalip",
            "Molave",
            "Pagadian City",
            "Pitogo",
            "Ramon Magsaysay",
            "San Miguel",
            "San Pablo",
            "Sominot",
            "Tabina",
            "Tambulig",
            "Tigbao",
            "Tukuran",
            "Vincenzo A. Sagun"
    };

    /** Hazard categories. */
    public static final String[] CATEGORIES = {
            "Vehicular Accident",
            "Medical Emergency",
            "Fire Incident",
            "Flood / Rising Water",
            "Landslide / Rockfall",
            "Other / General Hazard"
    };

    /** Severity levels. */
    public static final String[] SEVERITIES = {
            "Low",
            "Medium",
            "High",
            "Critical"
    };

    /**
     * The private constructor prevents instances. Every member is a static constant read directly,
     * for example ApiConfig.BASE_URL.
     */
    private ApiConfig() {
        // Utility class.
    }
}
