/*
 * Drives the checkout summary through a declined charge and then a placed order. The checkout is
 * opened with CheckoutJobTest.openCheckout, the resumed CheckoutActivity is picked from the
 * lifecycle registry, and the summary fragment is awaited by its tag. The address and both cards
 * are saved directly through AddEditAddressPresenter and CreditCardDataSource rather than typed
 * into forms, so the place-order button is the only control clicked. The expired card is saved
 * before the first click, and the valid one only after back has left the decline screen.
 */
package com.raldeno.farfetchshop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry;
import androidx.test.runner.lifecycle.Stage;

import com.raldeno.checkout.R;
import com.raldeno.checkout.data.repositories.checkout.CheckoutRepository;
import com.raldeno.checkout.data.repositories.payments.PaymentsRepository;
import com.raldeno.checkout.domain.domainmodels.address.Address;
import com.raldeno.checkout.domain.domainmodels.address.City;
import com.raldeno.checkout.domain.domainmodels.address.Country;
import com.raldeno.checkout.ui.CheckoutActivity;
import com.raldeno.checkout.ui.addresses.AddEditAddressPresenter;
import com.raldeno.checkout.ui.confirmation.CheckoutConfirmationFragment;
import com.raldeno.checkout.ui.payments.creditcard.CreditCardDataSource;
import com.raldeno.checkout.ui.payments.decline.PaymentDeclinedFragment;
import com.raldeno.checkout.ui.summary.CheckoutSummaryFragment;
import com.raldeno.common.di.factory.DIFactory;
import com.raldeno.data.managers.LocalizationRepository;
import com.raldeno.paymentsapi.models.payments.CreditCard;
import com.raldeno.paymentsapi.models.payments.PaymentMethod;
import com.raldeno.sdk.models.checkout.CheckoutOrderDTO;

import java.util.Calendar;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.robolectric.annotation.Config;

/**
 * The checkout summary screen (CheckoutSummaryFragment, which the checkout splash opens in
 * CheckoutActivity): its place-order button with an expired card opens the decline screen with the
 * invalid card message and orders nothing; back on the summary with a valid card it opens the
 * confirmation.
 */
/** On a phone of common size: the summary's bottom sheet needs room for its extended summary. */
@Config(qualifiers = "w411dp-h891dp")
public class CheckoutSummaryScreenJobTest extends StartedApp {
    @Test
    public void placeOrderButtonShowsDeclineThenConfirmation() throws InterruptedException {
        CheckoutOrderDTO order = CheckoutJobTest.openCheckout(startToHome());
        // Only CheckoutActivity instances are kept, and orElseThrow fails the test if the splash
        // left no resumed checkout screen.
        CheckoutActivity checkout = (CheckoutActivity) ActivityLifecycleMonitorRegistry.getInstance().getActivitiesInStage(Stage.RESUMED)
                .stream().filter(a -> a instanceof CheckoutActivity).findFirst().orElseThrow();
        FragmentManager screens = checkout.getSupportFragmentManager();
        // The splash adds the summary later, so the view is looked up only once the fragment is
        // present; requireView would throw earlier.
        idleUntil(() -> screens.findFragmentByTag(CheckoutSummaryFragment.TAG) != null);
        android.view.View placeOrder = screens.findFragmentByTag(CheckoutSummaryFragment.TAG).requireView().findViewById(R.id.placeOrderButton);

        // The address form's save (as CheckoutJobTest's set-up), with an address of the shop's country, and the card form's save.
        LocalizationRepository localization = DIFactory.getInstance(LocalizationRepository.class);
        Address address = new Address();
        address.setFirstName("Sam");
        address.setLastName("Shopper");
        address.setAddressLine1("350 Fifth Avenue");
        address.setZipCode("10118");
        address.setPhone("+12125550100");
        // The country is built from the app's own localisation values, so the address is in the
        // shop's country; the empty strings, null and -1 fill the constructor's remaining
        // arguments.
        address.setCountry(new Country(localization.getCountryId(), localization.getCountryName(), localization.getCountryName(),
                localization.getCountryCode(), "", "", "", null, -1));
        address.setCity(new City(5, "New York", 4, localization.getCountryId()));
        assertTrue(new AddEditAddressPresenter().addAddress(address, true, true, false).blockingFirst());
        // orElseThrow fails the test if the country's payment methods have no entry coded VISA.
        PaymentMethod visa = PaymentsRepository.getInstance().getCountryPaymentMethods().stream()
                .filter(m -> "VISA".equals(m.getCode())).findFirst().orElseThrow();
        int thisYear = Calendar.getInstance().get(Calendar.YEAR);
        // The card expires in December of last year: with thisYear Y, December of Y-1 is already
        // past in every month of Y, so the charge is refused.
        new CreditCardDataSource().savePaymentWithoutToken(card(thisYear - 1), false, visa).blockingAwait();

        placeOrder.performClick();
        idleUntil(() -> screens.findFragmentByTag(PaymentDeclinedFragment.TAG) != null);
        TextView message = screens.findFragmentByTag(PaymentDeclinedFragment.TAG).requireView().findViewById(R.id.decline_message);
        assertEquals("Invalid card", message.getText().toString());
        assertNull(screens.findFragmentByTag("CheckoutConfirmationFragment"));
        // The order details hold an empty order id, not null, while nothing has been ordered.
        assertEquals("a declined charge placed an order", "",
                CheckoutRepository.getInstance().getDetailsFromCheckoutOrder(order.getId()).blockingGet().getOrderId());

        // Back from the decline screen to the summary, a valid card, and place order again.
        checkout.onBackPressed();
        // Waiting for the decline fragment to disappear makes sure the summary is showing again
        // before its button is clicked.
        idleUntil(() -> screens.findFragmentByTag(PaymentDeclinedFragment.TAG) == null);
        // December of Y+2 lies ahead in every month of Y, so this card is not expired.
        new CreditCardDataSource().savePaymentWithoutToken(card(thisYear + 2), false, visa).blockingAwait();
        placeOrder.performClick();
        // The confirmation is found by a literal tag, and instanceof also rules out a null result.
        idleUntil(() -> screens.findFragmentByTag("CheckoutConfirmationFragment") instanceof CheckoutConfirmationFragment);
        // A non-empty order id shows that the second click placed the order.
        assertFalse(CheckoutRepository.getInstance().getDetailsFromCheckoutOrder(order.getId()).blockingGet().getOrderId().isEmpty());
    }

    /**
     * Only the expiry year varies between the two cards; the number, name, security code and month
     * 12 are fixed.
     */
    private static CreditCard card(int year) {
        CreditCard card = new CreditCard();
        card.setCardNumber("4111111111111111");
        card.setCardName("Sam Shopper");
        card.setCardCvv("123");
        card.setCardExpiryMonth(12);
        card.setCardExpiryYear(year);
        return card;
    }

    /**
     * Unlike CheckoutJobTest.idleUntil, this runs queued main-looper tasks with idle() instead of
     * advancing the clock in 25 ms steps. Up to 2000 rounds with 25 ms sleeps give roughly 50
     * seconds before the final assertion fails.
     */
    private static void idleUntil(BooleanSupplier shown) throws InterruptedException {
        for (int i = 0; i < 2000 && !shown.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (!shown.getAsBoolean()) Thread.sleep(25);
        }
        assertTrue(shown.getAsBoolean());
    }
}
