package com.raldeno.core.broadcast;

/**
 * Interface that must implement every broadcast callback
 */
public interface FFBroadcastCallback {
}
