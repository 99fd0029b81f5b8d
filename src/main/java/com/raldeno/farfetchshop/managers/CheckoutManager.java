/*
 * Keeps one shared checkout session (order, merchants and their locations, user addresses, payment
 * tokens and methods, and the chosen payment) and fills it through a single promise chain.
 * createCheckoutOrder resets everything, then creates the order, loads merchant details and
 * locations, loads addresses and defaults, then tokens and methods, and optionally pushes
 * addresses to the order and refetches it. It reports the outcome only through
 * CreateCheckoutOrderFinishedEvent. The payment setters pass through TrackActionAspect with
 * closure objects whose run calls the static apply methods that change the fields. Refreshes and
 * notified payment changes are announced as RefreshCheckoutOrderFinishedEvent on the default
 * EventBus.
 */
package com.raldeno.farfetchshop.managers;

import android.support.v4.util.Pair;
import android.util.SparseArray;

import com.raldeno.checkout.promises.CheckoutPromises;
import com.raldeno.farfetchshop.promises.DeliveryMethodsPromises;
import com.raldeno.farfetchshop.promises.FFPromise;
import com.raldeno.checkout.promises.MerchantPromises;
import com.raldeno.farfetchshop.promises.PaymentsPromises;
import com.raldeno.checkout.promises.UserPromises;
import com.raldeno.farfetchshop.tracker.actions.TrackAction;
import com.raldeno.farfetchshop.tracker.actions.TrackActionAspect;
import com.raldeno.checkout.comparators.CheckoutUserPaymentTokensComparator;
import com.raldeno.farfetchshop.utils.events.CreateCheckoutOrderFinishedEvent;
import com.raldeno.farfetchshop.utils.events.RefreshCheckoutOrderFinishedEvent;
import com.raldeno.paymentsapi.models.payments.CreditCard;
import com.raldeno.paymentsapi.models.payments.PaymentMethod;
import com.raldeno.paymentsapi.models.userspayments.PaymentToken;
import com.raldeno.sdk.models.addresses.FlatAddress;
import com.raldeno.sdk.models.addresses.FlatAddressViewModel;
import com.raldeno.sdk.models.checkout.CheckoutOrder;
import com.raldeno.sdk.models.checkout.CheckoutOrderMerchant;
import com.raldeno.sdk.models.checkout.CheckoutOrderModel;
import com.raldeno.sdk.models.delivery.DeliveryMethod;
import com.raldeno.sdk.models.merchants.DeliveryOption;
import com.raldeno.sdk.models.merchants.Merchant;
import com.raldeno.sdk.models.merchants.MerchantLocation;
import com.raldeno.toolkit.http.RequestError;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentSkipListSet;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;
import org.jdeferred.DoneCallback;
import org.jdeferred.DoneFilter;
import org.jdeferred.DonePipe;
import org.jdeferred.FailCallback;
import org.jdeferred.Promise;
import org.jdeferred.impl.DeferredObject;
import org.jdeferred.multiple.MasterProgress;
import org.jdeferred.multiple.MultipleResults;
import org.jdeferred.multiple.OneReject;
import org.jdeferred.multiple.OneResult;

/**
 * Class to hold the current Checkout session info like delivery/billing addresses, merchants,
 * checkout order, payment methods, etc.
 */
public class CheckoutManager {
    /**
     * Lazily created singleton. It is volatile so the double-checked locking in getInstance
     * publishes a fully built object to other threads.
     */
    private static volatile CheckoutManager instance = null;
    /**
     * Static descriptions of the two tracked payment setters, built once by initJoinPoints and
     * combined with each call's arguments in Factory.makeJP.
     */
    private static JoinPoint.StaticPart setDefaultPaymentWithTokenPoint;
    private static JoinPoint.StaticPart setDefaultPaymentPoint;

    static {
        // Runs at class initialization, so both static parts exist before any payment setter can
        // pass them to Factory.makeJP.
        CheckoutManager.initJoinPoints();
    }

    /**
     * Merchants keyed by merchant id. checkDeliveryAvailability and hasNinetyMinuteDelivery
     * iterate these keys to look up stored locations.
     */
    private final SparseArray<Merchant> merchants = new SparseArray<>();
    /**
     * Ordered by CheckoutUserPaymentTokensComparator, so first() is the token that comparator
     * ranks first, which createCheckoutOrder picks as the default. A token the comparator reports
     * equal to one already present is not added.
     */
    private final ConcurrentSkipListSet<PaymentToken> paymentTokens = new ConcurrentSkipListSet<>(
            new CheckoutUserPaymentTokensComparator());
    private final Set<PaymentMethod> paymentMethods = new HashSet<>();
    private final Set<FlatAddress> addresses = new HashSet<>();
    /**
     * Location lists keyed by merchant id, stored only for merchants whose details came back
     * non-null.
     */
    private final SparseArray<List<MerchantLocation>> merchantLocations = new SparseArray<>();
    private CreditCard creditCard = null;
    private CheckoutOrder checkoutOrder = null;
    private FlatAddress shippingAddress = null;
    private FlatAddress billingAddress = null;
    private boolean loading = false;
    private PaymentToken defaultPaymentToken = null;
    private PaymentMethod defaultPaymentMethod = null;
    private boolean savePaymentAsToken = true;
    /**
     * Token and card the user picked. It starts as a pair of nulls and is put back to nulls by
     * reset, shipping changes and both apply methods, so the pair itself is never null.
     */
    private Pair<PaymentToken, CreditCard> selectedPayment = new Pair<>(null, null);
    /**
     * Set by refreshIfNeeded once it lets a refresh through; reset clears it again.
     */
    private boolean ready = false;
    /**
     * Only read and written through its getter and setter here; reset restores it to 12.
     */
    private int retryLimit = 12;

    private CheckoutManager() {
    }

    /**
     * The unsynchronized first check keeps the common path lock-free. The second check inside the
     * lock stops two threads that both saw null from building two instances.
     */
    public static CheckoutManager getInstance() {
        if (instance == null) {
            synchronized (CheckoutManager.class) {
                if (instance == null) {
                    instance = new CheckoutManager();
                }
            }
        }
        return instance;
    }

    /**
     * Drops the singleton so the next getInstance builds one with default state. References that
     * callers already hold keep pointing at the old object.
     */
    public static void clearInstance() {
        if (instance != null) {
            synchronized (CheckoutManager.class) {
                if (instance != null) {
                    instance = null;
                }
            }
        }
    }

    /**
     * Linear scan of the stored order's merchants. Returns null when there is no order with a
     * positive id or no merchant id matches.
     */
    public final CheckoutOrderMerchant getCheckoutOrderMerchant(int merchantId) {
        if (hasCheckoutOrder()) {
            for (CheckoutOrderMerchant tempMerchant : checkoutOrder.getCheckoutOrderMerchants()) {
                if (tempMerchant.getMerchantId() == merchantId) {
                    return tempMerchant;
                }
            }
        }

        return null;
    }

    /**
     * Boxes the primitive flag, so the result is never null.
     */
    public final Boolean getSavePaymentAsToken() {
        return savePaymentAsToken;
    }

    public final CreditCard getCreditCard() {
        return creditCard;
    }

    public final FlatAddress getBillingAddress() {
        return billingAddress;
    }

    public final void setBillingAddress(FlatAddress billingAddress) {
        this.billingAddress = billingAddress;
    }


    /**
     * An order counts only when it is stored and its id is positive, so an order object with id 0
     * is treated as absent.
     */
    public boolean hasCheckoutOrder() {
        return checkoutOrder != null && getCheckoutOrder() != null &&
                getCheckoutOrder().getId() > 0;
    }

    public CheckoutOrder getCheckoutOrder() {
        return checkoutOrder;
    }

    public void setCheckoutOrder(CheckoutOrder checkoutOrder) {
        this.checkoutOrder = checkoutOrder;
    }

    /**
     * Returns the live set, so changes a caller makes alter the session's addresses and reset
     * empties what the caller holds.
     */
    public Set<FlatAddress> getAddresses() {
        return addresses;
    }

    /**
     * Checks the address on the stored order, not the shippingAddress field, so a stored order is
     * required.
     */
    public boolean isShippingAddressValid() {
        return hasAddressLines(checkoutOrder.getShippingAddress());
    }

    public boolean isBillingAddressValid() {
        return hasAddressLines(checkoutOrder.getBillingAddress());
    }

    /**
     * Case-insensitive match on the code. A null argument matches nothing because equalsIgnoreCase
     * is false for null. When two methods share a code, HashSet iteration order decides which is
     * returned.
     */
    public PaymentMethod getPaymentMethodByCode(String paymentMethodCode) {
        for (PaymentMethod tempMethod : paymentMethods) {
            if (tempMethod != null && tempMethod.getCode() != null &&
                    tempMethod.getCode().equalsIgnoreCase(paymentMethodCode)) {
                return tempMethod;
            }
        }

        return null;
    }

    /**
     * Same lookup as by code but on the id; a null id returns null at once without scanning.
     */
    public PaymentMethod getPaymentMethodById(String paymentId) {
        if (paymentId != null) {
            for (PaymentMethod tempMethod : paymentMethods) {
                if (tempMethod != null && tempMethod.getId() != null &&
                        tempMethod.getId().equalsIgnoreCase(paymentId)) {
                    return tempMethod;
                }
            }
        }

        return null;
    }

    public SparseArray<Merchant> getMerchants() {
        return merchants;
    }

    /**
     * Starts a fresh session. reset runs first so nothing from an earlier session mixes with the
     * new results, and the failure path resets again so partial data is not left behind.
     */
    public void createCheckoutOrder(String basketToken) {
        reset();

        FFPromise.wrap(CheckoutPromises.createBagCheckoutOrder(basketToken))
                // Get checkout order's merchants
                .then(new DonePipe<CheckoutOrder, MultipleResults, OneReject, MasterProgress>() {
                    @Override
                    public Promise<MultipleResults, OneReject, MasterProgress> pipeDone(CheckoutOrder result) {
                        DeferredObject deferred = new DeferredObject();
                        if (result != null) {
                            CheckoutManager.this.setCheckoutOrder(result);
                            // The array is twice the merchant count: merchant details fill the
                            // first half and locations the second half, at half + i. With three
                            // merchants, details sit at 0 to 2 and locations at 3 to 5. The next
                            // stage reads results by the same positions.
                            Promise[] merchantPromises =
                                    new Promise[result.getCheckoutOrderMerchants().size() * 2];

                            // Two promises per merchant: its Merchant and its MerchantLocations
                            for (int i = 0; i < merchantPromises.length / 2; i++) {
                                CheckoutOrderMerchant tempMerchant = result.getCheckoutOrderMerchants()
                                        .get(i);
                                merchantPromises[i] =
                                        MerchantPromises.getMerchantDetails(tempMerchant.getMerchantId());
                                merchantPromises[merchantPromises.length / 2 + i] =
                                        MerchantPromises.getMerchantLocations(tempMerchant.getMerchantId());
                            }

                            return FFPromise.when(merchantPromises);
                        } else {
                            // Rejects so the later stages are skipped when no order came back.
                            return deferred.reject(new NullPointerException("CheckoutOrder returned null."));
                        }
                    }
                })
                // Store merchants and their locations, then fetch user addresses
                .then(new DonePipe<MultipleResults, MultipleResults, OneReject, MasterProgress>() {
                    @Override
                    public Promise<MultipleResults, OneReject, MasterProgress> pipeDone(MultipleResults result) {
                        DeferredObject deferred = new DeferredObject();
                        if (result != null) {
                            // Add merchants and merchant locations if they are valid
                            for (int i = 0; i < result.size() / 2; i++) {
                                Merchant tempMerchant = (Merchant) result.get(i).getResult();
                                if (tempMerchant != null) {
                                    CheckoutManager.this.putMerchant(tempMerchant.getId(), tempMerchant);
                                    List<MerchantLocation> tempLocations =
                                            (List<MerchantLocation>) result.get(result.size() / 2 + i).getResult();
                                    if (tempLocations != null) {
                                        merchantLocations.put(tempMerchant.getId(), tempLocations);
                                    }
                                }
                            }
                        } else {
                            return deferred.reject(new NullPointerException("Merchants returned null."));
                        }

                        // Return multi promise containing:
                        // 1) User addresses, 2) Default shipping address, 3) Default billing address
                        int userId = (int) UserManager.getInstance().getUser().getId();
                        return FFPromise.when(new Promise[]{UserPromises.getAllAddressesByUser(userId),
                                UserPromises.getUserDefaultShippingAddress(userId),
                                UserPromises.getUserDefaultBillingAddress(userId)});
                    }
                })
                // Set addresses and fetch payment tokens
                .then(new DonePipe<MultipleResults, List<PaymentToken>, RequestError, Void>() {
                    @Override
                    public Promise<List<PaymentToken>, RequestError, Void> pipeDone(MultipleResults multipleResults) {
                        // First result contains user addresses
                        if (multipleResults.get(0) != null) {
                            Object addressObject = multipleResults.get(0).getResult();
                            if (addressObject instanceof List) {
                                List addresseResults = List.class.cast(addressObject);
                                // Add list of addresses if not empty
                                if (addresseResults.size() > 0 &&
                                        addresseResults.get(0) instanceof FlatAddress) {
                                    CheckoutManager.this.addAddresses(addresseResults);
                                }
                            }
                        }

                        // Second result contains default shipping address
                        if (multipleResults.get(1) != null) {
                            Object shippingAddressResult = multipleResults.get(1).getResult();
                            if (shippingAddressResult instanceof FlatAddress) {
                                // This setter also clears the selected payment pair without
                                // posting an event.
                                CheckoutManager.this.setShippingAddress((FlatAddress) shippingAddressResult);
                            }
                        }

                        // Third result contains default billing address
                        if (multipleResults.get(2) != null) {
                            Object billingAddressResult = multipleResults.get(2).getResult();
                            if (billingAddressResult != null && billingAddressResult instanceof FlatAddress) {
                                // In Brazil, use the billing address only if its country is Brazil
                                if (CountryManager.isBrazil(CountryManager.getInstance().getCountryCode())) {
                                    if (CountryManager.isBrazil(
                                            ((FlatAddress) billingAddressResult).getCountry()
                                                    .getAlpha2Code())) {
                                        CheckoutManager.this.setBillingAddress((FlatAddress) billingAddressResult);
                                    }

                                    // Otherwise, use it only if its country is not Brazil
                                } else if (!CountryManager.isBrazil(
                                        ((FlatAddress) billingAddressResult).getCountry()
                                                .getAlpha2Code())) {
                                    CheckoutManager.this.setBillingAddress((FlatAddress) billingAddressResult);
                                }
                            }
                        }

                        // User payment tokens request
                        return UserPromises.getAllUserPayments((int) UserManager.getInstance().getUser().getId(), null);
                    }
                })
                // Set payment tokens and fetch payment methods
                .then(new DonePipe<List<PaymentToken>, List<PaymentMethod>, RequestError, Void>() {
                    @Override
                    public Promise<List<PaymentMethod>, RequestError, Void> pipeDone(List<PaymentToken> result) {
                        // Add payment tokens
                        CheckoutManager.this.addPaymentTokens(result);
                        return PaymentsPromises.getPaymentMethods();
                    }
                })
                // Set payment methods and send the shipping/billing addresses, if any
                .then(new DonePipe<List<PaymentMethod>, MultipleResults, OneReject, MasterProgress>() {
                    @Override
                    public Promise<MultipleResults, OneReject, MasterProgress> pipeDone(List<PaymentMethod> result) {
                        // Add payment methods
                        CheckoutManager.this.addPaymentMethods(result);

                        CheckoutOrderModel orderModel = new CheckoutOrderModel();
                        boolean validAddress = false;
                        // Set shipping address if valid
                        if (CheckoutManager.this.getShippingAddress() != null &&
                                CountryManager.getInstance()
                                        .hasCountryId(CheckoutManager.this.getShippingAddress()
                                                .getCountry().getId())) {
                            orderModel.setShippingAddress(new FlatAddressViewModel(CheckoutManager.this.getShippingAddress()));
                            validAddress = true;
                        }

                        // Set billing address if present
                        if (CheckoutManager.this.getBillingAddress() != null) {
                            orderModel.setBillingAddress(new FlatAddressViewModel(CheckoutManager.this.getBillingAddress()));
                            validAddress = true;
                        }

                        // Send the checkout order update only if a shipping or billing address was set
                        boolean finalValidAddress = validAddress;
                        // Starts as an already resolved null promise, so when() below always gets
                        // two promises even when no update is sent.
                        Promise addressOrderPromise =
                                new DeferredObject<CheckoutOrder, RequestError, Void>()
                                        .resolve(null);
                        if (validAddress) {
                            addressOrderPromise =
                                    CheckoutPromises.updateCheckoutOrder(CheckoutManager.this.getCheckoutOrder()
                                            .getId(), orderModel);
                        }

                        // Index 0 carries the flag and index 1 the update result. Only the flag is
                        // read by the next stage.
                        return FFPromise.when(new Promise[]{new DeferredObject<Object, Throwable, Void>()
                                        .resolve(finalValidAddress).promise(),
                                addressOrderPromise});
                    }
                })
                // Return requested Checkout Order info
                .then(new DonePipe<MultipleResults, CheckoutOrder, RequestError, Void>() {
                    @Override
                    public Promise<CheckoutOrder, RequestError, Void> pipeDone(MultipleResults multipleResults) {
                        Promise promise = new DeferredObject<CheckoutOrder, RequestError, Void>()
                                .resolve(null);
                        // Refetches the order only when an update was sent. Otherwise it resolves
                        // null and the order stored at creation stays as it is.
                        if ((Boolean) multipleResults.get(0).getResult()) {
                            promise = CheckoutPromises.getCheckoutOrder(CheckoutManager.this.getCheckoutOrder().getId());
                        }

                        return promise;
                    }
                })
                .done(new DoneCallback<CheckoutOrder>() {
                    @Override
                    public void onDone(CheckoutOrder result) {
                        // A null result, meaning no address was sent, leaves the default token and
                        // stored order unchanged, and success is still posted.
                        if (result != null) {
                            // The first token in comparator order becomes the default only when
                            // the refetched order has a shipping address; otherwise the default is
                            // cleared. This runs through the tracking aspect with no refresh
                            // event.
                            if (result.getShippingAddress() != null &&
                                    CheckoutManager.this.paymentTokens.size() > 0) {
                                CheckoutManager.this.setDefaultPaymentToken(CheckoutManager.this.paymentTokens.first());
                            } else {
                                CheckoutManager.this.setDefaultPaymentToken((PaymentToken) null);
                            }
                            CheckoutManager.this.setCheckoutOrder(result);
                        }

                        EventBus.getDefault().post(new CreateCheckoutOrderFinishedEvent(true));
                    }
                }).fail(new FailCallback<RequestError>() {
            @Override
            public void onFail(RequestError result) {
                handleError(result);
            }

            public void handleError(RequestError error) {
                // Wipes everything the earlier stages stored before reporting the failure and its
                // error.
                CheckoutManager.this.reset();
                EventBus.getDefault().post(new CreateCheckoutOrderFinishedEvent(false, error));
            }
        });
    }

    /**
     * Restores every session field to its starting value. Collections are cleared in place, so
     * sets and arrays that getters handed out earlier become empty too. Clearing the selected pair
     * posts no event.
     */
    public void reset() {
        creditCard = null;
        checkoutOrder = null;
        loading = false;
        merchants.clear();
        merchantLocations.clear();
        paymentTokens.clear();
        paymentMethods.clear();
        clearAddresses(true);
        defaultPaymentToken = null;
        defaultPaymentMethod = null;
        savePaymentAsToken = true;
        setSelectedPaymentAndNotify(null, null, false);
        ready = false;
        retryLimit = 12;
    }

    public boolean isLoading() {
        return loading;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    public void putMerchant(int merchantId, Merchant merchant) {
        merchants.put(merchantId, merchant);
    }

    /**
     * Returns true if at least one address was new; duplicates are judged by FlatAddress equality
     * in the HashSet.
     */
    public boolean addAddresses(Collection<FlatAddress> collection) {
        return addresses.addAll(collection);
    }

    /**
     * Returns true if any token was added; tokens the comparator ranks equal to an existing one
     * are skipped.
     */
    public boolean addPaymentTokens(Collection<PaymentToken> collection) {
        return paymentTokens.addAll(collection);
    }

    public boolean addPaymentMethods(Collection<PaymentMethod> collection) {
        return paymentMethods.addAll(collection);
    }

    public FlatAddress getShippingAddress() {
        return shippingAddress;
    }

    /**
     * Any change of shipping address silently discards the selected token and card pair.
     */
    public void setShippingAddress(FlatAddress shippingAddress) {
        setSelectedPaymentAndNotify(null, null, false);
        this.shippingAddress = shippingAddress;
    }

    /** Makes the address the user's default shipping address; resolves true once saved. */
    public Promise<Boolean, RequestError, Void> setDefaultAddress(FlatAddress address) {
        return UserPromises.setUserDefaultShippingAddress((int) UserManager.getInstance().getUser().getId(), address.getId())
                .then(new DoneFilter<Void, Boolean>() {
                    @Override
                    public Boolean filterDone(Void result) {
                        return true;
                    }
                });
    }

    /**
     * Passing false empties the address list but keeps the chosen shipping and billing addresses.
     */
    public void clearAddresses(boolean clearShippingAddresses) {
        addresses.clear();

        if (clearShippingAddresses) {
            this.shippingAddress = null;
            this.billingAddress = null;
        }
    }

    public void clearPaymentTokens() {
        paymentTokens.clear();
    }

    /**
     * Without a stored order it posts a failed refresh event right away and sends no request. On
     * success the fetched order replaces the stored one before the event goes out.
     */
    public void refreshCheckoutOrder() {
        if (getCheckoutOrder() != null) {
            FFPromise.wrap(CheckoutPromises.getCheckoutOrder(getCheckoutOrder().getId()))
                    .done(new DoneCallback<CheckoutOrder>() {
                        @Override
                        public void onDone(CheckoutOrder result) {
                            CheckoutManager.this.setCheckoutOrder(result);
                            EventBus.getDefault().post(new RefreshCheckoutOrderFinishedEvent(true));
                        }
                    }).fail(new FailCallback<RequestError>() {
                @Override
                public void onFail(RequestError result) {
                    handleError(result);
                }

                public void handleError(RequestError error) {
                    EventBus.getDefault().post(new RefreshCheckoutOrderFinishedEvent(false, error));
                }
            });
        } else {
            EventBus.getDefault().post(new RefreshCheckoutOrderFinishedEvent(false));
        }
    }

    /**
     * Case-insensitive match on the token's payment method id. The first match in comparator order
     * wins.
     */
    public PaymentToken getPaymentTokenByMethodId(String methodId) {
        for (PaymentToken tempToken : paymentTokens) {
            if (tempToken != null && tempToken.getPaymentMethodId() != null &&
                    tempToken.getPaymentMethodId().compareToIgnoreCase(methodId) == 0) {
                return tempToken;
            }
        }

        return null;
    }

    public Set<PaymentMethod> getPaymentMethods() {
        return this.paymentMethods;
    }

    /**
     * Both card entry points end in setDefaultPayment with isFinishedRequest true, so a refresh
     * event follows once the card is stored.
     */
    public void setDefaultPayment2(CreditCard creditCard,
                                   boolean saveCardAsPaymentToken,
                                   PaymentMethod paymentMethod) {
        setDefaultPayment(creditCard, saveCardAsPaymentToken, paymentMethod, true);
    }

    public void setDefaultCreditCardAndUpdate(CreditCard creditCard,
                                              boolean saveCardAsPaymentToken,
                                              PaymentMethod paymentMethod) {
        setDefaultPayment2(creditCard, saveCardAsPaymentToken, paymentMethod);
    }

    /**
     * Posts a refresh event but leaves the default token, card and method untouched.
     */
    public void setSelectedPayment(PaymentToken selectedToken, CreditCard selectedCard) {
        setSelectedPaymentAndNotify(selectedToken, selectedCard, true);
    }

    /**
     * Replaces the pair with a new one. The event is posted only when isFinishedRequest is true,
     * which lets internal resets clear the pair silently.
     */
    public void setSelectedPaymentAndNotify(PaymentToken selectedToken,
                                            CreditCard selectedCard,
                                            boolean isFinishedRequest) {
        this.selectedPayment = Pair.create(selectedToken, selectedCard);

        // Notify listeners that the checkout order was refreshed
        if (isFinishedRequest) {
            EventBus.getDefault().post(new RefreshCheckoutOrderFinishedEvent(true));
        }
    }

    /**
     * Keeps the current save flag and finds the method through the token's method id. If the
     * methods are not loaded yet, or the token is null, the method becomes null. No refresh event
     * is posted.
     */
    public void setDefaultPaymentToken(PaymentToken paymentToken) {
        setDefaultPaymentWithToken(paymentToken, this.savePaymentAsToken,
                paymentToken != null ? getPaymentMethodById(paymentToken.getPaymentMethodId()) : null
                , false);
    }

    public void setDefaultPaymentTokenAndUpdate(PaymentToken paymentToken,
                                                boolean savePaymentAsToken,
                                                PaymentMethod paymentMethod) {
        setDefaultPaymentWithToken(paymentToken, savePaymentAsToken, paymentMethod, true);
    }

    /**
     * Does the actual change for setDefaultPaymentWithToken and is reached through
     * CheckoutManager$AjcClosure1.run. Choosing a token clears any stored card, so a token and a
     * card are never both the default from this path. The selected pair is cleared silently, and
     * the event depends only on isFinishedRequest. joinPoint is not read here.
     */
    static final void
    applyPaymentWithToken(CheckoutManager checkoutManager, PaymentToken paymentToken,
                          boolean savePaymentAsToken, PaymentMethod paymentMethod,
                          boolean isFinishedRequest, JoinPoint joinPoint) {
        checkoutManager.creditCard = null;
        checkoutManager.defaultPaymentToken = paymentToken;
        checkoutManager.savePaymentAsToken = savePaymentAsToken;
        checkoutManager.defaultPaymentMethod = paymentMethod;
        checkoutManager.setSelectedPaymentAndNotify(null,
                null, false);

        // Notify listeners that the checkout order was refreshed
        if (isFinishedRequest) {
            EventBus.getDefault().post(new RefreshCheckoutOrderFinishedEvent(true));
        }
    }

    /**
     * Builds a JoinPoint from the static part and the four arguments, then hands the aspect a
     * closure holding this, the arguments and that JoinPoint. The fields change only when the
     * aspect runs the closure, which calls applyPaymentWithToken. The flags are boxed because both
     * carry Object arrays, and the array order must match the casts in
     * CheckoutManager$AjcClosure1.run.
     */
    @TrackAction("Payment Method")
    public void setDefaultPaymentWithToken(PaymentToken paymentToken,
                                           boolean savePaymentAsToken,
                                           PaymentMethod paymentMethod,
                                           boolean isFinishedRequest) {
        try {
            JoinPoint joinPoint = Factory.makeJP
                    (
                            CheckoutManager.setDefaultPaymentWithTokenPoint,
                            this,
                            this,
                            new Object[]{paymentToken, Conversions.booleanObject(savePaymentAsToken),
                                    paymentMethod, Conversions.booleanObject(isFinishedRequest)}
                    );
            TrackActionAspect.aspectOf().trackAction(new CheckoutManager$AjcClosure1(new Object[]{this, paymentToken,
                    Conversions.booleanObject(savePaymentAsToken),
                    paymentMethod, Conversions.booleanObject(isFinishedRequest),
                    joinPoint}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // Lets any Throwable from the aspect, checked ones included, leave unchanged even
            // though the method declares none.
            throw sneakyRethrow(throwable);
        }
    }

    public PaymentToken getDefaultPaymentToken() {
        return this.defaultPaymentToken;
    }

    public PaymentMethod getDefaultPaymentMethod() {
        return this.defaultPaymentMethod;
    }

    /**
     * Builds a new insertion-ordered set, so the result keeps the comparator order of
     * paymentTokens. Tokens whose method id is not among the loaded methods are skipped.
     */
    public Set<PaymentToken> getPaymentTokensByType(PaymentMethod.PaymentMethodType paymentMethodType) {
        Set<PaymentToken> tokenSet = new LinkedHashSet<>();
        for (PaymentToken tempToken : paymentTokens) {
            PaymentMethod tempMethod = getPaymentMethodById(tempToken.getPaymentMethodId());
            if (tempMethod != null && tempMethod.getType()
                            .equals(paymentMethodType)) {
                tokenSet.add(tempToken);
            }
        }

        return tokenSet;
    }

    public Pair<PaymentToken, CreditCard> getSelectedPayment() {
        return selectedPayment;
    }

    /**
     * Tells the caller whether to refresh. Ready gives false. Not ready with addresses marks ready
     * and gives true. Not ready with no addresses gives false if the last login was at most 3600
     * seconds ago, else it marks ready and gives true. With 1800 seconds and no addresses the
     * answer is false and ready stays false, so true comes at most once until ready is cleared.
     */
    public boolean refreshIfNeeded() {
        boolean refreshIfNeeded = true;
        if (isReady()) {
            refreshIfNeeded = false;
        } else {
            if (getAddresses().size() == 0) {
                if (UserManager.getInstance().secondsSinceLastLogin() <= 3600.0) {
                    refreshIfNeeded = false;
                } else {
                    setReady(true);
                }
            } else {
                setReady(true);
            }
        }

        return refreshIfNeeded;
    }

    public int getRetryLimit() {
        return retryLimit;
    }

    public void setRetryLimit(int retryLimit) {
        this.retryLimit = retryLimit;
    }

    public void setReady(boolean ready) {
        this.ready = ready;
    }

    /**
     * Resolves true if any ninety-minute method links a qualifying merchant location to the
     * address and false if none does. It resolves null, not false, when the address lacks a zip or
     * country or no merchant qualifies. A failed request rejects the promise.
     */
    public Promise<Boolean, RequestError, Void> checkDeliveryAvailability(FlatAddress address) {
        final DeferredObject<Boolean, RequestError, Void> deferred =
                new DeferredObject<>();

        if (address != null && address.getZipCode() != null &&
                address.getCountry() != null) {

            // Fetch delivery methods between the merchant locations and the given address
            final ArrayList<Promise> deliveryMethodPromises = new ArrayList<>();
            boolean proceed = false;
            // Sends one delivery-methods request per merchant that has an enabled NINETY_MINUTES
            // location in the shop country.
            for (int i = 0; i < CheckoutManager.this.merchants.size(); i++) {
                MerchantLocation merchantLocation =
                        CheckoutManager.this.getMerchantLocation
                                (CheckoutManager.this.merchants.keyAt(i),
                                        DeliveryOption.DeliveryType.NINETY_MINUTES);

                if (merchantLocation != null) {
                    proceed = true;
                    String merchantCountry =
                            merchantLocation.getAddress().getCountry()
                                    .getAlpha2Code();
                    // For the United Arab Emirates the city name stands in for the zip code,
                    // chosen separately for the merchant side and the address side by each one's
                    // own country.
                    String merchantZipCityCode =
                            CountryManager.isUnitedArabEmirates(merchantCountry) ?
                                    merchantLocation.getAddress().getCity().getName() :
                                    merchantLocation.getAddress().getZipCode();
                    String addressZipCityCode =
                            CountryManager.isUnitedArabEmirates(address.getCountry()
                                    .getAlpha2Code()) ?
                                    address.getCity().getName() :
                                    address.getZipCode();
                    String addressCountry = address.getCountry().getAlpha2Code();

                    deliveryMethodPromises.add(
                            DeliveryMethodsPromises
                                    .getDeliveryMethods(merchantCountry, merchantZipCityCode, addressCountry,
                                            addressZipCityCode));
                }
            }

            if (proceed) {
                FFPromise.when
                        (deliveryMethodPromises.toArray(new Promise[deliveryMethodPromises.size()]))
                        .done(new DoneCallback<MultipleResults>() {
                            @Override
                            public void onDone(MultipleResults result) {
                                boolean found = false;
                                if (result != null && result.size() > 0) {
                                    // Skips null results and stops at the first NINETYMINUTES
                                    // method across all merchants, since one is enough.
                                    for (OneResult oneResult : result) {
                                        if (oneResult != null && oneResult.getResult() != null) {
                                            List<DeliveryMethod> deliveryMethods = (List<DeliveryMethod>) oneResult.getResult();
                                            for (DeliveryMethod deliveryMethod : deliveryMethods) {
                                                if (deliveryMethod.getType() ==
                                                        DeliveryMethod.Type.NINETYMINUTES) {
                                                    found = true;
                                                    break;
                                                }
                                            }

                                            if (found) {
                                                break;
                                            }
                                        }
                                    }
                                }

                                if (found) {
                                    deferred.resolve(true);
                                } else {
                                    deferred.resolve(false);
                                }
                            }
                        }).fail(new FailCallback<OneReject>() {
                    @Override
                    public void onFail(OneReject result) {
                        handleError(result);
                    }

                    public void handleError(OneReject result) {
                        // Forwards the rejection value from the combined promise as this
                        // deferred's error.
                        deferred.reject((RequestError) result.getReject());
                    }
                });
            } else {
                // No merchant had a qualifying location, so no request was made and null signals
                // that availability was not checked.
                deferred.resolve(null);
            }
        } else {
            deferred.resolve(null);
        }

        return deferred.promise();
    }

    /**
     * Returns the first location in list order that is in CountryManager's getCountry() country
     * and has an enabled option of the given type. Returns null if the merchant has no stored
     * locations.
     */
    public MerchantLocation getMerchantLocation(int merchantId, DeliveryOption.DeliveryType deliveryType) {
        List<MerchantLocation> locations = merchantLocations.get(merchantId);
        if (locations != null) {
            for (MerchantLocation tempLocation : locations) {
                // A location qualifies only with an address, a country whose id equals the shop
                // country's id, and a non-empty option list; locations failing this are skipped,
                // not fatal.
                if (tempLocation.getAddress()
                        != null && tempLocation.getAddress().getCountry() != null &&
                        tempLocation.getAddress().getCountry().getId() ==
                                CountryManager.getInstance().getCountry().getId() &&
                        tempLocation.getDeliveryOptions() != null &&
                        tempLocation.getDeliveryOptions().size() > 0) {

                    for (DeliveryOption tempOption : tempLocation.getDeliveryOptions()) {
                        // Disabled or null options are ignored, and the first enabled option of
                        // the requested type makes the location the answer.
                        if (tempOption != null && tempOption.isEnabled() &&
                                deliveryType == tempOption.getDeliveryType()) {
                            return tempLocation;
                        }
                    }
                }
            }
        }

        return null;
    }

    /**
     * True as soon as one stored merchant has a qualifying NINETY_MINUTES location; false when
     * there are no merchants.
     */
    public boolean hasNinetyMinuteDelivery() {
        boolean isNinety = false;
        for (int i = 0; i < merchants.size(); i++) {
            MerchantLocation location = getMerchantLocation(merchants.keyAt(i),
                    DeliveryOption.DeliveryType.NINETY_MINUTES);
            if (location != null) {
                isNinety = true;
                break;
            }
        }

        return isNinety;
    }

    /**
     * Does the actual change for setDefaultPayment and is reached through
     * CheckoutManager$AjcClosure3.run. It mirrors applyPaymentWithToken: storing a card clears the
     * default token, and the selected pair is cleared silently before the optional event.
     */
    static final void applyPayment(CheckoutManager checkoutManager, CreditCard creditCard,
                                   boolean savePaymentAsToken, PaymentMethod paymentMethod,
                                   boolean isFinishedRequest, JoinPoint joinPoint) {
        checkoutManager.creditCard = creditCard;
        checkoutManager.savePaymentAsToken = savePaymentAsToken;
        checkoutManager.defaultPaymentMethod = paymentMethod;
        checkoutManager.defaultPaymentToken = null;
        checkoutManager.setSelectedPaymentAndNotify(null,
                null, false);

        // Notify listeners that the checkout order was refreshed
        if (isFinishedRequest) {
            EventBus.getDefault().post(new RefreshCheckoutOrderFinishedEvent(true));
        }
    }

    /**
     * Reached from setDefaultPayment2. It wraps its arguments the same way as
     * setDefaultPaymentWithToken, using setDefaultPaymentPoint and CheckoutManager$AjcClosure3,
     * whose array order must match.
     */
    @TrackAction("Payment Method")
    private void setDefaultPayment(CreditCard creditCard,
                                   boolean saveCardAsPaymentToken,
                                   PaymentMethod paymentMethod,
                                   boolean isFinishedRequest) {
        try {
            JoinPoint nonFieldAccessPoint = Factory.makeJP(CheckoutManager.setDefaultPaymentPoint,
                    this, this, new Object[]{creditCard, Conversions.booleanObject(saveCardAsPaymentToken),
                            paymentMethod, Conversions.booleanObject(isFinishedRequest)});
            TrackActionAspect.aspectOf().trackAction(new CheckoutManager$AjcClosure3
                    (new Object[]{this, creditCard, Conversions.booleanObject(saveCardAsPaymentToken),
                            paymentMethod, Conversions.booleanObject(isFinishedRequest),
                            nonFieldAccessPoint}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw sneakyRethrow(throwable);
        }
    }

    private boolean isReady() {
        return ready;
    }

    /**
     * Adds the character lengths of the three lines, counting a null line as 0, and calls the
     * address present when the total is positive. Line1 "", line2 null and line3 "A" give 1, so
     * true; whitespace-only lines also count.
     */
    private boolean hasAddressLines(FlatAddressViewModel addressViewModel) {
        boolean hasAddress = false;

        if (addressViewModel != null) {
            int lines = addressViewModel.getAddressLine1() != null ?
                    addressViewModel.getAddressLine1().length() : 0;
            lines += addressViewModel.getAddressLine2() != null ?
                    addressViewModel.getAddressLine2().length() : 0;
            lines += addressViewModel.getAddressLine3() != null ?
                    addressViewModel.getAddressLine3().length() : 0;

            if (lines > 0) {
                hasAddress = true;
            }
        }

        return hasAddress;
    }

    /**
     * Builds the two static parts the aspect reads through each JoinPoint: kind method-execution,
     * method name, declaring class, parameter types and names, and return type void.
     */
    private static void initJoinPoints() {
        Factory factory =
                new Factory("CheckoutManager.java", CheckoutManager.class);
        setDefaultPaymentWithTokenPoint = factory.makeSJP
                (
                        "method-execution",
                        factory.makeMethodSig(
                        "1",
                        "setDefaultPaymentWithToken",
                        "com.raldeno.farfetchshop.managers.CheckoutManager",
                        "com.raldeno.paymentsapi.models.userspayments.PaymentToken:" +
                                "boolean:com.raldeno.paymentsapi.models.payments.PaymentMethod:boolean",
                        "paymentToken:savePaymentAsToken:paymentMethod:updateUI",
                        "",
                        "void"),
                        672
                );
        setDefaultPaymentPoint = factory.makeSJP
                (
                        "method-execution",
                        factory.makeMethodSig(
                        "2",
                        "setDefaultPayment",
                        "com.raldeno.farfetchshop.managers.CheckoutManager",
                        "com.raldeno.paymentsapi.models.payments.CreditCard:" +
                                "boolean:com.raldeno.paymentsapi.models.payments.PaymentMethod:boolean",
                        "card:savePaymentAsToken:paymentMethod:updateUI",
                        "",
                        "void"),
                        877
                );
    }

    /**
     * Rethrows the given throwable unchanged, without declaring it.
     */
    private static <T extends Throwable> RuntimeException sneakyRethrow(Throwable thrown) throws T {
        // The cast is unchecked, so nothing is checked at runtime and the original throwable is
        // thrown. At the call site T is inferred as RuntimeException, so checked throwables need
        // no throws clause. Nothing is ever returned; callers write throw around the call only so
        // the compiler sees the path end.
        throw (T) thrown;
    }
}
