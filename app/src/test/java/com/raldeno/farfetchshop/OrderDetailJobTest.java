/*
 * Places an order through the checkout repositories and then checks it at three levels: the orders
 * presenter's list, the component list that the order details presenter builds, and the screens
 * themselves, by tapping the order's row and laying out the detail list by hand. A second test
 * gives OrdersAdapter two pages that overlap and records the insert notifications. Sign-in, bag,
 * checkout and view searches come from CheckoutJobTest's static helpers. The screen steps poll the
 * main looper in bounded loops because the list and the detail arrive asynchronously.
 */
package com.raldeno.farfetchshop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.raldeno.checkout.data.repositories.checkout.CheckoutRepository;
import com.raldeno.checkout.data.repositories.payments.PaymentsRepository;
import com.raldeno.checkout.ui.summary.CheckoutSummaryPresenter;
import com.raldeno.farfetchshop.features.home.MainActivity;
import com.raldeno.farfetchshop.features.orderDetails.OrderDetailsFragment;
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
import com.raldeno.farfetchshop.features.orderList.components.OrdersAdapter;
import com.raldeno.farfetchshop.features.orderList.uiModels.OrderUIModel;
import com.raldeno.paymentsapi.models.payments.PaymentMethod;
import com.raldeno.sdk.models.checkout.CheckoutOrderDTO;
import com.raldeno.sdk.models.order.OrderDTO;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;


/**
 * After the start and sign-in, with one order of two units of a dress placed (the checkout's steps, as in
 * CheckoutJobTest, only as set-up), the orders screen's list hands the order to the order detail screen, whose
 * presenter builds its components: the merchant's items, tracking and returns; tapping the order's row on the
 * orders screen opens that screen, whose product row shows the quantity.
 */
public class OrderDetailJobTest extends StartedApp {
    @Test
    public void placedOrderShowsItsDetail() throws InterruptedException {
        MainActivity main = startToHome();
        String orderId = placeOrder(main);

        OrdersPresenter orders = new OrdersPresenter();
        // The active flag is set before loadData; the first listed order must then be the one just
        // placed.
        orders.isActiveOrders().set(true);
        OrderUIModel listed = orders.loadData().blockingFirst().getOrderList().get(0);
        assertEquals(orderId, listed.getOrderId());

        // The second argument is passed as true, and blockingGet waits for the single result.
        OrderDetailsUIModel detail = new OrderDetailsPresenter().getOrder(listed.getOrder(), true).blockingGet();
        List<OrderDetailComponentUIModel> parts = detail.getComponentList();
        // The cast requires the top summary to be the first component; any other order fails with
        // a ClassCastException.
        TopSummaryUIModel top = (TopSummaryUIModel) parts.get(0);
        assertEquals(orderId, top.getOrderId());
        // Paid in the shop's currency (dollars): twice the product's 95 plus the delivery's 10.
        assertEquals("$200", top.getGrandTotal());
        // one() also asserts that there is exactly one merchant header.
        assertEquals("Central Boutique", one(parts, MerchantHeaderUIModel.class).getMerchantName());
        // Tracking: the order has just been placed, so the first of its four states is the current one.
        OrderStateGraphUIModel tracking = one(parts, OrderStateGraphUIModel.class);
        assertEquals(4, tracking.getItems().size());
        assertEquals(0, tracking.getStatusPosition());
        assertTrue(tracking.getItems().get(0).isCurrentState());
        OrderProductUIModel product = one(parts, OrderProductUIModel.class);
        assertEquals("Wrap dress", product.getProductName());
        assertEquals("S", product.getSize());
        assertEquals(2, product.getQuantity());
        // The raw price is the line total before delivery: 2 × 95 = 190, and adding the delivery's
        // 10 gives the grand total of 200.
        assertEquals(190.0, product.getRawPrice(), 0.001);
        // At the first state the order can still be cancelled; returns come only once it is delivered.
        one(parts, CancelProductExpandableUIModel.class);
        assertTrue(parts.stream().noneMatch(ReturnOrderUIModel.class::isInstance));
        // The bottom summary must repeat the top summary's grand total.
        assertEquals(top.getGrandTotal(), one(parts, BottomSummaryUIModel.class).getGrandTotal());

        NavHostFragment host = (NavHostFragment) main.getSupportFragmentManager().findFragmentById(R.id.navHostFragment);
        host.getNavController().navigate(R.id.ordersHostFragment);
        View window = main.getWindow().getDecorView();
        // Waits until a visible order number in the window matches the placed order's id.
        CheckoutJobTest.idleUntil(() -> CheckoutJobTest.all(window, TextView.class).stream()
                .anyMatch(t -> t.getId() == R.id.order_number_value && t.isShown() && orderId.contentEquals(t.getText())));
        View row = CheckoutJobTest.all(window, TextView.class).stream()
                .filter(t -> t.getId() == R.id.order_number_value && orderId.contentEquals(t.getText())).findFirst().orElseThrow();
        while (!(row.getParent() instanceof RecyclerView)) row = (View) row.getParent();
        row.performClick();
        TextView quantity = null;
        // At most 2000 rounds of 25 ms, about 50 s, until the detail list shows a quantity view.
        for (int i = 0; i < 2000 && quantity == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Fragment shown = host.getChildFragmentManager().getPrimaryNavigationFragment();
            if (shown instanceof OrderDetailsFragment && shown.getView() != null) {
                RecyclerView list = ((OrderDetailsFragment) shown).orderRecyclerView;
                // The list is measured and laid out by hand at 1080 wide and at most 20000 high;
                // RecyclerView creates its child views only during layout, so without this
                // findViewById would not find the product row.
                list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
                list.layout(0, 0, 1080, list.getMeasuredHeight());
                quantity = list.findViewById(R.id.fullItemQuantityText);
            }
            if (quantity == null) Thread.sleep(25);
        }
        assertNotNull("the order's row opens no detail with its product", quantity);
        // The expected text is the app's quantity string formatted with 2.
        assertEquals(String.format(main.getString(R.string.bag_item_quantity_text), 2), quantity.getText().toString());
    }

    /** A next page of orders is announced where it lands, without the orders the list already shows. */
    @Test
    public void nextOrdersAreInsertedAfterTheShownOnes() {
        // Built with the application context and null as the second argument; no screen is
        // involved.
        OrdersAdapter adapter = new OrdersAdapter(RuntimeEnvironment.getApplication(), null);
        List<String> inserted = new ArrayList<>();
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int start, int count) {
                // Records each notification as start+count.
                inserted.add(start + "+" + count);
            }
        });
        adapter.addAll(List.of(order("1"), order("2")), false, true);
        adapter.addAll(List.of(order("2"), order("3")), false, true);
        // The first page inserts orders 1 and 2 at 0 ("0+2"); the second page repeats order 2, so
        // only order 3 is announced, at position 2 ("2+1").
        assertEquals(List.of("0+2", "2+1"), inserted);
    }

    private static OrderUIModel order(String id) {
        // Gson's lenient parsing accepts the single quotes and the unquoted names; each order has
        // a fixed creation date and no items.
        return new OrderUIModel(new Gson().fromJson("{id:'" + id + "',createdDate:'2024-05-01T10:00:00',items:[]}", OrderDTO.class),
                OrderUIModel.STATUS_ACTIVE);
    }

    private static <T> T one(List<OrderDetailComponentUIModel> parts, Class<T> type) {
        List<T> found = parts.stream().filter(type::isInstance).map(type::cast).collect(Collectors.toList());
        // The message is the type's simple name, so a missing or repeated component is named in
        // the failure.
        assertEquals(type.getSimpleName(), 1, found.size());
        return found.get(0);
    }

    /** Two units of the dress: one put in the bag here, one by CheckoutJobTest's steps. */
    private static String placeOrder(MainActivity main) throws InterruptedException {
        CheckoutJobTest.signInAndAddDress();
        CheckoutOrderDTO order = CheckoutJobTest.checkoutWithAddressAndDelivery(main);
        CheckoutRepository checkout = CheckoutRepository.getInstance();
        // orElseThrow fails the test if the country does not offer PayPal.
        PaymentMethod payPal = PaymentsRepository.getInstance().getCountryPaymentMethods().stream()
                .filter(m -> "PayPal".equals(m.getCode())).findFirst().orElseThrow();
        PaymentsRepository.getInstance().setDefaultPayment(null, false, payPal);
        // blockingFirst waits for the place-order stream's first item before the id is read.
        new CheckoutSummaryPresenter().placeOrder(payPal).blockingFirst();
        // The id returned is the one the list, the detail and the screen are later compared with.
        return checkout.getDetailsFromCheckoutOrder(order.getId()).blockingGet().getOrderId();
    }
}
