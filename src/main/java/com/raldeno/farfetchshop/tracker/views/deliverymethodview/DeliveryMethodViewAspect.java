/*
 * Times the delivery-method screen and gathers checkout shipping details into the shared data map
 * of TrackViewAspect. One instance is built in the static initializer and returned by aspectOf.
 * Each lifecycle advice turns its join point into a State for onStateChanged, which sets the
 * tracking flag, times the screen and sends the map when the flag drops. collectDeliveryMethod
 * runs around methods carrying DeliveryMethodViewCollect and, only while that flag is set, writes
 * the entries named by the annotation's fields before the method proceeds.
 */
package com.raldeno.farfetchshop.tracker.views.deliverymethodview;

import android.text.TextUtils;

import com.raldeno.farfetchshop.managers.CheckoutManager;
import com.raldeno.farfetchshop.tracker.TrackerHelper;
import com.raldeno.farfetchshop.tracker.views.TrackViewAspect;
import com.raldeno.farfetchshop.utils.models.FFShippingOption;
import com.raldeno.sdk.models.checkout.CheckoutOrderMerchant;

import java.lang.reflect.Method;
import java.util.Map;

import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.reflect.MethodSignature;

public class DeliveryMethodViewAspect extends TrackViewAspect {
    /**
     * Set by init during class initialization; it stays null if the constructor threw, which makes
     * aspectOf fail.
     */
    public static DeliveryMethodViewAspect INSTANCE = null;
    private static Throwable initError;
    static {
        // If construction fails, the error is kept and passed as the cause of the
        // NoAspectBoundException thrown by aspectOf.
        try {
            init();
        } catch (Throwable throwable) {
            initError = throwable;
        }
    }

    /**
     * Callers get one shared instance, so lifecycle state and collected data are common to every
     * screen object this aspect is woven into.
     */
    public static DeliveryMethodViewAspect aspectOf() {
        if (INSTANCE == null) {
            throw new NoAspectBoundException("com.raldeno.farfetchshop.tracker.views.deliverymethodview.DeliveryMethodViewAspect", initError);
        }
        return INSTANCE;
    }

    private static void init() {
        INSTANCE = new DeliveryMethodViewAspect();
    }

    public Object dispatchState(TrackViewAspect.State state, final ProceedingJoinPoint joinPoint) throws Throwable {
        return super.onStateChanged(state, joinPoint);
    }

    /**
     * Returns the base class's live data map rather than a new one, so puts through it land in
     * what sendTrack sends.
     */
    public Map startTracking() {
        return super.getData();
    }

    /**
     * Exposes the base flag that onStateChanged sets on CREATE or when the screen is shown, and
     * recomputes on STOP, DESTROY or hiding; collectDeliveryMethod gathers data only while it is
     * true.
     */
    public boolean isTrackingPaused() {
        return super.isPaused();
    }

    public DeliveryMethodViewAspect() {
        super("Delivery Method");
    }

    public Object onCreate(final ProceedingJoinPoint joinPoint) throws Throwable {
        return dispatchState(TrackViewAspect.State.CREATE, joinPoint);
    }

    public Object onResume(final ProceedingJoinPoint joinPoint) throws Throwable {
        return dispatchState(TrackViewAspect.State.RESUME, joinPoint);
    }

    public Object onHiddenChanged(final ProceedingJoinPoint joinPoint) throws Throwable {
        return dispatchState(TrackViewAspect.State.HIDDEN, joinPoint);
    }

    public Object onStop(final ProceedingJoinPoint joinPoint) throws Throwable {
        return dispatchState(TrackViewAspect.State.STOP, joinPoint);
    }

    public Object onDestroy(final ProceedingJoinPoint joinPoint) throws Throwable {
        return dispatchState(TrackViewAspect.State.DESTROY, joinPoint);
    }

    @Override
    protected void resetData() {
        // Called by sendTrack after each send, so each event carries only what was collected since
        // the previous one.
        getData().clear();
    }

    public Object collectDeliveryMethod(final ProceedingJoinPoint joinPoint) throws Throwable {
        final Method method = ((MethodSignature) joinPoint.getSignature()).getMethod();

        // With no resolved method, or while the flag is false, nothing is collected and the screen
        // method simply runs.
        if (method == null || !isTrackingPaused())
            return joinPoint.proceed();

        final DeliveryMethodViewCollect collect = method.getAnnotation(DeliveryMethodViewCollect.class);

        if (collect == null)
            return joinPoint.proceed();

        final String[] fields = collect.fields();

        // The shippingOptions branch dereferences the checkout order, so with no order the whole
        // collection is skipped.
        if (fields == null || CheckoutManager.getInstance().getCheckoutOrder() == null)
            return joinPoint.proceed();

        for (String field : fields) {
            switch (field) {
                case "shippingOptions":
                {
                    // The currency code is always written as GBP here, whatever the order holds.
                    startTracking().put(
                        "currencyCode",
                        "GBP"
                    );

                    startTracking().put(
                        "shippingTotalValue",
                        String.valueOf(
                            CheckoutManager.getInstance().getCheckoutOrder().getTotalShippingFee()
                        )
                    );

                    String mdText = "";
                    boolean is90MDSelected = false;

                    // Builds one text from every merchant: merchants A on Standard and B on a
                    // NinetyMinutes-type service named Express give "A - Standard ; B - Express",
                    // and 90MDSelected becomes true.
                    for (CheckoutOrderMerchant merchant : CheckoutManager.getInstance().getCheckoutOrder().getCheckoutOrderMerchants()) {
                        if (merchant.getShipping().getShippingService().getType().equals("NinetyMinutes")) {
                            is90MDSelected = true;
                        }

                        if (!TextUtils.isEmpty(mdText)) {
                            mdText += " ; ";
                        }

                        mdText += String.format("%s - %s", merchant.getMerchantName(), merchant.getShipping().getShippingService().getName());
                    }

                    // Defaults are written only when absent, so a true set earlier through the
                    // setShippingOption field survives a later shippingOptions collection until
                    // the map is cleared.
                    if (!getData().containsKey("90MDNotAvailableAddressInvalid"))
                        getData().put("90MDNotAvailableAddressInvalid", String.valueOf(false));

                    if (!getData().containsKey("90MDNotAvailableCutoff"))
                        getData().put("90MDNotAvailableCutoff", String.valueOf(false));

                    getData().put("deliveryMethod", mdText);
                    getData().put("90MDSelected", String.valueOf(is90MDSelected));

                    break;
                }
                case "flatRate":
                {
                    // The annotated flatRateValue argument becomes flatRate false when it equals
                    // -1 and true otherwise; for example, 4.5 gives true.
                    final double flatRateValue = (Double) TrackerHelper.getParameterValue(
                        method.getParameterAnnotations(),
                        joinPoint.getArgs(),
                        "flatRateValue"
                    );

                    getData().put("flatRate", String.valueOf(flatRateValue != -1));

                    break;
                }
                case "setShippingOption":
                {
                    final FFShippingOption.ReasonType reasonType = (FFShippingOption.ReasonType) TrackerHelper.getParameterValue(
                        method.getParameterAnnotations(),
                        joinPoint.getArgs(),
                        "setShippingOption"
                    );

                    // Only ADDRESS and CUTOFF mark a reason; any other value, or no annotated
                    // argument, leaves both flags as they are.
                    if (reasonType != null) {
                        switch (reasonType) {
                            case ADDRESS:
                                getData().put("90MDNotAvailableAddressInvalid", String.valueOf(true));
                                break;
                            case CUTOFF:
                                getData().put("90MDNotAvailableCutoff", String.valueOf(true));
                        }
                    }

                    break;
                }
            }
        }

        // The screen method always runs after collection, and its result is returned unchanged.
        return joinPoint.proceed();
    }

    private boolean hasTracked = false;

    /** Names the woven screen code uses for the advices above. */
    public Object aroundOnViewCreated(final ProceedingJoinPoint joinPoint) throws Throwable {
        // CREATE falls through to the RESUME branch in onStateChanged, so a created view both
        // starts timing and logs a resume.
        return onCreate(joinPoint);
    }

    public Object aroundOnResume(final ProceedingJoinPoint joinPoint) throws Throwable {
        return onResume(joinPoint);
    }

    public Object aroundOnHiddenChanged(final ProceedingJoinPoint joinPoint) throws Throwable {
        return onHiddenChanged(joinPoint);
    }

    public Object aroundOnStop(final ProceedingJoinPoint joinPoint) throws Throwable {
        return onStop(joinPoint);
    }

    public Object aroundOnDestroyView(final ProceedingJoinPoint joinPoint) throws Throwable {
        return onDestroy(joinPoint);
    }

    public Object aroundCollect(final ProceedingJoinPoint joinPoint) throws Throwable {
        return collectDeliveryMethod(joinPoint);
    }
}
