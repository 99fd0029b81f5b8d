/*
 * Records the checkout screens the user has seen as a bounded list of display names, so trackers
 * can ask for the current screen and an earlier one. addView maps known fragment tags to tracked
 * screen names and appends the result. finishActivity re-appends an older entry so it becomes
 * current again. Both cap the list at ten entries by dropping the oldest first.
 */
package com.raldeno.checkout.tracking.navigation;

import java.util.ArrayList;

public class CheckoutTrackNavigation {

    /**
     * Oldest entry at index 0, latest at the end; the add paths keep it at ten entries or fewer.
     */
    public static final ArrayList<String> viewStack = new ArrayList<>(10);

    public enum TrackNavigationState {
        ADD_VIEW,
        REPLACE_VIEW,
        POP_VIEW,
        HIDDEN_CHANGE,
        POP_VIEW_STACK,
        REMOVE_VIEW_STACK
    }

    public static void addView(String name) {
        if (name != null) {
            if (viewStack.size() == 10) {
                viewStack.remove(0);
            }
            // Map fragment tags to tracked screen names; unknown tags are kept as is
            switch (name) {
                case "AddressList":
                    name = "Checkout Address Book";
                    break;
                case "AddEditAddressFragment":
                    name = "Checkout Add/Edit Address";
                    break;
                case "ShippingOptions":
                    name = "Checkout Delivery Method";
                    break;
                case "PaymentsFragment":
                    name = "Checkout Payment";
                    break;
                case "AddEditCreditCardFragment":
                    name = "Checkout Add/Edit Credit Card";
                    break;
                case "CheckoutConfirmationFragment":
                    name = "Checkout Order Confirmation";
                    break;
                case "PAYMENT_CONFIRM_WEB_VIEW":
                    name = "Confirm Details Webview";
                    break;
                case "CheckoutSummaryFragment":
                    name = "Checkout Summary";
                    break;
                case "PaymentsConfirmationFragment":
                    name = "CVV Confirmation";
                    break;
            }
            viewStack.add(name);
        }
    }

    public static void finishActivity(int viewType) {
        // Re-appends the entry viewType places below the latest. With [A, B, C] and viewType 1 it
        // reads B, and the list becomes [A, B, C, B]. When the list has viewType entries or fewer,
        // nothing changes.
        if (viewStack.size() > viewType) {
            // Reads the entry before any eviction, so the index still points at the intended entry
            // when the list is full.
            String view = viewStack.get(viewStack.size() - (viewType + 1));
            if (viewStack.size() == 10) {
                viewStack.remove(0);
            }
            viewStack.add(view);
        }
    }

    /**
     * Returns the latest entry, or null when the list is empty.
     */
    public static String getAwayView() {
        if (viewStack.size() > 0)
            return viewStack.get(viewStack.size() - 1);
        return null;
    }

    /**
     * Returns the screen navigated from: the entry two below the latest, or null with fewer than
     * three entries.
     */
    public static String getFromView() {
        // With [A, B, C, D] this returns B.
        if (viewStack.size() > 2)
            return viewStack.get(viewStack.size() - 3);
        return null;
    }
}
