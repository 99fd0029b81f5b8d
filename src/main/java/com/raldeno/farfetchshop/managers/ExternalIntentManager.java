/*
 * Routes intents that open the app from outside to screens on a BaseActivity host. The inputs are
 * view URLs, push notification extras, Localytics and AppsFlyer push actions, in-app message
 * actions and POS banner taps. handleExternalIntent is the main entry: it picks a handler by URL
 * prefix or by extras and returns a jdeferred Promise, which the handlers resolve with true when
 * they opened a screen and false when they did not. Static methods take the host activity as a
 * parameter, while instance methods use the activity given to the constructor or to create. Flows
 * that need sign-in start AuthenticationActivity with request code 111 or 112, and the host must
 * forward onActivityResult so those flows can finish. The static mSource records how the app was
 * entered and is shared by every instance and caller.
 */
package com.raldeno.farfetchshop.managers;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.appsflyer.AppsFlyerLib;
import com.raldeno.auth.Authentication;
import com.raldeno.auth.FFAuthentication;
import com.raldeno.branding.bottomnav.FFbBottomNav;
import com.raldeno.cms.models.menu.Destination;
import com.raldeno.core.FFActivityCallback;
import com.raldeno.core.utils.fragments.FragOperation;
import com.raldeno.farfetchshop.RaldenoShopApp;
import com.raldeno.farfetchshop.R;
import com.raldeno.farfetchshop.activities.AuthenticationActivity;
import com.raldeno.farfetchshop.activities.BaseActivity;
import com.raldeno.farfetchshop.features.home.MainActivity;
import com.raldeno.farfetchshop.fragments.bag.BagFragment;
import com.raldeno.farfetchshop.fragments.home.HomeNavFragment;
import com.raldeno.farfetchshop.fragments.inapp.InAppMessagingWebViewFragment;
import com.raldeno.farfetchshop.fragments.listing.AppLinkingListFragment;
import com.raldeno.farfetchshop.fragments.listing.F90MDListFragment;
import com.raldeno.farfetchshop.fragments.listing.ProductsListFragment;
import com.raldeno.farfetchshop.fragments.products.ProductFragment;
import com.raldeno.farfetchshop.fragments.products.SalesFragment;
import com.raldeno.farfetchshop.fragments.sheets.TermsConditionsSheetDialogFragment;
import com.raldeno.farfetchshop.fragments.wishlist.WishlistNavFragment;
import com.raldeno.farfetchshop.models.FFBannerNavigation;
import com.raldeno.farfetchshop.models.FFSearchQuery;
import com.raldeno.farfetchshop.models.deeplink.FFAppLinkingModel;
import com.raldeno.farfetchshop.models.shopmenu.ShopMenuCategory;
import com.raldeno.farfetchshop.models.shopmenu.ShopMenuSubCategory;
import com.raldeno.farfetchshop.notifications.FFNotificationsManager;
import com.raldeno.farfetchshop.promises.AppLinkingPromises;
import com.raldeno.farfetchshop.promises.FFPromise;
import com.raldeno.farfetchshop.repository.SalesRepository;
import com.raldeno.farfetchshop.utils.Constants;
import com.raldeno.farfetchshop.utils.GenderUtils;
import com.raldeno.farfetchshop.utils.PriceUtils;
import com.raldeno.farfetchshop.utils.StringUtils;
import com.raldeno.farfetchshop.utils.inapp.InAppUtils;
import com.raldeno.farfetchshop.utils.json.JSONUtils;
import com.raldeno.farfetchshop.utils.logging.AppLogger;
import com.raldeno.farfetchshop.views.ff.FFSnackBarManager;
import com.raldeno.sdk.logger.LogLevel;
import com.raldeno.sdk.models.search.FilterConstants;
import com.raldeno.toolkit.http.RequestError;
import com.raldeno.toolkit.models.AppLinkingEmailModel;
import com.raldeno.toolkit.models.AppLinkingModel;
import com.google.gson.Gson;
import com.localytics.android.Localytics;

import java.io.Serializable;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.jdeferred.DonePipe;
import org.jdeferred.Promise;
import org.jdeferred.impl.DeferredObject;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * This class manages all external intents verify{@link #verifyPushNotification(Activity, Intent)} and app initial intents
 * {@link #handleExternalIntent(Intent, boolean)}.
 * It manages deferred deep linking {@link #handlePushNotification(Bundle)} too.
 */
public class ExternalIntentManager {
    public static final String CALLER_SOURCE_TAG = "";
    /**
     * Extras key read by handlePushNotification; its value names the push destination, such as
     * shopping_bag, product_detail, listing or sale_landing_screen.
     */
    public static final String DEEP_LINK = "deep_link";
    public static final String APP_PAGE_KEY = "AppPage";
    /**
     * One constant serves both as the first path segment in handleDeepLinking and as the
     * lowercased deep_link value in handlePushNotification, so the same word opens the bag from
     * either source.
     */
    public static final String BAG = "shopping_bag";
    public static final String PDP = "product_detail";
    /**
     * Extras keys for the product_detail push; both values go through StringUtils.stringToInt, and
     * the product check compares the result against -1.
     */
    public static final String PRODUCT_ID = "product_id";
    public static final String MERCHANT_ID = "merchant_id";
    /**
     * Prefixes accepted by handleDeepLinking; the text after the prefix is a slash separated path
     * whose first segment picks the screen, e.g. a remainder of product_detail/123 opens product
     * 123.
     */
    public static final String LOCALYTICS_DEEP_LINK = "raldeno://deeplink/";
    public static final String RESPONSYS_DEEP_LINK = "android-app://com.raldeno.shop/deeplink/";
    /**
     * Entry source label, overwritten on each external entry with values such as OneLink, Email
     * Linking, Universal Linking, Push notification or Personal Shopper Share. It is static, so
     * every instance and caller reads the last value written. Only the three URL branches of
     * handleExternalIntent also pass it to SettingsManager.
     */
    public static String mSource = "Direct";
    /**
     * Host for every fragment operation, view lookup and sign-in launch done by the instance
     * methods. create replaces it, so pending sign-in results open their screens on whichever
     * activity was set last.
     */
    private BaseActivity activity;
    /**
     * Filled lazily by isSignIn on first use and kept afterwards.
     */
    private Authentication authentication;

    public ExternalIntentManager(BaseActivity activity) {
        this.activity = activity;
    }

    /**
     * Dispatches on a substring of the action, so actions with any prefix before the marker still
     * match. An intent without an action returns at once, and an action containing neither marker
     * is ignored.
     */
    public static void verifyPushNotification(Activity activity, Intent intent) {
        if (intent.getAction() == null) return;

        // It's a Localytics deep link
        if (intent.getAction().contains(".LocalyticsAction")) {
            Localytics.handlePushNotificationOpened(intent);
        } else if (intent.getAction().contains(".NOTIFICATIONPRESSED")) {
            // It's an AppsFlyer deep link
            handleAppsFlyerPushNotification(activity, intent);
        }
    }

    /**
     * Returns true for any URI that starts with one of the two prefixes, even when the first
     * segment is unknown or the product id cannot be parsed. So true means the URI was claimed
     * rather than that a screen opened. False means the URI is empty or lacks both prefixes, and
     * the caller should try other handling.
     */
    public static boolean handleDeepLinking(BaseActivity baseActivity, String uri) {
        if (!TextUtils.isEmpty(uri) && (uri.startsWith(RESPONSYS_DEEP_LINK) || uri.startsWith(LOCALYTICS_DEEP_LINK))) {
            // The prefix is passed to String.split as a regular expression, and element 1 is
            // everything after it. For example, the prefix followed by listing/designer/25/men
            // gives listing/designer/25/men.
            String linkPath = uri.startsWith(RESPONSYS_DEEP_LINK) ? uri.split(RESPONSYS_DEEP_LINK)[1] : uri.split(LOCALYTICS_DEEP_LINK)[1];
            String[] linkPathSplit = linkPath.split("/");
            // The first segment picks the screen, and the positions of the later segments depend
            // on it. Unknown first segments match no case and open nothing.
            switch (linkPathSplit[0]) {
                case PDP:
                    // Segment 1 is the product id. A value that stringToInt turns into -1 opens
                    // nothing, but the method still returns true.
                    int productId = StringUtils.stringToInt(linkPathSplit[1]);
                    if (productId != -1) {
                        baseActivity.executeFragOperation(new FragOperation(FragOperation.OP.REPLACE, ProductFragment.newInstance(null, productId,
                                SettingsManager.getInstance().getApplicationGender()), "ProductFragment"));
                    }
                    break;
                // Layout is listing/type/id with an optional fourth gender segment. For example,
                // listing/category/136/men searches category 136 with the gender from
                // nonLocalizedGenderInt applied to men; without the fourth segment the app gender
                // is used.
                case "listing":
                    String deepLinkListingType = linkPathSplit[1];
                    String deepLinkListingId = linkPathSplit[2];
                    int genderId = SettingsManager.getInstance().getApplicationGender();
                    if (linkPathSplit.length > 3) {
                        genderId = StringUtils.nonLocalizedGenderInt(linkPathSplit[3]);
                    }
                    new FFSearchQuery(genderId)
                            .addFilterValue(FilterConstants.Keys.GENDER.toString(), String.valueOf(genderId));

                    // Only one of CategoryId, DesignerId or SetId is written, chosen by the type
                    // segment. A type other than category, designer or set leaves the JSON object
                    // empty before it is mapped to the model.
                    JSONObject searchJSON = new JSONObject();
                    switch (deepLinkListingType) {
                        case "category":
                            try {
                                searchJSON.put("CategoryId", deepLinkListingId);
                            } catch (JSONException ex) {
                                AppLogger.getInstance().log(LogLevel.WARN, baseActivity.getClass(), "JSONException");
                            }
                            break;
                        case "designer":
                            try {
                                searchJSON.put("DesignerId", deepLinkListingId);
                            } catch (JSONException ex) {
                                AppLogger.getInstance().log(LogLevel.WARN, baseActivity.getClass(), "JSONException");
                            }
                            break;
                        case "set":
                            try {
                                searchJSON.put("SetId", deepLinkListingId);
                            } catch (JSONException ex) {
                                AppLogger.getInstance().log(LogLevel.WARN, baseActivity.getClass(), "JSONException");
                            }
                            break;
                    }

                    // The JSON text round trip lets Gson map the key names onto AppLinkingModel
                    // fields, the same model type the app link resolver returns in
                    // showAppLinkingResult. toLinkingModel then sets the gender on the result.
                    AppLinkingModel resolveModel = new Gson().fromJson(String.valueOf(searchJSON), AppLinkingModel.class);
                    baseActivity.executeFragOperation(
                            new FragOperation(FragOperation.OP.REPLACE, AppLinkingListFragment.newInstance(toLinkingModel(resolveModel, genderId)), "AppLinkingListFragment"));
                    break;
                case "sale":
                    baseActivity.executeFragOperation(new FragOperation(FragOperation.OP.REPLACE,
                            SalesFragment.newInstance(SettingsManager.getInstance().getApplicationGender(), baseActivity.getString(R.string.toolbar_title_sale), Constants.AppPage.SALE_LANDING_PAGE),
                            "SalesFragment"));
                    break;
                case "private_sale":
                    // private_sale replaces the current screen with the best sale landing the
                    // user's benefits allow, without clearing the back stack.
                    openSalesLandingByBenefit(baseActivity, SettingsManager.getInstance().getApplicationGender(), true, false);
                    break;
                case BAG:
                    baseActivity.executeFragOperation(new FragOperation(FragOperation.OP.REPLACE, BagFragment.newInstance(null, false), "BagFragment"));
                    break;
                case "wishlist":
                    baseActivity.executeFragOperation(new FragOperation(FragOperation.OP.REPLACE, WishlistNavFragment.newInstance(), "WishlistNavFragment"));
                    break;
                case "home":
                    baseActivity.executeFragOperation(new FragOperation(FragOperation.OP.REPLACE, HomeNavFragment.newInstance(), "HomeNavFragment"));
                    break;
                default:
                    break;
            }
            return true;
        }
        return false;
    }

    /**
     * Always triggers and tags the action in Localytics. The web view opens only if "evdenor_store"
     * holds "<action>_startts" and the start/end window check passes. For the action "promo" the
     * keys read are "promo_startts", "promo_endts" and "promo_actionuri". The action URL can be
     * null if "_actionuri" is absent.
     */
    public static void handleInAppMessagingOpenUrl(FFActivityCallback activityCallback, String action) {
        // Both Localytics calls run for every action, before and regardless of the stored event
        // data checked below.
        Localytics.triggerInAppMessage(action);
        Localytics.tagEvent(action);

        // Each action's data lives in one preferences file under keys made of the action name plus
        // a suffix, so the file can hold several actions side by side.
        SharedPreferences prefs = RaldenoShopApp.getContext().getSharedPreferences("evdenor_store", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        if (prefs.contains(action + "_startts")) {
            String actionURL = prefs.getString(action + "_actionuri", null);
            // Absent start or end keys reach checkTimeOfInAppEvent as null, and the web view opens
            // only when that check returns true.
            boolean isInTime = InAppUtils.checkTimeOfInAppEvent(prefs.getString(action + "_startts", null), prefs.getString(action + "_endts", null));

            if (isInTime) {
                // ADD keeps the current screen underneath the web view. The slide-up and
                // slide-down animations are set on the operation before it is executed.
                FragOperation fragOperation = new FragOperation(FragOperation.OP.ADD, InAppMessagingWebViewFragment.newInstance(actionURL), "InAppMessagingWebViewFrag");
                fragOperation.enterAnim = R.anim.frag_slide_up_enter;
                fragOperation.exitAnim = R.anim.frag_slide_down_exit;

                activityCallback.executeFragOperation(fragOperation);
                // Event data is cleared only after the web view was shown, so an event outside its
                // time window stays stored for later triggers of the same action.
                InAppUtils.clearInAppEventData(action, editor);
            }
        }
    }

    /**
     * Regroups the three attribution fields pid, is_retargeting and c into one JSON string stored
     * under af. The rewritten extras are put on the activity's intent before
     * sendPushNotificationData runs, so that call sees the activity with the rewritten intent. Any
     * exception raised here is logged at error level and the AppsFlyer call is skipped.
     */
    private static void handleAppsFlyerPushNotification(Activity activity, Intent intent) {
        Bundle bundle = intent.getExtras();

        try {
            Bundle dataBundle = new Bundle(bundle);
            String pid = dataBundle.getString("pid");
            String isRetargeting = dataBundle.getString("is_retargeting");
            String campaign = dataBundle.getString("c");

            JSONObject afObject = new JSONObject();
            afObject.put("pid", pid);
            afObject.put("is_retargeting", isRetargeting);
            afObject.put("c", campaign);

            // Remove the AppsFlyer fields from the bundle
            dataBundle.remove("pid");
            dataBundle.remove("is_retargeting");
            dataBundle.remove("c");

            // Bundles can't have a JSONObject as value so there's the need to save it in bundle as String
            dataBundle.putSerializable("af", afObject.toString());

            // Set the modified bundle to be available in activity
            intent.putExtras(dataBundle);
            activity.setIntent(intent);

            AppsFlyerLib.getInstance().sendPushNotificationData(activity);
        } catch (Exception e) {
            AppLogger.getInstance().log(LogLevel.ERROR, activity.getClass(), "Error while handling push notification for AppsFlyer");
        }
    }

    /**
     * Checks run in a fixed order: a null intent resolves false, then an ACTION_VIEW intent with a
     * data URI is routed by URL, and only then are extras read. A view URL therefore wins over any
     * extras. The returned promise may settle later when a handler waits on a network call.
     */
    public Promise<Boolean, RequestError, Void> handleExternalIntent(Intent intent, boolean isExtraActivitiesExecuted) {
        DeferredObject<Boolean, RequestError, Void> deferred = new DeferredObject<>();

        if (intent == null) {
            return deferred.resolve(false).promise();
        }

        // An opened URL takes precedence over other options
        Uri uri = intent.getData();

        if (intent.getAction() != null && intent.getAction().equals(Intent.ACTION_VIEW) && uri != null) {
            // The two OneLink prefixes are checked before the email host. Any other view URL
            // counts as a universal link, and one whose path matches no route resolves false
            // there.
            if (uri.toString().startsWith("https://shop.onelink.example/") || uri.toString().startsWith("https://shop-debug.onelink.example/")) {
                mSource = "OneLink";
                SettingsManager.getInstance().setApplicationSource(mSource);
                // Each URL branch records the source in both the static field and SettingsManager
                // before handing off.
                return handleOneLink(uri, isExtraActivitiesExecuted);
            } else if (uri.toString().startsWith("https://email.shop.example/")) {
                mSource = "Email Linking";
                SettingsManager.getInstance().setApplicationSource(mSource);
                return handleEmailLink(uri, isExtraActivitiesExecuted);
            } else {
                mSource = "Universal Linking";
                SettingsManager.getInstance().setApplicationSource(mSource);
                return handleUniversalLink(uri, isExtraActivitiesExecuted);
            }
        }

        // If there is no uri, check push notification
        Bundle bundle = intent.getExtras();
        if (bundle == null) {
            return deferred.resolve(false).promise();
        }
        // An absent PageToOpen marks a push payload rather than a tab request. Extras without it
        // go to handlePushNotification.
        Serializable pageSerializable = bundle.getSerializable("PageToOpen");
        if (pageSerializable == null) {
            // It's not an application tab
            return handlePushNotification(bundle);
        }
        // Only a Constants.AppPage value of BAG opens a screen. Other pages, and a PageToOpen of
        // any other type, resolve false.
        if (pageSerializable instanceof Constants.AppPage) {
            Constants.AppPage pageToOpen = (Constants.AppPage) pageSerializable;
            switch (pageToOpen) {
                case BAG:
                    // The bag tab resets the source to Direct, the initial value of mSource.
                    mSource = "Direct";
                    activity.executeFragOperation(new FragOperation(FragOperation.OP.REPLACE, BagFragment.newInstance(null, false), "BagFragment"));
                    return deferred.resolve(true).promise();
                default:
                    return deferred.resolve(false).promise();
            }
        }

        return deferred.resolve(false).promise();
    }

    /**
     * Rebinds to a new host activity; all later fragment operations and pending sign-in results
     * use it.
     */
    public void create(BaseActivity mainActivity) {
        activity = mainActivity;
    }

    /**
     * Finishes the sign-in flows started with request codes 111 and 112, and other codes are
     * ignored. The promises returned by the open helpers are dropped here because no caller waits
     * on them.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            // Sign in requested for an invite-only link
            case 111:
                // Request 111 carries either the push extras under PushExtras or the link URI
                // under AppLinkingExtras. A result other than RESULT_OK, or null data, falls back
                // to the home screen.
                if (resultCode == Activity.RESULT_OK && data != null) {
                    if (data.hasExtra("PushExtras")) {
                        Bundle arguments = data.getExtras();
                        // Gender is read from the gender key of the result extras. women, men and
                        // kids map to 0, 1 and 3, and anything else maps to the app gender.
                        int genderId = parseGenderString(arguments.getString("gender"));
                        if (SalesRepository.getInstance().isInviteOnlyAvailable()) {
                            openPrivateSaleList(genderId);
                        } else {
                            openCategoryListing(genderId);
                        }
                    } else if (data.hasExtra("AppLinkingExtras")) {
                        Uri uri = (Uri) data.getExtras().get("AppLinkingExtras");
                        if (uri != null) {
                            // The last path segment goes through parseGenderString, so a final
                            // segment of men gives 1 and a word such as opening gives the app
                            // gender.
                            int genderId = parseGenderString(uri.getPathSegments().get(uri.getPathSegments().size() - 1));

                            if (SalesRepository.getInstance().isInviteOnlyAvailable()) {
                                openPrivateSaleList(genderId);
                            } else {
                                openCategoryListing(genderId);
                            }
                        } else {
                            // A null URI under AppLinkingExtras also falls back to the home
                            // screen.
                            activity.executeFragOperation(new FragOperation(FragOperation.OP.REPLACE, HomeNavFragment.newInstance(), "HomeNavFragment"));
                        }
                    }
                } else {
                    activity.executeFragOperation(new FragOperation(FragOperation.OP.REPLACE, HomeNavFragment.newInstance(), "HomeNavFragment"));
                }
                break;
            // Sign in requested for a VIP private sale
            case 112:
                if (resultCode == Activity.RESULT_OK && data != null) {
                    // Gender is read from SalesGender, the key the launching code sets, and
                    // defaults to 0, the women id used by parseGenderString. A sign-in result
                    // other than RESULT_OK does nothing for this code.
                    int genderId = data.getIntExtra("SalesGender", 0);
                    // VIP title and page are used only while the VIP private sale is available;
                    // otherwise the regular sale landing opens with the sale title.
                    if (SalesRepository.getInstance().isVIPPrivateSaleAvailable()) {
                        activity.executeFragOperation(new FragOperation(FragOperation.OP.REPLACE,
                                SalesFragment.newInstance(genderId, activity.getString(R.string.toolbar_title_vip_private_sale), Constants.AppPage.VIP_PRIVATE_SALE_LANDING_PAGE),
                                "SalesFragment"));
                    } else {
                        activity.executeFragOperation(new FragOperation(FragOperation.OP.REPLACE,
                                SalesFragment.newInstance(genderId, activity.getString(R.string.toolbar_title_sale), Constants.AppPage.SALE_LANDING_PAGE),
                                "SalesFragment"));
                    }
                }
                break;
        }
    }

    /**
     * The authentication instance is fetched once and kept in the field for later calls.
     */
    public boolean isSignIn() {
        if (authentication == null)
            authentication = FFAuthentication.getInstance();
        return authentication.isSignIn();
    }

    /**
     * Used to handle the POS banner to redirect the user to a specific url when clicking that banner.
     *
     * @param navigationInfo - the navigation based on what user did by clicking to POS banner.
     * @param gender - the gender to use when the banner navigation doesn't define one.
     */
    public void handlePOSBanner(String navigationInfo, int gender) {
        // Parse the navigation JSON to know how to redirect the user
        FFBannerNavigation bannerNavigation = JSONUtils.fromJsonOrNull(navigationInfo, FFBannerNavigation.class);
        // JSON that fails to parse, or a banner without a screen type, does nothing. Unmatched
        // screen types and item types also fall through without action.
        if (bannerNavigation != null && bannerNavigation.getScreenType() != null) {
            // A non-empty banner gender, lowercased with the default locale, overrides the gender
            // parameter.
            if (!TextUtils.isEmpty(bannerNavigation.getGender()))
                gender = StringUtils.nonLocalizedGenderInt(bannerNavigation.getGender().toLowerCase(Locale.getDefault()));


            switch (bannerNavigation.getScreenType()) {
                case "landing":
                    if (bannerNavigation.getItemsType() != null) {
                        switch (bannerNavigation.getItemsType()) {
                            case "sales":
                                // Banner screens use ADD, unlike the REPLACE used by most link
                                // handlers, so the new screen is placed over the current one.
                                activity.executeFragOperation(new FragOperation(FragOperation.OP.ADD,
                                        SalesFragment.newInstance(gender, activity.getString(R.string.toolbar_title_sale), Constants.AppPage.SALE_LANDING_PAGE), "SalesFragment"));
                                break;
                            case "private_sales":

                                // With an activation code, the loading indicator is shown and the
                                // campaign is activated first. always() calls
                                // onCampaignActivationDone on success and failure alike, so the
                                // landing opens either way. The gender is copied to a final local
                                // because the lambda cannot capture the reassigned parameter.
                                if (!StringUtils.isNullOrEmpty(bannerNavigation.getActivationCode())) {
                                    activity.showMainLoading(true);
                                    final int salesGender = gender;
                                    SalesRepository.getInstance().activateSalesCampaignWithPromise(bannerNavigation.getActivationCode(), true)
                                            .always((state, result, error) -> onCampaignActivationDone(salesGender, state, result, error));
                                } else {
                                    openSalesLandingByBenefit(activity, gender, false, false);
                                }
                                break;
                            case "vip_private_sales":
                                // Without sign-in, AuthenticationActivity starts with request 112
                                // and the gender in SalesGender, and onActivityResult opens the
                                // landing afterwards. With sign-in, the best landing is added at
                                // once.
                                if (!FFAuthentication.getInstance().isSignIn()) {
                                    Intent intent = new Intent(activity, AuthenticationActivity.class);
                                    intent.putExtra("AUTHENTICATION_MODE", 5);
                                    intent.putExtra("SalesGender", gender);
                                    activity.startActivityForResult(intent, 112);
                                } else {
                                    openSalesLandingByBenefit(activity, gender, false, false);
                                }
                                break;
                        }
                    }
                    break;
                case "listing":
                    // SearchQueryManager builds the listing filters from the banner fields and the
                    // resolved gender.
                    FFSearchQuery query = SearchQueryManager.getInstance().getSearchQueryForListingPage(bannerNavigation, gender);
                    activity.executeFragOperation(new FragOperation(FragOperation.OP.ADD, ProductsListFragment.newInstance("", query), "ProductsListFragment"));
                    break;
                case "terms_and_conditions":
                    // during the POS banner interaction it's showing up the TermsAndConditions page
                    TermsConditionsSheetDialogFragment bottomSheetDialogFragment = TermsConditionsSheetDialogFragment.newInstance("HOMEPAGE", gender);
                    bottomSheetDialogFragment.show(activity.getSupportFragmentManager(), TermsConditionsSheetDialogFragment.TAG);
                    break;
                case "listing90md":
                    // listing90md ignores the items type and adds F90MDListFragment titled with
                    // the delivery90m_plp_title string.
                    activity.executeFragOperation(new FragOperation(FragOperation.OP.ADD,
                            F90MDListFragment.newInstance(activity.getString(R.string.delivery90m_plp_title), gender), "F90MDListFragment"));
                    break;
            }
        }
    }

    /**
     * Opens the landing page of the best sale the user's benefits give (VIP private, private, else
     * the regular sale), replacing the current screen or on top of it.
     */
    private static void openSalesLandingByBenefit(BaseActivity activity, int gender, boolean replace, boolean clearBackStack) {
        SalesRepository sales = SalesRepository.getInstance();
        // VIP private sale outranks private sale, which outranks the regular sale. For example,
        // with VIP unavailable and private available, the page is PRIVATE_SALE_LANDING_PAGE.
        Constants.AppPage page = sales.isVIPPrivateSaleAvailable() ? Constants.AppPage.VIP_PRIVATE_SALE_LANDING_PAGE
                : sales.isPrivateSaleAvailable() ? Constants.AppPage.PRIVATE_SALE_LANDING_PAGE : Constants.AppPage.SALE_LANDING_PAGE;
        // The back stack is cleared before the sale fragment is added, not after it.
        if (clearBackStack) {
            activity.clearBackStack();
        }
        activity.executeFragOperation(new FragOperation(replace ? FragOperation.OP.REPLACE : FragOperation.OP.ADD,
                SalesFragment.newInstance(gender, page), "SalesFragment"));
    }

    /**
     * Hides the loading indicator shown by handlePOSBanner and opens the landing whatever the
     * state, result or error. A failed activation therefore still shows the best sale the user
     * already has.
     */
    private void onCampaignActivationDone(int gender, Promise.State state, Boolean is, RequestError requestError) {
        activity.showMainLoading(false);
        openSalesLandingByBenefit(activity, gender, false, false);
    }

    /**
     * Handling the App Linking
     */
    private Promise<Boolean, RequestError, Void> handleAppLink(Uri uri, boolean isExtraActivitiesExecuted) {
        DeferredObject<Boolean, RequestError, Void> deferred = new DeferredObject<>();

        // pc=r anywhere in the URL text marks a personal shopper share. Only the source label
        // changes; routing is unaffected.
        if (uri.toString().contains("pc=r")) {
            mSource = "Personal Shopper Share";
        }

        // There are two possibilities here: sets and shopping.

        String slugToUse;

        // The slug keeps the section word and everything after it. For example, the path
        // /en-us/shopping/women/dresses gives shopping/women/dresses. Paths with nothing after the
        // section resolve false.
        if (uri.getPath().matches("(.*)/sets/(.+)")) {
            slugToUse = "sets/" + uri.getPath().split("/sets/")[1];
        } else if (uri.getPath().matches("(.*)/shopping/(.+)")) {
            slugToUse = "shopping/" + uri.getPath().split("/shopping/")[1];
        } else {
            // We do not want to handle this case
            return deferred.resolve(false).promise();
        }

        AppLogger.getInstance().log(LogLevel.DEBUG, getClass(), "Attempting to handle app link:" + uri.toString());
        // Country, language and user agent are read from app state at call time and sent with the
        // resolve request.
        Map<String, String> headers = new HashMap<>();
        headers.put("FF-Country", LocalizationManager.getInstance().getCountryCode());
        headers.put("Accept-Language", LocalizationManager.getInstance().getAppLanguage());
        headers.put("User-Agent", RaldenoShopApp.getApplication().getFFAndroidUserAgentString());
        headers.put("Content-Type", "application/json");


        // Resolution is asynchronous, and the returned promise settles in showAppLinkingResult or
        // onAppLinkError. A request error resolves false instead of rejecting, so callers only see
        // done callbacks from this path.
        FFPromise.when(AppLinkingPromises.resolveUrl(slugToUse, headers))
                .done(result -> showAppLinkingResult(slugToUse, isExtraActivitiesExecuted, deferred, result))
                .fail(requestError -> onAppLinkError(deferred, requestError));

        return deferred.promise();
    }

    /**
     * Converts the API model to the app model and sets the gender on it.
     */
    private static FFAppLinkingModel toLinkingModel(AppLinkingModel model, int gender) {
        FFAppLinkingModel linkingModel = FFAppLinkingModel.Companion.parse(model);
        linkingModel.setGender(gender);
        return linkingModel;
    }

    private void showAppLinkingResult(String slugToUse, boolean isExtraActivitiesExecuted, DeferredObject<Boolean, RequestError, Void> deferred, AppLinkingModel result) {
        if (result != null) {
            // Slug element 1 is the segment after shopping or sets. For example,
            // shopping/men/shoes gives men and then 1, while shopping/dresses gives dresses and
            // then the app gender.
            int genderId = parseGenderString(slugToUse.split("/")[1]);
            // ADD when extra activities were already executed, REPLACE otherwise.
            if (isExtraActivitiesExecuted) {
                activity.executeFragOperation(new FragOperation(FragOperation.OP.ADD, AppLinkingListFragment.newInstance(toLinkingModel(result, genderId)), "AppLinkingListFragment"));
            } else {
                activity.executeFragOperation(new FragOperation(FragOperation.OP.REPLACE, AppLinkingListFragment.newInstance(toLinkingModel(result, genderId)), "AppLinkingListFragment"));
            }


            deferred.resolve(true);
        } else {
            // The API resolved no result
            deferred.resolve(false);
        }
    }

    /**
     * Errors become a false result, so the deferred is resolved and never rejected.
     */
    private static void onAppLinkError(final DeferredObject<Boolean, RequestError, Void> deferred, RequestError error) {
        deferred.resolve(false);
    }

    /**
     * Handling One Link from AppsFlyer
     */
    private Promise<Boolean, RequestError, Void> handleOneLink(Uri uri, boolean isExtraActivitiesExecuted) {
        // AppsFlyer's sendDeepLinkData is called with the activity before routing. The af_dp query
        // parameter holds the in-app target, and when present it is parsed and routed exactly like
        // a universal link.
        AppsFlyerLib.getInstance().sendDeepLinkData(activity);
        String oneLinkDeepLinkPath = uri.getQueryParameter("af_dp");
        if (!TextUtils.isEmpty(oneLinkDeepLinkPath)) {
            uri = Uri.parse(oneLinkDeepLinkPath);
            return handleUniversalLink(uri, isExtraActivitiesExecuted);
        } else {
            return handleUniversalLink(null, isExtraActivitiesExecuted);
        }
    }

    /**
     * Handling Universal Linking
     */
    private Promise<Boolean, RequestError, Void> handleUniversalLink(Uri uri, boolean isExtraActivitiesExecuted) {
        // Routes are tried in order, and the first matching regular expression wins. The sale
        // routes come before the generic ones, and the two item patterns come before the general
        // shopping route, so product pages open directly instead of going to the app link
        // resolver.
        DeferredObject<Boolean, RequestError, Void> deferred = new DeferredObject<>();

        if (uri != null) {
            List<String> pathSegments = uri.getPathSegments();
            String path = uri.getPath();
            if (path != null) {
                // Most sale routes pass the last path segment as gender. For example,
                // /en-us/sale/women sends price type sale and women to handleSalesOpening.
                if (path.matches("(.*)/sale/(.*)")) {
                    // ROUTE: (domain)/en-(gender)/sale/(catgory)
                    return handleSalesOpening("sale", pathSegments.get(pathSegments.size() - 1), null, isExtraActivitiesExecuted);
                } else if (path.matches("(.*)/private-sale/(.*)")) {
                    // ROUTE: (domain)/en-(gender)/private-sale/(catgory)?activationCode=A1234-A12345&designerId=3432
                    String activationCode = uri.getQueryParameter("activationCode");
                    return handleSalesOpening("private_sale", pathSegments.get(pathSegments.size() - 1), activationCode, isExtraActivitiesExecuted);
                } else if (path.matches("(.*)/privatesale/(.*)")) {
                    // ROUTE: (domain)/en-(gender)/privatesale/opening
                    openSalesLandingByBenefit(activity, parseGenderString(pathSegments.get(pathSegments.size() - 1)), !isExtraActivitiesExecuted, false);
                    return deferred.resolve(true).promise();
                } else if (path.matches("(.*)/vipprivatesale/(.*)")) {
                    // ROUTE: (domain)/en-(gender)/vipprivatesale/opening
                    openSalesLandingByBenefit(activity, parseGenderString(pathSegments.get(pathSegments.size() - 1)), !isExtraActivitiesExecuted, false);
                    return deferred.resolve(true).promise();
                } else if (path.matches("(.*)/vip-private-sale/(.*)")) {
                    // ROUTE: (domain)/en-(gender)/vip-private-sale/opening
                    int gender = parseGenderString(uri.getPathSegments().get(uri.getPathSegments().size() - 1));
                    if (!isSignIn()) {
                        Intent intent = new Intent(activity, AuthenticationActivity.class);
                        intent.putExtra("AUTHENTICATION_MODE", 5);
                        intent.putExtra("SalesGender", gender);
                        activity.startActivityForResult(intent, 112);
                    } else {
                        if (SalesRepository.getInstance().isVIPPrivateSaleAvailable()) {
                            activity.executeFragOperation(new FragOperation(FragOperation.OP.REPLACE,
                                    SalesFragment.newInstance(gender, activity.getString(R.string.toolbar_title_vip_private_sale), Constants.AppPage.VIP_PRIVATE_SALE_LANDING_PAGE),
                                    "SalesFragment"));
                        } else {
                            activity.executeFragOperation(new FragOperation(FragOperation.OP.REPLACE,
                                    SalesFragment.newInstance(gender, activity.getString(R.string.toolbar_title_sale), Constants.AppPage.SALE_LANDING_PAGE),
                                    "SalesFragment"));
                        }
                    }
                    return deferred.resolve(true).promise();
                } else if (path.matches("(.*)/invite-only/(.*)")) {
                    // ROUTE: (domain)/en-(gender)/invite-only/opening
                    int gender = parseGenderString(uri.getPathSegments().get(uri.getPathSegments().size() - 1));
                    if (isSignIn()) {
                        if (!SalesRepository.getInstance().isInviteOnlyAvailable()) {
                            return openCategoryListing(gender);
                        } else {
                            return openPrivateSaleList(gender);
                        }
                    } else {
                        Intent intent = new Intent(activity, AuthenticationActivity.class);
                        intent.putExtra("AppLinkingExtras", uri);
                        intent.putExtra("AUTHENTICATION_MODE", 5);
                        activity.startActivityForResult(intent, 111);
                    }
                } else if (path.matches("(.*)/shopping/(.*)item-(.*[0-9]).aspx(.*)") ||
                        path.matches("(.*)/shopping/(.*)item(.*[0-9]).aspx(.*)")) {
                    return handleProductLink(uri);
                } else if (path.matches("(.*)/shopping/(.*)") || (path.matches("(.*)/sets/(.*)"))) {
                    // Remaining shopping and sets paths need the server to resolve the slug.
                    return handleAppLink(uri, isExtraActivitiesExecuted);
                } else {
                    return deferred.resolve(false).promise();
                }
            }
        }


        return deferred.promise();
    }


    /**
     * Handling Email Link from Responsys
     *
     */
    private Promise<Boolean, RequestError, Void> handleEmailLink(Uri uri, boolean isExtraActivitiesExecuted) {
        DeferredObject<Boolean, RequestError, Void> deferred = new DeferredObject<>();

        if (uri != null) {
            // The first two query parameter names, in the Set's iteration order, are taken as the
            // account key and customer id names. Their values are then sent to resolveEmailUrl.
            String accountKey = uri.getQueryParameterNames().toArray()[0].toString();
            String customerId = uri.getQueryParameterNames().toArray()[1].toString();
            Map<String, String> headers = new HashMap<>();
            headers.put("Accept", "application/json");
            headers.put("User-Agent", "ResponsysPubWebResolver (CPU iPhone OS like Mac OS X)");


            // The email URL is resolved, and then() pipes the model into handleEmailModel, which
            // returns either the universal link promise or a resolved false. done hands the piped
            // value to resolveWithResult, and a request error goes to onEmailLinkError.
            FFPromise.when(AppLinkingPromises.resolveEmailUrl("email.shop.example", uri.getQueryParameter(accountKey), uri.getQueryParameter(customerId), headers))
                    .then((DonePipe<AppLinkingEmailModel, Object, Object, Object>) result -> handleEmailModel(isExtraActivitiesExecuted, deferred, result))
                    .done(result -> resolveWithResult(deferred, (Boolean) result))
                    .fail(requestError -> onEmailLinkError(deferred, (RequestError) requestError));
        }


        return deferred.promise();
    }

    /**
     * The mobile deep link URL is preferred over the web URL. UTM parameters from the chosen URL
     * are saved before it is routed as a universal link. A null model or two null URLs resolve
     * false.
     */
    private Promise handleEmailModel(boolean isExtraActivitiesExecuted, DeferredObject<Boolean, RequestError, Void> deferred, AppLinkingEmailModel result) {
        if (result != null) {
            Uri redirect = null;
            if (result.getMobileDeepLinkUrl() != null) {
                redirect = Uri.parse(result.getMobileDeepLinkUrl());
            } else if (result.getWebLinkUrl() != null) {
                redirect = Uri.parse(result.getWebLinkUrl());
            }

            if (redirect != null) {
                saveUtmParameters(redirect);
                return handleUniversalLink(redirect, isExtraActivitiesExecuted);
            }
        }
        return deferred.resolve(false);
    }

    /**
     * The deferred resolves true for any non-null result and false for null.
     */
    private static void resolveWithResult(final DeferredObject<Boolean, RequestError, Void> deferred, Boolean result) {
        deferred.resolve(result != null);
    }

    private static void onEmailLinkError(final DeferredObject<Boolean, RequestError, Void> deferred, RequestError error) {
        deferred.resolve(false);
    }

    /**
     * Only the three UTM keys present are stored, and utm_medium is stored as the affiliate.
     * Absent keys leave earlier SettingsManager values unchanged.
     */
    private void saveUtmParameters(Uri redirect) {
        Set<String> parameters = redirect.getQueryParameterNames();

        if (!parameters.isEmpty()) {
            SettingsManager settingsManager = SettingsManager.getInstance();
            if (parameters.contains("utm_source")) {
                settingsManager.setPublishSource(redirect.getQueryParameter("utm_source"));
            }
            if (parameters.contains("utm_campaign")) {
                settingsManager.setCampaign(redirect.getQueryParameter("utm_campaign"));
            }
            if (parameters.contains("utm_medium")) {
                settingsManager.setAffiliate(redirect.getQueryParameter("utm_medium"));
            }
        }
    }

    /**
     * Handling the Product page path
     */
    private Promise<Boolean, RequestError, Void> handleProductLink(Uri uri) {
        DeferredObject<Boolean, RequestError, Void> deferred = new DeferredObject<>();

        /*
         * Valid cases:
         * #1  /shopping/3464343-item-11472907.aspx
         * #2  /shopping/girls/versace-kids-butterfly-print-belt-item-11472907.aspx
         */

        AppLogger.getInstance().log(LogLevel.DEBUG, getClass(), "Attempting to handle product link:" + uri.toString());

        // Only valid gender paths are handled
        String genderPath;
        // The text after /shopping/ is split on slashes. One segment means no gender slug, and two
        // mean a gender and then the product slug. For example, girls/belt-item-11472907.aspx
        // gives girls and the product slug, while more segments resolve false.
        List<String> segments = Arrays.asList(uri.getPath().split("/shopping/")[1].split("/"));
        int segmentsSize = segments.size();

        if (segmentsSize == 1) {
            // If only one slug, use app gender
            genderPath = GenderUtils.getGenderFromId(SettingsManager.getInstance().getApplicationGender());
        } else if (segmentsSize == 2) {
            // If it has two slugs, first will always be the gender e.g: kids
            genderPath = segments.get(0);
        } else {
            AppLogger.getInstance().log(LogLevel.WARN, getClass(), "Wrong segment size! Warning!");
            return deferred.resolve(false).promise();
        }

        // A gender word other than women, men or kids falls back to the app gender, so girls
        // passes the check when the app gender is 0, 1 or 3.
        int genderId = parseGenderString(genderPath);
        // 0: women, 1: men, 3: kids
        if (genderId == 0 || genderId == 1 || genderId == 3) {
            String fetchNameWithIdString;

            // If there are two valid slugs, use second, if not, use the one available
            fetchNameWithIdString = segmentsSize == 2 ? segments.get(1) : segments.get(0);

            // Extract the ID from the productName-ID
            if (fetchNameWithIdString.contains("item-")) {
                // If the Fetch Name exists (for old Urls)
                fetchNameWithIdString = fetchNameWithIdString.split("item-")[1];
            } else if (fetchNameWithIdString.contains("item")) {
                // Otherwise it just contains the ID and the .aspx (for new Urls)
                fetchNameWithIdString = fetchNameWithIdString.split("item")[1];
            }

            // Now we need to remove the .aspx suffix
            String productIdString = fetchNameWithIdString.split(".aspx")[0];

            int merchantId;
            try {
                // storeid is optional. A missing or non-numeric value makes parseInt throw, and
                // merchant id -1 is passed on.
                merchantId = Integer.parseInt(uri.getQueryParameter("storeid"));
            } catch (Exception e) {
                AppLogger.getInstance().log(LogLevel.DEBUG, getClass(), "No merchant info");
                merchantId = -1;
            }

            // Only an id made of digits opens the product. Any other id is logged and the method
            // resolves false.
            if (TextUtils.isDigitsOnly(productIdString)) {
                int productId = Integer.parseInt(productIdString);
                // It's an external origin, so original user screen is null
                activity.executeFragOperation(new FragOperation(FragOperation.OP.REPLACE,
                        ProductFragment.newInstance(null, merchantId, productId, genderId), "ProductFragment"));
                return deferred.resolve(true).promise();
            } else {
                AppLogger.getInstance().log(LogLevel.ERROR, getClass(), "Incorrect Product ID:" + productIdString);
            }
        } else {
            AppLogger.getInstance().log(LogLevel.WARN, getClass(), "Not a matching gender! Warning!");
        }

        return deferred.resolve(false).promise();
    }

    /**
     * Lists products filtered to the private sale price type. The title is the invite-only one
     * when those benefits exist, else the VIP one when the VIP sale is available, else empty.
     */
    private Promise<Boolean, RequestError, Void> openPrivateSaleList(int gender) {
        DeferredObject<Boolean, RequestError, Void> deferred = new DeferredObject<>();
        FFSearchQuery searchQuery = new FFSearchQuery(gender);
        searchQuery.addFilterValue(FilterConstants.Keys.PRICE_TYPE.toString(), FilterConstants.PriceType.PRIVATE_SALE.value());

        String title = "";
        if (SalesRepository.getInstance().hasInviteOnlyBenefits()) {
            title = activity.getString(R.string.toolbar_title_invite_only);
        } else if (SalesRepository.getInstance().isVIPPrivateSaleAvailable()) {
            title = activity.getString(R.string.toolbar_title_vip_private_sale);
        }

        activity.executeFragOperation(new FragOperation(FragOperation.OP.REPLACE, ProductsListFragment.newInstance(title, searchQuery), "ProductsListFragment"));
        return deferred.resolve(true).promise();
    }

    private Promise<Boolean, RequestError, Void> handlePushNotification(Bundle bundle) {
        DeferredObject<Boolean, RequestError, Void> deferred = new DeferredObject<>();
        String extra = bundle.getString(DEEP_LINK);

        // The notifications manager is told the action finished before any routing, even when the
        // payload has no deep link.
        FFNotificationsManager.getInstance().notifyNotificationActionFinished();

        if (!StringUtils.isNullOrEmpty(extra)) {
            mSource = "Push notification";
            // deep_link is lowercased with the default locale before matching. Unknown values fall
            // out of the switch and resolve false.
            switch (extra.toLowerCase(Locale.getDefault())) {
                case BAG:
                    activity.executeFragOperation(new FragOperation(FragOperation.OP.REPLACE, BagFragment.newInstance(null, false, "Push notification"), "BagFragment"));
                    return deferred.resolve(true).promise();
                case "wishlist":
                    activity.executeFragOperation(new FragOperation(FragOperation.OP.REPLACE, WishlistNavFragment.newInstance(), "WishlistNavFragment"));
                    return deferred.resolve(true).promise();
                case PDP:
                    int productId = StringUtils.stringToInt(bundle.getString(PRODUCT_ID));
                    // A merchant id of -1 still opens the product, and only the product id must
                    // parse.
                    int merchantId = StringUtils.stringToInt(bundle.getString(MERCHANT_ID));
                    if (productId != -1) {
                        ProductFragment productFragment = ProductFragment.newInstance(null, merchantId, productId,
                                SettingsManager.getInstance().getApplicationGender(), "Push notification");
                        activity.executeFragOperation(new FragOperation(FragOperation.OP.REPLACE, productFragment, "ProductFragment"));
                        return deferred.resolve(true).promise();
                    }
                    return deferred.resolve(false).promise();
                case "listing":
                    String pushType = bundle.getString("type");
                    if (pushType == null) {
                        return deferred.resolve(false).promise();
                    }
                    // invite_only_campaign needs sign-in. Otherwise an unavailable invite-only
                    // sale leads to the category fallback, and an available one leads to the
                    // private sale list.
                    if (pushType.equalsIgnoreCase("invite_only_campaign")) {
                        int genderId = parseGenderString(bundle.getString("gender"));
                        if (!isSignIn()) {
                            Intent intent = new Intent(activity, AuthenticationActivity.class);
                            intent.putExtra("PushExtras", bundle);
                            intent.putExtra("AUTHENTICATION_MODE", 5);
                            activity.startActivityForResult(intent, 111);
                            // Resolves false while sign-in runs. Request 111 with the payload in
                            // PushExtras lets onActivityResult open the list later.
                            return deferred.resolve(false).promise();
                        }
                        if (!SalesRepository.getInstance().isInviteOnlyAvailable()) {
                            return openCategoryListing(genderId);
                        }
                        return openPrivateSaleList(genderId);
                    } else if (pushType.equalsIgnoreCase("90md")) {
                        // The listing opens only where is90MDCountry is true. Elsewhere a snackbar
                        // shows the delivery90m_unavailable_service_push text and the result is
                        // false.
                        if (LocalizationManager.getInstance().is90MDCountry()) {
                            String title = bundle.getString("screen_title");
                            int genderId = parseGenderString(bundle.getString("gender"));
                            activity.executeFragOperation(new FragOperation(FragOperation.OP.REPLACE,
                                    F90MDListFragment.newInstance(title, genderId), "F90MDListFragment"));
                        } else {
                            activity.showSnackBar(activity.getString(R.string.delivery90m_unavailable_service_push), 1);
                            return deferred.resolve(false).promise();
                        }
                    } else {
                        // Any other listing type is handed to handlePushListing with the payload's
                        // id, title, gender and price type.
                        return handlePushListing(bundle, pushType);
                    }
                    return deferred.resolve(true).promise();
                case "sale_landing_screen":
                    // Price type, gender and activation code come straight from the payload.
                    // Passing false means sale screens replace the current one.
                    return handleSalesOpening(bundle.getString("price_type"), bundle.getString("gender"), bundle.getString("activation_code"), false);
            }
        }

        return deferred.resolve(false).promise();
    }

    /**
     * Fallback when the invite-only sale is not available. It opens the first sub category of the
     * CMS shop menu for the gender as a set filter, ranked, with regular shop menu price filters,
     * and shows the invite-only error snackbar. Kids (3), or a menu without sub categories,
     * resolves false; for kids the snackbar still shows.
     */
    private Promise<Boolean, RequestError, Void> openCategoryListing(int gender) {
        DeferredObject<Boolean, RequestError, Void> deferred = new DeferredObject<>();
        // Either view may be absent from the host layout. The snackbar is shown only when the
        // container exists, and the bottom nav is passed as found.
        ViewGroup mContainer = activity.findViewById(R.id.ff_fragment_container);
        FFbBottomNav bottomNavView = activity.findViewById(R.id.ffb_bottom_nav);
        // 3: kids
        if (gender != 3) {
            ShopMenuCategory category = CMSManager.getInstance().getShopMenuCategory(gender);
            if (category != null && category.getSubCategories() != null && category.getSubCategories().size() > 0) {
                FFSearchQuery searchQuery = new FFSearchQuery(gender);
                searchQuery.addFilterValue(Destination.Type.SET.toString().toLowerCase(Locale.getDefault()), ((ShopMenuSubCategory) category.getSubCategories().get(0)).getId());
                searchQuery.setSortCriteria(FFSearchQuery.RANKING);
                searchQuery.addFilterValues(FilterConstants.Keys.PRICE_TYPE.toString(), PriceUtils.getSalesPriceFiltersForPage(Constants.AppPage.SHOP_MENU_REGULAR));
                activity.executeFragOperation(new FragOperation(FragOperation.OP.REPLACE, ProductsListFragment.newInstance(category.getLabel(), searchQuery), "ProductsListFragment"));
                if (mContainer != null) {
                    FFSnackBarManager.getInstance().show(mContainer, bottomNavView, activity.getString(R.string.invite_only_vip_private_sale_error_msg), -2, 1);
                }
                return deferred.resolve(true).promise();
            }
        } else {
            if (mContainer != null) {
                FFSnackBarManager.getInstance().show(mContainer, bottomNavView, activity.getString(R.string.invite_only_vip_private_sale_error_msg), -2, 1);
            }
        }

        return deferred.resolve(false).promise();
    }


    private Promise<Boolean, RequestError, Void> handlePushListing(Bundle bundle, String type) {
        DeferredObject<Boolean, RequestError, Void> deferred = new DeferredObject<>();

        if (type != null) {

            // A missing or non-numeric id gives -1, and a missing screen_title also resolves
            // false.
            int id = StringUtils.stringToInt(bundle.getString("id"));
            String title = bundle.getString("screen_title");
            String gender = bundle.getString("gender");

            if (id != -1 && title != null) {
                int genderInt = parseGenderString(gender);
                FFSearchQuery filters = new FFSearchQuery(genderInt);

                String saleBenefit = bundle.getString("price_type");
                // price_type is compared with the enum names ignoring case. An unknown value such
                // as all adds both full price and sale. An absent price_type adds no price filter.
                if (saleBenefit != null) {
                    if (saleBenefit.equalsIgnoreCase(FilterConstants.PriceType.SALE.name())) {
                        filters.addFilterValue(FilterConstants.Keys.PRICE_TYPE.toString(), FilterConstants.PriceType.SALE.value());
                    } else if (saleBenefit.equalsIgnoreCase(FilterConstants.PriceType.PRIVATE_SALE.name())) {
                        filters.addFilterValue(FilterConstants.Keys.PRICE_TYPE.toString(), FilterConstants.PriceType.PRIVATE_SALE.value());
                    } else if (saleBenefit.equalsIgnoreCase(FilterConstants.PriceType.FULL_PRICE.name())) {
                        filters.addFilterValue(FilterConstants.Keys.PRICE_TYPE.toString(), FilterConstants.PriceType.FULL_PRICE.value());
                    } else {
                        filters.addFilterValue(FilterConstants.Keys.PRICE_TYPE.toString(), FilterConstants.PriceType.FULL_PRICE.value());
                        filters.addFilterValue(FilterConstants.Keys.PRICE_TYPE.toString(), FilterConstants.PriceType.SALE.value());
                    }
                }

                // The type picks the filter key the id goes under. A category push can also add a
                // designer value under the brands key.
                switch (type.toLowerCase(Locale.getDefault())) {
                    case "category":
                        String designer = bundle.getString("designer");
                        // If it has the designer Id will add the Filter for it
                        if (designer != null) {
                            filters.addFilterValue(FilterConstants.Keys.BRANDS.toString(), designer);
                        }
                        filters.addFilterValue(FilterConstants.Keys.CATEGORIES.toString(), id);
                        break;
                    case "boutique":
                        filters.addFilterValue(FilterConstants.Keys.BOUTIQUES.toString(), id);
                        break;
                    case "designer":
                        filters.addFilterValue(FilterConstants.Keys.BRANDS.toString(), id);
                        break;
                    case "set":
                        filters.addFilterValue(Destination.Type.SET.toString().toLowerCase(Locale.getDefault()), id);
                        break;
                    // Unknown types resolve false without opening anything, even though the price
                    // filters were already built.
                    default:
                        return deferred.resolve(false).promise();
                }
                activity.executeFragOperation(new FragOperation(FragOperation.OP.REPLACE,
                        ProductsListFragment.newInstance(title, filters), "ProductsListFragment"));
                return deferred.resolve(true).promise();
            }
        }
        return deferred.resolve(false).promise();
    }

    /**
     * private_sale with a code returns the repository's activation promise with the callback
     * attached, and onSalesCampaignActivated opens the landing. Without a code it only logs and
     * resolves false. vip_private_sale needs sign-in with request 112 and resolves true. Any other
     * non-null type, e.g. sale, clears the back stack and opens the best landing. A null type
     * resolves false.
     */
    private Promise<Boolean, RequestError, Void> handleSalesOpening(String priceType, String gender, String activationCode, boolean isExtraActivitiesExecuted) {
        DeferredObject<Boolean, RequestError, Void> deferred = new DeferredObject<>();
        int genderId = parseGenderString(gender);

        if (priceType != null) {
            if (priceType.equalsIgnoreCase("private_sale")) {
                if (!StringUtils.isNullOrEmpty(activationCode)) {
                    return SalesRepository.getInstance().activateSalesCampaignWithPromise(activationCode, true)
                            .always((state, result, error) -> onSalesCampaignActivated(genderId, isExtraActivitiesExecuted, deferred, state, result, error));
                } else {
                    AppLogger.getInstance().log(LogLevel.DEBUG, getClass(), "We got to the method handlesSalesOpeningRequest(String priceTypeName, String gender, String activationCode) with a private_sale type and a null activation code! Check URL or push notification payload!");
                }
            } else if (priceType.equalsIgnoreCase("vip_private_sale")) {
                if (!isSignIn()) {
                    Intent intent = new Intent(activity, AuthenticationActivity.class);
                    intent.putExtra("AUTHENTICATION_MODE", 5);
                    intent.putExtra("SalesGender", genderId);
                    activity.startActivityForResult(intent, 112);
                } else {
                    openSalesLandingByBenefit(activity, genderId, !isExtraActivitiesExecuted, false);
                }
                return deferred.resolve(true).promise();
            } else {
                openSalesLandingByBenefit(activity, genderId, !isExtraActivitiesExecuted, true);
                return deferred.resolve(true).promise();
            }
        }

        return deferred.resolve(false).promise();
    }

    /**
     * Runs on activation success or failure alike. It opens the best landing and resolves the
     * local deferred true.
     */
    private void onSalesCampaignActivated(int genderId, boolean isExtraActivitiesExecuted, DeferredObject<Boolean, RequestError, Void> deferred, Promise.State state, Boolean aBoolean, RequestError requestError) {
        openSalesLandingByBenefit(activity, genderId, !isExtraActivitiesExecuted, false);
        deferred.resolve(true);
    }


    /**
     * Maps women, men and kids, ignoring case, to 0, 1 and 3. null or any other word, e.g. unisex,
     * returns the app gender from SettingsManager, so 2 comes back only when it is the app gender.
     */
    private int parseGenderString(String gender) {
        int value = SettingsManager.getInstance().getApplicationGender();
        if (gender != null) {
            if (gender.equalsIgnoreCase("women")) {
                value = 0;
            } else if (gender.equalsIgnoreCase("men")) {
                value = 1;
            } else if (gender.equalsIgnoreCase("kids")) {
                value = 3;
            }

        }
        return value;
    }

    public enum PUSH_ACTION {ADD_TO_WISHLIST, VIEW_BAG}
}
