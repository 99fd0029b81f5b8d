/*
 * Keeps a process-wide stack of the last ten screen names and answers which screen was left and
 * which came before it. addView translates a fragment tag through getScreenNameForTag and pushes
 * it, and finishActivity re-pushes an older entry. Both trim the oldest entry first, so the list
 * never grows past ten. The getters only read the stack and return null when it is too short.
 */
package com.raldeno.farfetchshop.tracker.views.navigation;

import android.support.annotation.Nullable;

import com.raldeno.farfetchshop.tracker.constants.FFTrackerEvents;

import java.util.ArrayList;
import java.util.List;

import static com.raldeno.farfetchshop.tracker.views.navigation.TrackNavigationConstants.*;

/**
 * This class stores the apps navigation, and is used to do analytics around it.
 */
public class TrackNavigation {

    public enum TrackNavigationState {
        EXECUTE,
        HIDDEN_CHANGE,
        POP_VIEW_STACK,
        REMOVE_VIEW_STACK
    }

    /**
     * Static, so one stack is shared by every caller for the life of the process; the initial
     * capacity of ten matches the cap that trimViewStack enforces.
     */
    private static final List<String> viewStack = new ArrayList<>(10);

    public static void addView(String viewScreenName) {
        // A null tag is ignored, and an unknown tag is stored as given because getScreenNameForTag
        // returns it unchanged. On a full stack [A..J], adding K drops A first, leaving [B..K].
        if (viewScreenName != null) {
            trimViewStack();
            viewStack.add(getScreenNameForTag(viewScreenName));
        }
    }

    /**
     * Re-pushes the entry that sits just below the finishing activity's views. With [A, B, C, D]
     * and 2 views, index 4-3=1 gives B, and the stack becomes [A, B, C, D, B]. The entry is read
     * before the trim, so on a full stack of 10 even the oldest entry can be re-pushed. A
     * negative count would index past the end and throw.
     */
    public static void finishActivity(int navigationStackViews) {
        // With no more entries than views, nothing is pushed: a stack of [A, B] with a count of 2
        // stays unchanged.
        if (viewStack.size() > navigationStackViews) {
            String view = viewStack.get(viewStack.size() - (navigationStackViews + 1));
            trimViewStack();
            viewStack.add(view);
        }
    }

    public static String getFromView() {
        // Reads the third entry from the top: [A, B, C, D] gives B, and a stack with fewer than
        // three entries gives null.
        return viewStack.size() > 2 ? viewStack.get(viewStack.size()-3) : null;
    }

    public static String getAwayView() {
        // Returns the top of the stack, which is the most recent push, or null when the stack is
        // empty.
        return viewStack.size() > 0 ? viewStack.get(viewStack.size()-1) : null;
    }

    /**
     * Matches the tag exactly and case-sensitively against the known keys. Any other tag is
     * returned unchanged, so "FooFragment" yields "FooFragment", and only a null tag yields null.
     */
    @Nullable
    public static String getScreenNameForTag(String screenTag) {
        if (screenTag != null) {
            String screenName;
            switch (screenTag) {
                case "SplashFragment":
                    screenName = ONBOARDING;
                    break;
                case "HomeNavFragment":
                    screenName = HOME;
                    break;
                // Keys are plain tag strings, not always class names, and must equal the tag the
                // caller passes.
                case "SHOP_CATEGORIES":
                    screenName = SHOP_MENU;
                    break;
                case "BoutiquesFragment":
                    screenName = BOUTIQUE_DIRECTORY;
                    break;
                case "BoutiqueDetailFragment":
                    screenName = BOUTIQUE_DETAIL;
                    break;
                case "DesignersNavFragment":
                    screenName = DESIGNER_DIRECTORY;
                    break;
                case "WishlistNavFragment":
                    screenName = WISHLIST;
                    break;
                case "BagFragment":
                    screenName = SHOPPING_BAG;
                    break;
                case "CheckoutSummaryFragment":
                    screenName = CHECKOUT_SUMMARY;
                    break;
                case "AddressList":
                    screenName = CHECKOUT_ADDRESS_BOOK;
                    break;
                case "AddEditAddressFragment":
                    screenName = CHECKOUT_ADD_EDIT_ADDRESS;
                    break;
                case "AddEditCreditCardFragment":
                    screenName = CHECK_ADD_EDIT_CREDIT_CARD;
                    break;
                case "PaymentsFragment":
                    screenName = CHECKOUT_PAYMENT;
                    break;
                case "PaymentsConfirmationFragment":
                    screenName = CVV_CONFIRMATION;
                    break;
                case "ShippingOptions":
                    screenName = CHECKOUT_DELIVERY_METHOD;
                    break;
                case "CheckoutConfirmationFragment":
                    screenName = CHECKOUT_ORDER_CONFIRMATION;
                    break;
                case "MeNavFragment":
                    screenName = MY_ACCOUNT;
                    break;
                case "F90MDListFragment":
                    screenName = F90_LISTING;
                    break;
                case "MeNotificationsFragment":
                    screenName = MY_ACCOUNT_NOTIFICATIONS;
                    break;
                case "Regions":
                    screenName = CHANGE_CONTINENT_SETTINGS;
                    break;
                case "Countries":
                    screenName = CHANGE_COUNTRY_SETTINGS;
                    break;
                case "AuthenticationFragment":
                    // FFTrackerEvents.AUTHENTICATION has the same text as
                    // TrackNavigationConstants.AUTHENTICATION, so either one gives
                    // "Authentication".
                    screenName = FFTrackerEvents.AUTHENTICATION;
                    break;
                case "SingleSignInFragment":
                    screenName = REAUTHENTICATION;
                    break;
                case "PAYMENT_CONFIRM_WEB_VIEW":
                    screenName = CONFIRM_DETAILS_WEBVIEW;
                    break;
                case "SplashGenderFragment":
                    screenName = ONBOARDING_SELECT_GENDER;
                    break;
                case "SplashVideoFragment":
                    screenName = ONBOARDING_VIDEO;
                    break;
                case "SplashPushFragment":
                    screenName = ONBOARDING_PUSH;
                    break;
                case "SplashAccountFragment":
                    screenName = ONBOARDING_AUTHENTICATION;
                    break;
                case "OrdersFragment":
                    screenName = ORDERS_LISTING;
                    break;
                case "OrderDetailsFragment":
                    // Written unqualified, ORDER_DETAIL would resolve through the static import to
                    // TrackNavigationConstants.ORDER_DETAIL; both hold "Order Detail".
                    screenName = FFTrackerEvents.ORDER_DETAIL;
                    break;
                case "ExploreDesignersFragment":
                    screenName = SEARCH_DESIGNERS_VIEW;
                    break;
                case "ExploreNavFragment":
                    screenName = EXPLORE_VIEW;
                    break;
                // ExploreSearchFragment yields "Search View", while SearchFragment further down
                // yields plain "Search".
                case "ExploreSearchFragment":
                    screenName = SEARCH_VIEW;
                    break;
                case "ExploreDesignersRefineFragment":
                    screenName = SEARCH_REFINE_DESIGNERS_VIEW;
                    break;
                case "ProductFragment":
                    screenName = PRODUCT_DETAIL;
                    break;
                case "ProductsListFragment":
                    screenName = PRODUCT_LISTING;
                    break;
                case "RefineMainFragment":
                    screenName = REFINE;
                    break;
                case "RefineAttributeFragment":
                    screenName = REFINE_BY_ATTRIBUTE;
                    break;
                case "RefineCategoryFragment":
                    screenName = REFINE_BY_CATEGORY;
                    break;
                case "RefineColorsFragment":
                    screenName = REFINE_BY_COLOR;
                    break;
                case "RefinePriceFragment":
                    screenName = REFINE_BY_PRICE;
                    break;
                case "RefineDesignersFragment":
                    screenName = REFINE_BY_DESIGNER;
                    break;
                case "RefineSizesFragment":
                    screenName = REFINE_BY_SIZE;
                    break;
                case "SearchFragment":
                    screenName = SEARCH;
                    break;
                case "SignInFragment":
                    screenName = LOGIN;
                    break;
                case "CreateAccountFragment":
                    screenName = REGISTER;
                    break;
                // Both size guide tags fall through to the same name, "Size Guide".
                case "ProductSizeGuideFragment":
                case "ProductListSizeGuideFragment":
                    screenName = SIZE_GUIDE;
                    break;
                // MAIN_SCREEN_NAME and SUB_SCREEN_NAME come from the static import and hold
                // "Search Main Categories View" and "Search Sub Categories View".
                case "ExploreCategoriesFragment":
                    screenName = MAIN_SCREEN_NAME;
                    break;
                case "ExploreSubCategoriesGenderFragment":
                    screenName = SUB_SCREEN_NAME;
                    break;
                default:
                    // An unmapped tag becomes its own screen name, so a tag with no case here
                    // shows up raw in the stack instead of failing.
                    screenName = screenTag;
            }
            return screenName;
        }
        return null;
    }

    private static void trimViewStack() {
        // Checking for exactly ten is enough because every add in this class comes right after
        // this call, so the size never exceeds ten. remove(0) drops the oldest entry and shifts
        // the rest down.
        if (viewStack.size() == 10) {
            viewStack.remove(0);
        }
    }
}
