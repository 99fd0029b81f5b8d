/*
 * Signs a seeded shopper in, checks through two OrdersPresenters that the past-orders tab lists
 * exactly one order and the active tab none, then opens that order's detail screen through the
 * navigation graph. The detail list is measured and laid out by hand until its return button is
 * bound. The same order is then rebuilt through the screen's data source to check its products,
 * tracking state, returns card and the absence of a cancel card. Last, it taps return, confirms
 * the dialog and checks that a view intent for the shop's orders page was started.
 */
package com.raldeno.farfetchshop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;

import com.raldeno.auth.params.FFUserPasswordParameters;
import com.raldeno.branding.ds.dialogs.DSAlertDialog;
import com.raldeno.common.di.factory.DIFactory;
import com.raldeno.data.repositories.auth.AuthRepository;
import com.raldeno.farfetchshop.features.home.MainActivity;
import com.raldeno.farfetchshop.features.orderDetails.OrderDetailsFragment;
import com.raldeno.farfetchshop.features.orderDetails.uimodels.ReturnTypeInfo;
import com.raldeno.farfetchshop.features.orderDetails.uimodels.components.CancelProductExpandableUIModel;
import com.raldeno.farfetchshop.features.orderDetails.uimodels.components.OrderDetailComponentUIModel;
import com.raldeno.farfetchshop.features.orderDetails.uimodels.components.OrderProductUIModel;
import com.raldeno.farfetchshop.features.orderDetails.uimodels.components.OrderStateGraphUIModel;
import com.raldeno.farfetchshop.features.orderDetails.uimodels.components.ReturnOrderUIModel;
import com.raldeno.farfetchshop.features.orderList.OrdersHostFragmentDirections;
import com.raldeno.farfetchshop.features.orderList.OrdersPresenter;
import com.raldeno.farfetchshop.features.orderList.uiModels.OrderUIModel;
import com.raldeno.sdk.models.order.OrderDTO;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;


/**
 * After the start and sign-in, the orders screen's past-orders tab lists the user's delivered order
 * (seeded in shop.json, 20 days old, none active); the list's hand-over opens the order detail screen,
 * which shows it at its last tracking state with the returns card, whose return button asks to leave
 * the app and then opens the shop's orders page, where the return is made.
 */
public class ReturnJobTest extends StartedApp {
    @Test
    public void deliveredOrderOffersItsReturn() throws InterruptedException {
        MainActivity main = startToHome();
        // blockingAwait makes the sign-in finish before any order is loaded, since both presenters
        // read the signed-in user's orders.
        DIFactory.getInstance(AuthRepository.class)
                .signIn(new FFUserPasswordParameters("shopper@example.test", "Secret123", null, null, null), false).blockingAwait();

        OrdersPresenter past = new OrdersPresenter();
        // The active-orders flag must be set before loadData, which picks the tab's list from it.
        past.isActiveOrders().set(false);
        List<OrderUIModel> listed = past.loadData().blockingFirst().getOrderList();
        assertEquals(1, listed.size());
        assertEquals("1000001", listed.get(0).getOrderId());
        OrdersPresenter active = new OrdersPresenter();
        active.isActiveOrders().set(true);
        assertTrue(active.loadData().blockingFirst().getOrderList().isEmpty());

        OrderDTO order = listed.get(0).getOrder();
        NavHostFragment host = (NavHostFragment) main.getSupportFragmentManager().findFragmentById(R.id.navHostFragment);
        host.getNavController().navigate(NavGraphDirections.openOrderList());
        idle();
        host.getNavController().navigate(OrdersHostFragmentDirections.openOrderDetails(order, false));
        OrderDetailsFragment screen = null;
        View returnButton = null;
        for (int i = 0; i < 2000 && returnButton == null; i++) {
            idle();
            Fragment shown = host.getChildFragmentManager().getPrimaryNavigationFragment();
            if (shown instanceof OrderDetailsFragment && shown.getView() != null) {
                screen = (OrderDetailsFragment) shown;
                // A RecyclerView only binds rows inside its laid-out size, so it is measured at
                // 1080 px wide and up to 20000 px tall and laid out at that height; otherwise the
                // returns card row may never be created and findViewById finds nothing.
                screen.orderRecyclerView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
                screen.orderRecyclerView.layout(0, 0, 1080, screen.orderRecyclerView.getMeasuredHeight());
                returnButton = screen.orderRecyclerView.findViewById(R.id.order_details_return_btn);
            }
        }
        assertNotNull("the returns card never showed", returnButton);
        assertEquals(View.VISIBLE, returnButton.getVisibility());

        // Components come straight from the data source rather than from the adapter, so the
        // checks below see every part of the order, including rows never laid out.
        List<OrderDetailComponentUIModel> parts = screen.getDataSource().getOrder(order, false).blockingGet().getComponentList();
        assertEquals(List.of("Shirt dress", "Wrap dress"),
                of(parts, OrderProductUIModel.class).stream().map(OrderProductUIModel::getProductName).sorted().collect(Collectors.toList()));
        OrderStateGraphUIModel tracking = of(parts, OrderStateGraphUIModel.class).get(0);
        // The order sits at its last tracking state, so its position is the last index: with 5
        // states, position 4.
        assertEquals(tracking.getItems().size() - 1, tracking.getStatusPosition());
        ReturnOrderUIModel card = of(parts, ReturnOrderUIModel.class).get(0);
        assertTrue(card.isReturnable());
        assertEquals(ReturnTypeInfo.ALL_ITEMS_NORMAL, card.getReturnTypeInfo());
        assertTrue(of(parts, CancelProductExpandableUIModel.class).isEmpty());

        returnButton.performClick();
        idle();
        // The dialog is looked up as a child of the detail fragment under the tag "DsAlertDialog";
        // a null here means the return button showed no confirmation.
        DSAlertDialog confirm = (DSAlertDialog) screen.getChildFragmentManager().findFragmentByTag("DsAlertDialog");
        ViewGroup buttons = confirm.getDialog().findViewById(com.raldeno.branding.R.id.alert_dialog_buttons_layout);
        // The last button in the dialog's button row is the one the test treats as the
        // confirmation.
        buttons.getChildAt(buttons.getChildCount() - 1).performClick();
        idle();
        // getNextStartedActivity returns null if nothing was started, which makes the next line
        // throw.
        Intent browser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        // Only the path and query suffix are checked, not the host.
        assertTrue(browser.getDataString(), browser.getDataString().endsWith("/useraccount.aspx?lang=en-US&h=orders"));
    }

    /**
     * One drain of the main looper, then a 25 ms sleep that lets work on other threads post its
     * results for the next drain.
     */
    private static void idle() throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(25);
    }

    /**
     * Keeps the order of the component list; returns an empty list when no component has that
     * type, so a .get(0) on it throws.
     */
    private static <T> List<T> of(List<OrderDetailComponentUIModel> parts, Class<T> type) {
        return parts.stream().filter(type::isInstance).map(type::cast).collect(Collectors.toList());
    }
}
