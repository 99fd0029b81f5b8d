package com.evdenor.manager;

/**
 * Completion Listener to handle geofence/beacon request, internally
 */
interface PIORegionRequestCompletionListener {
}
