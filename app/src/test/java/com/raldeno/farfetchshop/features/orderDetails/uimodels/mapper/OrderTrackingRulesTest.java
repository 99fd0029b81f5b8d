/*
 * Checks the order detail mappers that turn a merchant's items and an order status into UI models:
 * the status tracker's steps and current position, the cancel offer, and the returns card. Each
 * case builds a MerchantOrderModel with the merchant helper. It then calls a mapper's invoke with
 * a status and asserts on the model returned.
 */
package com.raldeno.farfetchshop.features.orderDetails.uimodels.mapper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.raldeno.codeguards.CodeGuardsService;
import com.raldeno.farfetchshop.R;
import com.raldeno.farfetchshop.features.orderDetails.uimodels.MerchantOrderModel;
import com.raldeno.farfetchshop.features.orderDetails.uimodels.ReturnTypeInfo;
import com.raldeno.farfetchshop.features.orderDetails.uimodels.components.OrderStateGraphUIModel;
import com.raldeno.sdk.models.merchants.MerchantDTO;
import com.raldeno.sdk.models.order.OrderItemDTO;
import com.raldeno.sdk.models.order.OrderItemDTO.OrderStatus;
import com.raldeno.sdk.models.order.OrderItemDTO.ReturnRestriction;
import com.raldeno.sdk.models.products.ProductDTO;

import java.lang.reflect.Proxy;

import org.junit.Test;

/** The order detail screen's merchant blocks (OrderDetailsUIMapper): the tracker's steps, the returns card and the cancel offer by item status. */
public class OrderTrackingRulesTest {
    /**
     * Adds one order item per restriction given, so two arguments give two items.
     */
    private static MerchantOrderModel merchant(boolean clickAndCollect, ReturnRestriction... restrictions) {
        MerchantOrderModel merchant = new MerchantOrderModel(new MerchantDTO());
        merchant.setClickAndCollect(clickAndCollect);
        for (ReturnRestriction restriction : restrictions) {
            // Each item is parsed by Gson, written as its restriction's readable name; it is
            // flagged returnable only when the restriction is NONE.
            OrderItemDTO item = new Gson().fromJson("{isReturnAvailable:" + (restriction == ReturnRestriction.NONE)
                    + ",returnRestriction:" + restriction.getReadableName() + "}", OrderItemDTO.class);
            merchant.addProduct(item, new ProductDTO());
        }
        return merchant;
    }

    @Test
    public void trackerAndCancelFollowTheItemStatus() {
        MerchantOrderStatusUIMapper tracker = new MerchantOrderStatusUIMapper();
        // A regular order in transit gets a four-step tracker, with the third step (index 2)
        // current.
        OrderStateGraphUIModel inTransit = tracker.invoke(merchant(false, ReturnRestriction.NONE), OrderStatus.IN_TRANSIT);
        assertEquals(4, inTransit.getItems().size());
        assertEquals(2, inTransit.getStatusPosition());
        assertTrue(inTransit.getItems().get(2).isCurrentState());

        // Click and collect adds a step, five in all, and READY_TO_COLLECT is the fourth (index
        // 3), shown with its own label.
        OrderStateGraphUIModel ready = tracker.invoke(merchant(true, ReturnRestriction.NONE), OrderStatus.READY_TO_COLLECT);
        assertEquals(5, ready.getItems().size());
        assertEquals(R.string.order_detail_status_ready_to_collect_label, ready.getItems().get(3).getStateName());
        assertTrue(ready.getItems().get(3).isCurrentState());

        // A cancelled order shrinks the tracker to two steps; the second carries the cancelled
        // label and is marked cancelled, and the order is flagged cancelled but not completed.
        OrderStateGraphUIModel cancelled = tracker.invoke(merchant(false, ReturnRestriction.NONE), OrderStatus.CANCELLED);
        assertTrue(cancelled.isOrderCancelled());
        assertFalse(cancelled.isOrderCompleted());
        assertEquals(2, cancelled.getItems().size());
        assertEquals(R.string.order_detail_order_cancelled_label, cancelled.getItems().get(1).getStateName());
        assertTrue(cancelled.getItems().get(1).isCanceled());

        // Cancelling is offered only before the order is prepared.
        assertNull(new CancelOrderUIMapper().invoke(merchant(false, ReturnRestriction.NONE), OrderStatus.PACKAGING));
        assertNull(new CancelOrderUIMapper().invoke(merchant(true, ReturnRestriction.NONE), OrderStatus.AWB));
    }

    @Test
    public void returnsCardNamesTheItemsThatCannotGoBack() {
        // CodeGuardsService is a dynamic proxy whose boolean methods all answer false and whose
        // other methods return null, so every guard the mapper consults reads as off.
        CodeGuardsService guards = (CodeGuardsService) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{CodeGuardsService.class}, (proxy, method, args) -> method.getReturnType() == boolean.class ? false : null);
        ReturnableUIMapper returns = new ReturnableUIMapper(false, guards);
        // Dangerous-goods cases: one blocked item alone gives SINGLE_ITEM_HAZMAT, two blocked
        // items ALL_ITEMS_HAZMAT, and a blocked item beside a returnable one FEW_ITEMS_HAZMAT.
        assertEquals(ReturnTypeInfo.SINGLE_ITEM_HAZMAT, returns.invoke(merchant(false, ReturnRestriction.BLOCK_DANGEROUS_MATERIALS), OrderStatus.DELIVERED).getReturnTypeInfo());
        assertEquals(ReturnTypeInfo.ALL_ITEMS_HAZMAT, returns.invoke(merchant(false, ReturnRestriction.BLOCK_DANGEROUS_MATERIALS,
                ReturnRestriction.BLOCK_DANGEROUS_MATERIALS), OrderStatus.DELIVERED).getReturnTypeInfo());
        assertEquals(ReturnTypeInfo.FEW_ITEMS_HAZMAT, returns.invoke(merchant(false, ReturnRestriction.NONE,
                ReturnRestriction.BLOCK_DANGEROUS_MATERIALS), OrderStatus.DELIVERED).getReturnTypeInfo());
        // A final-sale item beside a returnable one gives MIX_SALE_ITEMS, while a merchant whose
        // only item is final sale is not returnable at all.
        assertEquals(ReturnTypeInfo.MIX_SALE_ITEMS, returns.invoke(merchant(false, ReturnRestriction.NONE,
                ReturnRestriction.BLOCKEDBYFINALSALE), OrderStatus.DELIVERED).getReturnTypeInfo());
        assertFalse(returns.invoke(merchant(false, ReturnRestriction.BLOCKEDBYFINALSALE), OrderStatus.DELIVERED).isReturnable());
        // Built with true as its first argument, the mapper reports FINAL_SALE_ITEMS for a
        // returned order even though its only item has no restriction.
        assertEquals(ReturnTypeInfo.FINAL_SALE_ITEMS, new ReturnableUIMapper(true, guards).invoke(merchant(false, ReturnRestriction.NONE),
                OrderStatus.RETURNED).getReturnTypeInfo());
        // Before delivery, for instance in transit, invoke returns null and no returns card is
        // shown.
        assertNull(returns.invoke(merchant(false, ReturnRestriction.NONE), OrderStatus.IN_TRANSIT));
    }
}
