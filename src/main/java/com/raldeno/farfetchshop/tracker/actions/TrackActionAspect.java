/*
 * Records analytics events around any method annotated with TrackAction, using a singleton aspect.
 * The around advice lets the annotated method run first, then reads the annotation's value and
 * builds a string map of event parameters. The parameters come from the method's annotated
 * arguments, from join-point fields, or from app settings. Each annotation value selects one case,
 * which may rename the event and add its own keys before the event goes to FFTracking.trackEvent.
 * The method's original return value is handed back unchanged, so tracking never alters what
 * callers receive.
 */
package com.raldeno.farfetchshop.tracker.actions;

import android.text.TextUtils;

import com.raldeno.core.tracking.TrackerHelper;
import com.raldeno.farfetchshop.managers.SettingsManager;
import com.raldeno.farfetchshop.tracker.FFTracking;
import com.raldeno.farfetchshop.utils.DateUtils;
import com.raldeno.farfetchshop.utils.GenderUtils;
import com.raldeno.home.domain.models.FFChangeGenderUnit;
import com.raldeno.home.domain.models.FFHomeUnit;
import com.raldeno.home.domain.models.FFPOSWidget;
import com.raldeno.sdk.models.checkout.BagItem;
import com.raldeno.sdk.models.delivery.DeliveryMethod;
import com.raldeno.sdk.models.products.Product;
import com.raldeno.sdk.models.products.ProductVariant;
import com.raldeno.sdk.models.search.ProductSummary;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Pointcut;
import org.aspectj.lang.reflect.MethodSignature;

/**
 * Singleton aspect whose static initializer creates the one instance that aspectOf hands out;
 * initError keeps any failure from that creation so aspectOf can report it.
 */
@Aspect
public class TrackActionAspect {

    /**
     * Stays null when creation succeeds; otherwise holds the Throwable caught in the static block
     * and becomes the cause of the NoAspectBoundException that aspectOf throws.
     */
    @SuppressWarnings("FieldCanBeLocal")
    private static Throwable initError = null;
    /**
     * The single aspect instance, set once by createInstance during class initialization and read
     * by hasAspect and aspectOf.
     */
    public static TrackActionAspect ajc$perSingletonInstance = null;

    // Instantiates the aspect in a try/catch block to store any Throwable that could occur
    static {
        try {
            createInstance();
        } catch (Throwable exception) {
            // Catching instead of rethrowing keeps class initialization from failing; the problem
            // surfaces later, when aspectOf is asked for the instance.
            initError = exception;
        }
    }

    /**
     * True only after createInstance succeeded in the static block; a stored initError leaves the
     * instance null and this returns false.
     */
    public static boolean hasAspect() {
        return TrackActionAspect.ajc$perSingletonInstance != null;
    }

    private static void createInstance() {
        TrackActionAspect.ajc$perSingletonInstance = new TrackActionAspect();
    }

    /**
     * Returns the singleton, or throws NoAspectBoundException naming this aspect with initError as
     * cause when creation failed, so callers see why no instance exists.
     */
    public static TrackActionAspect aspectOf() {
        if (TrackActionAspect.ajc$perSingletonInstance == null) {
            throw new NoAspectBoundException("com.raldeno.farfetchshop.tracker.actions.TrackActionAspect",
                    TrackActionAspect.initError);
        } else {
            return TrackActionAspect.ajc$perSingletonInstance;
        }
    }

    // -- [Pointcuts]
    // ----------------------------------------------
    @Pointcut("execution(@com.raldeno.farfetchshop.tracker.actions.TrackAction * *(..))")
    public void methodAnnotatedWithTrackAction() {
    }

    /**
     * Also matches annotated constructors, but a constructor join point carries a
     * ConstructorSignature, not a MethodSignature, so the advice finds no Method for it and only
     * proceeds without tracking.
     */
    @Pointcut("execution(@com.raldeno.farfetchshop.tracker.actions.TrackAction *.new(..))")
    public void constructAnnotatedWithTrackAction() {
    }

    /**
     * Runs for both pointcuts; the join point gives the arguments and signature that every case
     * below reads from.
     */
    @Around("methodAnnotatedWithTrackAction() || constructAnnotatedWithTrackAction()")
    public Object trackEActionAdvice(ProceedingJoinPoint joinPoint) throws Throwable {
        // The annotated code runs before any tracking, so an exception from it propagates straight
        // out and no event is recorded for that call.
        Object proceedResult = joinPoint.proceed();
        // Only method executions give a MethodSignature; for anything else method stays null and
        // the whole tracking block is skipped.
        MethodSignature signature = joinPoint.getSignature() instanceof MethodSignature
                ? (MethodSignature) joinPoint.getSignature() : null;
        Method method = signature != null ? signature.getMethod() : null;
        if (method != null) {
            // The pointcut matches only TrackAction-annotated executions, so the annotation is
            // expected here. Its value is the switch key and the default event name.
            String action = method.getAnnotation(TrackAction.class).value();
            Map<String, String> params = new HashMap<>();
            // Each of the two timestamps comes from its own getUTCNow call, so time and
            // clientTimestamp can differ by the few moments between the calls.
            params.put("time", String.valueOf(DateUtils.getUTCNow()));
            params.put("clientTimestamp", com.raldeno.core.utils.DateUtils.formatToRfc3339(DateUtils.getUTCNow()));
            // Looked up once for every case. It is always passed to trackEvent, but only the Add
            // to Wishlist case also copies it into params.
            String source = (String) TrackerHelper.getMethodParamValue(method.getParameterAnnotations(), joinPoint.getArgs(), "source");
            // Case labels are raw annotation values, and each case may give action a different
            // event name. For example, checkLocation and dismiss are both sent as Location Checker
            // View. An unmatched value falls to default and keeps only the timestamps.
            switch (action) {
                default: {
                    break;
                }
                case "Add to Bag": {
                    // Item id, merchant id and tax-inclusive price are added only when a bagItem
                    // argument is found; without one, only the timestamps are sent.
                    BagItem bagItem = (BagItem) TrackerHelper.getMethodParamValue(method.getParameterAnnotations(), joinPoint.getArgs(), "bagItem");
                    if (bagItem != null) {
                        params.put("itemId", String.valueOf(bagItem.getProductId()));
                        params.put("merchantId", String.valueOf(bagItem.getMerchantId()));
                        params.put("retailPrice", String.valueOf(bagItem.getPrice().getPriceInclTaxes()));
                    }
                    action = "Add to Bag";
                    break;
                }
                case "Delete from Bag": {
                    action = "Delete from Bag";
                    Integer bagItemId = (Integer) TrackerHelper.getMethodParamValue(method.getParameterAnnotations(), joinPoint.getArgs(), "bagItemId");
                    params.put("bagItemId", String.valueOf(bagItemId.intValue()));
                    break;
                }
                case "Add to Wishlist": {
                    // Item id and price come from the first non-null source, in the order bagItem,
                    // then product, then productSummary. merchantId is read from its own argument
                    // in every branch.
                    int merchantId = (int) TrackerHelper.getMethodParamValue(method.getParameterAnnotations(), joinPoint.getArgs(), "merchantId");
                    BagItem bagItem = (BagItem) TrackerHelper.getMethodParamValue(method.getParameterAnnotations(), joinPoint.getArgs(), "bagItem");
                    Product product = (Product) TrackerHelper.getMethodParamValue(method.getParameterAnnotations(), joinPoint.getArgs(), "product");
                    ProductSummary productSummary = (ProductSummary) TrackerHelper.getMethodParamValue(method.getParameterAnnotations(), joinPoint.getArgs(), "productSummary");
                    if (bagItem != null) {
                        params.put("itemId", String.valueOf(bagItem.getProductId()));
                        params.put("retailPrice", String.valueOf(bagItem.getPrice().getPriceInclTaxes()));
                    } else if (product != null) {
                        params.put("itemId", String.valueOf(product.getId()));
                        // Picks the price of the first variant whose merchant matches. For
                        // example, with merchantId 7 and variants from merchants 3 and 7, the
                        // second variant's price is used; with no match, retailPrice is left out.
                        for (ProductVariant variant : product.getVariants()) {
                            if (variant.getMerchantId() == merchantId) {
                                params.put("retailPrice", String.valueOf(variant.getPrice().getPriceInclTaxes()));
                                break;
                            }
                        }
                    } else if (productSummary != null) {
                        params.put("itemId", String.valueOf(productSummary.getId()));
                        // The summary's getPrice value is stored directly, unlike the other
                        // branches, which read getPriceInclTaxes from a price object.
                        params.put("retailPrice", String.valueOf(productSummary.getPrice()));
                    }
                    // TextUtils.isEmpty treats both null and "" as empty, so source is added only
                    // when it has text.
                    if (!TextUtils.isEmpty(source)) {
                        params.put("source", source);
                    }

                    // Added after the branch choice, so merchantId is present even when none of
                    // the three item arguments was found.
                    params.put("merchantId", String.valueOf(merchantId));
                    action = "Add to Wishlist";
                    break;
                }
                case "Delete from Wishlist": {
                    action = "Delete from Wishlist";
                    Integer itemId = (Integer) TrackerHelper.getMethodParamValue(method.getParameterAnnotations(), joinPoint.getArgs(), "itemId");
                    params.put("itemId", String.valueOf(itemId.intValue()));
                    break;
                }
                case "App Open": {
                    action = "App Open";
                    params.put("success", "true");
                    break;
                }
                case "Active Notifications": {
                    action = "Active Notifications";
                    // The value is read from SettingsManager when the event fires, not from the
                    // method's arguments, so it reflects the setting after the annotated method
                    // has run.
                    params.put("OptInPush", String.valueOf(SettingsManager.getInstance().getApplicationPushNotifications()));
                    break;
                }
                case "checkLocation": {
                    // Tracked under a different event name than the annotation value, with a flag
                    // key naming the trigger.
                    action = "Location Checker View";
                    params.put("checkLocation", String.valueOf(true));
                    break;
                }
                case "Social Share": {
                    action = "Social Share";

                    // Always tagged with context PDP; the itemId argument becomes contentID.
                    int itemId = (int) TrackerHelper.getMethodParamValue(method.getParameterAnnotations(), joinPoint.getArgs(), "itemId");
                    params.put("context", "PDP");
                    params.put("contentID", String.valueOf(itemId));
                    break;
                }
                case "searchTermsEntered": {
                    // searchTermsEntered, cancel, deleteTerm and both delivery cases share this
                    // one event name. Each is told apart only by its flag key.
                    action = "Location Search Screen View";
                    params.put("searchTermsEntered", String.valueOf(true));
                    break;
                }
                case "cancel": {
                    action = "Location Search Screen View";
                    params.put("cancel", String.valueOf(true));
                    break;
                }
                case "dismiss": {
                    action = "Location Checker View";
                    params.put("dismiss", String.valueOf(true));
                    break;
                }
                case "deleteTerm": {
                    action = "Location Search Screen View";
                    params.put("deleteTerm", String.valueOf(true));
                    break;
                }
                case "DeliveryAvailable": {
                    action = "Location Search Screen View";
                    // Only SAMEDAY and NINETYMINUTES add a key, SameDayAvailable or F90Available
                    // set to true; a null or any other delivery type sends the event with
                    // timestamps only.
                    DeliveryMethod.Type deliveryType = (DeliveryMethod.Type) TrackerHelper.getMethodParamValue(method.getParameterAnnotations(), joinPoint.getArgs(), "DeliveryType");
                    if (deliveryType != null) {
                        switch (deliveryType) {
                            case SAMEDAY:
                                params.put("SameDayAvailable", String.valueOf(true));
                                break;
                            case NINETYMINUTES:
                                params.put("F90Available", String.valueOf(true));
                                break;
                        }
                    }
                    break;
                }
                case "DeliveryUnAvailable": {
                    action = "Location Search Screen View";
                    // Mirrors DeliveryAvailable under the same event name, but sets the matching
                    // key to false.
                    DeliveryMethod.Type deliveryType = (DeliveryMethod.Type) TrackerHelper.getMethodParamValue(method.getParameterAnnotations(), joinPoint.getArgs(), "DeliveryType");
                    if (deliveryType != null) {
                        switch (deliveryType) {
                            case SAMEDAY:
                                params.put("SameDayAvailable", String.valueOf(false));
                                break;
                            case NINETYMINUTES:
                                params.put("F90Available", String.valueOf(false));
                                break;
                        }
                    }
                    break;
                }
                case "Terms&Conditions": {
                    action = "Terms&Conditions";
                    params.put("didScroll", String.valueOf(true));
                    break;
                }
                case "OrderTracker": {
                    params.put("didPressOrderTrackerCard", String.valueOf(true));
                    action = "OrderTracker";
                    break;
                }
                case "DesignersDirectory": {
                    action = "DesignerLandingView";
                    // The gender argument is a tab position, turned into a gender string by
                    // GenderUtils.getGenderStringForTabPosition.
                    Integer gender = (Integer) TrackerHelper.getMethodParamValue(method.getParameterAnnotations(), joinPoint.getArgs(), "gender");
                    params.put("gender", GenderUtils.getGenderStringForTabPosition(gender));
                    params.put("moduleType", "DesignersDirectory");
                    break;
                }
                case "PopularDesignerListing": {
                    action = "DesignerLandingView";
                    int gender = (int) TrackerHelper.getMethodParamValue(method.getParameterAnnotations(), joinPoint.getArgs(), "gender");
                    // The argument named brandId holds a ProductSummary. The brand's id is sent
                    // only when the summary has a brand, but moduleType is added either way.
                    ProductSummary brandId = (ProductSummary) TrackerHelper.getMethodParamValue(method.getParameterAnnotations(), joinPoint.getArgs(), "brandId");
                    params.put("gender", GenderUtils.getGenderStringForTabPosition(gender));
                    if (brandId.getBrand() != null) {
                        params.put("brandId", String.valueOf(brandId.getBrand().getId()));
                    }
                    params.put("moduleType", "PopularDesignerListing");
                    break;
                }
                case "clickThroughSuccess": {
                    action = "In App Message";
                    params.put("entryType", "clickThroughSuccess");
                    break;
                }
                case "dismissInApp": {
                    action = "In App Message";
                    params.put("entryType", "dismissInApp");
                    break;
                }
                case "User Preferences": {
                    // The designer context and brandId are read and added only when isSelected is
                    // false; when it is true, the event has just the timestamps.
                    boolean isSelected = (boolean) TrackerHelper.getMethodParamValue(method.getParameterAnnotations(), joinPoint.getArgs(), "isSelected");
                    action = "User Preferences";
                    if (!isSelected) {
                        params.put("favouriteDesignerContext", "Designer Listing");
                        int brandId = (int) TrackerHelper.getMethodParamValue(method.getParameterAnnotations(), joinPoint.getArgs(), "brandId");
                        params.put("brandId", String.valueOf(brandId));
                    }
                    break;
                }
                case "Home Sign in Module": {
                    action = "Home Sign in Module";
                    String selectedOption = (String) TrackerHelper.getMethodParamValue(method.getParameterAnnotations(), joinPoint.getArgs(), "selectedOption");
                    // A null or empty selectedOption is left out rather than sent as an empty
                    // value.
                    if (selectedOption != null && !selectedOption.isEmpty()) {
                        params.put("selectedOption", selectedOption);
                    }
                    break;
                }
                case "No Search Results": {
                    action = "No Search Results";
                    // The keyword comes from TrackerHelper.getFieldValue on the join point, not
                    // from an annotated parameter. It is lowercased with the device's default
                    // locale, so the stored text can differ by locale.
                    String keyword = (String) TrackerHelper.getFieldValue("keyword", joinPoint);
                    if (keyword != null) {
                        params.put("keyword", keyword.toLowerCase(Locale.getDefault()));
                    }

                    break;
                }
                case "Home View v2 - Gender Switch": {
                    action = "Home View v2 - Gender Switch";
                    FFHomeUnit homeUnit = (FFHomeUnit) TrackerHelper.getMethodParamValue(method.getParameterAnnotations(), joinPoint.getArgs(), "homeUnit");
                    // Only homeUnit is a parameter; the position, gender unit and error flag are
                    // read through getFieldValue from the join point.
                    int homeUnitPosition = (int) TrackerHelper.getFieldValue("homeUnitPosition", joinPoint);
                    FFChangeGenderUnit unit = (FFChangeGenderUnit) TrackerHelper.getFieldValue("gender", joinPoint);
                    boolean isError = (boolean) TrackerHelper.getFieldValue("isError", joinPoint);
                    // With no homeUnit or no gender unit, none of the module keys is added, and
                    // the event carries only timestamps.
                    if (homeUnit != null && unit != null) {
                        String title = homeUnit.getTitle();
                        if (title != null && !title.isEmpty()) {
                            params.put("moduleClickedLocalTitle", title);
                        } else {
                            // A null or empty unit title is replaced by the fixed label Gender
                            // Switch Unit, so moduleClickedLocalTitle is always present in this
                            // branch.
                            params.put("moduleClickedLocalTitle", "Gender Switch Unit");
                        }
                        // -1 marks an unknown position, so moduleClickedPosition is left out; a
                        // position of 0 is still sent.
                        if (homeUnitPosition != -1) {
                            params.put("moduleClickedPosition", String.valueOf(homeUnitPosition));
                        }
                        int genderId = unit.getGender();
                        // A gender id of -1 is skipped, as is any id that
                        // GenderUtils.getGenderFromId maps to null.
                        if (genderId != -1) {
                            String gender = GenderUtils.getGenderFromId(genderId);
                            if (gender != null) {
                                params.put("gender", gender);
                            }
                        }
                        String type = homeUnit.getCustomType();
                        if (type != null && !type.isEmpty()) {
                            params.put("moduleClickedType", type);
                        }

                        // isError is always written as true or false once both homeUnit and the
                        // gender unit exist.
                        params.put("isError", String.valueOf(isError));
                    }
                    break;
                }
                case "Create Account Login Button": {
                    action = "Create Account Login Button";
                    break;
                }
                case "Forgot Password": {
                    action = "Forgot Password";
                    break;
                }
                case "Create Account FingerPrint": {
                    action = "Create Account FingerPrint";
                    // putResult turns the boolean result argument into success or fail.
                    putResult(joinPoint.getArgs(), method.getParameterAnnotations(), params);
                    break;
                }
                case "Sign in Facebook": {
                    action = "Sign in Facebook";
                    putResult(joinPoint.getArgs(), method.getParameterAnnotations(), params);
                    break;
                }
                case "Sign in FingerPrint": {
                    action = "Sign in FingerPrint";
                    // Adds the type string, then the result as success or fail.
                    putType(joinPoint.getArgs(), method.getParameterAnnotations(), params);
                    putResult(joinPoint.getArgs(), method.getParameterAnnotations(), params);
                    break;
                }
                case "Sign In Result": {
                    action = "Sign In Result";
                    // putStatus writes the status boolean as success or fail, then putType adds
                    // the type argument.
                    putStatus(joinPoint.getArgs(), method.getParameterAnnotations(), params);
                    putType(joinPoint.getArgs(), method.getParameterAnnotations(), params);
                    break;
                }
                case "Sign In Submit":

                    action = "Sign In Submit";
                    putType(joinPoint.getArgs(), method.getParameterAnnotations(), params);
                    putResult(joinPoint.getArgs(), method.getParameterAnnotations(), params);
                    // Each validation flag is written as true or false, and a missing value counts
                    // as false.
                    putBooleanParam(params, method.getParameterAnnotations(), joinPoint.getArgs(), "emailValidation");
                    putBooleanParam(params, method.getParameterAnnotations(), joinPoint.getArgs(), "passwordValidation");
                    break;
                case "Sign In Create Account Button":
                    action = "Sign In Create Account Button";
                    break;
                case "Email-lessCreate Account FingerPrint": {
                    action = "Email-lessCreate Account FingerPrint";
                    // The result string is stored as given; if the lookup yields null, the HashMap
                    // keeps the key with a null value.
                    String result = (String) TrackerHelper.getMethodParamValue(method.getParameterAnnotations(), joinPoint.getArgs(), "result");
                    params.put("result", result);
                    break;
                }
                case "Email-less Sign in Submit": {
                    action = "Email-less Sign in Submit";
                    String type = (String) TrackerHelper.getMethodParamValue(method.getParameterAnnotations(), joinPoint.getArgs(), "type");
                    String result = (String) TrackerHelper.getMethodParamValue(method.getParameterAnnotations(), joinPoint.getArgs(), "result");
                    params.put("type", type);
                    params.put("result", result);
                    break;
                }
                case "Email-less Sign in Result": {
                    action = "Email-less Sign in Result";
                    String type = (String) TrackerHelper.getMethodParamValue(method.getParameterAnnotations(), joinPoint.getArgs(), "type");
                    String status = (String) TrackerHelper.getMethodParamValue(method.getParameterAnnotations(), joinPoint.getArgs(), "status");
                    params.put("type", type);
                    params.put("status", status);
                    break;
                }
                case "Email-less Create Account Result": {
                    action = "Email-less Create Account Result";
                    String type = (String) TrackerHelper.getMethodParamValue(method.getParameterAnnotations(), joinPoint.getArgs(), "type");
                    String status = (String) TrackerHelper.getMethodParamValue(method.getParameterAnnotations(), joinPoint.getArgs(), "status");
                    params.put("type", type);
                    params.put("status", status);
                    break;
                }
                case "Email-less Forgot Password": {
                    action = "Email-less Forgot Password";
                    break;
                }
                case "Email-less Sign in Create Account Button": {
                    action = "Email-less Sign in Create Account Button";
                    break;
                }
                case "Email-less Create Account Login Button": {
                    action = "Email-less Create Account Login Button";
                    break;
                }
                case "Email-less Create Account Set Name Submit": {
                    action = "Email-less Create Account Set Name Submit";
                    // The type and result strings are stored as returned, and the validation
                    // boolean is written with Boolean.toString.
                    String type = (String) TrackerHelper.getMethodParamValue(method.getParameterAnnotations(), joinPoint.getArgs(), "type");
                    boolean nameValidation = (boolean) TrackerHelper.getMethodParamValue(method.getParameterAnnotations(), joinPoint.getArgs(), "nameValidation");
                    String result = (String) TrackerHelper.getMethodParamValue(method.getParameterAnnotations(), joinPoint.getArgs(), "result");

                    params.put("type", type);
                    params.put("nameValidation", Boolean.toString(nameValidation));
                    params.put("result", result);
                    break;
                }
                case "Email-less Create Account Set Password Submit": {
                    action = "Email-less Create Account Set Password Submit";
                    String type = (String) TrackerHelper.getMethodParamValue(method.getParameterAnnotations(), joinPoint.getArgs(), "type");
                    boolean passwordValidation = (boolean) TrackerHelper.getMethodParamValue(method.getParameterAnnotations(), joinPoint.getArgs(), "passwordValidation");
                    // The local name differs, but the value is stored under the same key it was
                    // looked up by, eyeStatusWhenSubmit.
                    String createPasswordToggleTappedStatus = (String) TrackerHelper.getMethodParamValue(method.getParameterAnnotations(), joinPoint.getArgs(), "eyeStatusWhenSubmit");

                    params.put("type", type);
                    params.put("passwordValidation", Boolean.toString(passwordValidation));
                    params.put("eyeStatusWhenSubmit", createPasswordToggleTappedStatus);
                    break;
                }
                case "Email-less Create Account Submit": {
                    action = "Email-less Create Account Submit";
                    String type = (String) TrackerHelper.getMethodParamValue(method.getParameterAnnotations(), joinPoint.getArgs(), "type");
                    params.put("type", type);
                    break;
                }
                case "Email-less Create Account SMS Verification Submit": {
                    action = "Email-less Create Account SMS Verification Submit";
                    String type = (String) TrackerHelper.getMethodParamValue(method.getParameterAnnotations(), joinPoint.getArgs(), "type");
                    String result = (String) TrackerHelper.getMethodParamValue(method.getParameterAnnotations(), joinPoint.getArgs(), "result");
                    // Stored under resendButtonWhenSubmit, the same name used to look it up.
                    String resendSMSTapped = (String) TrackerHelper.getMethodParamValue(method.getParameterAnnotations(), joinPoint.getArgs(), "resendButtonWhenSubmit");

                    params.put("type", type);
                    params.put("result", result);
                    params.put("resendButtonWhenSubmit", resendSMSTapped);
                    break;
                }
                case "1025": {
                    action = "1025";
                    FFPOSWidget posWidget = (FFPOSWidget) TrackerHelper.getMethodParamValue(method.getParameterAnnotations(), joinPoint.getArgs(), "posWidget");
                    // val starts as n/a and keeps it when there is no widget or neither navigation
                    // source gives a value.
                    String val = "n/a";
                    if (posWidget != null) {
                        if (!TextUtils.isEmpty(posWidget.getNavigationTarget())) {
                            // A non-empty target starting with http, which also covers https, is
                            // labelled external URL; any other non-empty target counts as a
                            // deeplink.
                            if (posWidget.getNavigationTarget().startsWith("http")) {
                                val = "external URL";
                            } else {
                                val = "deeplink";
                            }
                        } else if (posWidget.getNavigationContext() != null
                                && posWidget.getNavigationContext().getType() != null
                                && !TextUtils.isEmpty(posWidget.getNavigationContext().getType().getType())) {
                            // Used only when the target is null or empty; the navigation context's
                            // type string is sent as is, provided it is non-empty.
                            val = posWidget.getNavigationContext().getType().getType();
                        }
                    }
                    params.put("val", val);
                    break;
                }
                case "1038": {
                    action = "1038";
                    FFPOSWidget posWidget = (FFPOSWidget) TrackerHelper.getMethodParamValue(method.getParameterAnnotations(), joinPoint.getArgs(), "posWidget");
                    // The value is the text true only when a widget exists and has a navigation
                    // target or a navigation context; otherwise it is false.
                    params.put("interactionType", String.valueOf(posWidget != null && (posWidget.getNavigationTarget() != null || posWidget.getNavigationContext() != null)));
                    break;
                }
                case "Designer Label Tapped": {
                    action = "Designer Label Tapped";
                    params.put("context", "pdp_designer_label");
                    break;
                }
                case "Tap Shop the Look": {
                    action = "Tap Shop the Look";
                    break;
                }
                case "IMEI Permission Dialog": {
                    action = "IMEI Permission Dialog";
                    // The sentIMEI argument is unboxed to a boolean and sent as true or false.
                    boolean sentIMEI = (boolean) TrackerHelper.getMethodParamValue(method.getParameterAnnotations(), joinPoint.getArgs(), "sentIMEI");
                    params.put("sentIMEI", String.valueOf(sentIMEI));
                    break;
                }
                case "Tap on Access banner in Home Section": {
                    action = "Tap on Access banner in Home Section";
                    break;
                }
                case "Tap on Access banner in Me Section": {
                    action = "Tap on Access banner in Me Section";
                    break;
                }
                case "Tap on Shop Now in Home": {
                    action = "Tap on Shop Now in Home";
                    // The trackParam argument is mapped by getActionArea, so any value but
                    // featureStorytellingUnit is sent as n/a.
                    String trackParam = getStringParam(joinPoint.getArgs(), method.getParameterAnnotations(), "trackParam");
                    String actionArea = getActionArea(trackParam);
                    params.put("actionArea", actionArea);
                    break;
                }
                case "Tap on Show More in Home": {
                    action = "Tap on Show More in Home";
                    String trackParam = getStringParam(joinPoint.getArgs(), method.getParameterAnnotations(), "trackParam");
                    String actionArea = getActionArea(trackParam);
                    params.put("actionArea", actionArea);
                    break;
                }
            }

            // The event goes out under the possibly renamed action, with the map built above and
            // the source from the annotated argument.
            if (params.size() > 1) {
                FFTracking.trackEvent(action, params, 0.0, source);
            }
        }

        // The original return value is returned untouched; for void methods proceed yields null,
        // and that null is passed back.
        return proceedResult;
    }

    /**
     * Maps a track parameter to the actionArea value. Only featureStorytellingUnit has a label,
     * Exclusive Designers, and every other string gives n/a.
     */
    private String getActionArea(String trackParam) {
        switch (trackParam) {
            case "featureStorytellingUnit": {
                return "Exclusive Designers";
            }
        }
        return "n/a";
    }

    /**
     * Stores the type argument under the key type, replacing any earlier value.
     */
    private void putType(Object[] args, Annotation[][] annotations, Map<String, String> params) {
        params.put("type", getStringParam(args, annotations, "type"));
    }

    /**
     * Casts the value TrackerHelper finds for paramName to String; a null result passes through as
     * null.
     */
    private String getStringParam(Object[] args, Annotation[][] annotations, String paramName) {
        return (String) TrackerHelper.getMethodParamValue(annotations, args, paramName);
    }

    /**
     * Unboxes the looked-up value to a primitive boolean; used by putStatus.
     */
    private boolean getBooleanParam(Object[] args, Annotation[][] annotations, String paramName) {
        return (boolean) TrackerHelper.getMethodParamValue(annotations, args, paramName);
    }

    /**
     * Unlike getBooleanParam, it keeps the boxed value and maps null to false. The key doubles as
     * the lookup name and the map key, so emailValidation is read and stored under the same name.
     */
    private void putBooleanParam(Map<String, String> params, Annotation[][] annotations, Object[] args, String key) {
        Boolean value = (Boolean) TrackerHelper.getMethodParamValue(annotations, args, key);
        params.put(key, String.valueOf(value == null ? false : value));
    }

    /**
     * The result argument becomes success when true and fail when false.
     */
    private void putResult(Object[] args, Annotation[][] parameterAnnotations, Map<String, String> params) {
        boolean result = (boolean) TrackerHelper.getMethodParamValue(parameterAnnotations, args, "result");
        params.put("result", result ? "success" : "fail");
    }

    /**
     * Same success or fail mapping as putResult, but reads the argument named status through
     * getBooleanParam.
     */
    private void putStatus(Object[] args, Annotation[][] parameterAnnotations, Map<String, String> params) {
        boolean status = getBooleanParam(args, parameterAnnotations, "status");
        params.put("status", status ? "success" : "fail");
    }


    /** The name the woven code uses for {@link #trackEActionAdvice}. */
    public Object trackAction(ProceedingJoinPoint joinPoint) throws Throwable {
        // Delegates directly, so calls under either name proceed first and track afterwards in the
        // same way.
        return trackEActionAdvice(joinPoint);
    }
}
