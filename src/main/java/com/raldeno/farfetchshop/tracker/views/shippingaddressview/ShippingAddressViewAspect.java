/*
 * Tracks the add/edit shipping-address screen by intercepting the lifecycle methods of
 * AddEditAddressFragment and handing each one to the base class's handleTrackState with a matching
 * state. It also intercepts methods and constructors marked with ShippingAddressViewCollect and
 * routes them through the base collectEventAdvice. The startFieldCollect override receives the
 * annotated Method and records one "true"/"false" attribute per address field, showing whether the
 * user filled it. It reads the fragment's private state by field name through TrackerHelper. A
 * single instance is built in the static initializer and served by aspectOf.
 */
package com.raldeno.farfetchshop.tracker.views.shippingaddressview;

import android.support.annotation.NonNull;
import android.support.v7.widget.SwitchCompat;
import android.text.TextUtils;
import android.view.View;

import com.raldeno.core.tracking.FFTrackViewAspect;
import com.raldeno.core.tracking.TrackerHelper;
import com.raldeno.farfetchshop.tracker.views.BaseTrackViewAspect;
import com.raldeno.sdk.models.addresses.FlatAddress;
import com.raldeno.sdk.models.addresses.FlatAddressViewModel;

import java.lang.reflect.Method;

import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Pointcut;

@Aspect
public class ShippingAddressViewAspect extends BaseTrackViewAspect
{
    /**
     * The one shared instance; it stays null if createSingleton threw during class initialization.
     */
    private static ShippingAddressViewAspect perSingletonInstance = null;
    /**
     * Keeps the failure from static initialization so that aspectOf can pass it as the cause of
     * NoAspectBoundException.
     */
    private static Throwable initError;

    /**
     * Catching Throwable here keeps a failing constructor from aborting class loading; the failure
     * is reported later, on the first aspectOf call.
     */
    static
    {
        try
        {
            createSingleton();
        }
        catch (Throwable e)
        {
            initError = e;
        }
    }

    public ShippingAddressViewAspect()
    {
        // Screen name handed to the base tracker for this view.
        super("Shipping Address");
        // Tag naming the fragment whose lifecycle the advices below intercept.
        setScreenTag("AddEditAddressFragment");
    }

    private static void createSingleton()
    {
        perSingletonInstance = new ShippingAddressViewAspect();
    }

    @SuppressWarnings("unused")
    public static ShippingAddressViewAspect aspectOf()
    {
        // Null only when construction failed in the static block, so callers get the stored cause
        // instead of a null instance.
        if (perSingletonInstance == null)
        {
            throw new NoAspectBoundException("com.raldeno.farfetchshop.tracker.views.shippingaddressview.ShippingAddressViewAspect", initError);
        }
        return perSingletonInstance;
    }

    @SuppressWarnings("unused")
    public static boolean hasAspect()
    {
        // False exactly when static construction failed.
        return perSingletonInstance != null;
    }

    @Override
    protected void clearResetAfterSend(int trackerId)
    {
        // After a send, all data collected under this tracker id is dropped, so the next screen
        // visit starts from an empty attribute set.
        mTrackingManager.clearTrackerData(trackerId);
    }

    /**
     * Each of the five lifecycle advices maps one fragment callback to a State (CREATE, DESTROY,
     * HIDDEN, RESUME, STOP). As around advice, its return value is what the intercepted call
     * returns to its caller.
     */
    @Override
    @Around("execution(* com.raldeno.farfetchshop.fragments.addresses.AddEditAddressFragment.onViewCreated(..))")
    public Object onCreateViewAdvice(ProceedingJoinPoint joinPoint) throws Throwable
    {
        return super.handleTrackState(FFTrackViewAspect.State.CREATE, joinPoint);
    }

    @Override
    @Around("execution(* com.raldeno.farfetchshop.fragments.addresses.AddEditAddressFragment.onDestroyView(..))")
    public Object onDestroyViewAdvice(ProceedingJoinPoint joinPoint) throws Throwable
    {
        return super.handleTrackState(FFTrackViewAspect.State.DESTROY, joinPoint);
    }

    @Override
    @Around("execution(* com.raldeno.farfetchshop.fragments.addresses.AddEditAddressFragment.onHiddenChanged(..))")
    public Object onHiddenChangeAdvice(ProceedingJoinPoint joinPoint) throws Throwable
    {
        return super.handleTrackState(FFTrackViewAspect.State.HIDDEN, joinPoint);
    }

    @Override
    @Around("execution(* com.raldeno.farfetchshop.fragments.addresses.AddEditAddressFragment.onResume(..))")
    public Object onResumeAdvice(ProceedingJoinPoint joinPoint) throws Throwable
    {
        return super.handleTrackState(FFTrackViewAspect.State.RESUME, joinPoint);
    }

    @Override
    @Around("execution(* com.raldeno.farfetchshop.fragments.addresses.AddEditAddressFragment.onStop(..))")
    public Object onStopAdvice(ProceedingJoinPoint joinPoint) throws Throwable
    {
        return super.handleTrackState(FFTrackViewAspect.State.STOP, joinPoint);
    }

    /**
     * Matches execution of any constructor carrying the annotation.
     */
    @Pointcut("execution(@ShippingAddressViewCollect *.new(..))")
    public void newShippingAddressViewCollect() {}

    /**
     * Matches execution of any annotated method, with any return type, on any class.
     */
    @Pointcut("execution(@ShippingAddressViewCollect * *(..))")
    public void shippingAddressViewCollect() {}

    /**
     * Annotated constructors and methods both go through the same base collection path.
     */
    @Around("shippingAddressViewCollect() || newShippingAddressViewCollect()")
    public Object shippingAddresssViewCollectEventAdvice(ProceedingJoinPoint joinPoint) throws Throwable
    {
        return super.collectEventAdvice(joinPoint);
    }

    @Override
    protected void startFieldCollect(int trackerId, @NonNull Method method, ProceedingJoinPoint joinPoint)
    {
        // A Method without the annotation yields null, and then nothing is recorded.
        ShippingAddressViewCollect annotation = method.getAnnotation(ShippingAddressViewCollect.class);

        if (annotation != null)
        {
            // Only "shippingAddress" is recognized; any other value falls to default and records
            // nothing.
            for (String item : annotation.value())
            {
                switch (item)
                {
                    case "shippingAddress":
                        // Fields are looked up by name on the intercepted object, so these strings
                        // must match the field names there. When the flag is false, no attribute
                        // at all is added.
                        final boolean isShippingAddress = (boolean) TrackerHelper.getFieldValue("isShippingAddress", joinPoint);

                        if (isShippingAddress)
                        {
                            final FlatAddressViewModel newShippingAddress = (FlatAddressViewModel) TrackerHelper.getFieldValue("newShippingAddress", joinPoint);
                            final FlatAddress editedShippingAddress = (FlatAddress) TrackerHelper.getFieldValue("editedShippingAddress", joinPoint);
                            // An empty model is the fallback, so the getters below still have an
                            // object to read when neither address exists.
                            FlatAddressViewModel shippingAddress = new FlatAddressViewModel();
                            // A new address takes precedence over an edited one when both are set.
                            if (newShippingAddress != null)
                            {
                                shippingAddress = newShippingAddress;
                            }
                            else if (editedShippingAddress != null)
                            {
                                shippingAddress = new FlatAddressViewModel(editedShippingAddress);
                            }
                            // The switch may be null; the useAsBilling line checks for that before
                            // reading it.
                            SwitchCompat billingAddressSwitch = (SwitchCompat) TrackerHelper.getFieldValue("useAsBillingSwitch", joinPoint);

                            // FNAME
                            mTrackingManager.addAttribute(trackerId, "firstNameEntered", String.valueOf(!TextUtils.isEmpty(shippingAddress.getFirstName())));
                            // LNAME
                            mTrackingManager.addAttribute(trackerId, "lastNameEntered", String.valueOf(!TextUtils.isEmpty(shippingAddress.getLastName())));
                            // Country
                            mTrackingManager.addAttribute(trackerId, "countryEntered", String.valueOf((shippingAddress.getCountry() != null)));
                            // Address1
                            mTrackingManager.addAttribute(trackerId, "address1Entered", String.valueOf(!TextUtils.isEmpty(shippingAddress.getAddressLine1())));
                            // Address2
                            mTrackingManager.addAttribute(trackerId, "address2Entered", String.valueOf(!TextUtils.isEmpty(shippingAddress.getAddressLine2())));
                            // Address3
                            mTrackingManager.addAttribute(trackerId, "address3Entered", String.valueOf(!TextUtils.isEmpty(shippingAddress.getAddressLine3())));
                            // State
                            mTrackingManager.addAttribute(trackerId, "stateEntered", String.valueOf(shippingAddress.getState() != null && !TextUtils.isEmpty(shippingAddress.getState().getName())));
                            // City
                            mTrackingManager.addAttribute(trackerId, "cityEntered", String.valueOf(shippingAddress.getCity() != null && !TextUtils.isEmpty(shippingAddress.getCity().getName())));
                            // Zipcode
                            mTrackingManager.addAttribute(trackerId, "postalCodeEntered", String.valueOf(!TextUtils.isEmpty(shippingAddress.getZipCode())));
                            // Phone
                            mTrackingManager.addAttribute(trackerId, "phoneEntered", String.valueOf(!TextUtils.isEmpty(shippingAddress.getPhone())));
                            // UseAsBilling
                            mTrackingManager.addAttribute(trackerId, "useAsBillingEntered", String.valueOf(billingAddressSwitch != null && billingAddressSwitch.getVisibility() == View.VISIBLE && billingAddressSwitch.isChecked()));
                            // Status
                            mTrackingManager.addAttribute(trackerId, "status", String.valueOf(newShippingAddress != null || editedShippingAddress != null));
                        }
                        break;
                    default:
                        break;
                }
            }
        }
    }
}
