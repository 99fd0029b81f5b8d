/*
 * Holds a single public string constant, ADD_TO_WISHLIST, for shared use.
 */
package com.raldeno.tracking.constants;

public class FFTrackerActions {

    public static final String ADD_TO_WISHLIST = "Add to Wishlist";
}
