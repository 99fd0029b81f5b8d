/*
 * Holds the Certona event name strings; CertonaDataCollectionAspect matches an annotation's value
 * against them to choose which parameters it collects before tracking the event under that name.
 */
package com.raldeno.farfetchshop.tracker;

public class CertonaEvents {

    /*
    Events
     */

    public static final String PRODUCT_LISTING = "Certona Product Listing";
    public static final String SHOPPING_CART = "Certona Shopping Cart";
    public static final String WISHLIST = "Certona Wishlist";
    public static final String MY_ACCOUNT = "Certona My Account";
    public static final String SEARCH = "Certona Search";
    public static final String NO_SEARCH = "Certona No Search";
    public static final String PURCHASE_CONFIRMATION = "Certona Purchase Confirmation";
}
