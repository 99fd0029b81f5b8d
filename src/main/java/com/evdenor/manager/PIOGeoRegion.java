/*
 * Geofence region value object that reuses its parent's fields for most of its values. Only
 * bearing, speed, geofence id and geofence name are stored here. The other accessors read and
 * write inherited PIORegion fields under different names.
 */
package com.evdenor.manager;

import androidx.annotation.NonNull;

import java.util.Map;

public class PIOGeoRegion extends PIORegion {
    public double deviceBearing;
    public double deviceSpeed;
    public String geofenceId;
    public String geofenceName;

    public double getDeviceBearing() {
        return this.deviceBearing;
    }

    public double getDeviceSpeed() {
        return this.deviceSpeed;
    }

    /**
     * Dwell time is kept in the inherited regionRadius field, so setDwellTime(30) makes both
     * getDwellTime() and regionRadius 30.
     */
    public int getDwellTime() {
        return regionRadius;
    }

    public Map getExtra() {
        return extra;
    }

    public String getGeofenceId() {
        return this.geofenceId;
    }

    public String getGeofenceName() {
        return this.geofenceName;
    }

    public PIORegionEventType getRegionEventType() {
        return eventType;
    }

    /**
     * Source maps to regionId, zone id to regionName and zone name to regionZone, so setting a
     * value under either name changes what the other returns.
     */
    public String getSource() {
        return regionId;
    }

    public String getZoneId() {
        return regionName;
    }

    public String getZoneName() {
        return regionZone;
    }

    public void setDeviceBearing(double deviceBearing) {
        this.deviceBearing = deviceBearing;
    }

    public void setDeviceSpeed(double deviceSpeed) {
        this.deviceSpeed = deviceSpeed;
    }

    public void setDwellTime(int dwellTime) {
        regionRadius = dwellTime;
    }

    public void setExtra(Map extra) {
        this.extra = extra;
    }

    public void setGeofenceId(@NonNull String geofenceId) {
        this.geofenceId = geofenceId;
    }

    public void setGeofenceName(@NonNull String geofenceName) {
        this.geofenceName = geofenceName;
    }

    public void setRegionEventType(PIORegionEventType regionEventType) {
        eventType = regionEventType;
    }

    public void setSource(String source) {
        regionId = source;
    }

    public void setZoneId(String zoneId) {
        regionName = zoneId;
    }

    public void setZoneName(String zoneName) {
        regionZone = zoneName;
    }
}
