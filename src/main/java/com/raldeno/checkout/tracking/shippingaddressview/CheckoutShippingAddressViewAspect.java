/*
 * Records which shipping-address fields the user has filled in as "true"/"false" tracker
 * attributes. Around advice wraps five lifecycle callbacks of AddEditAddressFragment and passes
 * each as an FFTrackViewAspect.State to handleTrackState. Methods and constructors annotated with
 * CheckoutShippingAddressViewCollect go to collectEventAdvice instead. startFieldCollect reads the
 * annotation's keys and, for "shippingAddress", reads named values from the join point through
 * TrackerHelper. It stores one attribute per address field under the tracker id in
 * mTrackingManager. A single shared instance is built in the static initializer and handed out by
 * aspectOf.
 */
package com.raldeno.checkout.tracking.shippingaddressview;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import android.text.TextUtils;
import android.view.View;

import com.raldeno.checkout.tracking.CheckoutTrackViewAspect;
import com.raldeno.core.tracking.FFTrackViewAspect;
import com.raldeno.core.tracking.TrackerHelper;
import com.raldeno.sdk.models.addresses.FlatAddress;
import com.raldeno.sdk.models.addresses.FlatAddressViewModel;

import java.lang.reflect.Method;

import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Pointcut;

@Aspect
public class CheckoutShippingAddressViewAspect extends CheckoutTrackViewAspect {

    /**
     * Holds whatever the static initializer threw while building the instance, so aspectOf can
     * report it as the cause.
     */
    private static Throwable ajc$initFailureCause;
    /**
     * The one shared instance; it stays null if construction failed, which makes aspectOf throw
     * and hasAspect return false.
     */
    public static CheckoutShippingAddressViewAspect ajc$perSingletonInstance = null;

    static {
        // Catching Throwable keeps a constructor failure from failing class initialization; the
        // error is kept in ajc$initFailureCause instead.
        try {
            ajc$postClinit();
        } catch (Throwable th) {
            ajc$initFailureCause = th;
        }
    }

    private static void ajc$postClinit() {
        ajc$perSingletonInstance = new CheckoutShippingAddressViewAspect();
    }

    /**
     * Returns the shared instance, or throws NoAspectBoundException carrying the saved
     * initialization error when there is none.
     */
    public static com.raldeno.checkout.tracking.shippingaddressview.CheckoutShippingAddressViewAspect aspectOf() {
        if (ajc$perSingletonInstance == null) {
            throw new NoAspectBoundException("com.raldeno.checkout.tracking.shippingaddressview.CheckoutShippingAddressViewAspect",
                    ajc$initFailureCause);
        }
        return ajc$perSingletonInstance;
    }

    public static boolean hasAspect() {
        return ajc$perSingletonInstance != null;
    }

    /**
     * Only passes the "Shipping Address" label to the base class; unlike CheckoutModuleViewAspect,
     * no screen tag is set.
     */
    public CheckoutShippingAddressViewAspect () {
        super("Shipping Address");
    }

    /**
     * Annotating either a method or a constructor with CheckoutShippingAddressViewCollect is
     * enough to route its execution through the base class's collectEventAdvice.
     */
    @Around("checkoutShippingAddressViewCollect() || newCheckoutShippingAddressViewCollect()")
    public Object checkoutShippingAddressViewCollectEventAdvice(final ProceedingJoinPoint joinPoint) throws Throwable {
        return super.collectEventAdvice(joinPoint);
    }

    @Pointcut("execution(@com.raldeno.checkout.tracking.shippingaddressview.CheckoutShippingAddressViewCollect * *(..))")
    public void checkoutShippingAddressViewCollect() {
    }

    /**
     * The .new(..) form matches annotated constructors, which the pointcut above does not cover.
     */
    @Pointcut("execution(@com.raldeno.checkout.tracking.shippingaddressview.CheckoutShippingAddressViewCollect *.new(..))")
    public void newCheckoutShippingAddressViewCollect() {
    }

    /**
     * Each of the five lifecycle advices wraps the AddEditAddressFragment callback of the same
     * name, passes the matching state and the join point to handleTrackState, and returns whatever
     * that returns.
     */
    @Override
    @Around("execution(* com.raldeno.checkout.ui.addresses.AddEditAddressFragment.onViewCreated(..))")
    public Object onCreateViewAdvice(ProceedingJoinPoint joinPoint) throws Throwable {
        return super.handleTrackState(FFTrackViewAspect.State.CREATE, joinPoint);
    }

    @Override
    @Around("execution(* com.raldeno.checkout.ui.addresses.AddEditAddressFragment.onDestroyView(..))")
    public Object onDestroyViewAdvice(ProceedingJoinPoint joinPoint) throws Throwable {
        return super.handleTrackState(FFTrackViewAspect.State.DESTROY, joinPoint);
    }

    @Override
    @Around("execution(* com.raldeno.checkout.ui.addresses.AddEditAddressFragment.onHiddenChanged(..))")
    public Object onHiddenChangeAdvice(ProceedingJoinPoint joinPoint) throws Throwable {
        return super.handleTrackState(FFTrackViewAspect.State.HIDDEN, joinPoint);
    }

    @Override
    @Around("execution(* com.raldeno.checkout.ui.addresses.AddEditAddressFragment.onResume(..))")
    public Object onResumeAdvice(ProceedingJoinPoint joinPoint) throws Throwable {
        return super.handleTrackState(FFTrackViewAspect.State.RESUME, joinPoint);
    }

    @Override
    @Around("execution(* com.raldeno.checkout.ui.addresses.AddEditAddressFragment.onStop(..))")
    public Object onStopAdvice(ProceedingJoinPoint joinPoint) throws Throwable {
        return super.handleTrackState(FFTrackViewAspect.State.STOP, joinPoint);
    }

    /**
     * Drops all data held for this tracker id in mTrackingManager; CheckoutModuleViewAspect leaves
     * this method empty and so keeps its data.
     */
    @Override
    protected void clearResetAfterSend(int trackerId) {
        mTrackingManager.clearTrackerData(trackerId);
    }

    @Override
    protected void startFieldCollect(int trackerId, @NonNull Method method, ProceedingJoinPoint joinPoint) {
        // If the method lacks this annotation, nothing is recorded; the annotation's value array
        // lists which field groups to collect.
        final CheckoutShippingAddressViewCollect methodAnnotation = method.getAnnotation(CheckoutShippingAddressViewCollect.class);
        if (methodAnnotation != null) {
            final String[] fields = (String[])methodAnnotation.value();
            for (final String field : fields) {
                // Only the "shippingAddress" key has an effect; other keys fall to default and are
                // ignored, and a repeated key runs the collection again.
                switch (field) {
                    case "shippingAddress":
                        // Nothing is added unless the join point's "isShippingAddress" value is
                        // true.
                        final boolean isShippingAddress = (boolean) TrackerHelper.getFieldValue("isShippingAddress", joinPoint);
                        if (isShippingAddress) {
                            final FlatAddressViewModel newShippingAddress = (FlatAddressViewModel) TrackerHelper.getFieldValue("newShippingAddress", joinPoint);
                            final FlatAddress editedShippingAddress = (FlatAddress) TrackerHelper.getFieldValue("editedShippingAddress", joinPoint);
                            // A new address wins, then an edited address wrapped in a
                            // FlatAddressViewModel, otherwise an empty model; with both null,
                            // "status" below becomes "false".
                            FlatAddressViewModel flatAddress = new FlatAddressViewModel();
                            if (newShippingAddress != null) {
                                flatAddress = newShippingAddress;
                            } else if (editedShippingAddress != null) {
                                flatAddress = new FlatAddressViewModel(editedShippingAddress);
                            }

                            final SwitchCompat useAsBillingSwitch = (SwitchCompat) TrackerHelper.getFieldValue("useAsBillingSwitch", joinPoint);

                            mTrackingManager.addAttribute(trackerId, "firstNameEntered", toEnteredFlag(flatAddress.getFirstName()));
                            mTrackingManager.addAttribute(trackerId, "lastNameEntered", toEnteredFlag(flatAddress.getLastName()));
                            // Country counts as entered whenever the object is non-null, without
                            // checking any name inside it, unlike state and city.
                            mTrackingManager.addAttribute(trackerId, "countryEntered", String.valueOf(flatAddress.getCountry() != null));
                            mTrackingManager.addAttribute(trackerId, "address1Entered", toEnteredFlag(flatAddress.getAddressLine1()));
                            mTrackingManager.addAttribute(trackerId, "address2Entered", toEnteredFlag(flatAddress.getAddressLine2()));
                            mTrackingManager.addAttribute(trackerId, "address3Entered", toEnteredFlag(flatAddress.getAddressLine3()));
                            // State and city need both a non-null object and a non-empty name, so
                            // a state object with an empty name gives "false".
                            mTrackingManager.addAttribute(trackerId, "stateEntered", String.valueOf(flatAddress.getState() != null && !TextUtils.isEmpty(flatAddress.getState().getName())));
                            mTrackingManager.addAttribute(trackerId, "cityEntered", String.valueOf(flatAddress.getCity() != null && !TextUtils.isEmpty(flatAddress.getCity().getName())));
                            mTrackingManager.addAttribute(trackerId, "postalCodeEntered", toEnteredFlag(flatAddress.getZipCode()));
                            mTrackingManager.addAttribute(trackerId, "phoneEntered", toEnteredFlag(flatAddress.getPhone()));
                            // True only if the switch exists, is VISIBLE and is checked; for
                            // example, a checked switch that is GONE yields "false".
                            mTrackingManager.addAttribute(trackerId, "useAsBillingEntered", String.valueOf(useAsBillingSwitch != null && useAsBillingSwitch.getVisibility() == View.VISIBLE && useAsBillingSwitch.isChecked()));
                            // Reflects only whether either source address existed, not how many
                            // fields were filled.
                            mTrackingManager.addAttribute(trackerId, "status", String.valueOf(newShippingAddress != null || editedShippingAddress != null));
                        }
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * TextUtils.isEmpty treats both null and "" as empty, so either gives "false", while " " gives
     * "true".
     */
    private String toEnteredFlag(final String field) {
        return String.valueOf(!TextUtils.isEmpty(field));
    }
}
