package com.raldeno.farfetchshop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.raldeno.auth.params.FFUserPasswordParameters;
import com.raldeno.checkout.data.repositories.checkout.CheckoutRepository;
import com.raldeno.checkout.data.repositories.payments.PaymentsRepository;
import com.raldeno.checkout.domain.domainmodels.address.Address;
import com.raldeno.checkout.domain.domainmodels.address.City;
import com.raldeno.checkout.domain.domainmodels.address.Country;
import com.raldeno.checkout.ui.CheckoutActivity;
import com.raldeno.checkout.ui.addresses.AddEditAddressPresenter;
import com.raldeno.checkout.ui.delivery.ShippingOptionsPresenter;
import com.raldeno.checkout.ui.payments.creditcard.CreditCardDataSource;
import com.raldeno.checkout.ui.summary.CheckoutSummaryPresenter;
import com.raldeno.checkout.utils.payments.PaymentDeclineCodesMapper;
import com.raldeno.common.di.factory.DIFactory;
import com.raldeno.data.managers.LocalizationRepository;
import com.raldeno.data.repositories.auth.AuthRepository;
import com.raldeno.data.repositories.bag.BagRepository;
import com.raldeno.farfetchshop.features.bag.BagPresenter;
import com.raldeno.farfetchshop.features.home.MainActivity;
import com.raldeno.paymentsapi.models.payments.CreditCard;
import com.raldeno.paymentsapi.models.payments.PaymentMethod;
import com.raldeno.sdk.models.checkout.BagAddItemRequestDTO;
import com.raldeno.sdk.models.checkout.ChargeOrderResponseDTO;
import com.raldeno.sdk.models.checkout.CheckoutOrderDTO;
import com.raldeno.sdk.models.checkout.Status;
import com.raldeno.sdk.models.checkout.payments.PaymentDeclineCode;

import java.util.Calendar;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * After the start, the bag's checkout (as CheckoutJobTest sets it up) is paid with a card whose
 * expiry month has passed: the summary's place order gets a declined charge whose decline code the
 * decline screen shows as the invalid card message; nothing is ordered, and the same order then goes
 * through with a valid card.
 */
public class PaymentDeclineJobTest extends StartedApp {
    @Test
    public void expiredCardIsDeclinedAndAValidOneThenPays() throws InterruptedException {
        MainActivity main = startToHome();
        CheckoutOrderDTO order = checkoutWithAddressAndDelivery(main);
        PaymentMethod visa = PaymentsRepository.getInstance().getCountryPaymentMethods().stream()
                .filter(m -> "VISA".equals(m.getCode())).findFirst().orElseThrow();
        CheckoutRepository checkout = CheckoutRepository.getInstance();

        // The card screen's save (CreditCardFragment.savePaymentWithoutToken), with last year's expiry;
        // then the summary's place order, and the decline screen's message for the charge's decline code
        // (CheckoutSummaryFragment.onPaymentDeclined; the summary's layout in res is still a placeholder).
        int thisYear = Calendar.getInstance().get(Calendar.YEAR);
        new CreditCardDataSource().savePaymentWithoutToken(card(12, thisYear - 1), false, visa).blockingAwait();
        ChargeOrderResponseDTO declined = new CheckoutSummaryPresenter().placeOrder(visa).blockingFirst();
        assertEquals(Status.Error, declined.getStatus());
        PaymentDeclineCode code = declined.getChargeInstruments().get(0).getDeclineCode();
        assertEquals(PaymentDeclineCode.InvalidCardDetails, code);
        assertEquals("Invalid card", main.getString(PaymentDeclineCodesMapper.mapFrom(code).getErrorMessageRes()));
        assertEquals("a declined charge placed an order", "", checkout.getDetailsFromCheckoutOrder(order.getId()).blockingGet().getOrderId());
        BagRepository bag = DIFactory.getInstance(BagRepository.class);
        bag.requestBagRefresh(true, false).blockingAwait();
        assertEquals(1, bag.getBag().getItems().size());

        // The user enters the card again with a valid expiry and places the same order.
        new CreditCardDataSource().savePaymentWithoutToken(card(12, thisYear + 2), false, visa).blockingAwait();
        assertEquals(Status.Completed, new CheckoutSummaryPresenter().placeOrder(visa).blockingFirst().getStatus());
        assertFalse(checkout.getDetailsFromCheckoutOrder(order.getId()).blockingGet().getOrderId().isEmpty());
    }

    private static CreditCard card(int month, int year) {
        CreditCard card = new CreditCard();
        card.setCardNumber("4111111111111111");
        card.setCardName("Sam Shopper");
        card.setCardCvv("123");
        card.setCardExpiryMonth(month);
        card.setCardExpiryYear(year);
        return card;
    }

    /** CheckoutJobTest's steps: sign-in, one product in the bag, the checkout splash, address and delivery. */
    static CheckoutOrderDTO checkoutWithAddressAndDelivery(MainActivity main) throws InterruptedException {
        CheckoutOrderDTO order = openCheckout(main);
        LocalizationRepository localization = DIFactory.getInstance(LocalizationRepository.class);
        Address address = new Address();
        address.setFirstName("Sam");
        address.setLastName("Shopper");
        address.setAddressLine1("1 Rua Augusta");
        address.setZipCode("1100-048");
        address.setPhone("+351000000000");
        address.setCountry(new Country(localization.getCountryId(), localization.getCountryName(), localization.getCountryName(),
                localization.getCountryCode(), "", "", "", null, -1));
        address.setCity(new City(1, "Lisboa", 1, localization.getCountryId()));
        assertTrue(new AddEditAddressPresenter().addAddress(address, true, true, false).blockingFirst());
        CheckoutRepository checkout = CheckoutRepository.getInstance();
        new ShippingOptionsPresenter().setDeliveryBundle(checkout.getDeliveryBundlesOptions(order.getId()).blockingGet().get(0).getId()).blockingAwait();
        return order;
    }

    /** CheckoutJobTest's first steps: sign-in, one product in the bag and the checkout splash, which creates the order. */
    static CheckoutOrderDTO openCheckout(MainActivity main) throws InterruptedException {
        DIFactory.getInstance(AuthRepository.class)
                .signIn(new FFUserPasswordParameters("shopper@example.test", "Secret123", null, null, null), false).blockingAwait();
        BagAddItemRequestDTO item = new BagAddItemRequestDTO();
        item.setProductId(1000);
        item.setMerchantId(100);
        item.setSize(2);
        item.setScale(1);
        item.setQuantity(1);
        DIFactory.getInstance(BagRepository.class).addBagItem(null, item).blockingFirst();
        Intent toCheckout = new Intent(main, CheckoutActivity.class).putExtra("CHECKOUT_DATA", new BagPresenter().getCheckoutData());
        Robolectric.buildActivity(CheckoutActivity.class, toCheckout).setup();
        CheckoutRepository checkout = CheckoutRepository.getInstance();
        for (int i = 0; i < 300 && checkout.getCheckoutOrder() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (checkout.getCheckoutOrder() == null) Thread.sleep(50);
        }
        assertTrue("the checkout splash never created the order", checkout.getCheckoutOrder() != null);
        return checkout.getCheckoutOrder();
    }
}
