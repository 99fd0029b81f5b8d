/*
 * The event names that FFCastleProvider handles; it handles no other names.
 */
package com.raldeno.farfetchshop.tracker.providers.castle;

public class CastleEvents {
    public static final String IDENTIFY_USER = "Identify User";
    public static final String RESET_USER = "Reset User";
}
