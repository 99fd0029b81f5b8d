package com.evdenor.manager;

import java.util.Map;

/**
 * Base class of the geofence and beacon regions.
 */
abstract class PIORegion {

    public String regionName;
    public String regionId;
    public String regionZone;
    public int regionRadius;
    public Map extra;

    /**
     * validateRegion takes the event type as a separate argument and does not read this field.
     */
    public PIORegionEventType eventType;

    public PIORegion() {}
}
