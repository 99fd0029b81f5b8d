/*
 * Keeps the state of one checkout in a process-wide singleton: the checkout order, the merchants
 * in it and their locations, the user's addresses, saved payment tokens, the country's payment
 * methods and the payment the user has picked. requestCheckoutOrder fills this state through one
 * chain of promises. The chain creates the order from a bag, loads merchant details and locations,
 * then loads addresses and default addresses. It may push those defaults into the order and fetch
 * it again, then loads payment tokens and payment methods and picks a default token. The payment
 * setters keep card, token and edit token consistent with each other, and post
 * RefreshCheckoutOrderFinishedEvent on the default EventBus so listeners can redraw. The manager
 * also answers ninety-minute delivery checks and whether the login session is recent enough.
 */
package com.raldeno.checkout.managers;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;
import androidx.fragment.app.Fragment;
import androidx.core.util.Pair;
import android.util.SparseArray;

import com.raldeno.auth.FFAuthentication;
import com.raldeno.auth.session.Session;
import com.raldeno.checkout.FFCheckout;
import com.raldeno.checkout.callbacks.CheckoutInitializationListener;
import com.raldeno.checkout.comparators.CheckoutUserPaymentTokensComparator;
import com.raldeno.checkout.data.LocalizationData;
import com.raldeno.checkout.data.UserData;
import com.raldeno.checkout.events.RefreshCheckoutOrderFinishedEvent;
import com.raldeno.checkout.promises.CheckoutPromises;
import com.raldeno.checkout.promises.DeliveryMethodsPromises;
import com.raldeno.checkout.promises.MerchantPromises;
import com.raldeno.checkout.promises.PaymentsPromises;
import com.raldeno.checkout.promises.UserPromises;
import com.raldeno.checkout.rx.CheckoutRx;
import com.raldeno.checkout.tracking.actions.CheckoutTrackAction;
import com.raldeno.farfetchshop.promises.FFPromise;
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

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentSkipListSet;

import org.jdeferred.DonePipe;
import org.jdeferred.Promise;
import org.jdeferred.impl.DeferredObject;
import org.jdeferred.multiple.MultipleResults;
import org.jdeferred.multiple.OneReject;
import org.jdeferred.multiple.OneResult;

public class CheckoutManager {
    /**
     * Volatile so that a thread skipping the lock in getInstance sees a fully built manager, as
     * double-checked locking requires.
     */
    private static volatile CheckoutManager instance;

    /**
     * Used by hasValidSession as how long after the last local authentication the session still
     * counts as valid.
     */
    @VisibleForTesting
    public static final long AUTH_ELAPSED_TIME = 3600000; // 1h

    /**
     * Keyed by merchant id. It is filled by loadAddressesAndMerchants and walked with keyAt by
     * has90MDBagItems and checkAddress90MD.
     */
    private final SparseArray<Merchant> merchants = new SparseArray<>();
    /**
     * Sorted by CheckoutUserPaymentTokensComparator, so first() gives the token that
     * onPaymentMethodsLoaded picks as the default. A token that the comparator ranks equal to one
     * already stored is not added.
     */
    private final ConcurrentSkipListSet<PaymentToken> userPaymentTokens = new ConcurrentSkipListSet<>(new CheckoutUserPaymentTokensComparator());
    /**
     * A hash set, so lookups by code or id iterate in no set order; when several methods match,
     * which one is returned is not fixed.
     */
    private final Set<PaymentMethod> countryPaymentMethods = new HashSet<>();
    private final Set<FlatAddress> userAddresses = new HashSet<>();
    /**
     * Merchant id to its locations. An entry is stored only when both the merchant details and the
     * location list came back non-null. clearManager does not empty it.
     */
    private final SparseArray<List<MerchantLocation>> merchantLocations = new SparseArray<>();

    private CreditCard creditCard = null;
    private CheckoutOrder checkoutOrder = null;
    private FlatAddress defaultShippingAddress = null;
    private FlatAddress defaultBillingAddress = null;
    private String advertisingId;
    private boolean cardIoUsed = false;
    private PaymentToken selectedPaymentToken = null;
    private PaymentMethod selectedPaymentMethod = null;
    /**
     * true is the starting value, and clearManager restores it.
     */
    private boolean paymentSavedAsToken = true;
    /**
     * A pair of nulls means no token is being edited. Every payment setter and
     * setDefaultShippingAddress reset it to that.
     */
    private Pair<PaymentToken, CreditCard> editToken = new Pair<>(null, null);
    /**
     * 12 is also the value clearManager restores.
     */
    private int numberOfInstallments = 12;

    /**
     * Set by requestCheckoutOrder; requestSessionValidation dereferences it, so that method needs
     * requestCheckoutOrder to have run first.
     */
    private FFCheckout.CheckoutSessionValidationCallback sessionValidationCallback;
    private int trackerIdentifier;

    private CheckoutManager() {
    }

    /**
     * The second null check inside the lock stops two threads that both saw null from each
     * building a manager.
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
     * Drops the shared instance so that the next getInstance call builds a new manager with empty
     * state; callers still holding the old one keep using it.
     */
    public static void finalizeInstance() {
        if (instance != null) {
            synchronized (CheckoutManager.class) {
                if (instance != null) {
                    instance = null;
                }
            }
        }
    }

    /**
     * Returns the live array, not a copy, so changes made by the caller change the manager's
     * merchants.
     */
    public SparseArray<Merchant> getMerchants() {
        return merchants;
    }

    public String getAdvertisingId() {
        return advertisingId;
    }

    /**
     * An order whose id is zero or negative counts as invalid, just like a missing order.
     */
    public boolean hasValidCheckoutOrder() {
        return checkoutOrder != null && getCheckoutOrder() != null && getCheckoutOrder().getId() > 0;
    }

    public CheckoutOrder getCheckoutOrder() {
        return checkoutOrder;
    }

    public void setCheckoutOrder(CheckoutOrder checkoutOrder) {
        this.checkoutOrder = checkoutOrder;
    }

    /**
     * Needs a stored checkout order, because the order is dereferenced without a null check. An
     * address counts as valid when its three address lines hold at least one character in total.
     */
    public boolean isCheckoutOrderShippingAddressValid() {
        return isAddressNotEmpty(getCheckoutOrder().getShippingAddress());
    }

    public boolean isCheckoutOrderBillingAddressValid() {
        return isAddressNotEmpty(getCheckoutOrder().getBillingAddress());
    }

    /**
     * Resets the order, payment selection, merchants, tokens, payment methods and all addresses
     * including the defaults to their starting values. The edit token is cleared without posting
     * an event. merchantLocations, advertisingId, sessionValidationCallback and trackerIdentifier
     * are kept.
     */
    public void clearManager() {
        creditCard = null;
        checkoutOrder = null;
        cardIoUsed = false;
        merchants.clear();
        userPaymentTokens.clear();
        countryPaymentMethods.clear();
        clearUserAddresses(true);
        selectedPaymentToken = null;
        selectedPaymentMethod = null;
        paymentSavedAsToken = true;
        setEditToken(null, null, false);
        numberOfInstallments = 12;
    }

    public boolean usedCardIO() {
        return cardIoUsed;
    }

    public void setCardIoUsed(boolean cardIoUsed) {
        this.cardIoUsed = cardIoUsed;
    }

    public void setAdvertisingId(String advertisingId) {
        this.advertisingId = advertisingId;
    }

    public void addMerchant(int merchantId, Merchant merchant) {
        merchants.put(merchantId, merchant);
    }

    /**
     * Returns true only if at least one address was not already in the set under equals and
     * hashCode.
     */
    public boolean addUserAddresses(Collection<FlatAddress> newUserAddresses) {
        return userAddresses.addAll(newUserAddresses);
    }

    public Set<FlatAddress> getUserAddresses() {
        return userAddresses;
    }

    /**
     * Returns true if at least one token was new under the comparator.
     */
    public boolean addUserPaymentTokens(Collection<PaymentToken> newUserPaymentTokens) {
        return userPaymentTokens.addAll(newUserPaymentTokens);
    }

    public boolean addCountryPaymentMethods(Collection<PaymentMethod> newCountryPaymentMethods) {
        return countryPaymentMethods.addAll(newCountryPaymentMethods);
    }

    public FlatAddress getDefaultShippingAddress() {
        return defaultShippingAddress;
    }

    /**
     * Choosing a shipping address also drops any token being edited, and posts no event.
     */
    public void setDefaultShippingAddress(FlatAddress address) {
        setEditToken(null, null, false);
        defaultShippingAddress = address;
    }

    public final FlatAddress getDefaultBillingAddress() {
        return defaultBillingAddress;
    }

    public final void setDefaultBillingAddress(FlatAddress address) {
        defaultBillingAddress = address;
    }

    /**
     * With clearDefaults false, the default shipping and billing addresses survive while the
     * address list is emptied.
     */
    public void clearUserAddresses(boolean clearDefaults) {
        userAddresses.clear();
        if (clearDefaults) {
            defaultShippingAddress = null;
            defaultBillingAddress = null;
        }
    }

    public void clearUserPaymentTokens() {
        userPaymentTokens.clear();
    }

    public void clearMerchants() {
        merchants.clear();
    }

    public void clearCountryPaymentMethods() {
        countryPaymentMethods.clear();
    }

    /**
     * Fetches the order again by its id and reports the outcome only through
     * RefreshCheckoutOrderFinishedEvent. With no stored order it posts false at once and makes no
     * request.
     */
    @Deprecated
    public void refreshCheckoutOrder() {
        if (getCheckoutOrder() != null) {
            FFPromise.when(CheckoutPromises.getCheckoutOrder(getCheckoutOrder().getId()))
                    .done(this::handleRefreshedOrder)
                    .fail(CheckoutManager::postRefreshFailure);

        } else {
            EventBus.getDefault().post(new RefreshCheckoutOrderFinishedEvent(false));
        }
    }

    /**
     * A null response leaves the stored order unchanged and reports false.
     */
    private void handleRefreshedOrder(CheckoutOrder refreshedOrder) {
        if (refreshedOrder == null) {
            EventBus.getDefault().post(new RefreshCheckoutOrderFinishedEvent(false));

        } else {
            setCheckoutOrder(refreshedOrder);
            EventBus.getDefault().post(new RefreshCheckoutOrderFinishedEvent(true));
        }
    }

    /**
     * Carries the request error so listeners can tell a failed request apart from an empty answer.
     */
    private static void postRefreshFailure(RequestError error) {
        EventBus.getDefault().post(new RefreshCheckoutOrderFinishedEvent(false, error));
    }

    /**
     * Emits true for each fetched order after storing it, and false when there is no order or its
     * id is -1. Example: an order with id 0 still triggers a fetch here, although
     * hasValidCheckoutOrder treats it as invalid.
     */
    public Observable<Boolean> refreshCheckoutOrderRx() {
        if (getCheckoutOrder() != null && getCheckoutOrder().getId() != -1) {
            return CheckoutRx.getDetailsFromCheckoutOrder(getCheckoutOrder().getId())
                    .doOnNext(this::setCheckoutOrder)
                    .map(order -> true);

        } else {
            return Observable.just(false);
        }
    }

    /**
     * Compares codes ignoring case and skips methods with a null code. A null argument matches
     * nothing, since equalsIgnoreCase(null) is false, so null is returned.
     */
    public PaymentMethod getPaymentMethodByCode(String code) {
        for (PaymentMethod paymentMethod : countryPaymentMethods) {
            if (paymentMethod != null && paymentMethod.getCode() != null && paymentMethod.getCode().equalsIgnoreCase(code)) {
                return paymentMethod;
            }
        }

        return null;
    }

    /**
     * A null id returns null before looking at the set. Otherwise the first method whose id
     * matches, ignoring case, is returned.
     */
    public PaymentMethod getPaymentMethodById(String id) {
        if (id != null) {
            for (PaymentMethod paymentMethod : countryPaymentMethods) {
                if (paymentMethod != null && paymentMethod.getId() != null && paymentMethod.getId().equalsIgnoreCase(id)) {
                    return paymentMethod;
                }
            }
        }

        return null;
    }

    /**
     * Walks tokens in comparator order and returns the first whose method id matches ignoring
     * case. paymentMethodId must be non-null whenever some token has a non-null method id, because
     * compareToIgnoreCase throws on null.
     */
    public PaymentToken getPaymentTokenByPaymentMethodId(String paymentMethodId) {
        for (PaymentToken paymentToken : userPaymentTokens) {
            if (paymentToken != null && paymentToken.getPaymentMethodId() != null && paymentToken.getPaymentMethodId().compareToIgnoreCase(paymentMethodId) == 0) {
                return paymentToken;
            }
        }

        return null;
    }

    /**
     * Returns null both when there is no valid order and when no merchant in the order has this
     * id.
     */
    public final CheckoutOrderMerchant getCheckoutOrderMerchant(int merchantId) {
        if (hasValidCheckoutOrder()) {
            for (CheckoutOrderMerchant checkoutOrderMerchant : getCheckoutOrder().getCheckoutOrderMerchants()) {
                if (checkoutOrderMerchant.getMerchantId() == merchantId) {
                    return checkoutOrderMerchant;
                }
            }
        }

        return null;
    }

    public Set<PaymentMethod> getCountryPaymentMethods() {
        return countryPaymentMethods;
    }

    /**
     * Public entry that always redraws the screen by posting a success refresh event.
     */
    public void setDefaultPayment(CreditCard card, boolean savePaymentAsToken, PaymentMethod paymentMethod) {
        setDefaultPayment(card, savePaymentAsToken, paymentMethod, true);
    }

    /**
     * Storing a card clears the selected token, so card and token are never both selected by this
     * path; any edit in progress is dropped without a second event.
     */
    @CheckoutTrackAction("Payment Method")
    private void setDefaultPayment(CreditCard card, boolean savePaymentAsToken, PaymentMethod paymentMethod, boolean updateUI) {
        creditCard = card;
        paymentSavedAsToken = savePaymentAsToken;
        selectedPaymentMethod = paymentMethod;
        selectedPaymentToken = null;
        setEditToken(null,null,false);
        if (updateUI)
            EventBus.getDefault().post(new RefreshCheckoutOrderFinishedEvent(true));
    }

    /**
     * Boxes the primitive field, so the result is never null.
     */
    public final Boolean hasPaymentSavedAsToken() {
        return paymentSavedAsToken;
    }

    /**
     * This overload always posts a refresh event after storing the pair.
     */
    public void setEditToken(PaymentToken paymentToken, CreditCard creditCard) {
        setEditToken(paymentToken, creditCard, true);
    }

    /**
     * Replaces the pair even when both values are null; the event is posted only when
     * updatePayment is true.
     */
    public void setEditToken(PaymentToken paymentToken, CreditCard creditCard, boolean updatePayment) {
        editToken = Pair.create(paymentToken, creditCard);
        if(updatePayment)
            EventBus.getDefault().post(new RefreshCheckoutOrderFinishedEvent(true));
    }

    /**
     * Looks up the method from the stored country methods, keeps the current save-as-token flag
     * and posts no event. A null token clears both the token and the method.
     */
    public void setDefaultPaymentWithToken(@Nullable PaymentToken paymentToken) {
        setDefaultPaymentWithToken(paymentToken, paymentSavedAsToken, paymentToken != null ? getPaymentMethodById(paymentToken.getPaymentMethodId()) : null, false);
    }

    public void setDefaultPaymentWithToken(PaymentToken paymentToken, boolean savePaymentAsToken, PaymentMethod paymentMethod) {
        setDefaultPaymentWithToken(paymentToken, savePaymentAsToken, paymentMethod, true);
    }

    /**
     * Clears the card so that a token and a card are not selected together, mirroring
     * setDefaultPayment.
     */
    @CheckoutTrackAction("Payment Method")
    public void setDefaultPaymentWithToken(PaymentToken paymentToken, boolean savePaymentAsToken, PaymentMethod paymentMethod, boolean updateUI) {
        creditCard = null;
        selectedPaymentToken = paymentToken;
        paymentSavedAsToken = savePaymentAsToken;
        selectedPaymentMethod = paymentMethod;
        setEditToken(null, null, false);
        if (updateUI)
            EventBus.getDefault().post(new RefreshCheckoutOrderFinishedEvent(true));
    }

    public final CreditCard getCreditCard() {
        return creditCard;
    }

    public PaymentToken getSelectedPaymentToken() {
        return selectedPaymentToken;
    }

    @Nullable
    public PaymentMethod getSelectedPaymentMethod() {
        return selectedPaymentMethod;
    }

    /**
     * A LinkedHashSet keeps the tokens in the comparator order of the source set. A token is kept
     * only when its method id is non-null and resolves to a known country method of the requested
     * type.
     */
    public Set<PaymentToken> getUserPaymentTokensByType(PaymentMethod.PaymentMethodType paymentMethodType) {
        Set<PaymentToken> tokens = new LinkedHashSet<>();
        for (PaymentToken token : userPaymentTokens) {
            PaymentMethod method = getPaymentMethodById(token.getPaymentMethodId());
            if(token.getPaymentMethodId() != null)
                if (method != null && method.getType().equals(paymentMethodType))
                    tokens.add(token);
        }
        return tokens;
    }

    public Pair<PaymentToken, CreditCard> getEditToken() {
        return editToken;
    }

    /**
     * True when there is no session or the last authentication is more than an hour old, as judged
     * by hasValidSession.
     */
    public boolean requestReAuthentication() {
        return !hasValidSession(System.currentTimeMillis());
    }

    public void requestSessionValidation(Fragment fragment) {
        sessionValidationCallback.validateSession(fragment, 111);
    }

    public int getTrackerIdentifier() {
        return trackerIdentifier;
    }

    public void setTrackerIdentifier(int id) {
        trackerIdentifier = id;
    }

    public int getNumberOfInstallments() {
        return this.numberOfInstallments;
    }

    public void setNumberOfInstallments(int numberOfInstallments) {
        this.numberOfInstallments = numberOfInstallments;
    }

    /**
     * Returns null for a merchant whose locations were never stored.
     */
    public List<MerchantLocation> getMerchantLocations(int merchantId) {
        return merchantLocations.get(merchantId);
    }

    /**
     * Resolves true if any merchant with a ninety-minute location in the current country offers a
     * NINETYMINUTES delivery method to this address. It resolves false if none does, and resolves
     * null if no merchant has such a location. If any single request fails, the promise rejects.
     * If the address, its zip code or its country is null, it resolves null.
     */
    public Promise<Boolean, RequestError, Void> checkAddress90MD(FlatAddress address) {
        // The deferred is settled on every path, so callers can always wait on the returned
        // promise.
        DeferredObject<Boolean, RequestError, Void> deferred = new DeferredObject<>();

        // Without an address, zip code and country there is nothing to look up, so the check
        // resolves null.
        if (address != null && address.getZipCode() != null && address.getCountry() != null) {

            List<Promise> promises = new ArrayList<>();
            boolean shouldSearch = false;

            // Sends one delivery-methods request for each stored merchant that has an enabled
            // ninety-minute location in the current country.
            for (int i=0; i<merchants.size(); i++) {
                MerchantLocation merchantLocation = getMerchantLocationByDeliveryType(merchants.keyAt(i), DeliveryOption.DeliveryType.NINETY_MINUTES);

                if (merchantLocation != null) {
                    shouldSearch = true;

                    String originCountryCode = merchantLocation.getAddress().getCountry().getAlpha2Code();

                    // For Dubai the city name is sent in place of a zip code, on the origin side
                    // and on the destination side alike.
                    String zipCodeOrigin = LocalizationData.getInstance().isDubai(originCountryCode) ?
                            merchantLocation.getAddress().getCity().getName()
                            :
                            merchantLocation.getAddress().getZipCode();

                    String destinationCountryCode = address.getCountry().getAlpha2Code();

                    String zipCodeDestination = LocalizationData.getInstance().isDubai(destinationCountryCode) ?
                            address.getCity().getName()
                            :
                            address.getZipCode();

                    promises.add(DeliveryMethodsPromises.getDeliveryMethods(originCountryCode, zipCodeOrigin,
                            destinationCountryCode, zipCodeDestination));
                }
            }

            // shouldSearch is true exactly when at least one request was added, so the promise
            // array passed on is never empty.
            if (shouldSearch) {
                // The combined promise resolves after all requests succeed and rejects on the
                // first one that fails.
                FFPromise.when(promises.toArray(new Promise[promises.size()]))
                        .done(r -> resolveNinetyMinutesAvailable(deferred, r))
                        .fail(reject -> rejectDeferred(deferred, reject));

            } else {
                // null, not false, tells the caller that no merchant could offer ninety-minute
                // delivery, so no request was made.
                deferred.resolve(null);
            }
        } else {
            deferred.resolve(null);
        }

        return deferred.promise();
    }

    /**
     * Stops at the first NINETYMINUTES method in any result. Example: one merchant returns
     * [standard] and another returns [NINETYMINUTES], so the result is true. Null or empty results
     * leave it false.
     */
    private static void resolveNinetyMinutesAvailable(DeferredObject<Boolean, RequestError, Void> deferred,
                                                      MultipleResults r) {
        boolean ninetyMinutesAvailable = false;
        if (r != null && r.size() > 0)
            for (OneResult oneResult : r) {
                if (oneResult != null && oneResult.getResult() != null) {
                    List<DeliveryMethod> deliveryMethods = (List<DeliveryMethod>) oneResult.getResult();

                    for (DeliveryMethod deliveryMethod : deliveryMethods) {
                        if (deliveryMethod.getType() == DeliveryMethod.Type.NINETYMINUTES) {
                            ninetyMinutesAvailable = true;
                            break;
                        }
                    }

                    if (ninetyMinutesAvailable) {
                        break;
                    }
                }
            }
        deferred.resolve(ninetyMinutesAvailable);
    }

    /**
     * Passes the failing request's rejection on as the RequestError of the combined promise.
     */
    private static void rejectDeferred(DeferredObject<Boolean, RequestError, Void> deferred, OneReject reject) {
        deferred.reject((RequestError)reject.getReject());
    }

    /**
     * A location qualifies when its address country id equals the current country id and it has an
     * enabled delivery option of the requested type. The first such location in list order is
     * returned, and null if none qualifies.
     */
    public MerchantLocation getMerchantLocationByDeliveryType(int merchantId, DeliveryOption.DeliveryType deliveryType) {
        List<MerchantLocation> locations = merchantLocations.get(merchantId);

        if (locations != null) {
            for (MerchantLocation location : locations) {
                if (location.getAddress() != null && location.getAddress().getCountry() != null &&
                        location.getAddress().getCountry().getId() == LocalizationData.getInstance().getCountryId() &&
                        location.getDeliveryOptions() != null && location.getDeliveryOptions().size() > 0) {

                    for (DeliveryOption deliveryOption : location.getDeliveryOptions()) {
                        if (deliveryOption != null && deliveryOption.isEnabled()
                                && deliveryType == deliveryOption.getDeliveryType()) {
                            return location;
                        }
                    }
                }
            }
        }

        return null;
    }

    /**
     * True as soon as one stored merchant has a qualifying ninety-minute location; the bag itself
     * is not inspected.
     */
    public boolean has90MDBagItems() {
        for (int i=0; i < merchants.size(); i++) {
            MerchantLocation merchantLocation = getMerchantLocationByDeliveryType(merchants.keyAt(i), DeliveryOption.DeliveryType.NINETY_MINUTES);

            if (merchantLocation != null)
                return true;
        }

        return false;
    }

    /**
     * Stages run in order: create the order, load merchants, load addresses, refetch if needed,
     * load tokens, load methods, then done. Each DonePipe gets the previous stage's result.
     * handleRejectedOrder is attached after the address stage and onOrderError at the end, and a
     * rejection passes unchanged through the later pipes.
     */
    public void requestCheckoutOrder(@NonNull String bagId, final CheckoutInitializationListener checkoutInitializationListener, FFCheckout.CheckoutSessionValidationCallback sessionValidationCallback) {
        this.sessionValidationCallback = sessionValidationCallback;

        // Cleared first so that tokens, methods or addresses from an earlier checkout cannot mix
        // into this one.
        clearManager();
        FFPromise.when(CheckoutPromises.createBagCheckoutOrder(bagId))
                .then((DonePipe<CheckoutOrder, Object, Object, Object>) this::loadMerchantsForOrder)
                .then((DonePipe<Object, Object, Object, Object>) r -> loadAddressesAndMerchants((MultipleResults) r))
                .then((DonePipe<Object, Object, Object, Object>) r -> applyLoadedAddresses((MultipleResults) r))
                .fail(reject -> handleRejectedOrder(checkoutInitializationListener, (OneReject) reject))
                .then((DonePipe<Object, Object, Object, Object>) r -> refetchOrderIfNeeded((MultipleResults) r))
                .then((DonePipe<Object, Object, Object, Object>) r -> loadUserPayments((CheckoutOrder) r))
                .then((DonePipe<Object, Object, Object, Object>) r -> loadPaymentMethods((List) r))
                .done(list -> onPaymentMethodsLoaded(checkoutInitializationListener, (List) list))
                .fail(e -> onOrderError(checkoutInitializationListener, (RequestError) e));
    }

    /**
     * Makes 2n requests: merchant details in the first half and locations in the second half at
     * the same offset. Example: with 3 merchants, details go in 0–2 and locations in 3–5, so
     * merchant 1's locations are at index 4. A null order rejects with an OTHER error.
     */
    private Promise loadMerchantsForOrder(CheckoutOrder checkoutOrderResult) {
        if (checkoutOrderResult == null)
            return new DeferredObject<>().reject(new RequestError(RequestError.Type.OTHER, null));

        // Stored before the merchant requests because later stages read the order id from the
        // manager.
        setCheckoutOrder(checkoutOrderResult);

        Promise[] promises = new Promise[checkoutOrderResult.getCheckoutOrderMerchants().size() * 2];
        for (int i=0; i<promises.length/2; i++) {
            CheckoutOrderMerchant checkoutOrderMerchant = checkoutOrderResult.getCheckoutOrderMerchants().get(i);
            promises[i] = MerchantPromises.getMerchantDetails(checkoutOrderMerchant.getMerchantId());
            promises[promises.length/2 + i] = MerchantPromises.getMerchantLocations(checkoutOrderMerchant.getMerchantId());
        }

        return FFPromise.when(promises);
    }

    /**
     * Reads the halves laid out by loadMerchantsForOrder, pairing result i with result size/2 + i.
     * Merchants are keyed by the id in the details response.
     */
    private Promise loadAddressesAndMerchants(MultipleResults multipleResults) {
        if (multipleResults == null)
            return new DeferredObject<>().reject(new RequestError(RequestError.Type.OTHER, null));

        // First set of promises: Merchant Details
        for (int i=0; i<multipleResults.size()/2; i++) {
            Merchant merchant = (Merchant)multipleResults.get(i).getResult();
            if (merchant != null) {
                addMerchant(merchant.getId(), merchant);

                // Second set of promises: Merchant Locations
                List<MerchantLocation> locations = (List<MerchantLocation>) multipleResults.get(multipleResults.size()/2 + i).getResult();
                if (locations != null) {
                    merchantLocations.put(merchant.getId(), locations);
                }
            }
        }

        // The three requests go in fixed slots 0, 1 and 2, which applyLoadedAddresses reads by
        // index.
        Promise[] promises = new Promise[3];
        int userId = UserData.getInstance().getUserId();
        promises[0] = UserPromises.getAllAddressesByUser(userId);
        promises[1] = UserPromises.getUserDefaultShippingAddress(userId);
        promises[2] = UserPromises.getUserDefaultBillingAddress(userId);
        return FFPromise.when(promises);
    }

    private Promise applyLoadedAddresses(MultipleResults multipleResults) {
        OneResult oneResult = multipleResults.get(0);
        if (oneResult != null) {
            Object allAddresses = oneResult.getResult();
            if (allAddresses instanceof List) {
                List allAddressesList = List.class.cast(allAddresses);
                // Only the first element's type is checked before the whole list is added; an
                // empty list adds nothing.
                if (allAddressesList.size() > 0 && allAddressesList.get(0) instanceof FlatAddress) {
                    addUserAddresses(allAddressesList);
                }
            }
        }

        oneResult = multipleResults.get(1);
        if (oneResult != null) {
            Object defaultShippingAddress = oneResult.getResult();
            if (defaultShippingAddress instanceof FlatAddress) {
                // Goes through the setter, which also drops any token being edited.
                setDefaultShippingAddress((FlatAddress) defaultShippingAddress);
            }
        }

        oneResult = multipleResults.get(2);
        if (oneResult != null) {
            Object defaultBillingAddress = oneResult.getResult();
            if (defaultBillingAddress instanceof FlatAddress) {
                // When the current country is Brazil, only a Brazilian billing address becomes the
                // default; anywhere else, only a non-Brazilian one does. Example: a Brazilian
                // store with a Portuguese billing default leaves the billing default null, as
                // clearManager set it.
                if (LocalizationData.getInstance().isBrazil(LocalizationData.getInstance().getCountryCode())) {
                    if (LocalizationData.getInstance().isBrazil(((FlatAddress) defaultBillingAddress).getCountry().getAlpha2Code())) {
                        setDefaultBillingAddress((FlatAddress) defaultBillingAddress);
                    }

                } else {
                    if (!LocalizationData.getInstance().isBrazil(((FlatAddress) defaultBillingAddress).getCountry().getAlpha2Code())) {
                        setDefaultBillingAddress((FlatAddress) defaultBillingAddress);
                    }
                }
            }
        }

        boolean needsRefetch;

        final CheckoutOrderModel updateCheckoutOrderModel = new CheckoutOrderModel();
        needsRefetch = false;

        // The default shipping address is pushed into the order only when it lies in the current
        // country.
        if (getDefaultShippingAddress() != null && (LocalizationData.getInstance().isCurrentCountry(getDefaultShippingAddress().getCountry().getId()))) {
            updateCheckoutOrderModel.setShippingAddress(new FlatAddressViewModel(getDefaultShippingAddress()));
            needsRefetch = true;
        }

        if (getDefaultBillingAddress() != null) {
            updateCheckoutOrderModel.setBillingAddress(new FlatAddressViewModel(getDefaultBillingAddress()));
            needsRefetch = true;
        }

        // Slot 0 carries the needsRefetch flag for refetchOrderIfNeeded; slot 1 is the update
        // response, or null when no update was sent. The update response itself is not read,
        // because the order is fetched again afterwards.
        return FFPromise.when(new DeferredObject<Boolean, Void, Void>().resolve(needsRefetch).promise(),
                needsRefetch ? CheckoutPromises.updateCheckoutOrder(getCheckoutOrder().getId(), updateCheckoutOrderModel)
                        : new DeferredObject<CheckoutOrder, Void, Void>().resolve(null));
    }

    /**
     * Only a RequestError reaches the listener, but any non-null rejection clears the manager.
     */
    private void handleRejectedOrder(CheckoutInitializationListener checkoutInitializationListener, OneReject oneReject) {
        if (oneReject != null) {
            Object rejection =oneReject.getReject(); // the rejection is not always a RequestError
            if (rejection instanceof RequestError && checkoutInitializationListener != null) {
                checkoutInitializationListener.onCheckoutOrderCreated((RequestError) rejection);
            }
            clearManager();
        }
    }

    /**
     * After an update the order is fetched again so that it holds the new addresses; otherwise the
     * stored order is passed on unchanged.
     */
    private Promise refetchOrderIfNeeded(MultipleResults multipleResults) {
        boolean needsRefetch = (boolean)multipleResults.get(0).getResult();

        if (needsRefetch) {
            return CheckoutPromises.getCheckoutOrder(getCheckoutOrder().getId());
        } else {
            return new DeferredObject<CheckoutOrder, Void, Void>().resolve(getCheckoutOrder());
        }
    }

    /**
     * A null order rejects with an OTHER error; otherwise it replaces the stored order before its
     * id is used for the payments request.
     */
    private Promise loadUserPayments(CheckoutOrder checkoutOrderResult) {
        if (checkoutOrderResult == null)
            return new DeferredObject<>().reject(new RequestError(RequestError.Type.OTHER, null));

        setCheckoutOrder(checkoutOrderResult);
        return UserPromises.getAllUserPayments(UserData.getInstance().getUserId(), getInstance().getCheckoutOrder().getId());
    }

    /**
     * Tokens are stored before the methods request so that both are in place when
     * onPaymentMethodsLoaded picks a default.
     */
    private Promise loadPaymentMethods(List userPaymentsResult) {
        addUserPaymentTokens(userPaymentsResult);
        return PaymentsPromises.getPaymentMethods(false,
                getInstance().getCheckoutOrder().getId());
    }

    /**
     * Methods are added before the default is chosen because setDefaultPaymentWithToken resolves
     * the token's method from them. The first token in comparator order is chosen only if the
     * order has a shipping address; otherwise the selection is cleared. A null argument to the
     * listener signals success.
     */
    private void onPaymentMethodsLoaded(CheckoutInitializationListener checkoutInitializationListener, List paymentMethodsResult) {

        addCountryPaymentMethods(paymentMethodsResult);
        CheckoutOrder order = getCheckoutOrder();
        if(order!=null){
            if (order.getShippingAddress() != null && userPaymentTokens.size() > 0) {
                setDefaultPaymentWithToken(userPaymentTokens.first());
            } else {
                setDefaultPaymentWithToken(null);
            }
        }
        if (checkoutInitializationListener != null) {
            checkoutInitializationListener.onCheckoutOrderCreated(null);
        }
    }

    /**
     * The listener hears of the error first, then all checkout state is cleared.
     */
    private void onOrderError(CheckoutInitializationListener checkoutInitializationListener, RequestError e) {
        if (checkoutInitializationListener != null) {
            checkoutInitializationListener.onCheckoutOrderCreated(e);
        }
        clearManager();
    }

    /**
     * Sums the lengths of the three address lines, skipping null lines. Example: line1 "", line2
     * null, line3 "A" gives 1, so the address counts as filled; whitespace-only lines also count.
     */
    private boolean isAddressNotEmpty(FlatAddressViewModel address) {
        if (address == null) return false;

        int length = 0;
        if (address.getAddressLine1() != null)
            length += address.getAddressLine1().length();
        if (address.getAddressLine2() != null)
            length += address.getAddressLine2().length();
        if (address.getAddressLine3() != null)
            length += address.getAddressLine3().length();

        return length > 0;
    }

    /**
     * The server time offset is added on both sides, so it cancels out, and the test is
     * effectively authTime + 3,600,000 >= now. Example: authTime 1,000,000 is valid at now
     * 4,600,000 and invalid at 4,600,001. A null session is always invalid.
     */
    @VisibleForTesting
    public boolean hasValidSession(long currentTimeMillis) {
        final Session session = FFAuthentication.getInstance().getSession();
        long authenticationTime = FFAuthentication.getInstance().getLastLocalAuthTime();
        long timeOffset = FFAuthentication.getInstance().getServerTimeOffset();

        return !(session == null
                || authenticationTime + timeOffset + AUTH_ELAPSED_TIME < currentTimeMillis + timeOffset);
    }
}
