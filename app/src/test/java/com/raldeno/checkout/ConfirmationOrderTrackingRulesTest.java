/*
 * Parses a two-item order with Gson and feeds it to ConfirmationTrackingDispatcher.trackOrderData
 * with an empty second list. It then checks the order id, total quantity, SKU list and per-item
 * product JSON on the model.
 */
package com.raldeno.checkout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.raldeno.checkout.trackingv2.dispatcher.confirmation.ConfirmationTrackingDispatcher;
import com.raldeno.checkout.trackingv2.dispatcher.confirmation.ConfirmationTrackingModel;
import com.raldeno.sdk.models.checkout.CheckoutOrderDTO;

import java.util.Collections;

import org.junit.Test;

/**
 * The confirmation screen's order data (CheckoutConfirmationPresenter.trackOrderData): an order
 * holding a one-size item, whose attributes name no Size, is still tracked; its size is empty.
 */
public class ConfirmationOrderTrackingRulesTest {
    @Test
    public void oneSizeItemIsTrackedWithAnEmptySize() {
        // Item 1000 has a Size attribute of 2. Item 1001 has only SizeDescription, so it has no
        // Size value.
        CheckoutOrderDTO order = new Gson().fromJson("{\"id\":7,\"currency\":\"USD\",\"locale\":\"en-US\",\"items\":["
                + "{\"productId\":1000,\"quantity\":1,\"price\":{\"priceInclTaxes\":95.0},"
                + "\"attributes\":[{\"type\":\"Size\",\"value\":\"2\"},{\"type\":\"SizeDescription\",\"value\":\"S\"}]},"
                + "{\"productId\":1001,\"quantity\":2,\"price\":{\"priceInclTaxes\":40.0},"
                + "\"attributes\":[{\"type\":\"SizeDescription\",\"value\":\"One size\"}]}]}", CheckoutOrderDTO.class);
        ConfirmationTrackingDispatcher tracking = new ConfirmationTrackingDispatcher();
        // createModel runs before trackOrderData so there is a model for tracking to fill.
        tracking.createModel();

        tracking.trackOrderData(order, Collections.emptyList());

        ConfirmationTrackingModel model = tracking.getModel();
        assertEquals("7", model.getOrderId());
        // Quantities 1 + 2 give 3.
        assertEquals(Integer.valueOf(3), model.getQuantity());
        // Product ids are joined by commas in item order.
        assertEquals("1000,1001", model.getSkuItemList());
        // The size comes from the Size attribute, not SizeDescription, and the price is
        // priceInclTaxes.
        assertTrue(model.getProduct(), model.getProduct().contains("\"id\":1000,\"quantity\":1,\"price\":95.0,\"size\":\"2\""));
        // The item with no Size attribute gets an empty string instead of being dropped.
        assertTrue(model.getProduct(), model.getProduct().contains("\"id\":1001,\"quantity\":2,\"price\":40.0,\"size\":\"\""));
    }
}
