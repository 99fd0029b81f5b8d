package com.android.riskifiedbeacon;

import android.content.Context;

import java.net.URL;

public interface RxBeaconInterface {
    /**
     * Initialize this instance.
     *
     * @param shopDomain Domain of the shop.
     *
     * @param token Token for the shop.
     *
     * @param isDebug If the beacon should be initialized in the debug mode.
     *
     * @param appContext Context from the application.
     */
    void initialize(String shopDomain, String token, boolean isDebug, Context appContext);

    /**
     * Writes a tagged diagnostic message; RiskifiedBeaconMain calls it even when the beacon is not
     * initialized.
     */
    void log(String tag, String message);

    /**
     * Send url to the beacon.
     *
     * @param url URL object.
     */
    void sendUrl(URL url);

    /**
     * Checks if the beacon is properly initialized.
     *
     * @return True if beacon is initialized, false otherwise.
     */
    boolean isInitialized();


    /**
     * Class for coordinates
     */
    class RXCoordinate {
        /**
         * Boxed doubles, so either coordinate may be null; both fields are public and mutable.
         */
        public Double latitude;
        public Double longitude;
        public RXCoordinate(Double latitude, Double longitude) {
            this.latitude = latitude;
            this.longitude = longitude;
        }
    }

}
