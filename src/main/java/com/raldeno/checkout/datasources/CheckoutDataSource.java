/*
 * Drives the checkout summary: applies and removes promo codes, decides whether the order can be
 * placed, builds and submits the payment request, confirms redirected payments, and checks
 * addresses for the summary screen. Order and payment state live in the CheckoutManager singleton;
 * this class reads it, replaces the order with reloaded copies, and reports outcomes through the
 * inherited mUICallback and onError. Promo code calls return RxJava streams, while placing and
 * confirming chain JDeferred promises whose combined results are read by index, payment at 0 and
 * order at 1. placeOrder may call itself once after fixing the billing address.
 */
package com.raldeno.checkout.datasources;

import android.content.Context;
import androidx.core.util.Pair;

import com.raldeno.checkout.callbacks.CheckoutSummaryCallback;
import com.raldeno.checkout.data.LocalizationData;
import com.raldeno.checkout.data.UserData;
import com.raldeno.checkout.managers.CheckoutManager;
import com.raldeno.checkout.promises.CheckoutPromises;
import com.raldeno.checkout.promises.PaymentsPromises;
import com.raldeno.checkout.promises.UserPromises;
import com.raldeno.checkout.rx.CheckoutRx;
import com.raldeno.checkout.utils.Constants;
import com.raldeno.checkout.utils.payments.ExternalPaymentHelper;
import com.raldeno.checkout.utils.payments.SupportedPaymentMethods;
import com.raldeno.checkout.utils.payments.WeChatHelper;
import com.raldeno.farfetchshop.promises.FFPromise;
import com.raldeno.paymentsapi.models.payments.ConfirmPaymentRequest;
import com.raldeno.paymentsapi.models.payments.CreatePaymentRequest;
import com.raldeno.paymentsapi.models.payments.CreditCard;
import com.raldeno.paymentsapi.models.payments.Payment;
import com.raldeno.paymentsapi.models.payments.PaymentMethod;
import com.raldeno.paymentsapi.models.payments.RecurringPayment;
import com.raldeno.paymentsapi.models.userspayments.PaymentToken;
import com.raldeno.sdk.models.addresses.FlatAddress;
import com.raldeno.sdk.models.addresses.FlatAddressViewModel;
import com.raldeno.sdk.models.checkout.CheckoutOrder;
import com.raldeno.sdk.models.checkout.CheckoutOrderModel;
import com.raldeno.sdk.models.checkout.CheckoutPromoCodeResponse;
import com.raldeno.toolkit.http.RequestError;

import io.reactivex.Completable;
import io.reactivex.CompletableSource;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.jdeferred.DonePipe;
import org.jdeferred.Promise;
import org.jdeferred.impl.DeferredObject;
import org.jdeferred.multiple.MultipleResults;

public class CheckoutDataSource extends BaseCheckoutDataSource<CheckoutSummaryCallback> {

    /**
     * Source-only int constants for promoCodeStatus; the field starts at 0, which equals APPLY,
     * and the setter accepts any int.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface PromoCodeStatus {
        int APPLY = 0;
        int REMOVE = 1;
    }

    /**
     * Exact, case-sensitive language-country tags; a bare "de" or "de-de" does not match.
     */
    private static final ArrayList<String> privacyDisclaimerLocales = new ArrayList<>(8);

    private int promoCodeStatus;

    static {
        privacyDisclaimerLocales.add("de-AT");
        privacyDisclaimerLocales.add("de-DE");
        privacyDisclaimerLocales.add("es-ES");
        privacyDisclaimerLocales.add("es-CL");
        privacyDisclaimerLocales.add("es-CO");
        privacyDisclaimerLocales.add("es-MX");
        privacyDisclaimerLocales.add("es-PA");
        privacyDisclaimerLocales.add("es-PE");
    }

    public void setPromoCodeStatus(int promoCodeStatus) {
        this.promoCodeStatus = promoCodeStatus;
    }

    public int getPromoCodeStatus() {
        return promoCodeStatus;
    }

    /**
     * Emits a pair of (result, promoCode). When the server marks the code valid, the result is
     * whatever the order refresh emits; otherwise it is false and no refresh runs.
     */
    public Observable<Pair<Boolean, String>> applyPromoCode(int checkoutOrderId, String promoCode) {
        return CheckoutRx.updateCheckoutOrderWithPromocode(checkoutOrderId, promoCode)
                .flatMap(CheckoutDataSource::refreshOrderIfValid)
                .map(valid -> toPromoPair(promoCode, valid));
    }

    private static ObservableSource<Boolean> refreshOrderIfValid(CheckoutPromoCodeResponse response) throws Exception {
        if (response.getIsValid()) {
            return CheckoutManager.getInstance().refreshCheckoutOrderRx();
        }
        
        return Observable.just(false);
    }

    private static Pair<Boolean, String> toPromoPair(String promoCode, Boolean valid) throws Exception {
        return new Pair<>(valid, promoCode);
    }

    /**
     * Removal completes without a value, so it is turned into true only to continue into the
     * refresh, whose emission becomes the result. With no current order the stream fails at once
     * with IllegalArgumentException and no request is sent.
     */
    public Observable<Boolean> removePromoCode(String promoCode) {
        CheckoutOrder checkoutOrder = CheckoutManager.getInstance().getCheckoutOrder();

        if (checkoutOrder != null) {
            return CheckoutRx.removePromoCode(checkoutOrder.getId(), promoCode)
                    .toSingleDefault(true) // Transform into Single<Boolean> (true)
                    .flatMapObservable(CheckoutDataSource::refreshOrderAfterPromoRemoval);
        }
        
        return Observable.error(new IllegalArgumentException("Checkout order == null"));
    }

    private static ObservableSource<Boolean> refreshOrderAfterPromoRemoval(Boolean removed) throws Exception {
        return CheckoutManager.getInstance().refreshCheckoutOrderRx();
    }

    /**
     * False only when the selected method's code equals SupportedPaymentMethods.WECHAT ignoring
     * case and WeChatHelper reports it unsupported; no selection or any other method counts as
     * ready.
     */
    public boolean readyToPlaceOrder(Context context) {
        PaymentMethod paymentMethod = CheckoutManager.getInstance().getSelectedPaymentMethod();
        return paymentMethod == null || !paymentMethod.getCode().equalsIgnoreCase(SupportedPaymentMethods.WECHAT.code) || WeChatHelper.getInstance(context).isSupported();

    }

    /**
     * With shouldFetchNewOrder true the billing address is checked first; the payment itself is
     * only created in the false branch, reached directly, by recursion, or after the order is
     * reloaded.
     */
    public void placeOrder(Context context, PaymentMethod paymentMethod, boolean shouldFetchNewOrder) {

        // A missing or invalid order ends the call with a generic OTHER error before any request.
        if (!CheckoutManager.getInstance().hasValidCheckoutOrder()) {
            onError(new RequestError(RequestError.Type.OTHER, null));
            return;
        }

        final CheckoutManager checkoutManager = CheckoutManager.getInstance();
        final CheckoutOrder checkoutOrder = checkoutManager.getCheckoutOrder();

        if (shouldFetchNewOrder) {
            if (!checkoutManager.isCheckoutOrderBillingAddressValid()) {
                FlatAddress defaultShippingAddress = checkoutManager.getDefaultShippingAddress();

                // Steps run in order: make the default shipping address the user's default billing
                // address, write it into the order, update the local default billing, reload the
                // order, then place the payment with it. Any failure along the chain goes to
                // onError.
                FFPromise.when(UserPromises.setUserDefaultBillingAddress(UserData.getInstance().getUserId(), defaultShippingAddress.getId())
                        .then((DonePipe<Void, Void, Object, Object>) result -> updateBillingAddress(defaultShippingAddress, checkoutOrder, result))
                        .then((DonePipe<Void, CheckoutOrder, Object, Object>) result -> setDefaultBillingAndReloadOrder(defaultShippingAddress, checkoutOrder, result))
                        .done(result -> placeOrderWithFetchedOrder(context, paymentMethod, result))
                        .fail(this::onError));
            } else {
                placeOrder(context, paymentMethod, false);
            }
        } else {
            CreatePaymentRequest paymentRequest = new CreatePaymentRequest();
            paymentRequest.setRedirectUrl(Constants.PAYMENT_REDIRECT_URL);
            paymentRequest.setCancelUrl(Constants.PAYMENT_CANCEL_URL);
            paymentRequest.setUserAgent(com.raldeno.farfetchshop.Constants.USER_AGENT);
            // Redirect, cancel, user agent and accept header describe the browser context for
            // methods that finish through a web redirect.
            paymentRequest.setAcceptHeader("text/html,application/xhtml+xml,application/xml;q=0.9,*/*;q=0.8");

            paymentRequest.setCheckoutOrderId(checkoutOrder.getId());
            // The order id doubles as the transaction id, as its decimal string.
            paymentRequest.setTransactionId(Integer.toString(checkoutOrder.getId()));

            // Set the Number of Installments
            if (paymentMethod.getSupportsInstallments()) {
                paymentRequest.setNumberOfInstallments(CheckoutManager.getInstance().getNumberOfInstallments());
            } else {
                // Methods without installment support send 0 whatever count the manager holds.
                paymentRequest.setNumberOfInstallments(0);
            }

            paymentRequest.setSavePaymentMethodAsToken(checkoutManager.hasPaymentSavedAsToken());

            // A selected saved token makes this a recurring payment against that token; otherwise
            // the manager's entered card is attached.
            if (checkoutManager.getSelectedPaymentToken() != null) {
                paymentRequest.setPaymentMethodId(paymentMethod.getId());

                PaymentToken selectedPaymentToken = checkoutManager.getSelectedPaymentToken();

                if (paymentMethod.getType() == PaymentMethod.PaymentMethodType.CREDIT_CARD) {
                    Pair<PaymentToken, CreditCard> editedTokenPair = checkoutManager.getEditToken();

                    // Edited card details apply only when the pending edit belongs to the selected
                    // token, matched by id; otherwise the token's stored details are used.
                    if (editedTokenPair != null && editedTokenPair.first != null && editedTokenPair.first.getId().equals(selectedPaymentToken.getId())) {
                        paymentRequest.setCreditCard(editedTokenPair.second);
                    }
                }

                // Set the Recurring Payment Request Model
                RecurringPayment recurringPayment = new RecurringPayment();
                recurringPayment.setUserId(Integer.toString(checkoutOrder.getUserId()));
                recurringPayment.setRecurringTokenId(selectedPaymentToken.getId());
                paymentRequest.setRecurringPayment(recurringPayment);

            } else {
                paymentRequest.setPaymentMethodId(paymentMethod.getId());
                paymentRequest.setCreditCard(checkoutManager.getCreditCard());
            }

            if (paymentMethod.getCode().equalsIgnoreCase(SupportedPaymentMethods.WECHAT.code)
                    || paymentMethod.getCode().equalsIgnoreCase(SupportedPaymentMethods.UNION_PAY.code)) {
                // These two method codes request the in-app flow.
                paymentRequest.setPaymentOption("APP");
            }

            // This check runs after the APP one, so its value would win if a method matched both.
            if (ExternalPaymentHelper.hasWapOption(paymentMethod)) {
                if (paymentMethod.getCode().equalsIgnoreCase(SupportedPaymentMethods.ALIPAY.code)
                        || paymentMethod.getCode().equalsIgnoreCase(SupportedPaymentMethods.PAYPAL.code)
                        || paymentMethod.getCode().equalsIgnoreCase(SupportedPaymentMethods.BOLETO.code)) {
                    paymentRequest.setPaymentOption("WAP");
                }
            }

            // Create the payment, then also fetch the order details when it succeeds.
            FFPromise.when(PaymentsPromises.createPayment(Integer.toString(checkoutOrder.getId()), paymentRequest))
                    .then(this::resolvePaymentPromise)
                    .done(results -> {
                        handlePaymentResults(paymentMethod, (MultipleResults) results);
                    })
                    .fail(this::handlePlaceOrderError);
        }
    }

    /**
     * Copies the default shipping address into an order model holding only a billing address and
     * sends it as an order update.
     */
    private static Promise updateBillingAddress(FlatAddress defaultShippingAddress, CheckoutOrder checkoutOrder, Void result) {
        CheckoutOrderModel checkoutOrderModel = new CheckoutOrderModel();
        checkoutOrderModel.setBillingAddress(new FlatAddressViewModel(defaultShippingAddress));
        return CheckoutPromises.updateCheckoutOrder(checkoutOrder.getId(), checkoutOrderModel);
    }

    /**
     * Sets the local default billing unless the address is Brazilian while the locale is not.
     * Example: Brazil locale with a Brazilian address sets it; other locale with a Brazilian
     * address skips it; any non-Brazilian address sets it. The order is reloaded either way.
     */
    private static Promise setDefaultBillingAndReloadOrder(FlatAddress defaultShippingAddress, CheckoutOrder checkoutOrder, Void result) {
        if (LocalizationData.getInstance().isBrazil()
                && LocalizationData.getInstance().isBrazil(defaultShippingAddress.getCountry().getAlpha2Code())) {
            CheckoutManager.getInstance().setDefaultBillingAddress(defaultShippingAddress);
        } else if (!LocalizationData.getInstance().isBrazil(defaultShippingAddress.getCountry().getAlpha2Code())) {
            CheckoutManager.getInstance().setDefaultBillingAddress(defaultShippingAddress);
        }

        return CheckoutPromises.getCheckoutOrder(checkoutOrder.getId());
    }

    /**
     * The reloaded order replaces the manager's before the recursive call, so the request uses the
     * updated billing data; passing false prevents another reload.
     */
    private void placeOrderWithFetchedOrder(Context context, PaymentMethod paymentMethod, CheckoutOrder checkoutOrder) {
        if(checkoutOrder == null) {
            onError(new NullPointerException("CheckoutOrder returned null."));
        } else {
            CheckoutManager.getInstance().setCheckoutOrder(checkoutOrder);
            placeOrder(context, paymentMethod, false);
        }
    }


    /**
     * Turns the created payment into two results, payment then order. Authorized or paid payments
     * fetch the final order from the server; a pending redirect reuses the current order; any
     * other status, a null payment or no callback rejects both, so handlePaymentResults is
     * skipped.
     */
    private Promise resolvePaymentPromise(Payment payment) {
        DeferredObject<Payment, RequestError, Void> paymentData = new DeferredObject<>();
        DeferredObject<CheckoutOrder, RequestError, Void> orderData = new DeferredObject<>();

        if (mUICallback != null && payment != null) {
            switch (payment.getPaymentStatus().getStatus()) {
                case AUTHORIZED:
                case PAID:
                    return FFPromise.when(paymentData.resolve(payment), CheckoutPromises.getCheckoutOrder(CheckoutManager.getInstance().getCheckoutOrder().getId()));
                case PENDING_WAITING_REDIRECT:
                    return FFPromise.when(paymentData.resolve(payment), orderData.resolve(CheckoutManager.getInstance().getCheckoutOrder()));
                default:
                    return FFPromise.when(paymentData.reject(null), orderData.reject(null));
            }
        }

        return FFPromise.when(paymentData.reject(null), orderData.reject(null));
    }

    /**
     * Index 0 holds the payment and index 1 the order, matching resolvePaymentPromise. Statuses
     * other than the three handled do nothing here.
     */
    private void handlePaymentResults(PaymentMethod paymentMethod, MultipleResults results) {
        if (mUICallback != null) {
            Payment payment = (Payment) results.get(0).getResult();

            if (payment == null) {
                onError(null);
                return;
            }

            switch (payment.getPaymentStatus().getStatus()) {
                case AUTHORIZED:
                case PAID:
                    CheckoutOrder checkoutOrder = (CheckoutOrder) results.get(1).getResult();

                    if (checkoutOrder == null) {
                        onError(null);
                    } else {
                        // The fetched order replaces the local one before success is reported, so
                        // the next screen reads it.
                        CheckoutManager.getInstance().setCheckoutOrder(checkoutOrder);
                        mUICallback.orderPlacedSuccessfully(payment);
                    }
                    break;
                case PENDING_WAITING_REDIRECT:
                    // Passes the supported-method entry matching the code, along with the payment.
                    mUICallback.orderNeedsWebConfirmation(SupportedPaymentMethods.getSupportedMethodByCode(paymentMethod.getCode()), payment);
                    break;
            }
        }
    }

    /**
     * Rejections that are not a RequestError, including null, become a generic OTHER error, so
     * onError receives a RequestError from here.
     */
    private void handlePlaceOrderError(Object result) {
        RequestError requestError;

        if(result instanceof RequestError) {
            requestError = (RequestError) result;
        } else {
            requestError = new RequestError(RequestError.Type.OTHER, null);
        }

        onError(requestError);
    }

    /**
     * Sends the confirmation parameters, stops on failed statuses, then fetches the order; results
     * use the same indexing as placeOrder.
     */
    public void confirmPayment(Context context, String paymentId, Map<Object, Object> parameters) {
        ConfirmPaymentRequest paymentRequest = new ConfirmPaymentRequest();
        paymentRequest.setConfirmationParameters(parameters);

        PaymentsPromises.confirmPayment(paymentId, paymentRequest)
                .then((DonePipe<Payment, Payment, Object, Object>) CheckoutDataSource::checkPaymentStatus)
                .then((DonePipe<Payment, MultipleResults, Object, Object>) CheckoutDataSource::fetchOrderAfterPayment)
                .done(this::handleConfirmationResults)
                .fail(this::handleConfirmError);
    }

    /**
     * ERROR, REFUSED and CANCELLED stop the chain with a generic OTHER error; every other status
     * passes the payment on unchanged.
     */
    private static Promise checkPaymentStatus(Payment payment) {
        switch (payment.getPaymentStatus().getStatus()) {
            case ERROR:
            case REFUSED:
            case CANCELLED: return new DeferredObject<>().reject(new RequestError(RequestError.Type.OTHER, null));
            default: return new DeferredObject<>().resolve(payment).promise();
        }
    }

    /**
     * Pairs the known payment with a fresh fetch of the current order, so the manager must still
     * hold an order.
     */
    private static Promise fetchOrderAfterPayment(Payment payment) {
        return FFPromise.when(new DeferredObject<Payment, RequestError, Void>().resolve(payment),
                CheckoutPromises.getCheckoutOrder(CheckoutManager.getInstance().getCheckoutOrder().getId()));
    }

    /**
     * A null order goes to onError(null); otherwise the stored order is replaced before success is
     * reported with the payment at index 0.
     */
    private void handleConfirmationResults(MultipleResults multipleResults) {
        if (mUICallback != null) {
            CheckoutOrder checkoutOrder = (CheckoutOrder) multipleResults.get(1).getResult();

            if (checkoutOrder == null) {
                onError(null);
            } else {
                CheckoutManager.getInstance().setCheckoutOrder(checkoutOrder);
                mUICallback.orderPlacedSuccessfully((Payment) multipleResults.get(0).getResult());
            }
        }
    }

    private void handleConfirmError(Object result) {
        RequestError requestError;

        if(result instanceof RequestError) {
            requestError = (RequestError) result;
        } else {
            requestError = new RequestError(RequestError.Type.OTHER, null);
        }

        onError(requestError);
    }

    /**
     * In a Brazil locale only addresses in the current country count; elsewhere any non-Brazilian
     * address counts. An empty list returns false in both cases.
     */
    public boolean userHasAddresses() {
        if (LocalizationData.getInstance().isBrazil()) {
            for (FlatAddress address : CheckoutManager.getInstance().getUserAddresses()) {
                if (LocalizationData.getInstance().isCurrentCountry(address.getCountry().getId())) {
                    return true;
                }
            }
        } else {
            for (FlatAddress address : CheckoutManager.getInstance().getUserAddresses()) {
                if (!LocalizationData.getInstance().isBrazil(address.getCountry().getAlpha2Code())) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Runs only with a default shipping address; failures are swallowed, and a result is forwarded
     * only when a callback is attached and the result is non-null.
     */
    public void check90MDDefaultAddress() {
        if (CheckoutManager.getInstance().getDefaultShippingAddress() != null) {
            CheckoutManager.getInstance().checkAddress90MD(CheckoutManager.getInstance().getDefaultShippingAddress())
                           .done(this::notifyDefaultAddress90MDValidated)
                           .fail(CheckoutDataSource::ignoreRequestError);
        }
    }

    /**
     * Errors of the default address validation are ignored.
     *
     * @param requestError The result error
     */
    private static void ignoreRequestError(RequestError requestError) {
    }

    private void notifyDefaultAddress90MDValidated(Boolean isValidAddress) {
        if (mUICallback != null && isValidAddress != null) {
            mUICallback.onDefaultAddress90MDValidated(isValidAddress);
        }
    }

    /**
     * Null or any tag outside the fixed list returns false.
     */
    public boolean shouldShowPrivacyDisclaimer(String countryCode) {
        return countryCode != null && privacyDisclaimerLocales.contains(countryCode);
    }

    /**
     * Reads the default billing address, which must be set, and tests its country's two-letter
     * code.
     */
    public boolean isItalianAddress() {
        FlatAddress billingAddress = getCheckoutBillingAddress();
        return LocalizationData.getInstance().isItaly(billingAddress.getCountry().getAlpha2Code());
    }

    public FlatAddress getCheckoutBillingAddress(){
        return CheckoutManager.getInstance().getDefaultBillingAddress();
    }

    /**
     * Creates and sends a list of tags for the current checkout order.
     *
     * @return The completable RX request.
     */
    public Completable setRiskifiedTags() {
        // fromCallable defers building the tags until subscription, so the advertising id and
        // order are read at that moment. The single tag is "TrackingCorrelationID|" followed by
        // that id.
        return Observable.fromCallable(CheckoutDataSource::buildRiskifiedTags)
                .flatMapCompletable(CheckoutDataSource::setRiskifiedTagsForOrder);
    }

    private static List buildRiskifiedTags() throws Exception {
        List<String> tags = new ArrayList<>();

        tags.add("TrackingCorrelationID|" + CheckoutManager.getInstance().getAdvertisingId());

        return tags;
    }

    private static CompletableSource setRiskifiedTagsForOrder(List tags) throws Exception {
        return CheckoutRx.setTagsForOrder(CheckoutManager.getInstance().getCheckoutOrder().getId(), tags);
    }
}
