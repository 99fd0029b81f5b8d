/*
 * Intercepts each method or constructor annotated with CheckoutTrackAction and lets it run. It
 * then builds a screen-tracking event named by the annotation's value and broadcasts it under the
 * checkout tracker identifier. The attribute map starts with two UTC timestamps. For the "Payment
 * Method" screen it adds the selected payment method and, for credit cards, card and
 * billing-address fill flags, read from the payments and user repositories at that moment.
 * Presence flags for the checkout order and selected payment method are added for every screen.
 */
package com.raldeno.checkout.tracking.actions;

import android.text.TextUtils;

import com.raldeno.checkout.data.repositories.checkout.CheckoutRepository;
import com.raldeno.checkout.data.repositories.payments.PaymentsRepository;
import com.raldeno.checkout.data.repositories.user.UserRepository;
import com.raldeno.checkout.utils.CheckoutHelper;
import com.raldeno.checkout.utils.DateUtils;
import com.raldeno.checkout.utils.payments.SupportedPaymentMethods;
import com.raldeno.core.broadcast.tracker.TrackerLocalBroadcast;
import com.raldeno.core.tracking.TrackData;
import com.raldeno.core.tracking.TrackScreenData;
import com.raldeno.core.tracking.TrackerHelper;
import com.raldeno.paymentsapi.models.payments.PaymentMethod;
import com.raldeno.sdk.models.addresses.FlatAddressDTO;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.Signature;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Pointcut;
import org.aspectj.lang.reflect.ConstructorSignature;
import org.aspectj.lang.reflect.MethodSignature;

/**
 * Aspect class for track events using {@link CheckoutTrackAction} annotation.
 */

@Aspect
public class CheckoutTrackActionAspect {

    /**
     * Matches execution of any method, with any return type and arguments, that carries
     * CheckoutTrackAction; the body is empty because a pointcut method only names the expression.
     */
    @Pointcut("execution(@CheckoutTrackAction * *(..))")
    public void methodAnnotatedWithCheckoutTrackAction() {
    }

    /**
     * Matches constructor executions carrying the annotation, so tracking also fires when an
     * annotated object is created.
     */
    @Pointcut("execution(@CheckoutTrackAction *.new(..))")
    public void constructAnnotatedWithCheckoutTrackAction() {
    }

    /**
     * Runs around both pointcuts; returning the proceeded result leaves the advised code's return
     * value unchanged for its caller.
     */
    @Around("methodAnnotatedWithCheckoutTrackAction() || constructAnnotatedWithCheckoutTrackAction()")
    public Object checkoutTrackActionAdvice(ProceedingJoinPoint joinPoint) throws Throwable {
        // The annotated code runs first, so the event reflects repository state after it; if that
        // code throws, the exception propagates and no event is sent.
        Object result = joinPoint.proceed();

        Signature signature = joinPoint.getSignature();
        // A method join point yields only a method and a constructor join point yields only a
        // constructor, so the one that is set decides where annotations are read from.
        Method method = signature instanceof MethodSignature
                ? ((MethodSignature) signature).getMethod() : null;
        Constructor<?> constructor = signature instanceof ConstructorSignature
                ? ((ConstructorSignature) signature).getConstructor() : null;
        // No method or constructor means no event; the original result is still returned.
        if (method != null || constructor != null) {
            // Readable via reflection because CheckoutTrackAction has runtime retention; the
            // matching pointcut means the annotation is present.
            CheckoutTrackAction checkoutTrackAction = method != null
                    ? method.getAnnotation(CheckoutTrackAction.class)
                    : constructor.getAnnotation(CheckoutTrackAction.class);

            // The value is both the event's screen name and the switch key below, so it must equal
            // "Payment Method" exactly, case included, to get the payment attributes.
            String screenName = checkoutTrackAction.value();
            Map<String, String> extraData = new HashMap<>();
            // getUTCNow is called separately for each key, so the two values can differ if the
            // clock moves between calls.
            extraData.put("time", String.valueOf(DateUtils.getUTCNow()));
            extraData.put("clientTimestamp", String.valueOf(DateUtils.getUTCNow()));

            // Asks TrackerHelper for the argument keyed "source", passing the parameter
            // annotations of whichever member was intercepted along with the call's arguments; the
            // cast means that value must be a String or null.
            String source = (String) TrackerHelper
                    .getMethodParamValue(method != null ? method.getParameterAnnotations()
                                                 : constructor.getParameterAnnotations(),
                                         joinPoint.getArgs(), "source");

            // Only "Payment Method" adds extra attributes; any other screen name goes straight to
            // the common flags below.
            switch (screenName) {
                case "Payment Method":
                    // Only put when CheckoutTrackAction annotation value() is Payment Method
                    PaymentMethod paymentMethod = PaymentsRepository
                            .getInstance()
                            .getSelectedPaymentMethod();

                    // With no selected payment method, this screen still gets only the timestamps
                    // and the two presence flags.
                    if (paymentMethod != null) {
                        // Records the name of the supported method found by the selected method's
                        // code.
                        extraData.put("paymentMethod", SupportedPaymentMethods
                                .getSupportedMethodByCode(paymentMethod.getCode())
                                .name);

                        // Card and billing fields are reported only for credit card payments;
                        // other types stop after the payment method name.
                        if (paymentMethod.getType() == PaymentMethod.PaymentMethodType.CREDIT_CARD) {
                            // Holds true when getSelectedPaymentToken returns null, and the five
                            // card-field flags below all copy this single value rather than
                            // checking each field.
                            boolean hasPaymentToken = PaymentsRepository
                                    .getInstance()
                                    .getSelectedPaymentToken() == null;

                            extraData.put("creditCardTypeEntered", String.valueOf(hasPaymentToken));
                            extraData.put("creditCardNumberEntered", String
                                    .valueOf(hasPaymentToken));
                            extraData.put("creditCardNameEntered", String.valueOf(hasPaymentToken));
                            extraData.put("creditCardExpirationDateEntered", String
                                    .valueOf(hasPaymentToken));
                            extraData.put("creditCardSecurityCodeEntered", String
                                    .valueOf(hasPaymentToken));
                            // True only when a new card is entered (no token selected) and it is
                            // to be saved as a token.
                            extraData.put("saveCardDetailsEntered",
                                          String.valueOf(hasPaymentToken &&
                                                                 PaymentsRepository.getInstance()
                                                                         .hasPaymentSavedAsToken()));
                            // Copies usedCardIO from the payments repository as "true" or "false".
                            extraData.put("scanCardIO", String.valueOf(PaymentsRepository
                                                                               .getInstance()
                                                                               .usedCardIO()));

                            // Billing fields are added only when the address book has a billing
                            // address; otherwise those keys are absent from the event.
                            if (UserRepository.getInstance().getAddressesBook().getBillingAddress()
                                    != null) {
                                FlatAddressDTO billingAddressViewModel = UserRepository
                                        .getInstance()
                                        .getAddressesBook()
                                        .getBillingAddress();
                                // Text fields count as entered when neither null nor empty per
                                // TextUtils.isEmpty; for example an empty first name yields
                                // "false".
                                extraData.put("firstNameEntered",
                                              String.valueOf(!TextUtils
                                                      .isEmpty(billingAddressViewModel
                                                                       .getFirstName())));
                                extraData.put("lastNameEntered",
                                              String.valueOf(!TextUtils.isEmpty(
                                                      billingAddressViewModel.getLastName())));
                                // Country only has to be non-null, whereas state and city below
                                // also need a non-null object with a non-empty name.
                                extraData.put("countryEntered",
                                              String.valueOf(billingAddressViewModel.getCountry() !=
                                                                     null));
                                extraData.put("address1Entered",
                                              String.valueOf(!TextUtils
                                                                     .isEmpty(billingAddressViewModel
                                                                                      .getAddressLine1())));
                                extraData.put("address2Entered",
                                              String.valueOf(!TextUtils
                                                                     .isEmpty(billingAddressViewModel
                                                                                      .getAddressLine2())));
                                extraData.put("address3Entered",
                                              String.valueOf(!TextUtils
                                                                     .isEmpty(billingAddressViewModel
                                                                                      .getAddressLine3())));
                                extraData.put("stateEntered",
                                              String.valueOf(billingAddressViewModel.getState() !=
                                                                     null &&
                                                                     !TextUtils.isEmpty(
                                                                             billingAddressViewModel
                                                                                     .getState()
                                                                                     .getName())));
                                extraData.put("cityEntered",
                                              String.valueOf(billingAddressViewModel.getCity() !=
                                                                     null && !TextUtils
                                                                     .isEmpty(billingAddressViewModel
                                                                                      .getCity()
                                                                                      .getName())));
                                extraData.put("postalCodeEntered",
                                              String.valueOf(!TextUtils
                                                                     .isEmpty(billingAddressViewModel
                                                                                      .getZipCode())));
                                extraData.put("phoneEntered",
                                              String.valueOf(!TextUtils
                                                                     .isEmpty(billingAddressViewModel
                                                                                      .getPhone())));
                            }
                        }
                    }

                    break;
            }

            // Added for every screen; each value is "true" when the object is present, e.g. "true"
            // when a checkout order exists.
            extraData.put("Checkout Order Null",
                          String.valueOf(CheckoutRepository.getInstance().getCheckoutOrder() !=
                                                 null));
            extraData.put("Checkout Selected Payment Method Null", String.valueOf(
                    PaymentsRepository.getInstance().getSelectedPaymentMethod() != null));

            if (!extraData.isEmpty()) {
                // The event carries the annotation value as screen name and the looked-up source,
                // and its attributes are set to the collected map.
                TrackData trackData = new TrackScreenData(screenName,
                                                          source,
                                                          0L);
                trackData.setAttributes(extraData);
                // Broadcast under the checkout helper's tracker identifier, the same route
                // CheckoutTrackViewAspect uses for screen views.
                TrackerLocalBroadcast
                        .getInstance()
                        .sendTrackData(CheckoutHelper.getInstance().getTrackerIdentifier(),
                                       trackData);
            }
        }

        return result;
    }
}
