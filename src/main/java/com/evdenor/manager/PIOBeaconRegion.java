/*
 * Holds the data of one beacon region: iBeacon UUID, major and minor, Eddystone ids, proximity,
 * tag, id and name. Several accessors have beacon-style names but read and write fields inherited
 * from PIORegion. Setting a dwell time, source or zone here therefore changes those base fields.
 */
package com.evdenor.manager;

import androidx.annotation.NonNull;

import java.util.Map;

public class PIOBeaconRegion extends PIORegion {
    public String beaconProximity;
    public String beaconId;
    public String beaconName;
    public String iBeaconUUID;
    public int iBeaconMajor;
    public int iBeaconMinor;
    public String eddyStoneID1;
    public String eddyStoneID2;
    public String beaconTag;

    public String getBeaconId() {
        return beaconId;
    }

    public void setBeaconId(@NonNull String beaconId) {
        this.beaconId = beaconId;
    }

    public String getBeaconName() {
        return beaconName;
    }

    public void setBeaconName(@NonNull String beaconName) {
        this.beaconName = beaconName;
    }

    public String getBeaconProximity() {
        return beaconProximity;
    }

    public void setBeaconProximity(String beaconProximity) {
        this.beaconProximity = beaconProximity;
    }

    public String getBeaconTag() {
        return beaconTag;
    }

    public void setBeaconTag(String beaconTag) {
        this.beaconTag = beaconTag;
    }

    /**
     * Dwell time has no field of its own; it lives in the inherited regionRadius. getDwellTime and
     * any radius read through PIORegion therefore return the same value.
     */
    public int getDwellTime() {
        return regionRadius;
    }

    public void setDwellTime(int regionRadius) {
        this.regionRadius = regionRadius;
    }

    public String getEddyStoneID1() {
        return eddyStoneID1;
    }

    public void setEddyStoneID1(String eddyStoneID1) {
        this.eddyStoneID1 = eddyStoneID1;
    }

    public String getEddyStoneID2() {
        return eddyStoneID2;
    }

    public void setEddyStoneID2(String eddyStoneID2) {
        this.eddyStoneID2 = eddyStoneID2;
    }

    public Map getExtra() {
        return extra;
    }

    public void setExtra(Map extra) {
        this.extra = extra;
    }

    public PIORegionEventType getRegionEventType() {
        return eventType;
    }

    public void setRegionEventType(PIORegionEventType eventType) {
        this.eventType = eventType;
    }

    /**
     * The source is kept in the inherited regionId field.
     */
    public String getSource() {
        return regionId;
    }

    public void setSource(String regionId) {
        this.regionId = regionId;
    }

    /**
     * Zone id is stored in the inherited regionName field, and the zone name below is stored in
     * regionZone.
     */
    public String getZoneId() {
        return regionName;
    }

    public void setZoneId(String regionName) {
        this.regionName = regionName;
    }

    public String getZoneName() {
        return regionZone;
    }

    public void setZoneName(String regionZone) {
        this.regionZone = regionZone;
    }

    /**
     * iBeacon major and minor are plain ints that stay 0 until set.
     */
    public int getiBeaconMajor() {
        return iBeaconMajor;
    }

    public void setiBeaconMajor(int iBeaconMajor) {
        this.iBeaconMajor = iBeaconMajor;
    }

    public int getiBeaconMinor() {
        return iBeaconMinor;
    }

    public void setiBeaconMinor(int iBeaconMinor) {
        this.iBeaconMinor = iBeaconMinor;
    }

    public String getiBeaconUUID() {
        return iBeaconUUID;
    }

    public void setiBeaconUUID(String iBeaconUUID) {
        this.iBeaconUUID = iBeaconUUID;
    }

}
