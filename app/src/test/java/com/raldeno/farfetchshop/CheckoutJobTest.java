package com.raldeno.farfetchshop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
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
import com.raldeno.checkout.ui.addresses.AddEditAddressPresenter;
import com.raldeno.checkout.ui.CheckoutActivity;
import com.raldeno.checkout.ui.delivery.ShippingOptionsPresenter;
import com.raldeno.checkout.ui.summary.CheckoutSummaryPresenter;
import com.raldeno.common.di.factory.DIFactory;
import com.raldeno.common.rx.OrderRx;
import com.raldeno.data.managers.LocalizationRepository;
import com.raldeno.data.repositories.auth.AuthRepository;
import com.raldeno.data.repositories.bag.BagRepository;
import com.raldeno.farfetchshop.features.bag.BagPresenter;
import com.raldeno.farfetchshop.features.home.MainActivity;
import com.raldeno.farfetchshop.features.orderList.OrdersPresenter;
import com.raldeno.farfetchshop.features.orderList.uiModels.OrderUIModel;
import com.raldeno.paymentsapi.models.payments.PaymentMethod;
import com.raldeno.sdk.models.checkout.BagAddItemRequestDTO;
import com.raldeno.sdk.models.checkout.ChargeOrderResponseDTO;
import com.raldeno.sdk.models.checkout.CheckoutOrderDTO;
import com.raldeno.sdk.models.checkout.Status;
import com.raldeno.sdk.models.order.OrderDTO;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;


/**
 * After the start and sign-in, a bag with one product goes through the checkout's own steps (splash:
 * create the checkout order; address form: add the shipping address; delivery: pick a bundle; and
 * the summary: promo code, place the order with PayPal); the stand-in keeps the order and the
 * orders screen lists it.
 */
public class CheckoutJobTest extends StartedApp {
    @Test
    public void bagBecomesAnOrder() throws InterruptedException {
        CheckoutOrderDTO order = checkoutWithAddressAndDelivery(startToHome());
        assertEquals(1, order.getItems().size());
        assertEquals(1000, order.getItems().get(0).getProductId());
        CheckoutRepository checkout = CheckoutRepository.getInstance();

        // The summary: an unknown promo code is refused, the shop's one is taken; then place order
        // with the country's PayPal method.
        CheckoutSummaryPresenter summary = new CheckoutSummaryPresenter();
        assertFalse(summary.applyPromoCode("NOSUCHCODE").blockingFirst().first);
        assertTrue(summary.applyPromoCode("WELCOME10").blockingFirst().first);
        PaymentMethod payPal = PaymentsRepository.getInstance().getCountryPaymentMethods().stream()
                .filter(m -> "PayPal".equals(m.getCode())).findFirst().orElseThrow();
        PaymentsRepository.getInstance().setDefaultPayment(null, false, payPal);
        ChargeOrderResponseDTO charge = summary.placeOrder(payPal).blockingFirst();
        assertEquals(Status.Completed, charge.getStatus());
        // The product's 95 less WELCOME10's 10%, plus the delivery's 10.
        assertEquals(95.5, checkout.getDetailsFromCheckoutOrder(order.getId()).blockingGet().getGrandTotal(), 0.001);

        String orderId = checkout.getDetailsFromCheckoutOrder(order.getId()).blockingGet().getOrderId();
        OrderDTO placed = OrderRx.getOrderDetailById(orderId).blockingFirst();
        assertEquals(order.getId(), placed.getCheckoutOrderId());
        assertEquals(95.5, placed.getGrandTotal(), 0.001);
        assertEquals("Sam", placed.getShippingAddress().getFirstName());
        // The orders screen lists it among the active orders.
        OrdersPresenter orders = new OrdersPresenter();
        orders.isActiveOrders().set(true);
        List<OrderUIModel> listed = orders.loadData().blockingFirst().getOrderList();
        assertEquals(1, listed.size());
        assertEquals(orderId, listed.get(0).getOrderId());
        BagRepository bag = DIFactory.getInstance(BagRepository.class);
        bag.requestBagRefresh(true, false).blockingAwait();
        assertEquals(0, bag.getBag().getItems().size());
    }

    /** The steps above up to the summary: sign-in, one product in the bag, the checkout splash, address and delivery. */
    static CheckoutOrderDTO checkoutWithAddressAndDelivery(MainActivity main) throws InterruptedException {
        CheckoutOrderDTO order = openCheckout(main);
        LocalizationRepository localization = DIFactory.getInstance(LocalizationRepository.class);
        // The address form's save (AddEditAddressPresenter), with an address of the shop's country.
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

    /**
     * The registered user signs in and puts one product in the bag; the bag screen's hand-over
     * (BagFragment.navigateToCheckout) passes its checkout data to CheckoutActivity, whose splash
     * creates the checkout order.
     */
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
        for (int i = 0; i < 3000 && checkout.getCheckoutOrder() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (checkout.getCheckoutOrder() == null) Thread.sleep(50);
        }
        assertNotNull("the checkout splash never created the order", checkout.getCheckoutOrder());
        return checkout.getCheckoutOrder();
    }
}
