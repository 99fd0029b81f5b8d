/*
 * Holds app-wide constants: the device user-agent string, read from the http.agent system property
 * when the class initializes, and the AppPage enum that labels app screens. For example, a search
 * query built for a product listing is tagged with AppPage.PLP.
 */
package com.raldeno.farfetchshop;

public class Constants {

    //----------------------------------------------------------------------------------------------
    // User Agent Info
    //----------------------------------------------------------------------------------------------

    public static final String USER_AGENT = System.getProperty("http.agent");

    //----------------------------------------------------------------------------------------------
    // App pages
    //----------------------------------------------------------------------------------------------

    public enum AppPage {
        HOME,
        PLP,
        PDP,
        DUPLICATES,
        WISHLIST,
        BAG,
        CHECKOUT,
        REFINE,
        CHECKOUT_ORDER_CONFIRMATION,
        DESIGNERS,
        BOUTIQUE_DETAIL,
        SALE_LANDING_PAGE,
        PRIVATE_SALE_LANDING_PAGE,
        VIP_PRIVATE_SALE_LANDING_PAGE,
        SEARCH,
        SHOP_MENU_REGULAR,
        SHOP_MENU_INVITE_ONLY,
        ORDER_HISTORY,
        ORDER_DETAILS
    }
}
