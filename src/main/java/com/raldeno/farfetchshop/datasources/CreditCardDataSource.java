/*
 * Answers questions about credit-card payment for the checkout screen, reading and writing the
 * shared CheckoutManager singleton. Stored tokens, the default token and the selected payment pair
 * all live there. So results depend on whatever that singleton holds at call time.
 */
package com.raldeno.farfetchshop.datasources;

import android.support.v4.util.Pair;

import com.raldeno.farfetchshop.managers.CheckoutManager;
import com.raldeno.paymentsapi.models.payments.CreditCard;
import com.raldeno.paymentsapi.models.payments.PaymentMethod;
import com.raldeno.paymentsapi.models.userspayments.PaymentToken;

import java.util.Set;

public class CreditCardDataSource extends BaseCheckoutDataSource {

    /**
     * True when at least one saved credit-card token exists or a new card is already held, so an
     * empty set with a held card still shows the list.
     */
    public boolean showCreditCardList() {
        CheckoutManager checkoutManager = CheckoutManager.getInstance();
        Set<PaymentToken> cards = checkoutManager.getPaymentTokensByType(PaymentMethod.PaymentMethodType.CREDIT_CARD);

        return (cards != null && cards.size() > 0) || checkoutManager.getCreditCard() != null;
    }

    public boolean isSelectedToken(PaymentToken token) {
        PaymentToken defaultToken = CheckoutManager.getInstance().getDefaultPaymentToken();

        // False whenever no default token is set; otherwise the two are matched by id, not by
        // identity.
        return defaultToken != null && defaultToken.getId().equals(token.getId());
    }

    public boolean canUseNewCard(CreditCard newCard) {
        // A new card counts only while no saved token is the default, so choosing a token through
        // selectToken makes this false.
        return newCard != null && CheckoutManager.getInstance().getDefaultPaymentToken() == null;
    }

    public void selectToken(PaymentToken token) {
        CheckoutManager checkoutManager = CheckoutManager.getInstance();

        // The token carries only the method id, so the full PaymentMethod is looked up before the
        // default is set.
        PaymentMethod selectedMethod = checkoutManager.getPaymentMethodById(token.getPaymentMethodId());
        checkoutManager.setDefaultPaymentTokenAndUpdate(token, true, selectedMethod);
    }

    public CreditCard getCardForToken(PaymentToken token) {
        Pair<PaymentToken, CreditCard> selPayment = CheckoutManager.getInstance().getSelectedPayment();

        // Returns the selected card only for the token that is currently selected, and null for a
        // null token or any other token.
        return token != null && selPayment.first != null && token.getId().equals(selPayment.first.getId()) ?
                selPayment.second : null;
    }
}
