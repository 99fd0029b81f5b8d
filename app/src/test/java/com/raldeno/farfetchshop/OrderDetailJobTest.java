package com.raldeno.farfetchshop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.raldeno.checkout.data.repositories.checkout.CheckoutRepository;
import com.raldeno.checkout.data.repositories.payments.PaymentsRepository;
import com.raldeno.checkout.ui.summary.CheckoutSummaryPresenter;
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
import com.raldeno.sdk.models.checkout.CheckoutOrderDTO;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;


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
        // Paid in the shop's currency (dollars): the product's 95 plus the delivery's 10.
        assertEquals("$105", top.getGrandTotal());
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
        CheckoutOrderDTO order = CheckoutJobTest.checkoutWithAddressAndDelivery(main);
        CheckoutRepository checkout = CheckoutRepository.getInstance();
        PaymentMethod payPal = PaymentsRepository.getInstance().getCountryPaymentMethods().stream()
                .filter(m -> "PayPal".equals(m.getCode())).findFirst().orElseThrow();
        PaymentsRepository.getInstance().setDefaultPayment(null, false, payPal);
        new CheckoutSummaryPresenter().placeOrder(payPal).blockingFirst();
        return checkout.getDetailsFromCheckoutOrder(order.getId()).blockingGet().getOrderId();
    }
}
