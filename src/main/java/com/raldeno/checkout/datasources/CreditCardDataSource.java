/*
 * Answers credit-card screen questions from CheckoutManager state: whether to show a card list,
 * which saved token or entered card is selected, and which edited details belong to a token. It
 * also saves the chosen card or token as the default payment.
 */
package com.raldeno.checkout.datasources;

import androidx.core.util.Pair;

import com.raldeno.checkout.managers.CheckoutManager;
import com.raldeno.paymentsapi.models.payments.CreditCard;
import com.raldeno.paymentsapi.models.payments.PaymentMethod;
import com.raldeno.paymentsapi.models.userspayments.PaymentToken;
import com.raldeno.sdk.models.addresses.FlatAddress;

import java.util.Set;

public class CreditCardDataSource extends BaseCheckoutDataSource {
    public boolean showCreditCardList() {
        CheckoutManager checkoutManager = CheckoutManager.getInstance();

        final Set<PaymentToken> userPaymentTokens = checkoutManager.getUserPaymentTokensByType(PaymentMethod.PaymentMethodType.CREDIT_CARD);
        // True with at least one saved credit-card token or an entered card; a null token set
        // counts as empty.
        return (userPaymentTokens != null && userPaymentTokens.size() > 0) || (checkoutManager.getCreditCard() != null);
    }

    public FlatAddress getBillingAddress() {
        return CheckoutManager.getInstance().getDefaultBillingAddress();
    }

    /**
     * Matched by id, so a different object with the same id counts as selected.
     */
    public boolean isSelectedPayment(PaymentToken paymentToken) {
        PaymentToken selectedPaymentToken = CheckoutManager.getInstance().getSelectedPaymentToken();
        return selectedPaymentToken != null && selectedPaymentToken.getId().equals(paymentToken.getId());
    }

    /**
     * An entered card is selected only when no saved token is; null always returns false.
     */
    public boolean isSelectedPayment(CreditCard creditCard) {
        return creditCard != null && CheckoutManager.getInstance().getSelectedPaymentToken() == null;
    }

    public void savePayment(CreditCard creditCard, boolean shouldSaveCardAsToken, PaymentMethod selectedPaymentMethod) {
        CheckoutManager.getInstance().setDefaultPayment(creditCard, shouldSaveCardAsToken, selectedPaymentMethod);
    }

    /**
     * Tokens are saved with the flag set to true, and their method is looked up from the token's
     * own method id.
     */
    public void savePayment(PaymentToken paymentToken) {
        final CheckoutManager checkoutManager = CheckoutManager.getInstance();
        checkoutManager.setDefaultPaymentWithToken(paymentToken, true, checkoutManager.getPaymentMethodById(paymentToken.getPaymentMethodId()));
    }


    /**
     * Needs an edit pair to exist; returns its card only when the pair's token has the given
     * token's id, otherwise null.
     */
    public CreditCard getEditedCard(PaymentToken paymentToken) {
        Pair<PaymentToken, CreditCard> editTokenPair = CheckoutManager.getInstance().getEditToken();

        if (paymentToken != null && editTokenPair.first != null && paymentToken.getId().equals(editTokenPair.first.getId())) {
            return editTokenPair.second;
        }

        return null;
    }
}
