/*
 * Drives checkout network steps through jdeferred promises and reports the results to mUICallback:
 * applying a promo code, placing an order, confirming a redirected payment, and setting the
 * default address. placeOrder can first save the shipping address as the user's default and reload
 * the order. It then calls itself with shouldSaveAddress false to build and send the payment
 * request. The payment status decides whether the order is refreshed and success is reported, or
 * the payment is handed to the UI as pending a redirect. confirmPayment turns refused, error and
 * cancelled statuses into a failure and otherwise reloads the order before reporting success.
 * Shared order state lives in the CheckoutManager singleton, and failures go to the inherited
 * onError.
 */
package com.raldeno.farfetchshop.datasources;

import android.support.v4.util.Pair;

import com.raldeno.farfetchshop.Constants;
import com.raldeno.farfetchshop.datasources.callbacks.CheckoutCallback;
import com.raldeno.farfetchshop.managers.CheckoutManager;
import com.raldeno.farfetchshop.managers.CountryManager;
import com.raldeno.farfetchshop.managers.UserManager;
import com.raldeno.farfetchshop.promises.CheckoutPromises;
import com.raldeno.farfetchshop.promises.FFPromise;
import com.raldeno.farfetchshop.promises.PaymentsPromises;
import com.raldeno.farfetchshop.promises.UserPromises;
import com.raldeno.farfetchshop.utils.SupportedPaymentMethods;
import com.raldeno.farfetchshop.utils.logging.AppLogger;
import com.raldeno.paymentsapi.models.payments.ConfirmPaymentRequest;
import com.raldeno.paymentsapi.models.payments.CreatePaymentRequest;
import com.raldeno.paymentsapi.models.payments.CreditCard;
import com.raldeno.paymentsapi.models.payments.Payment;
import com.raldeno.paymentsapi.models.payments.PaymentMethod;
import com.raldeno.paymentsapi.models.payments.RecurringPayment;
import com.raldeno.paymentsapi.models.userspayments.PaymentToken;
import com.raldeno.sdk.logger.LogLevel;
import com.raldeno.sdk.models.addresses.FlatAddress;
import com.raldeno.sdk.models.checkout.CheckoutOrder;
import com.raldeno.sdk.models.checkout.CheckoutPromoCodeResponse;
import com.raldeno.toolkit.http.RequestError;

import java.util.Map;

import org.jdeferred.DoneCallback;
import org.jdeferred.DonePipe;
import org.jdeferred.FailCallback;
import org.jdeferred.Promise;
import org.jdeferred.impl.DeferredObject;
import org.jdeferred.multiple.MasterProgress;
import org.jdeferred.multiple.MultipleResults;
import org.jdeferred.multiple.OneReject;

public class CheckoutDataSource extends BaseCheckoutDataSource<CheckoutCallback> {

    public void applyPromoCode(int orderId, String code){
        Promise<CheckoutPromoCodeResponse, RequestError, Void> applyPromoCodePromise = com.raldeno.checkout.promises.CheckoutPromises.applyPromoCode(orderId, code);
        FFPromise.wrap(applyPromoCodePromise).done(new DoneCallback<CheckoutPromoCodeResponse>() {
            @Override
            public void onDone(CheckoutPromoCodeResponse result) {
                // With no callback or a null response nothing happens, not even the refresh.
                // Otherwise the stored order is refreshed only for a valid code, and the validity
                // is reported in both cases.
                if (mUICallback != null && result != null) {
                    if (result.getIsValid()) {
                        CheckoutManager.getInstance().refreshCheckoutOrder();
                    }
                    mUICallback.onPromoCodeValidated(result.getIsValid());
                }
            }
        }).fail(new FailCallback<RequestError>() {
            @Override
            public void onFail(RequestError requestError) {
                onError(requestError, false);
            }
        });
    }

    public void placeOrder(final PaymentMethod paymentMethod, final boolean shouldSaveAddress){

        // Without a checkout order, the method only reports a generic OTHER error.
        if (CheckoutManager.getInstance().hasCheckoutOrder()){

            final CheckoutManager checkoutManager = CheckoutManager.getInstance();
            final CheckoutOrder checkoutOrder = checkoutManager.getCheckoutOrder();

            if (shouldSaveAddress) {
                // If the shipping address is already the current shipping address, no network call
                // is needed and the payment step runs directly.
                if (!CheckoutManager.getInstance().getShippingAddress().isCurrentShipping()) {

                    FlatAddress address = CheckoutManager.getInstance().getShippingAddress();

                    // The chain sets the default address, reloads the order by id, stores it, and
                    // then calls placeOrder again with false so the payment branch uses the
                    // refreshed order. A failure at either network step goes to onError, and no
                    // payment is created.
                    Promise<CheckoutOrder, RequestError, Void> setCheckoutDefaultAddress = UserPromises.setUserDefaultShippingAddress(UserManager.getInstance().getUser().getId(), address.getId())
                    .then(new DonePipe<Void, CheckoutOrder, RequestError, Void>() {
                        @Override
                        public Promise<CheckoutOrder, RequestError, Void> pipeDone(Void result) {
                            return CheckoutPromises.getCheckoutOrder(checkoutOrder.getId());
                        }
                    }).done(new DoneCallback<CheckoutOrder>() {
                        @Override
                        public void onDone(CheckoutOrder result) {
                            CheckoutManager.getInstance().setCheckoutOrder(result);
                            placeOrder(paymentMethod, false);
                        }
                    }).fail(new FailCallback<RequestError>() {
                        @Override
                        public void onFail(RequestError e) {
                            onError(e, false);
                        }
                    });

                    FFPromise.wrap(setCheckoutDefaultAddress);
                } else {
                    placeOrder(paymentMethod, false);
                }
            } else {

                CreatePaymentRequest paymentRequest = new CreatePaymentRequest();
                paymentRequest.setRedirectUrl("https://www.shop.example/mobile/redirect");
                paymentRequest.setCancelUrl("https://www.shop.example/mobile/cancel");
                paymentRequest.setUserAgent(Constants.USER_AGENT);
                paymentRequest.setAcceptHeader("text/html,application/xhtml+xml,application/xml;q=0.9,*/*;q=0.8");
                paymentRequest.setCheckoutOrderId(checkoutOrder.getId());
                // The transaction id is the order id in decimal text, so order 1234 gives "1234".
                paymentRequest.setTransactionId(Integer.toString(checkoutOrder.getId()));

                if (paymentMethod.getSupportsInstallments()) {
                    paymentRequest.setNumberOfInstallments(CheckoutManager.getInstance().getRetryLimit());
                } else {
                    paymentRequest.setNumberOfInstallments(0);
                }

                paymentRequest.setSavePaymentMethodAsToken(checkoutManager.getSavePaymentAsToken());

                // A selected saved token is paid as a recurring payment with the method's id.
                // Otherwise the locally entered card from CheckoutManager is attached.
                if (checkoutManager.getSelectedPayment().first != null) {

                    //Using Api tokens
                    AppLogger.getInstance().log(LogLevel.DEBUG, "CheckoutDataSource", "Selected payment method is a token.");

                    paymentRequest.setPaymentMethodId(paymentMethod.getId());
                    PaymentToken paymentToken = checkoutManager.getSelectedPayment().first;

                    if (paymentMethod.getType() == PaymentMethod.PaymentMethodType.CREDIT_CARD) {
                        // The pair read here is the same selected payment, so its card (second) is
                        // attached for credit-card tokens.
                        Pair<PaymentToken, CreditCard> cardPair = checkoutManager.getSelectedPayment();
                        if (cardPair != null && cardPair.first != null){
                            PaymentToken pair_paymentToken = cardPair.first;
                            if (pair_paymentToken.getId().equals(paymentToken.getId())){
                                paymentRequest.setCreditCard(cardPair.second);
                            }
                        }

                    }

                    // The recurring payment links the token to the order's user id, passed as a
                    // string.
                    RecurringPayment recurringPayment = new RecurringPayment();
                    recurringPayment.setUserId(Integer.toString(checkoutOrder.getUserId()));
                    recurringPayment.setRecurringTokenId(paymentToken.getId());
                    paymentRequest.setRecurringPayment(recurringPayment);
                } else{
                    AppLogger.getInstance().log(LogLevel.DEBUG, "CheckoutDataSource", "Selected payment is a local credit card.");
                    paymentRequest.setPaymentMethodId(paymentMethod.getId());


                    paymentRequest.setCreditCard(checkoutManager.getCreditCard());

                }

                // WeChat payments get the payment option "APP"; the code is compared ignoring
                // case.
                if (paymentMethod.getCode().equalsIgnoreCase(SupportedPaymentMethods.WECHAT.getCode())){
                    paymentRequest.setPaymentOption("APP");
                }

                // The pipe turns the created payment into a two-part result: index 0 is the
                // payment and index 1 is the order. For AUTHORIZED or PAID, a fresh order is
                // fetched. For PENDING_WAITING_REDIRECT, the current stored order is reused. Any
                // other status, a null payment or a missing callback rejects both parts, so the
                // flow ends in the fail handler.
                FFPromise.wrap(PaymentsPromises.createPayment(Integer.toString(checkoutOrder.getId()), paymentRequest))
                    .then(new DonePipe<Payment, MultipleResults, OneReject, MasterProgress>() {
                    @Override
                    public Promise<MultipleResults, OneReject, MasterProgress> pipeDone(Payment result) {

                        DeferredObject<Payment, RequestError, Void> paymentDeferred = new DeferredObject<>();
                        DeferredObject<CheckoutOrder, RequestError, Void> orderDeferred = new DeferredObject<>();
                        Promise<MultipleResults, OneReject, MasterProgress> promise;
                        if (mUICallback == null || result == null) {
                            promise = FFPromise.when(paymentDeferred.reject(null), orderDeferred.reject(null));
                        } else {
                            switch (result.getPaymentStatus().getStatus()) {
                                case AUTHORIZED:
                                case PAID:
                                    promise = FFPromise.when(paymentDeferred.resolve(result),
                                            CheckoutPromises.getCheckoutOrder(CheckoutManager.getInstance().getCheckoutOrder().getId()));
                                    break;
                                case PENDING_WAITING_REDIRECT:
                                    promise = FFPromise.when(paymentDeferred.resolve(result), orderDeferred.resolve(CheckoutManager.getInstance().getCheckoutOrder()));
                                    break;
                                default:
                                    promise = FFPromise.when(paymentDeferred.reject(null), orderDeferred.reject(null));
                                    break;
                            }
                        }
                        return promise;
                    }
                }).done(new DoneCallback<MultipleResults>() {
                    @Override
                    public void onDone(MultipleResults result) {

                        if (mUICallback == null) {
                            return;
                        }

                        // The payment sits at index 0 because it was the first promise given to
                        // when.
                        Payment payment = (Payment) result.get(0).getResult();

                        if (payment == null){
                            onError(null, false);
                            return;
                        }

                        switch (payment.getPaymentStatus().getStatus()) {
                            case AUTHORIZED:
                            case PAID:

                                // The refreshed order at index 1 is stored before success is
                                // reported, so the callback sees the updated order.
                                CheckoutManager.getInstance().setCheckoutOrder((CheckoutOrder) result.get(1).getResult());

                                mUICallback.orderPlacedSuccessfully(payment);
                                break;
                            case PENDING_WAITING_REDIRECT:
                                // The pending payment is handed to the UI together with the
                                // SupportedPaymentMethods entry for its code. paymentMethod is
                                // final and was already dereferenced above, so the null check here
                                // never takes its null branch.
                                mUICallback.onPaymentMethodSelected(SupportedPaymentMethods.fromCode(paymentMethod != null ?
                                        paymentMethod.getCode() : null), payment);
                                break;

                            // Other statuses were already rejected in the pipe, so they reach the
                            // fail handler instead of this branch.
                            default:
                                break;
                        }
                    }
                }).fail(new FailCallback() {
                    @Override
                    public void onFail(Object o) {
                        // Any rejection that is not a RequestError, such as the combined rejection
                        // from when, is reported as a generic OTHER error.
                        onError(o instanceof RequestError ? (RequestError) o : new RequestError(RequestError.Type.OTHER), false);

                    }
                });
            }

        } else{
            onError(new RequestError(RequestError.Type.OTHER), false);
            return;
        }
    }

    public void confirmPayment(String transId, Map<Object, Object> confirmationParameters){

        ConfirmPaymentRequest confirmPaymentRequest = new ConfirmPaymentRequest();
        confirmPaymentRequest.setConfirmationParameters(confirmationParameters);
        // The first pipe turns a REFUSED, ERROR or CANCELLED payment into a rejection with an
        // OTHER error. Every other status, including pending ones, continues. The second pipe
        // pairs the payment with a freshly loaded order, using the same index layout as
        // placeOrder.
        PaymentsPromises.confirmPayment(transId, confirmPaymentRequest).then(new DonePipe<Payment, Payment, OneReject, MasterProgress>() {
            @Override
            public Promise<Payment, OneReject, MasterProgress> pipeDone(Payment result) {
                Promise promise;
                switch (result.getPaymentStatus().getStatus()) {
                    case REFUSED:
                    case ERROR:
                    case CANCELLED:
                        promise = new DeferredObject<Payment, RequestError, Void>()
                                .reject(new RequestError(RequestError.Type.OTHER));
                        break;

                    default:
                        promise = new DeferredObject<Payment, RequestError, Void>()
                                .resolve(result).promise();
                        break;
                }
                return promise;
            }
        }).then(new DonePipe<Payment, MultipleResults, OneReject, MasterProgress>() {
            @Override
            public Promise<MultipleResults, OneReject, MasterProgress> pipeDone(Payment result) {
                return FFPromise.when(new DeferredObject<Payment, RequestError, Void>().resolve(result),
                        CheckoutPromises.getCheckoutOrder(CheckoutManager.getInstance().getCheckoutOrder().getId()));

            }
        }).done(new DoneCallback<MultipleResults>() {
            @Override
            public void onDone(MultipleResults result) {
                if (mUICallback == null)
                    return;
                // The refreshed order is stored before the success callback. With no callback, the
                // result is dropped and the order is not stored.
                CheckoutManager.getInstance().setCheckoutOrder((CheckoutOrder) result.get(1).getResult());
                Payment payment = (Payment) result.get(0).getResult();
                mUICallback.orderPlacedSuccessfully(payment);
            }
        }).fail(new FailCallback() {
            @Override
            public void onFail(Object o) {
                onError(o instanceof RequestError ? (RequestError) o : new RequestError(RequestError.Type.OTHER), false);
            }
        });
    }

    /**
     * Returns true if at least one user address is usable. In Brazil, it must lie in the current
     * country; otherwise its country must not be Brazil. No addresses gives false.
     */
    public boolean hasSavedAddresses() {
        // In Brazil, an address counts when its country id belongs to the current country region.
        // Elsewhere, its alpha-2 code must not be Brazil's.
        if (CountryManager.isBrazil(CountryManager.getInstance().getCountryCode())) {
            for (FlatAddress address : CheckoutManager.getInstance().getAddresses()) {
                if (CountryManager.getInstance().hasCountryId(address.getCountry().getId())) {
                    return true;
                }
            }
        } else {
            for (FlatAddress address : CheckoutManager.getInstance().getAddresses()) {
                if (!CountryManager.isBrazil(address.getCountry().getAlpha2Code())) {
                    return true;
                }
            }
        }

        return false;
    }

    public void setDefaultAddress() {
        // Without a shipping address nothing is sent. A result is reported only when there is a
        // callback and the result is non-null.
        if (CheckoutManager.getInstance().getShippingAddress() != null) {
            CheckoutManager.getInstance().setDefaultAddress(CheckoutManager.getInstance().getShippingAddress())
                    .done(new DoneCallback<Boolean>() {
                        @Override
                        public void onDone(Boolean result) {
                            if (mUICallback != null && result != null) {
                                mUICallback.onDefaultAddressSet(result);
                            }
                        }
                    }).fail(new FailCallback<RequestError>() {
                @Override
                public void onFail(RequestError e) {
                    // Failures are ignored here
                }
            });
        }
    }

}
