package com.raldeno.checkout.tracking.data;

import com.raldeno.checkout.data.repositories.checkout.CheckoutRepository;
import com.raldeno.checkout.utils.CheckoutHelper;
import com.raldeno.checkout.utils.StringUtils;
import com.raldeno.core.broadcast.tracker.TrackerLocalBroadcast;
import com.raldeno.core.tracking.TrackData;
import com.raldeno.core.tracking.TrackScreenData;
import com.raldeno.sdk.models.checkout.CheckoutItem;
import com.raldeno.sdk.models.checkout.CheckoutOrder;

import java.lang.reflect.AnnotatedElement;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Pointcut;
import org.aspectj.lang.reflect.ConstructorSignature;
import org.aspectj.lang.reflect.MethodSignature;

/**
 * A CheckoutDataCollectionAspect to send data to trackers.
 */
@Aspect
public class CheckoutDataCollectionAspect {

    /**
     * Cut point to find methods annotated with annotation {@link CheckoutDataCollection}.
     */
    @Pointcut("execution(@CheckoutDataCollection * *(..))")
    public void methodAnnotatedWithCheckoutDataCollection() {
    }

    /**
     * Cut point to find constructor annotated with annotation {@link CheckoutDataCollection}.
     */
    @Pointcut("execution(@CheckoutDataCollection *.new(..))")
    public void constructAnnotatedWithCheckoutDataCollection() {
    }

    /**
     * Construct the {@link TrackData} then send this object to side trackers via
     * {@link TrackerLocalBroadcast}.
     *
     * @param proceedingJoinPoint the intercepted join point.
     * @return the value that the proceeding returns.
     * @throws Throwable any error thrown by the proceeding method.
     */
    @Around("methodAnnotatedWithCheckoutDataCollection() || constructAnnotatedWithCheckoutDataCollection()")
    public Object trackCheckoutDataCollectionAdvice(ProceedingJoinPoint proceedingJoinPoint)
            throws Throwable {
        // Proceeds first so tracking reads the order state the annotated method leaves behind; if
        // it throws, nothing is tracked and the error propagates.
        final Object result = proceedingJoinPoint.proceed();
        AnnotatedElement method = proceedingJoinPoint.getSignature() instanceof MethodSignature
                ? ((MethodSignature) proceedingJoinPoint.getSignature()).getMethod()
                : ((ConstructorSignature) proceedingJoinPoint.getSignature()).getConstructor();

        if (method != null) {
            // Never null here, because the pointcuts only match methods and constructors carrying
            // this annotation.
            CheckoutDataCollection checkoutDataCollection = method.getAnnotation(CheckoutDataCollection.class);
            String name = checkoutDataCollection.value();

            Map<String, String> attributes = new HashMap<>();
            // Only these two names add attributes; any other name still sends the event, with an
            // empty attribute map.
            switch (name) {
                case "Purchase Confirmation":
                    CheckoutOrder order = com.raldeno.farfetchshop.rx.utils.RxUtils.as(CheckoutRepository.getInstance().getCheckoutOrder(), CheckoutOrder.class);
                    if (order != null) {
                        List<CheckoutItem> items = order.getItems();
                        // An order with no items gets no purchase attributes at all, not even the
                        // total or the order id.
                        if (items != null && items.size() > 0) {
                            List<String> codeProduct = new ArrayList<>();
                            List<String> quantities = new ArrayList<>();
                            List<String> prices = new ArrayList<>();
                            for (CheckoutItem item : items) {
                                // Null items are skipped. An item without a price adds no entry to
                                // prices, so the three lists can differ in length.
                                if (item != null) {
                                    codeProduct.add(String.valueOf(item.getProductId()));
                                    quantities.add(String.valueOf(item.getQuantity()));
                                    if (item.getPrice() != null) {
                                        // Line total rather than unit price: a price including
                                        // taxes of 25.0 with quantity 3 records "75.0".
                                        prices.add(String.valueOf(item.getPrice().getPriceInclTaxes() * item.getQuantity()));
                                    }
                                }
                            }
                            // Values are joined with ";", so product ids 12 and 34 become "12;34".
                            attributes.put("purchaseItems",
                                    StringUtils.joinStringsWithDelimiter(codeProduct, ";"));
                            attributes.put("purchaseQuantities",
                                    StringUtils.joinStringsWithDelimiter(quantities, ";"));
                            attributes.put("purchasePrices",
                                    StringUtils.joinStringsWithDelimiter(prices, ";"));

                            attributes.put("purchaseTotal",
                                    String.valueOf(order.getGrandTotal()));

                            attributes.put("orderId",
                                    order.getOrderId());
                        }
                    }
                    break;
                case "Last Order Total Dimension":
                    CheckoutOrder orderTotal = com.raldeno.farfetchshop.rx.utils.RxUtils.as(CheckoutRepository.getInstance().getCheckoutOrder(), CheckoutOrder.class);
                    if (orderTotal != null) {
                        attributes.put("Last Order Total", String.valueOf(orderTotal.getGrandTotal()));
                    }
                    break;
                default:
                    break;

            }

            // Sent even when no order exists; the attributes may then be empty.
            TrackData trackData = new TrackScreenData(name, null, System.currentTimeMillis());
            trackData.setAttributes(attributes);
            // Whenever an order exists, its grand total is set as the customer value increase,
            // whatever the event name.
            CheckoutOrder currentOrder = com.raldeno.farfetchshop.rx.utils.RxUtils.as(CheckoutRepository.getInstance().getCheckoutOrder(), CheckoutOrder.class);
            if (currentOrder != null) {
                trackData.setCustomerValueIncrease(currentOrder.getGrandTotal());
            }
            TrackerLocalBroadcast.getInstance().sendTrackData(CheckoutHelper.getInstance()
                    .getTrackerIdentifier(), trackData);
        }
        return result;
    }

    /**
     * Error raised while creating the aspect instance.
     */
    private static Throwable initError;

    /**
     * Static initializing the instance of aspect will hook with the source.
     */
    static {
        // Construction errors are kept rather than thrown, so aspectOf can report them as the
        // cause.
        try {
            initSingletonInstance();
        } catch (Throwable throwable) {
            initError = throwable;
        }
    }

    /**
     * The ajc$ field name, aspectOf and hasAspect follow the AspectJ singleton aspect contract
     * that woven code calls, so they must keep these names.
     */
    public static CheckoutDataCollectionAspect ajc$perSingletonInstance;

    /**
     * Init {@link CheckoutDataCollectionAspect} by the singleton design pattern.
     */
    private static void initSingletonInstance() {
        ajc$perSingletonInstance = new CheckoutDataCollectionAspect();
    }

    /**
     * Get instance of aspect that binds with the hook method.
     *
     * @return The static {@link CheckoutDataCollectionAspect} instance.
     */
    public static CheckoutDataCollectionAspect aspectOf() {
        // Null only when construction in the static block failed; the stored error is passed on as
        // the cause.
        if (ajc$perSingletonInstance == null) {
            throw new NoAspectBoundException("com.raldeno.checkout.tracking.data" +
                    ".CheckoutDataCollectionAspect", initError);
        }
        return ajc$perSingletonInstance;
    }

    /**
     * True if the instance of aspect is successfully hooked with the source.
     *
     * @return boolean value.
     */
    public static boolean hasAspect() {
        return ajc$perSingletonInstance != null;
    }

}
