package com.evdenor.manager;

/**
 * Public enum <code>PIORegionEventType</code> to represent PIO region events.
 * This is meant to enumerate the supported events of geofence/beacon region.
 */
public enum PIORegionEventType {

    /**
     * toString adds a "$" before the constant name. PIORegionRequestManager strips that "$" before
     * valueOf, so both forms must stay in step.
     */
    GEOFENCE_ENTRY {
        public final String toString() {
            return "$GEOFENCE_ENTRY";
        }
    },
    GEOFENCE_EXIT {
        public final String toString() {
            return "$GEOFENCE_EXIT";
        }
    },
    BEACON_ENTRY {
        public final String toString() {
            return "$BEACON_ENTRY";
        }
    },
    BEACON_EXIT {
        public final String toString() {
            return "$BEACON_EXIT";
        }
    }
}
