package com.raldeno.core.broadcast;

/**
 * Class to save common Broadcast constants
 */
public class FFBroadcastConstants {
    /**
     * Bundle key under which FFBroadcast.sendMessage stores the int action.
     */
    public static final String ACTION = "ACTION";
}
