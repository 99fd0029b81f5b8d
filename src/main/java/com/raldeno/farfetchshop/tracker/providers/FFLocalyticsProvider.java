/*
 * Forwards app analytics events, activity lifecycle and screen views to the Localytics SDK. The
 * constructor configures the SDK once. It turns logging off, auto-integrates with the Application
 * and sets a session timeout option. It also installs an analytics listener that reports fresh
 * session opens to the caller's TrackingProviderSessionListener, and a messaging listener that
 * restyles in-app messages. printAndSendData sends only event names on a fixed allow-list. For
 * each such event it starts from default attributes built by getEventAttributes, overlays the
 * caller's parameters, and tags the event with the revenue converted to whole cents. Events
 * outside the list are not sent, and printAndSendData returns false for them.
 */
package com.raldeno.farfetchshop.tracker.providers;

import android.app.Activity;
import android.app.Application;
import android.support.annotation.NonNull;
import android.view.View;

import com.raldeno.farfetchshop.managers.CodeGuardsManager;
import com.raldeno.farfetchshop.models.guards.GuardType;
import com.raldeno.farfetchshop.utils.logging.AppLogger;
import com.raldeno.sdk.logger.LogLevel;
import com.localytics.android.AnalyticsListener;
import com.localytics.android.InAppCampaign;
import com.localytics.android.InAppConfiguration;
import com.localytics.android.Localytics;
import com.localytics.android.MessagingListenerV2Adapter;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

public class FFLocalyticsProvider extends FFTrackingProvider {

    /**
     * The SDK is configured through static Localytics calls, so every instance of this class
     * configures the same global SDK state.
     */
    public FFLocalyticsProvider(Application app, String defaultCurrencyCode,
            TrackingProviderSessionListener sessionListener) {
        // The listener is also kept by the base class, but the anonymous analytics listener below
        // reads the constructor parameter directly.
        super(defaultCurrencyCode, sessionListener);

        Localytics.setLoggingEnabled(false);
        Localytics.autoIntegrate(app);

        // Options reach the SDK as a map keyed by its option names; only session_timeout is set
        // here, to 60 * 30 = 1800.
        HashMap<String, Object> options = new HashMap<>();
        options.put("session_timeout", 60 * 30);
        Localytics.setOptions(options);

        // Only localyticsSessionDidOpen does any work; the other three callbacks are empty, so
        // session-will-open, session-close and tagged-event notifications are ignored.
        Localytics.setAnalyticsListener(new AnalyticsListener() {

            @Override
            public void localyticsSessionWillOpen(boolean isFirst, boolean isUpgrade, boolean isResume) {

            }

            // Only session opens that are not resumes reach the listener. The listener may be null,
            // since the base class accepts a null one.
            @Override
            public void localyticsSessionDidOpen(boolean isFirst, boolean isUpgrade, boolean isResume) {
                if (!isResume && sessionListener != null) {
                    sessionListener.onProviderSessionOpened();
                }
            }

            @Override
            public void localyticsSessionWillClose() {

            }

            @Override
            public void localyticsDidTagEvent(String eventName, Map<String, String> attributes, long customerValueIncrease) {

            }
        });

        // Extending the adapter means only the in-app display hook has to be overridden.
        Localytics.setMessagingListener(new MessagingListenerV2Adapter() {

            @Override
            @NonNull
            public InAppConfiguration localyticsWillDisplayInAppMessage(@NonNull final InAppCampaign campaign,
                    @NonNull final InAppConfiguration configuration) {
                // Every in-app message is shown without its dismiss button and with aspect ratio
                // 0.60. The configuration is changed in place and then passed to the adapter's
                // default implementation, whose return value is what the SDK uses for display.
                configuration.setDismissButtonVisibility(View.GONE);
                configuration.setAspectRatio(0.60f);
                return super.localyticsWillDisplayInAppMessage(campaign, configuration);
            }
        });
    }

    @Override
    public boolean printAndSendData(String eventName, Map<String, String> eventParams, double revenue,
            String currencyCode) {

        boolean providerTracked = false;
        // Revenue becomes the customer lifetime value increase in cents, e.g. 49.99 gives 4999 and
        // 0.0 gives 0.
        long customerLtvIncrease = toCents(revenue);
        AppLogger.getInstance().log(LogLevel.DEBUG, mTag, " Customer lifetime value increase: " + customerLtvIncrease);

        // A null event name skips the switch, so nothing is sent and false is returned.
        if (eventName != null) {
            // Matching is exact and case-sensitive: a name must equal one of these cases character
            // for character to be sent.
            switch (eventName) {
                case "Splash Screen Error":
                case "App Networking Error":
                case "Product View":
                case "Authentication":
                case "Home View v2":
                case "Search":
                case "Listing View":
                case "Shopping Bag View":
                case "Shipping Address":
                case "Order Listing":
                case "Order Detail":
                case "Me View":
                case "Shop Menu":
                case "Sale Landing":
                case "Explore View":
                case "Categories Index View":
                case "Designer Index View":
                case "Designers Refine":
                case "Onboarding Gender View":
                case "Onboarding Push View":
                case "Onboarding Authentication View":
                case "App start":
                case "Active Notifications":
                case "Location Checker View":
                case "Location Search Screen View":
                case "In App Message":
                case "OrderTracker":
                case "DesignerLandingView":
                case "User Preferences":
                case "Home View v2 - Gender Switch":
                case "Home Sign in Module":
                case "Social Share":
                case "Add to Bag":
                case "Add to Wishlist":
                case "No Search Results":
                case "Banner":
                case "Sign In Create Account Button":
                case "Sign in Facebook":
                case "Sign in FingerPrint":
                case "Sign In Result":
                case "Sign In Submit":
                case "Create Account Facebook":
                case "Create Account FingerPrint":
                case "Create Account Login Button":
                case "Create Account Result":
                case "Create Account Submit":
                case "Start Checkout":
                case "Order Confirmation":
                case "Delivery Method":
                case "Payment Method":
                    // Email-less Account Creation
                case "Email-less Create Account Login Button":
                case "Email-less Create Account Submit":
                case "Email-less Create Account Resend SMS Button":
                case "Email-less Create Account SMS Verification Submit":
                case "Email-less Create Account Set Password Submit":
                case "Email-less Create Account Set Name Submit":
                case "Email-less Sign in Create Account Button":
                case "Email-less Forgot Password":
                case "Email-less Sign in Submit":
                case "Email-less Sign in Result":
                case "Email-less Create Account Result":
                case "Email-lessCreate Account FingerPrint":
                case "Email-less Create Account View":
                case "Email-less Create Account SMS Verification View":
                case "Email-less Create Account Set Name and Password View":
                case "Email-less Sign in View":
                case "Forgot Password":
                    // Every listed name falls through to here. providerTracked is set before the
                    // send, so the return value tells the caller the event was handed to
                    // Localytics.
                    providerTracked = true;

                    // Defaults go in first and the caller's eventParams second, so a caller value
                    // replaces a default with the same key. For example, Product View with
                    // eventParams {addedToBag=true} sends addedToBag=true, while the other Product
                    // View keys keep their n/a or false placeholders.
                    HashMap<String, String> attributes = new HashMap<>();
                    attributes.putAll(getEventAttributes(eventName));
                    attributes.putAll(eventParams);

                    // The merged map is logged at debug level before tagging, so the log shows
                    // exactly the attributes Localytics receives.
                    printAttributesMap(eventName, attributes);
                    // The event, the merged attributes and the cents value from above go out in a
                    // single call.
                    Localytics.tagEvent(eventName, attributes, customerLtvIncrease);
                    break;
                // Names outside the allow-list leave providerTracked false.
                default:
                    break;
            }
        }

        return providerTracked;
    }

    @Override
    public void onActivityResume(Activity activity) {
        // Activity resume and pause are forwarded unchanged to the SDK.
        Localytics.onActivityResume(activity);
    }

    @Override
    public void onActivityPause(Activity activity) {
        Localytics.onActivityPause(activity);
    }

    @Override
    public void onFragmentResume(String screenName) {
        // Each fragment resume is recorded as a Localytics screen under the given screen name.
        Localytics.tagScreen(screenName);
    }

    /**
     * Builds the default attribute set for one event name in a fresh map on every call. Text
     * fields get the placeholder n/a and flags get false, and the caller's parameters may later
     * override either. Names without a case of their own get an empty map, so only the caller's
     * parameters are sent for them; this includes the email-less views.
     */
    private Map<String, String> getEventAttributes(String event) {
        Map<String, String> attributes = new HashMap<>();

        switch (event) {
            case "Product View":
                attributes.put("itemId", "n/a");
                attributes.put("brandName", "n/a");
                attributes.put("mainCategoryId", "n/a");
                attributes.put("currencyCode", "n/a");
                attributes.put("retailPrice", "n/a");
                attributes.put("addedToBag", "false");
                attributes.put("addedToWishlist", "false");
                attributes.put("sizeModel", "n/a");
                attributes.put("shopTheLook", "n/a");
                attributes.put("shippingAndReturnsViewed", "false");
                attributes.put("checkLocationShipInfo", "n/a");
                attributes.put("F90Item", "n/a");
                attributes.put("F90SizeUnavailable", "n/a");
                attributes.put("source", "n/a");
                break;
            case "Home View v2":
                attributes.put("moduleClickedLocalTitle", "n/a");
                attributes.put("moduleClickedTitle", "n/a");
                attributes.put("moduleClickedPosition", "n/a");
                attributes.put("isError", "false");
                attributes.put("moduleClickedType", "n/a");
                attributes.put("gender", "n/a");
                break;
            case "Authentication":
                attributes.put("loginType", "n/a");
                attributes.put("authenticationType", "n/a");
                attributes.put("authenticationFingerprint", "n/a");
                attributes.put("Email Newsletter", "n/a");
                break;
            case "Search":
                // The guard is read on every call, so the Search defaults switch at runtime
                // between two key sets. The guarded set covers typing and suggestion taps; the
                // other covers search term, entry type and results.
                if (CodeGuardsManager.getInstance().isCodeGuardEnabled(GuardType.SHOW_SEARCH_NAVIGATION)) {
                    attributes.put("startedTyping", "false");
                    attributes.put("keyword", "n/a");
                    attributes.put("suggestedTermTapped", "n/a");
                    attributes.put("gender", "n/a");
                    attributes.put("searchType", "n/a");
                    attributes.put("tappedSuggestion", "false");
                } else {
                    attributes.put("searchTerm", "n/a");
                    attributes.put("entryType", "n/a");
                    attributes.put("results", "n/a");
                    attributes.put("suggestionName", "n/a");
                    attributes.put("suggestionType", "n/a");
                }
                break;
            case "Listing View":
                attributes.put("searchTitle", "n/a");
                attributes.put("categoryId", "n/a");
                attributes.put("boutiqueId", "n/a");
                attributes.put("brandId", "n/a");
                attributes.put("setId", "n/a");
                attributes.put("didPressRefine", "false");
                attributes.put("addedToWishlistCount", "n/a");
                attributes.put("listingType", "n/a");
                attributes.put("position", "n/a");
                attributes.put("keyword", "n/a");
                attributes.put("entryType", "n/a");
                attributes.put("initial90MDCityId", "n/a");
                attributes.put("refineBy90MDCity", "n/a");
                attributes.put("refineBy90MD", "false");
                attributes.put("is90MDOnly", "n/a");
                break;
            case "Shopping Bag View":
                attributes.put("bagTotal", "n/a");
                attributes.put("quantity", "n/a");
                attributes.put("movedToWishlist", "n/a");
                attributes.put("totalQuantityChanged", "n/a");
                attributes.put("sizesChanged", "n/a");
                attributes.put("currencyCode", "n/a");
                attributes.put("source", "n/a");
                break;
            case "Shipping Address":
                attributes.put("firstNameEntered", "n/a");
                attributes.put("lastNameEntered", "n/a");
                attributes.put("countryEntered", "n/a");
                attributes.put("address1Entered", "n/a");
                attributes.put("address2Entered", "n/a");
                attributes.put("address3Entered", "n/a");
                attributes.put("stateEntered", "n/a");
                attributes.put("cityEntered", "n/a");
                attributes.put("postalCodeEntered", "n/a");
                attributes.put("phoneEntered", "n/a");
                attributes.put("useAsBillingEntered", "n/a");
                attributes.put("status", "n/a");
                break;
            case "Order Listing":
                attributes.put("activeOrderCount", "n/a");
                attributes.put("completedOrderCount", "n/a");
                break;
            case "Order Detail":
                attributes.put("orderId", "n/a");
                attributes.put("returnItems", "n/a");
                break;
            case "Me View":
                attributes.put("editDetails", "false");
                attributes.put("changePassword", "false");
                attributes.put("changeLocation", "false");
                attributes.put("changeShop", "n/a");
                attributes.put("aboutFF", "false");
                attributes.put("faqs", "false");
                attributes.put("terms&conditions", "false");
                attributes.put("boutiquePartners", "false");
                attributes.put("contactType", "n/a");
                attributes.put("signOut", "false");
                break;
            case "Shop Menu":
                attributes.put("elementId", "n/a");
                attributes.put("elementType", "n/a");
                attributes.put("gender", "n/a");
                break;
            case "Sale Landing":
                attributes.put("type", "n/a");
                attributes.put("entryType", "n/a");
                break;
            case "Splash Screen Error":
                attributes.put("errorCode", "n/a");
                attributes.put("error", "n/a");
                attributes.put("errorErrorBody", "n/a");
                attributes.put("errorExceptionDetailMsg", "n/a");
                attributes.put("errorNetworkConnected", "n/a");
                attributes.put("errorMsg", "n/a");
                attributes.put("errorSuccessBody", "n/a");
                attributes.put("errorType", "n/a");
                attributes.put("errorUrl", "n/a");
                break;
            case "Explore View":
                attributes.put("tappedTerm", "n/a");
                attributes.put("moduleType", "n/a");
                break;
            case "Categories Index View":
                attributes.put("categoryID", "n/a");
                attributes.put("depth", "n/a");
                attributes.put("gender", "n/a");
                attributes.put("isExclusive", "false");
                attributes.put("moduleType", "n/a");
                break;
            case "Designer Index View":
                attributes.put("designerId", "n/a");
                break;
            case "Designers Refine":
                attributes.put("filterBy", "n/a");
                attributes.put("gender", "n/a");
                break;
            case "Onboarding Gender View":
                attributes.put("selectedGender", "n/a");
                break;
            case "Onboarding Push View":
                attributes.put("acceptedPush", "false");
                break;
            case "Onboarding Authentication View":
                attributes.put("selectedOption", "n/a");
                break;

            // These names produce the same empty map as any unlisted name.
            case "Sign In View":
            case "Create Account View":
            case "Email-less Create Account View":
            case "Email-less Create Account SMS Verification View":
            case "Email-less Create Account Set Name and Password View":
            case "Email-less Sign in View":
            default:
                break;
        }
        return attributes;
    }

    /**
     * Any fraction of a cent is dropped toward zero. For example, 1.239 becomes 123.
     */
    private static long toCents(double value) {
        // BigDecimal.valueOf goes through the double's shortest decimal string, so 0.29 yields 29.
        // A plain (long)(0.29 * 100) would yield 28, because the binary product is
        // 28.999999999999996.
        return BigDecimal.valueOf(value).movePointRight(2).longValue();
    }

    @Override
    public String getEventNameForProvider(String eventName,
            Map<String, String> attributes) {
        // Localytics receives the app's event names unchanged; the attributes do not affect the
        // name.
        return eventName;
    }

    @Override
    public String getProviderName() {
        return "Localytics";
    }
}
