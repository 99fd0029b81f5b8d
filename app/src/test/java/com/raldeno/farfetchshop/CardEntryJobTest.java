package com.raldeno.farfetchshop;

import static org.junit.Assert.assertEquals;

import com.raldeno.checkout.data.repositories.payments.PaymentsRepository;
import com.raldeno.checkout.ui.payments.PaymentsPresenter;
import com.raldeno.checkout.ui.payments.creditcard.CardPaymentMethodStatus;
import com.raldeno.checkout.ui.payments.creditcard.CreditCardDataSource;
import com.raldeno.checkout.ui.payments.creditcard.CreditCardFormPresenter;
import com.raldeno.checkout.ui.summary.CheckoutSummaryPresenter;
import com.raldeno.checkout.utils.Constants.CreditCardCVVValidationState;
import com.raldeno.paymentsapi.models.payments.CreditCard;
import com.raldeno.paymentsapi.models.payments.PaymentMethod;
import com.raldeno.paymentsapi.models.userspayments.PaymentToken;
import com.raldeno.sdk.models.checkout.Status;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.junit.Test;

/**
 * After the start and the checkout's set-up (CheckoutJobTest's steps), the card form's presenter
 * (CreditCardFormPresenter, wired as CreditCardFormFragment wires it) refuses a card brand the
 * country takes no card of and a CVV of the wrong length, and recognises the typed Visa number as the
 * country's Visa method; the card screen saves the card, the summary's place order adds it to the
 * checkout order's payment intent as a card instrument, and the payments screen then lists it as a
 * saved card.
 */
public class CardEntryJobTest extends StartedApp {
    @Test
    public void typedCardIsCheckedSavedAndPaysTheOrder() throws InterruptedException {
        CheckoutJobTest.checkoutWithAddressAndDelivery(startToHome());
        CreditCardFormPresenter form = new CreditCardFormPresenter();
        List<CardPaymentMethodStatus> statuses = new ArrayList<>();
        List<CreditCardCVVValidationState> cvv = new ArrayList<>();
        form.observeRequestCreditCardType().subscribe(number -> form.getCardType(number).blockingSubscribe());
        form.observeCardPaymentMethod().subscribe(statuses::add);
        form.observeCVVValidationState().subscribe(cvv::add);

        // An American Express number: the country takes no such card; deleting back to five digits
        // leaves too few for a lookup.
        form.discoverCardTypeByNumber("378282246310005");
        assertEquals(CardPaymentMethodStatus.InvalidCard.INSTANCE, statuses.get(statuses.size() - 1));
        form.discoverCardTypeByNumber("37828");
        assertEquals(CardPaymentMethodStatus.NotEnoughNumbers.INSTANCE, statuses.get(statuses.size() - 1));

        form.discoverCardTypeByNumber("4111111111111111");
        PaymentMethod method = ((CardPaymentMethodStatus.Success) statuses.get(statuses.size() - 1)).getMethod();
        assertEquals("VISA", method.getCode());
        form.isValidCVV("1234", false, false);
        assertEquals(CreditCardCVVValidationState.NOT_VALID, cvv.get(cvv.size() - 1));
        form.isValidCVV("12", false, false);
        assertEquals(CreditCardCVVValidationState.NOT_VALID, cvv.get(cvv.size() - 1));
        form.isValidCVV("123", false, false);
        assertEquals(CreditCardCVVValidationState.VALID, cvv.get(cvv.size() - 1));

        CreditCard card = new CreditCard();
        card.setCardNumber("4111111111111111");
        card.setCardName("Sam Shopper");
        card.setCardCvv("123");
        card.setCardExpiryMonth(6);
        card.setCardExpiryYear(Calendar.getInstance().get(Calendar.YEAR) + 3);
        new CreditCardDataSource().savePaymentWithoutToken(card, true, method).blockingAwait();
        assertEquals(Status.Completed, new CheckoutSummaryPresenter().placeOrder(method).blockingFirst().getStatus());

        // The saved card, as the payments screen loads it.
        new PaymentsPresenter().getCheckoutPayments().blockingGet();
        List<PaymentToken> saved = new ArrayList<>(PaymentsRepository.getInstance().getUserPaymentTokensByType(PaymentMethod.PaymentMethodType.CREDIT_CARD));
        assertEquals(1, saved.size());
        assertEquals("1111", saved.get(0).getCardLast4Numbers());
        assertEquals("VISA", saved.get(0).getPaymentOption());
        assertEquals(method.getId(), saved.get(0).getPaymentMethodId());
    }
}
