/*
 * Holds the event name strings for identifying and resetting a user.
 */
package com.raldeno.farfetchshop.tracker;

public class CastleEvents {

    /*
    Events
     */

    public static final String IDENTIFY_USER = "Identify User";
    public static final String RESET_USER = "Reset User";

}
