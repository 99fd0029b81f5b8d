/*
 * A mutable snapshot of connection state: whether the device is connected, the network type and
 * the measured quality. The setters are package-private, so only code in this package, such as
 * NetworkMonitor, changes these values. equals and hashCode cover all three fields. The nested
 * IntDef annotations use source retention, so lint can check the int constants while they remain
 * plain ints at runtime.
 */
package com.raldeno.farfetchshop.utils.network;

import android.support.annotation.IntDef;
import android.support.annotation.Nullable;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Objects;

public class NetworkStatus {

    private int networkType;
    private int networkQuality;
    private boolean connected;

    /**
     * Starts disconnected with type NONE and quality GOOD; NetworkMonitor publishes these values
     * before its first connectivity check.
     */
    public NetworkStatus() {
        networkType = NETWORK_TYPE.NONE;
        networkQuality = NETWORK_QUALITY.GOOD;
        connected = false;
    }

    /**
     * Sets the newNetworkQuality metric measured 'live' through the Network (based on download speed)
     *
     * @param newNetworkQuality value as described in @NETWORK_QUALITY
     */
    void setNetworkQuality(@NETWORK_QUALITY int newNetworkQuality) {
        this.networkQuality = newNetworkQuality;
    }

    void setNetworkType(@NETWORK_TYPE int newNetworkType) {
        this.networkType = newNetworkType;
    }

    @Override
    public boolean equals(@Nullable Object arg) {
        if (this == arg) return true;
        // Requires an exact class match, so a subclass instance never equals a NetworkStatus.
        boolean equal = (arg != null && NetworkStatus.class == arg.getClass());
        if (equal) {
            NetworkStatus other = (NetworkStatus) arg;
            equal = this.connected == other.isConnected();
            equal &= this.networkType == other.getNetworkType();
            equal &= this.networkQuality == other.getNetworkQuality();
        }
        return equal;
    }

    public @NETWORK_QUALITY
    int getNetworkQuality() {
        return networkQuality;
    }

    public @NETWORK_TYPE
    int getNetworkType() {
        return networkType;
    }

    @Override
    public int hashCode() {
        return Objects.hash(connected, networkType, networkQuality);
    }

    public boolean isConnected() {
        return connected;
    }

    @Override
    public String toString() {
        // For example: "isConnected: true | Type: 3G | Quality: POOR".
        return "isConnected: " + connected + " | Type: " + networkTypeName() + " | Quality: " + networkQualityName();
    }

    void setConnected(boolean isConnected) {
        this.connected = isConnected;
    }

    /**
     * Any value that matches no type constant falls to the default and prints as NONE.
     */
    private String networkTypeName() {
        switch (networkType) {
            case NETWORK_TYPE.MOBILE_2G:
                return "2G";
            case NETWORK_TYPE.MOBILE_3G:
                return "3G";
            case NETWORK_TYPE.MOBILE_4G:
                return "4G";
            case NETWORK_TYPE.WIFI:
                return "WIFI";
            case NETWORK_TYPE.NONE:
            default:
                return "NONE";
        }
    }

    /**
     * Any value that matches no quality constant prints as GOOD.
     */
    private String networkQualityName() {
        switch (networkQuality) {
            case NETWORK_QUALITY.POOR:
                return "POOR";
            case NETWORK_QUALITY.EXCELLENT:
                return "EXCELLENT";
            case NETWORK_QUALITY.GOOD:
            default:
                return "GOOD";
        }
    }

    @IntDef({NETWORK_QUALITY.POOR, NETWORK_QUALITY.GOOD, NETWORK_QUALITY.EXCELLENT})
    @Retention(RetentionPolicy.SOURCE)
    public @interface NETWORK_QUALITY {
        int POOR = 0;
        int GOOD = 1;
        int EXCELLENT = 2;
    }

    @IntDef({NETWORK_TYPE.NONE, NETWORK_TYPE.WIFI, NETWORK_TYPE.MOBILE_2G, NETWORK_TYPE.MOBILE_3G, NETWORK_TYPE.MOBILE_4G})
    @Retention(RetentionPolicy.SOURCE)
    public @interface NETWORK_TYPE {
        // NONE is -1; NetworkMonitor sets it whenever it marks the status disconnected.
        int NONE = -1;
        int WIFI = 0;
        int MOBILE_2G = 1;
        int MOBILE_3G = 2;
        int MOBILE_4G = 3;
    }
}
