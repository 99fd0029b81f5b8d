/*
 * Declares no members; the tracker filter and extra keys appear as literals in the receiver and
 * sender.
 */
package com.raldeno.core.broadcast.tracker;

public class TrackerBroadcastConstants {

}
