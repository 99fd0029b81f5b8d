package com.raldeno.farfetchshop;

import static com.raldeno.farfetchshop.CheckoutJobTest.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry;
import androidx.test.runner.lifecycle.Stage;

import com.raldeno.branding.widgets.edittext.FFbInputTextLayout;
import com.raldeno.checkout.data.repositories.payments.PaymentsRepository;
import com.raldeno.checkout.ui.CheckoutActivity;
import com.raldeno.checkout.ui.payments.PaymentsPresenter;
import com.raldeno.checkout.ui.summary.CheckoutSummaryPresenter;
import com.raldeno.paymentsapi.models.payments.PaymentMethod;
import com.raldeno.paymentsapi.models.userspayments.PaymentToken;
import com.raldeno.sdk.models.checkout.Status;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/**
 * After the start and the checkout's set-up (CheckoutJobTest's steps), the payments screen's card
 * form refuses a typed card brand the country takes no card of (listing the cards it takes), a number
 * with a wrong check digit, an empty name and a security code of the wrong length, and takes the
 * typed Visa card and name (no error as the shopper moves on) as the country's Visa method; the
 * form's save keeps the card, the summary's place order adds it to the checkout order's payment
 * intent as a card instrument, and the payments screen then lists it as a saved card.
 */
public class CardEntryJobTest extends StartedApp {
    private static boolean shows(FFbInputTextLayout field, int error) {
        return field.getContext().getString(error).equals(String.valueOf(field.getError()));
    }

    @Test
    public void typedCardIsCheckedSavedAndPaysTheOrder() throws InterruptedException {
        CheckoutJobTest.checkoutWithAddressAndDelivery(startToHome());
        View screen = ActivityLifecycleMonitorRegistry.getInstance().getActivitiesInStage(Stage.RESUMED).stream()
                .filter(a -> a instanceof CheckoutActivity).findFirst().orElseThrow().getWindow().getDecorView();
        // The summary's payment row takes taps once the summary shows the order's address (it is disabled until then).
        idleUntil(() -> screen.findViewById(R.id.paymentMethod) != null && screen.findViewById(R.id.paymentMethod).isEnabled());
        screen.findViewById(R.id.paymentMethod).performClick();
        idleUntil(() -> screen.findViewById(R.id.payments_container) != null && ((ViewGroup) screen.findViewById(R.id.payments_container)).getChildCount() > 0);
        ((ViewGroup) screen.findViewById(R.id.payments_container)).getChildAt(0).performClick();
        idleUntil(() -> screen.findViewById(R.id.cardNumber) != null);
        FFbInputTextLayout number = screen.findViewById(R.id.cardNumber);
        FFbInputTextLayout securityCode = screen.findViewById(R.id.securityCode);

        // An American Express number: the country takes no such card, and the form lists the cards it takes.
        number.getInputTextView().setText("378282246310005");
        idleUntil(() -> shows(number, R.string.ffcheckout_fragment_credit_card_form_card_not_available));
        assertTrue(screen.findViewById(R.id.validCardTypeContainer).isShown());
        assertEquals("3782 822463 10005", number.getText());

        // A Visa number with a wrong check digit is an invalid card; the right one is taken, as the shopper moves on.
        FFbInputTextLayout name = screen.findViewById(R.id.cardName);
        number.getInputTextView().requestFocus();
        number.getInputTextView().setText("4111111111111112");
        idleUntil(() -> shows(number, R.string.ffcheckout_invalid_card));
        number.getInputTextView().setText("4111111111111111");
        idleUntil(() -> !screen.findViewById(R.id.validCardTypeContainer).isShown());
        name.getInputTextView().requestFocus();
        assertNull(number.getError());
        // An empty name is refused when the shopper leaves it; a typed one is taken.
        securityCode.getInputTextView().requestFocus();
        assertNotNull(name.getError());
        name.getInputTextView().requestFocus();
        name.getInputTextView().setText("Sam Shopper");
        securityCode.getInputTextView().requestFocus();
        assertNull(name.getError());
        // A security code too short for a Visa card is not taken; the right length is.
        securityCode.getInputTextView().setText("12");
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(securityCode.isCurrentInputValid());
        securityCode.getInputTextView().setText("123");
        idleUntil(securityCode::isCurrentInputValid);
        CheckoutJobTest.pickExpiry(screen);
        screen.findViewById(R.id.payments_save_button).performClick();
        idleUntil(() -> screen.findViewById(R.id.payments_save_button) == null);
        PaymentMethod method = PaymentsRepository.getInstance().getSelectedPaymentMethod();
        assertEquals("VISA", method.getCode());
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
