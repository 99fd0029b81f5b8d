/*
 * Looks up the card brand while the payer types a card number and pushes the matching icon and
 * payment-method status to the UI callback. getCardTypeByNumber decides from the number's length
 * whether to clear, query or ignore. The lookup goes through PaymentsPromises, and its result is
 * matched against the country's payment methods from mPaymentsRepository. Two atomics are shared
 * between calls and the promise callbacks. lastCardNumber holds the number that was last acted on,
 * and cardTypeRequestPending keeps at most one lookup in flight at a time.
 */
package com.raldeno.checkout.ui.payments.creditcard;

import android.content.Context;
import androidx.annotation.Nullable;
import android.text.TextUtils;

import com.raldeno.checkout.data.api.promises.PaymentsPromises;
import com.raldeno.checkout.ui.base.BaseCheckoutDataSource;
import com.raldeno.checkout.utils.CreditCardUtils;
import com.raldeno.farfetchshop.promises.FFPromise;
import com.raldeno.paymentsapi.models.payments.PaymentMethod;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

public class CreditCardFormDataSource extends BaseCheckoutDataSource<CreditCardFormCallback, com.raldeno.core.tracking_v2.TrackingFragment> {

    /**
     * Set before a lookup starts and reset in both the done and fail handlers, so input that
     * arrives meanwhile only updates lastCardNumber.
     */
    private final AtomicBoolean cardTypeRequestPending = new AtomicBoolean(false);
    /**
     * Starts empty, so the first number long enough triggers a lookup. It is reset to empty after
     * a failed lookup so that the next qualifying input retries.
     */
    private final AtomicReference<String> lastCardNumber = new AtomicReference<>("");

    /**
     * Collects icons for the country's credit-card methods only. Codes that CreditCardUtils maps
     * to an id of 0 or less are skipped, so an unknown code adds nothing.
     */
    public List<Integer> getAvailableMethodsResourceIds(){
        List<Integer> ids = new ArrayList<>();
        for (PaymentMethod method : mPaymentsRepository.getCountryPaymentMethods())
            if (method.getType().equals(PaymentMethod.PaymentMethodType.CREDIT_CARD)) {
                int drawableId = CreditCardUtils.getDrawableId(method.getCode());
                if (drawableId > 0)
                    ids.add(drawableId);
            }

        return ids;
    }

    /**
     * With maxDigitsForCardLength 6, typing "411111" looks up "411111". A seventh digit matches no
     * branch and does nothing. Deleting back to "41111" clears the icon. Pasting a full number
     * into an empty field looks up its first six digits.
     */
    public void getCardTypeByNumber(final Context context, final String cardNumber, final int maxDigitsForCardLength) {

        if (!TextUtils.isEmpty(cardNumber)) {
            // Runs only when the number has just dropped to one digit short of the lookup length
            // and differs from the stored one. Shorter or longer lengths outside the next branch
            // are ignored.
            if(lastCardNumber.get().length() > 0 && cardNumber.length() == maxDigitsForCardLength -1 && !lastCardNumber.get().equals(cardNumber)) {
                /**
                 * This condition prevents updating the card brand while the payer is deleting text quickly.
                 * After deleting a digit below the lookup length the card icon is removed.
                 **/
                lastCardNumber.set(cardNumber);
                updateCardTypeIcon(null);
                updateCardPaymentMethod(null, true, cardNumber.length());
            } else if (cardNumber.length() == maxDigitsForCardLength || (TextUtils.isEmpty(lastCardNumber.get()) && cardNumber.length() >= maxDigitsForCardLength)) {
                lastCardNumber.set(cardNumber);
                if(!cardTypeRequestPending.get()) {
                    cardTypeRequestPending.set(true);
                    FFPromise.when(PaymentsPromises.getCardType(cardNumber.length() < maxDigitsForCardLength ? cardNumber : cardNumber.substring(0, maxDigitsForCardLength)))
                            .done(cardType -> {
                                cardTypeRequestPending.set(false);
                                // The stored number can change while the request runs. Only a
                                // response for the current number is applied; otherwise the lookup
                                // is redone with the latest number.
                                if (lastCardNumber.get().equals(cardNumber)) {
                                    PaymentMethod paymentMethod = null;
                                    for(PaymentMethod method : mPaymentsRepository.getCountryPaymentMethods())
                                        if(method.getCode().equals(cardType.getCode())) {
                                            paymentMethod = method;
                                            break;
                                        }

                                    // When no country method has the returned code, paymentMethod
                                    // stays null and the status becomes NotEnoughNumbers or
                                    // InvalidCard, depending on the digit count.
                                    updateCardPaymentMethod(paymentMethod, true, cardNumber.length());
                                    updateCardTypeIcon(cardType.getCode());

                                } else {
                                    getCardTypeByNumber(context, lastCardNumber.get(), maxDigitsForCardLength);
                                }
                            })
                            .fail(error -> {
                                cardTypeRequestPending.set(false);
                                if (lastCardNumber.get().equals(cardNumber)) {
                                    updateCardTypeIcon(null);
                                    // needsVerification false selects the Error status rather than
                                    // a length-based one.
                                    updateCardPaymentMethod(null, false, cardNumber.length());
                                    lastCardNumber.set("");
                                    onError(error);
                                    if (mUICallback != null)
                                        mUICallback.showKeyBoard(false);
                                } else {
                                    getCardTypeByNumber(context, lastCardNumber.get(), maxDigitsForCardLength);
                                }
                            });
                }
            }
        } else {
            // Empty input stores the empty number, so the next qualifying input starts a fresh
            // lookup. A digit count of 0 yields NotEnoughNumbers.
            lastCardNumber.set(cardNumber);
            updateCardTypeIcon(null);
            updateCardPaymentMethod(null, true, 0);
        }
    }

    public void getCardTypeByPaymentMethod(PaymentMethod paymentMethod) {
        // Shows the icon for a method chosen directly, skipping any lookup; a null method passes a
        // null code.
        updateCardTypeIcon(paymentMethod != null? paymentMethod.getCode() : null);

    }

    private void updateCardTypeIcon(String cardCode) {
        if (mUICallback != null)
            mUICallback.setCardType(CreditCardUtils.getDrawableId(cardCode, 1));
    }

    /**
     * Status is chosen in order: a method gives Success; otherwise needsVerification false gives
     * Error; otherwise fewer than 6 digits gives NotEnoughNumbers and 6 or more gives InvalidCard.
     * For example, null with 16 digits gives InvalidCard.
     */
    private void updateCardPaymentMethod(@Nullable PaymentMethod paymentMethod, boolean needsVerification, int digits) {
        if(mUICallback != null)
            mUICallback.setCardPaymentMethod(paymentMethod != null ? new CardPaymentMethodStatus.Success(paymentMethod)
                    : !needsVerification ? CardPaymentMethodStatus.Error.INSTANCE
                    : digits < 6 ? CardPaymentMethodStatus.NotEnoughNumbers.INSTANCE : CardPaymentMethodStatus.InvalidCard.INSTANCE);
    }
}
