/*
 * Works out a card's brand while the user types the card number, then sends the matching icon and
 * payment method to the form's UI callback. getCardTypeByNumber uses the entered length to decide
 * whether to clear the state, ignore the input or start a remote type lookup. The two lookup
 * callbacks then either apply the result or run that decision again. The stored number and the
 * in-progress flag are shared by these steps: only one lookup runs at a time, and each callback
 * compares the stored number with the number it looked up, so edits made during a lookup are
 * handled when it finishes.
 */
package com.raldeno.checkout.datasources;

import android.content.Context;
import androidx.annotation.Nullable;
import android.text.TextUtils;

import com.raldeno.checkout.callbacks.CreditCardFormCallback;
import com.raldeno.checkout.managers.CheckoutManager;
import com.raldeno.checkout.promises.PaymentsPromises;
import com.raldeno.checkout.utils.CreditCardUtils;
import com.raldeno.farfetchshop.promises.FFPromise;
import com.raldeno.paymentsapi.models.payments.CreditCardType;
import com.raldeno.paymentsapi.models.payments.PaymentMethod;
import com.raldeno.toolkit.http.RequestError;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

public class CreditCardFormDataSource extends BaseCheckoutDataSource<CreditCardFormCallback> {

    /**
     * Set while a type lookup is pending. Each callback clears it first, so a re-run started from
     * that callback can begin a new lookup.
     */
    private final AtomicBoolean lookupInProgress = new AtomicBoolean(false);
    private final AtomicReference<String> currentCardNumber = new AtomicReference<>("");

    public void getCardTypeByNumber(final Context context, final String rawCardNumber, final int maxLength) {
        final String cardNumber;
        if (TextUtils.isEmpty(rawCardNumber)){
            currentCardNumber.set(rawCardNumber);
            updateCardTypeIcon(null);
            updateCardPaymentMethod(null, true, 0);
        } else {
            // One digit short of full after a number was stored, e.g. maxLength 16 and a 15-digit
            // entry after a deletion. The old brand no longer fits, so the icon and method are
            // cleared once per distinct entry. Shorter partial entries match neither branch and
            // change nothing.
            if (currentCardNumber.get().length() > 0 && rawCardNumber.length() == maxLength - 1) {
                if (!currentCardNumber.get().equals(rawCardNumber)) {
                    currentCardNumber.set(rawCardNumber);
                    updateCardTypeIcon(null);
                    updateCardPaymentMethod(null, true, rawCardNumber.length());
                }
            }else if(rawCardNumber.length() == maxLength || (TextUtils.isEmpty(currentCardNumber.get()) && rawCardNumber.length() >= maxLength)) {
                // An exact full-length entry, or a longer one such as a paste when nothing was
                // stored. The number is stored even while a lookup runs; that lookup's callback
                // then re-runs this method for it.
                cardNumber = rawCardNumber;
                currentCardNumber.set(cardNumber);
                if(!lookupInProgress.get()){
                    lookupInProgress.set(true);
                    // With maxLength 16, a pasted 19-character entry is looked up by its first 16
                    // characters, but the stored and compared number stays all 19.
                    String performLoockupNumber = (cardNumber.length() < maxLength) ? cardNumber : rawCardNumber.substring(0, maxLength);
                    FFPromise.when(PaymentsPromises.getCardType(performLoockupNumber))
                            .done(type -> onCardTypeResolved(cardNumber, context, maxLength, type))
                            .fail(e -> onCardTypeLookupFailed(cardNumber, context, maxLength, e));
                }
            }
        }
    }

    private void onCardTypeResolved(final String cardNumber, final Context context, int maxLength, CreditCardType type) {
        lookupInProgress.set(false);
        // A mismatch means the input changed during the lookup. For example, if A's result arrives
        // after the user entered B, B is evaluated afresh instead of showing A's brand.
        if (currentCardNumber.get().equals(cardNumber)) {
            PaymentMethod paymentMethodByCardType = null;
            // Takes the first country method whose code equals the type's code. It stays null if
            // there is none, and the icon is still set from the type code.
            List<PaymentMethod> availablePayments = new ArrayList<>(CheckoutManager.getInstance().getCountryPaymentMethods());
            for (PaymentMethod availablePayment : availablePayments) {
                if(availablePayment.getCode().equals(type.getCode())){
                    paymentMethodByCardType = availablePayment;
                    break;
                }
            }
            updateCardPaymentMethod(paymentMethodByCardType, true, cardNumber.length());
            updateCardTypeIcon(type.getCode());
        } else {
            getCardTypeByNumber(context, currentCardNumber.get(), maxLength);
        }
    }

    private void onCardTypeLookupFailed(final String cardNumber, final Context context, int maxLength, RequestError error) {
        lookupInProgress.set(false);
        // The stored number is reset to empty so that entering the same full number again passes
        // the full-length branch and retries the lookup.
        if (currentCardNumber.get().equals(cardNumber)) {
            updateCardTypeIcon(null);
            updateCardPaymentMethod(null, false, cardNumber.length());
            currentCardNumber.set("");
            onError(error);
            if (mUICallback != null) {
                mUICallback.showKeyBoard(false);
            }
        } else {
            getCardTypeByNumber(context, currentCardNumber.get(), maxLength);
        }
    }

    public void getCardTypeByPaymentMethod(PaymentMethod selectedPaymentMethod) {
        updateCardTypeIcon(selectedPaymentMethod != null ? selectedPaymentMethod.getCode() : null);
    }

    /**
     * Skips codes for which the utility gives no positive drawable id.
     */
    public List<Integer> getAvailableMethodsResourceIds() {
        List<Integer> paymentMethodsResourcesIdList = new ArrayList<>();
        List<PaymentMethod> availablePayments = new ArrayList<>(CheckoutManager.getInstance().getCountryPaymentMethods());
        for (PaymentMethod availablePayment : availablePayments) {
            if (availablePayment.getType().equals(PaymentMethod.PaymentMethodType.CREDIT_CARD)) {
                int drawableId = CreditCardUtils.getDrawableId(availablePayment.getCode());
                if (drawableId > 0) {
                    paymentMethodsResourcesIdList.add(drawableId);
                }
            }
        }
        return paymentMethodsResourcesIdList;
    }

    private void updateCardTypeIcon(String code) {
        if (mUICallback != null) {
            mUICallback.setCardType(CreditCardUtils.getDrawableId(code));
        }
    }

    private void updateCardPaymentMethod(@Nullable PaymentMethod paymentMethod, boolean isAuthorized, int digitsLength) {
        if (mUICallback != null) {
            mUICallback.setCardPaymentMethod(paymentMethod, isAuthorized, digitsLength);
        }
    }

}
