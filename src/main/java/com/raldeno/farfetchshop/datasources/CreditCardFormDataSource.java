/*
 * Turns card-number input into card-type and payment-method updates for the form's UI callback.
 * Each edit goes to onCardNumberChanged. When the input reaches the expected length, it asks
 * PaymentsPromises for the card type and matches that type's code against CheckoutManager's
 * payment methods. Only one lookup runs at a time. Edits made while it runs are kept in
 * lastCardNumber and checked again when the result arrives. Failures clear the type, reset the
 * stored number and report the error through onError.
 */
package com.raldeno.farfetchshop.datasources;

import android.text.TextUtils;

import com.raldeno.farfetchshop.datasources.callbacks.CreditCardFormCallback;
import com.raldeno.farfetchshop.managers.CheckoutManager;
import com.raldeno.farfetchshop.promises.FFPromise;
import com.raldeno.farfetchshop.promises.PaymentsPromises;
import com.raldeno.farfetchshop.utils.CreditCardUtils;
import com.raldeno.paymentsapi.models.payments.CreditCardType;
import com.raldeno.paymentsapi.models.payments.PaymentMethod;
import com.raldeno.toolkit.http.RequestError;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import org.jdeferred.DoneCallback;
import org.jdeferred.FailCallback;

public class CreditCardFormDataSource extends
        FFParentDataSource<CreditCardFormCallback> {
    /**
     * Set while a type lookup is in flight, so later edits only update lastCardNumber instead of
     * starting another request.
     */
    private final AtomicBoolean requestPending = new AtomicBoolean(false);
    /**
     * Latest number the logic acted on, compared in the callbacks to spot input that changed
     * mid-request; an empty value means nothing is tracked yet.
     */
    private final AtomicReference<String> lastCardNumber
            = new AtomicReference<>("");

    public void onCardNumberChanged(String cardNumber, int maxLength) {
        if (!TextUtils.isEmpty(cardNumber)) {
            // With maxLength 16, deleting back to 15 digits after a tracked number clears the
            // type. Reaching exactly 16 starts a lookup. A number of 17 or more is looked up only
            // when nothing is tracked yet, for example after an error reset.
            if (this.lastCardNumber.get().length() > 0
                    && cardNumber.length() == maxLength - 1
                    && !this.lastCardNumber.get().equals(cardNumber)) {
                this.lastCardNumber.set(cardNumber);
                this.notifyCardTypeChanged((String) null);
                this.notifyPaymentMethodChanged(null, true, cardNumber.length());
            } else if (cardNumber.length() == maxLength || TextUtils.isEmpty(this.lastCardNumber.get())
                    && cardNumber.length() >= maxLength) {
                this.lastCardNumber.set(cardNumber);
                if (!this.requestPending.get()) {
                    this.requestPending.set(true);
                    // Longer input is cut to maxLength before the request, so a 17-digit entry is
                    // looked up by its first 16.
                    final String cardNumberToRequest = cardNumber.length() < maxLength
                            ? cardNumber : cardNumber.substring(0, maxLength);
                    FFPromise.wrap(PaymentsPromises.getCreditCardType(cardNumberToRequest))

                            .done(new DoneCallback<CreditCardType>() {
                                @Override
                                public void onDone(CreditCardType cardType) {
                                    CreditCardFormDataSource.this.requestPending.set(false);
                                    // The compare uses the untruncated input, so a result is
                                    // applied only if the number has not changed since the request
                                    // began.
                                    if (CreditCardFormDataSource.this.lastCardNumber.get().equals(cardNumber)) {
                                        PaymentMethod creditCardMethod = null;
                                        // Takes the first payment method whose code equals the
                                        // returned type code; with no match, null is sent as the
                                        // method and the result is still marked legal.
                                        Iterator methodIterator = CheckoutManager
                                                .getInstance().getPaymentMethods().iterator();

                                        while (methodIterator.hasNext()) {
                                            PaymentMethod pm = (PaymentMethod) methodIterator.next();
                                            if (pm.getCode().equals(cardType.getCode())) {
                                                creditCardMethod = pm;
                                                break;
                                            }
                                        }

                                        CreditCardFormDataSource.this.notifyPaymentMethodChanged(creditCardMethod, true,
                                                cardNumber.length());
                                        CreditCardFormDataSource.this.notifyCardTypeChanged(cardType.getCode());
                                    } else {
                                        // The number changed while the request was running; check the latest one
                                        CreditCardFormDataSource.this.onCardNumberChanged(
                                                CreditCardFormDataSource.this.lastCardNumber.get(), maxLength);
                                    }

                                }
                            }).fail(new FailCallback() {
                                @Override
                                public void onFail(Object result) {
                                    onRequestError((RequestError) result);
                                }

                                public void onRequestError(RequestError e) {
                                    // Cleared first so the re-check in the else branch can start a
                                    // new request.
                                    CreditCardFormDataSource.this.requestPending.set(false);
                                    if (CreditCardFormDataSource.this.lastCardNumber.get().equals(cardNumber)) {
                                        CreditCardFormDataSource.this.notifyCardTypeChanged((String) null);
                                        CreditCardFormDataSource.this.notifyPaymentMethodChanged(
                                                null,
                                                false,
                                                cardNumber.length());
                                        // Resetting to empty lets the next input of at least
                                        // maxLength retry the lookup, rather than needing exactly
                                        // maxLength.
                                        CreditCardFormDataSource.this.lastCardNumber.set("");
                                        // Passing false routes the error to the ordinary error
                                        // handler instead of the full-screen one.
                                        CreditCardFormDataSource.this.onError(e, false);
                                        if (CreditCardFormDataSource.this.mUICallback != null) {
                                            CreditCardFormDataSource.this.mUICallback.setRefreshing(false);
                                        }
                                    } else {
                                        CreditCardFormDataSource.this.onCardNumberChanged(
                                                CreditCardFormDataSource.this.lastCardNumber.get(), maxLength);
                                    }

                                }
                            });
                }
            }
        } else {
            // Empty input clears the tracked number, hides the type and reports length 0, leaving
            // any pending request to re-check against the empty value.
            this.lastCardNumber.set(cardNumber);
            this.notifyCardTypeChanged((String) null);
            this.notifyPaymentMethodChanged(null, true, 0);
        }

    }

    /**
     * A manual choice only updates the icon; no lookup runs and lastCardNumber is left unchanged.
     */
    public void selectMethod(PaymentMethod selected) {
        this.notifyCardTypeChanged(selected != null ? selected.getCode() : null);
    }

    /**
     * Collects the icon resource id of each credit-card payment method whose code maps to an id
     * above zero, in payment-method order.
     */
    public List<Integer> getCardNumberLengths() {
        List<Integer> response = new ArrayList<>();
        Iterator methodIterator = CheckoutManager.getInstance().getPaymentMethods().iterator();

        while (methodIterator.hasNext()) {
            PaymentMethod pm = (PaymentMethod) methodIterator.next();
            if (pm.getType().equals(PaymentMethod.PaymentMethodType.CREDIT_CARD)) {
                int resId = CreditCardUtils.getCardIconResForCode(pm.getCode());
                if (resId > 0) {
                    response.add(resId);
                }
            }
        }

        return response;
    }

    /**
     * A null code is passed on to CreditCardUtils, so the icon the UI receives for "no type" comes
     * from that mapping.
     */
    private void notifyCardTypeChanged(String code) {
        if (this.mUICallback != null) {
            this.mUICallback.onCardTypeChanged(CreditCardUtils.getCardIconResForCode(code));
        }

    }

    /**
     * Both notify helpers do nothing when no UI callback is attached, so results arriving after it
     * is gone are dropped.
     */
    private void notifyPaymentMethodChanged(PaymentMethod method, boolean legal, int inputLength) {
        if (this.mUICallback != null) {
            this.mUICallback.onPaymentMethodSaved(method, legal, inputLength);
        }

    }
}
