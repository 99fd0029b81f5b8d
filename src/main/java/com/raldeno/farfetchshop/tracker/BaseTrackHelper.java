/*
 * Helpers for analytics tracking: converting a price into another currency using a supplied
 * exchange table, recognising which event attribute names hold prices, and mapping fragment tags
 * to readable screen names. The two static helpers are independent of each other; tagToScreen is
 * an instance method and needs an object.
 */
package com.raldeno.farfetchshop.tracker;

import android.support.annotation.Nullable;

import com.raldeno.sdk.models.exchage.Exchange;
import com.raldeno.sdk.models.exchage.ExchangeItem;

import java.util.List;

public class BaseTrackHelper {
    /**
     * Scans exchanges in order for one whose base value equals value, then returns the value of
     * its first item whose currency matches targetString ignoring case; if that entry has no
     * match, the scan goes on to later entries. For example, value 100.0 and target "usd" against
     * an entry of 100.0 holding EUR 90 and USD 110 returns 110.
     */
    public static double getExchangedValue(List<Exchange> exchanges, double value, String targetString) {
        for (Exchange exchange : exchanges) {
            // Doubles are compared with ==, so only an identical double matches; a value differing
            // in the last digit is treated as absent.
            if (exchange.getValue() == value) {
                for (ExchangeItem exchangeItem : exchange.getExchanges()) {
                    if (exchangeItem.getCurrency().equalsIgnoreCase(targetString)) {
                        return exchangeItem.getValue();
                    }
                }
            }
        }
        // -1 signals that no exchange and currency pair matched; an empty list also returns it.
        return -1;
    }

    public static boolean isPriceAttr(String platformEventAttr) {
        // Does a case-sensitive exact match against seven attribute names, so "Price" or
        // "retailprice" return false; platformEventAttr must not be null, because equals is called
        // on it.
        return platformEventAttr.equals("retailPrice") ||
                platformEventAttr.equals("bagTotal") ||
                platformEventAttr.equals("shoppingBagTotal") ||
                platformEventAttr.equals("shippingTotalValue") ||
                platformEventAttr.equals("orderTotal") ||
                platformEventAttr.equals("purchaseTotal") ||
                platformEventAttr.equals("price");
    }

    @Nullable
    public String tagToScreen(String tag) {
        // The guard is needed because switching on a null String throws a NullPointerException.
        if (tag == null) return null;
        switch (tag) {
            case "SplashFragment":
                return "Onboarding";
            case "HomeNavFragment":
                return "Home";
            case "CreateAccountFragment":
                return "Create Account View";
            case "ProductsListFragment":
                return "Product Listing";
            case "RefineMainFragment":
                return "Refine";
            case "RefineAttributeFragment":
                return "Refine by Attribute";
            case "RefineCategoryFragment":
                return "Refine by Category";
            case "RefineColorsFragment":
                return "Refine by Color";
            case "RefinePriceFragment":
                return "Refine by Price";
            case "RefineDesignersFragment":
                return "Refine by Designer";
            case "RefineSizesFragment":
                return "Refine by Size";
            case "ProductFragment":
                return "Product Detail";
            // Both size guide tags report the same screen name.
            case "ProductSizeGuideFragment":
            case "ProductListSizeGuideFragment":
                return "Size Guide";
            case "BoutiquesFragment":
                return "Boutique Directory";
            case "BoutiqueDetailFragment":
                return "Boutique Detail";
            case "WishlistNavFragment":
                return "Wishlist View";
            case "BagFragment":
                return "Shopping Bag";
            case "CheckoutSummaryFragment":
                return "Checkout Summary";
            case "AddressList":
                return "Checkout Address Book";
            case "AddEditAddressFragment":
                return "Checkout Add/Edit Address";
            case "PaymentsFragment":
                return "Checkout Payment";
            case "PaymentsConfirmationFragment":
                return "CVV Confirmation";
            case "ShippingOptions":
                return "Checkout Delivery Method";
            case "CheckoutConfirmationFragment":
                return "Checkout Order Confirmation";
            case "MeNavFragment":
                return "Me View";
            case "MeNotificationsFragment":
                return "My Account Notifications";
            case "Regions":
                return "Change Continent Settings";
            case "Countries":
                return "Change Country Settings";
            case "AddEditCreditCardFragment":
                return "Checkout Add/Edit Credit Card";
            case "PAYMENT_CONFIRM_WEB_VIEW":
                return "Confirm Details Webview";
            case "SplashGenderFragment":
                return "Onboarding Select Gender";
            case "SplashPushFragment":
                return "Onboarding Push";
            case "OrdersFragment":
                return "Orders Listing";
            case "OrderDetailsFragment":
                return "Order Detail";
            case "ExploreDesignersFragment":
                return "Search Designers View";
            case "ExploreNavFragment":
                return "Explore View";
            case "ExploreSearchFragment":
                return "Search View";
            case "ExploreCategoriesFragment":
                return "Search Main Categories View";
            case "ExploreDesignersRefineFragment":
                return "Search Refine Designers View";
            case "F90MDListFragment":
                return "F90 Listing";
            case "ExploreSubCategoriesGenderFragment":
                return "Search Sub Categories View";
            case "SignInFragment":
                return "Sign In View";
            case "AccessDashboardFragment":
                return "Access Dashboard";
            case "ExploreExclusiveFragment":
                return "Exclusive Designers and Categories";
        }
        return tag;
    }
}
