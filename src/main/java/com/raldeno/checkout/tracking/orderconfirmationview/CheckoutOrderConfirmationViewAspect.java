/*
 * Tracks the order confirmation screen as a view named "Order Confirmation" tied to
 * CheckoutConfirmationFragment. Each lifecycle callback of that fragment is routed to the
 * inherited handleTrackState with a matching state. Executions annotated with
 * CheckoutOrderConfirmationViewCollect go through the inherited collectEventAdvice. The overridden
 * startFieldCollect fills attributes under a trackId from the current checkout order and the
 * selected payment method, according to the field names listed in the annotation.
 */
package com.raldeno.checkout.tracking.orderconfirmationview;

import androidx.annotation.NonNull;

import com.raldeno.checkout.data.repositories.checkout.CheckoutRepository;
import com.raldeno.checkout.data.repositories.payments.PaymentsRepository;
import com.raldeno.checkout.tracking.CheckoutProductTrackData;
import com.raldeno.checkout.tracking.CheckoutTrackViewAspect;
import com.raldeno.checkout.utils.payments.SupportedPaymentMethods;
import com.raldeno.core.tracking.FFTrackViewAspect;
import com.raldeno.paymentsapi.models.payments.PaymentMethod;
import com.raldeno.sdk.models.checkout.CheckoutItem;
import com.raldeno.sdk.models.checkout.CheckoutOrder;
import com.google.gson.Gson;
import com.newrelic.agent.android.instrumentation.Instrumented;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Pointcut;

@Aspect
@Instrumented
public class CheckoutOrderConfirmationViewAspect extends CheckoutTrackViewAspect {

    /**
     * Names the tracked view and sets its screen tag to the same fragment class that the lifecycle
     * pointcuts below target.
     */
    public CheckoutOrderConfirmationViewAspect() {
        super("Order Confirmation");
        setScreenTag("CheckoutConfirmationFragment");
    }

    @Pointcut("execution(@CheckoutOrderConfirmationViewCollect * *(..))")
    public void checkoutOrderConfirmationViewCollect() {
        //Ignore
    }

    @Pointcut("execution(@CheckoutOrderConfirmationViewCollect *.new(..))")
    public void newCheckoutOrderConfirmationViewCollect() {
        //Ignore
    }

    @Around("checkoutOrderConfirmationViewCollect() || newCheckoutOrderConfirmationViewCollect()")
    public Object checkoutOrderConfirmationViewCollectEventAdvice(ProceedingJoinPoint proceedingJoinPoint) throws Throwable {
        // Delegates to the inherited collection logic; this aspect only supplies the pointcut.
        return super.collectEventAdvice(proceedingJoinPoint);
    }

    @Override
    protected void clearResetAfterSend(int trackId) {
        mTrackingManager.clearTrackerData(trackId);
    }

    /**
     * Each lifecycle advice maps one CheckoutConfirmationFragment callback to the matching
     * FFTrackViewAspect state and leaves the rest to handleTrackState.
     */
    @Override
    @Around("execution(* com.raldeno.checkout.ui.confirmation.CheckoutConfirmationFragment.onViewCreated(..))")
    public Object onCreateViewAdvice(ProceedingJoinPoint proceedingJoinPoint) throws Throwable {
        return super.handleTrackState(FFTrackViewAspect.State.CREATE, proceedingJoinPoint);
    }

    @Override
    @Around("execution(* com.raldeno.checkout.ui.confirmation.CheckoutConfirmationFragment.onDestroyView(..))")
    public Object onDestroyViewAdvice(ProceedingJoinPoint proceedingJoinPoint) throws Throwable {
        return super.handleTrackState(FFTrackViewAspect.State.DESTROY, proceedingJoinPoint);
    }

    @Override
    @Around("execution(* com.raldeno.checkout.ui.confirmation.CheckoutConfirmationFragment.onHiddenChanged(..))")
    public Object onHiddenChangeAdvice(ProceedingJoinPoint proceedingJoinPoint) throws Throwable {
        return super.handleTrackState(FFTrackViewAspect.State.HIDDEN, proceedingJoinPoint);
    }

    @Override
    @Around("execution(* com.raldeno.checkout.ui.confirmation.CheckoutConfirmationFragment.onResume(..))")
    public Object onResumeAdvice(ProceedingJoinPoint proceedingJoinPoint) throws Throwable {
        return super.handleTrackState(FFTrackViewAspect.State.RESUME, proceedingJoinPoint);
    }

    @Override
    @Around("execution(* com.raldeno.checkout.ui.confirmation.CheckoutConfirmationFragment.onStop(..))")
    public Object onStopAdvice(ProceedingJoinPoint proceedingJoinPoint) throws Throwable {
        return super.handleTrackState(FFTrackViewAspect.State.STOP, proceedingJoinPoint);
    }

    @Override
    protected void startFieldCollect(int trackId, @NonNull Method method, ProceedingJoinPoint point) {
        // When the method lacks this annotation, nothing is collected.
        CheckoutOrderConfirmationViewCollect collect = method.getAnnotation(CheckoutOrderConfirmationViewCollect.class);
        if (collect != null) {
            String[] fields = collect.value();
            // The order is fetched once for all requested fields. If it is null, no attribute is
            // added, paymentMethod included, because the whole loop sits inside this check.
            CheckoutOrder order = com.raldeno.farfetchshop.rx.utils.RxUtils.as(CheckoutRepository.getInstance().getCheckoutOrder(), CheckoutOrder.class);
            if (order != null) {
                for (String field : fields) {
                    // Field names other than these two are ignored, and a repeated name adds the
                    // same attributes again.
                    switch (field) {
                        case "orderConfirmationData":
                            List<CheckoutItem>  itemList = order.getItems();
                            List<CheckoutProductTrackData> checkoutProducts = new ArrayList<>(itemList.size());
                            int totalQuantity = 0;
                            // Builds one product entry per item from its id, quantity and price
                            // excluding taxes while summing quantities. Items with quantities 2
                            // and 3 give quantity "5" and a two-entry product JSON array.
                            for (int i = 0; i < itemList.size(); i++) {
                                totalQuantity += itemList.get(i).getQuantity();
                                checkoutProducts.add(new CheckoutProductTrackData(itemList.get(i).getProductId(), itemList.get(i).getQuantity(), itemList.get(i).getPrice().getPriceExclTaxes()
                                ));
                            }
                            // orderId comes from getId and orderCode from getOrderId. Numeric
                            // values are sent as strings via String.valueOf, while promoCode and
                            // orderDate are passed as returned.
                            mTrackingManager.addAttribute(trackId, "orderId", String.valueOf(order.getId()));
                            mTrackingManager.addAttribute(trackId, "quantity", String.valueOf(totalQuantity));
                            mTrackingManager.addAttribute(trackId, "orderTotal", String.valueOf(order.getGrandTotal()));
                            // The currency code is a fixed value, not read from the order.
                            mTrackingManager.addAttribute(trackId, "currencyCode", "GBP");
                            mTrackingManager.addAttribute(trackId, "shippingTotalValue", String.valueOf(order.getTotalShippingFee()));
                            mTrackingManager.addAttribute(trackId, "orderCode", String.valueOf(order.getOrderId()));
                            mTrackingManager.addAttribute(trackId, "promoCode", order.getPromocode());
                            mTrackingManager.addAttribute(trackId, "orderDate", order.getCreatedDate());
                            mTrackingManager.addAttribute(trackId, "product", new Gson().toJson(checkoutProducts));
                            // The grand total is also handed to the inherited customer value
                            // tracking.
                            setCustomerValueIncrease(order.getGrandTotal());
                            break;
                        case "paymentMethod":
                            // The attribute is the name of the SupportedPaymentMethods entry
                            // matched by the selected method's code, and it is skipped when no
                            // method is selected.
                            PaymentMethod paymentMethod = PaymentsRepository.getInstance().getSelectedPaymentMethod();
                            if (paymentMethod != null) {
                                mTrackingManager.addAttribute(trackId, "paymentMethod",
                                        SupportedPaymentMethods.getSupportedMethodByCode(paymentMethod.getCode()).name);
                            }
                            break;
                    }
                }
            }
        }
    }
}
