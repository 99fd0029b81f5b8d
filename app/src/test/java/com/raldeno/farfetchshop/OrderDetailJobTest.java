package com.raldeno.farfetchshop;

import static org.junit.Assert.assertEquals;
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
import com.raldeno.checkout.ui.CheckoutActivity;
import com.raldeno.checkout.ui.addresses.AddEditAddressPresenter;
import com.raldeno.checkout.ui.delivery.ShippingOptionsPresenter;
import com.raldeno.checkout.ui.summary.CheckoutSummaryPresenter;
import com.raldeno.common.di.factory.DIFactory;
import com.raldeno.data.managers.LocalizationRepository;
import com.raldeno.data.repositories.auth.AuthRepository;
import com.raldeno.data.repositories.bag.BagRepository;
import com.raldeno.farfetchshop.features.bag.BagPresenter;
import com.raldeno.farfetchshop.features.home.MainActivity;
import com.raldeno.farfetchshop.features.orderDetails.OrderDetailsPresenter;
import com.raldeno.farfetchshop.features.orderDetails.uimodels.OrderDetailsUIModel;
import com.raldeno.farfetchshop.features.orderDetails.uimodels.components.BottomSummaryUIModel;
import com.raldeno.farfetchshop.features.orderDetails.uimodels.components.CancelProductExpandableUIModel;
import com.raldeno.farfetchshop.features.orderDetails.uimodels.components.MerchantHeaderUIModel;
import com.raldeno.farfetchshop.features.orderDetails.uimodels.components.OrderDetailComponentUIModel;
import com.raldeno.farfetchshop.features.orderDetails.uimodels.components.OrderProductUIModel;
import com.raldeno.farfetchshop.features.orderDetails.uimodels.components.OrderStateGraphUIModel;
import com.raldeno.farfetchshop.features.orderDetails.uimodels.components.ReturnOrderUIModel;
import com.raldeno.farfetchshop.features.orderDetails.uimodels.components.TopSummaryUIModel;
import com.raldeno.farfetchshop.features.orderList.OrdersPresenter;
import com.raldeno.farfetchshop.features.orderList.uiModels.OrderUIModel;
import com.raldeno.paymentsapi.models.payments.PaymentMethod;
import com.raldeno.sdk.models.checkout.BagAddItemRequestDTO;
import com.raldeno.sdk.models.checkout.CheckoutOrderDTO;
import com.raldeno.sdk.models.checkout.DeliveryBundleDTO;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.robolectric.Robolectric;


/**
 * After the start and sign-in, with one order placed (the checkout's steps, as in CheckoutJobTest,
 * only as set-up), the orders screen's list hands the order to the order detail screen, whose
 * presenter builds its components: the merchant's items, tracking and returns.
 */
public class OrderDetailJobTest extends StartedApp {
    @Test
    public void placedOrderShowsItsDetail() throws InterruptedException {
        MainActivity main = startToHome();
        String orderId = placeOrder(main);

        OrdersPresenter orders = new OrdersPresenter();
        orders.isActiveOrders().set(true);
        OrderUIModel listed = orders.loadData().blockingFirst().getOrderList().get(0);
        assertEquals(orderId, listed.getOrderId());

        OrderDetailsUIModel detail = new OrderDetailsPresenter().getOrder(listed.getOrder(), true).blockingGet();
        List<OrderDetailComponentUIModel> parts = detail.getComponentList();
        TopSummaryUIModel top = (TopSummaryUIModel) parts.get(0);
        assertEquals(orderId, top.getOrderId());
        assertEquals("Central Boutique", one(parts, MerchantHeaderUIModel.class).getMerchantName());
        // Tracking: the order has just been placed, so the first of its four states is the current one.
        OrderStateGraphUIModel tracking = one(parts, OrderStateGraphUIModel.class);
        assertEquals(4, tracking.getItems().size());
        assertEquals(0, tracking.getStatusPosition());
        assertTrue(tracking.getItems().get(0).isCurrentState());
        OrderProductUIModel product = one(parts, OrderProductUIModel.class);
        assertEquals("Wrap dress", product.getProductName());
        assertEquals("S", product.getSize());
        assertEquals(95.0, product.getRawPrice(), 0.001);
        // At the first state the order can still be cancelled; returns come only once it is delivered.
        one(parts, CancelProductExpandableUIModel.class);
        assertTrue(parts.stream().noneMatch(ReturnOrderUIModel.class::isInstance));
        assertEquals(top.getGrandTotal(), one(parts, BottomSummaryUIModel.class).getGrandTotal());
    }

    private static <T> T one(List<OrderDetailComponentUIModel> parts, Class<T> type) {
        List<T> found = parts.stream().filter(type::isInstance).map(type::cast).collect(Collectors.toList());
        assertEquals(type.getSimpleName(), 1, found.size());
        return found.get(0);
    }

    private static String placeOrder(MainActivity main) throws InterruptedException {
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
        CheckoutOrderDTO order = checkout.getCheckoutOrder();
        assertNotNull(order);
        LocalizationRepository localization = DIFactory.getInstance(LocalizationRepository.class);
        Address address = new Address();
        address.setFirstName("Sam");
        address.setLastName("Shopper");
        address.setAddressLine1("5 Main Street");
        address.setZipCode("10001");
        address.setPhone("+12125550100");
        address.setCountry(new Country(localization.getCountryId(), localization.getCountryName(), localization.getCountryName(),
                localization.getCountryCode(), "", "", "", null, -1));
        address.setCity(new City(5, "New York", 4, localization.getCountryId()));
        assertTrue(new AddEditAddressPresenter().addAddress(address, true, true, false).blockingFirst());
        List<DeliveryBundleDTO> bundles = checkout.getDeliveryBundlesOptions(order.getId()).blockingGet();
        new ShippingOptionsPresenter().setDeliveryBundle(bundles.get(0).getId()).blockingAwait();
        PaymentMethod payPal = PaymentsRepository.getInstance().getCountryPaymentMethods().stream()
                .filter(m -> "PayPal".equals(m.getCode())).findFirst().orElseThrow();
        PaymentsRepository.getInstance().setDefaultPayment(null, false, payPal);
        new CheckoutSummaryPresenter().placeOrder(payPal).blockingFirst();
        return checkout.getDetailsFromCheckoutOrder(order.getId()).blockingGet().getOrderId();
    }
}
