/*
 * Checks ProductUtils' stock helpers against products built from short JSON strings, each holding
 * a tag and a list of variants. product() and variant() assemble the JSON, and Gson turns it into
 * a Product with only those fields set. The cases cover the one-left, out-of-stock and quantity
 * answers, and the size list filtered by merchant.
 */
package com.raldeno.farfetchshop.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.raldeno.domainmodels.product.Product;
import com.raldeno.domainmodels.product.VariantSizeAttr;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;

/** Stock on the product, wishlist and bag screens (ProductUtils): "one left", out of stock, and a merchant's sizes. */
public class StockRulesTest {
    /**
     * Gson's fromJson reads the string leniently, so bare words such as NO_TAG and ADD_TO_BAG are
     * taken as string values without quotes.
     */
    private static Product product(String tag, String... variants) {
        return new Gson().fromJson("{tag:" + tag + ",variants:[" + String.join(",", variants) + "]}", Product.class);
    }

    /**
     * Each variant carries a SIZE attribute holding the size number as a quoted string, plus a
     * SCALE attribute that is always '1'.
     */
    private static String variant(String channel, int merchant, int size, int quantity) {
        return "{purchaseChannel:" + channel + ",merchantId:" + merchant + ",quantity:" + quantity
                + ",attributes:[{type:SIZE,value:'" + size + "'},{type:SCALE,value:'1'}]}";
    }

    @Test
    public void stockCountsOnlyWhatCanGoInTheBag() {
        // One ADD_TO_BAG unit plus six PHONE_ONLY units gives a quantity of 1, not 7, so
        // PHONE_ONLY stock is left out of every count.
        Product lastOne = product("NO_TAG", variant("ADD_TO_BAG", 100, 2, 1), variant("PHONE_ONLY", 100, 4, 6));
        assertTrue(ProductUtils.isOneLeftInStock(lastOne));
        assertFalse(ProductUtils.isOutOfStock(lastOne));
        assertEquals(1, ProductUtils.getProductQuantity(lastOne));

        // Two merchants with one bag-able unit each make 2 in total, so the product is neither
        // one-left nor out of stock.
        Product two = product("NO_TAG", variant("ADD_TO_BAG", 100, 2, 1), variant("ADD_TO_BAG", 101, 4, 1));
        assertFalse(ProductUtils.isOneLeftInStock(two));
        assertFalse(ProductUtils.isOutOfStock(two));

        // Zero bag-able units make the product out of stock even though six PHONE_ONLY units
        // exist.
        assertTrue(ProductUtils.isOutOfStock(product("NO_TAG", variant("ADD_TO_BAG", 100, 2, 0), variant("PHONE_ONLY", 100, 4, 6))));
        // The OUT_OF_STOCK tag decides the answer even though the variant holds 3 units.
        assertTrue(ProductUtils.isOutOfStock(product("OUT_OF_STOCK", variant("ADD_TO_BAG", 100, 2, 3))));

        // A merchant's sizes, once each, in the product's order.
        Product sizes = product("NO_TAG", variant("ADD_TO_BAG", 100, 4, 2), variant("ADD_TO_BAG", 101, 2, 5),
                variant("ADD_TO_BAG", 100, 2, 0), variant("ADD_TO_BAG", 101, 4, 1));
        // Merchant 100 has size 4 (2 units), then size 2 (0 units), so a size with no stock is
        // still listed. Passing -1 takes every merchant's sizes, 4, 2, 2, 4, and keeps the first
        // of each. Merchant 101's order is 2, then 4.
        assertEquals(List.of("4", "2"), ProductUtils.getAllSizes(sizes, 100).stream().map(VariantSizeAttr::getSizeId).collect(Collectors.toList()));
        assertEquals(List.of("4", "2"), ProductUtils.getAllSizes(sizes, -1).stream().map(VariantSizeAttr::getSizeId).collect(Collectors.toList()));
        assertEquals(List.of("2", "4"), ProductUtils.getAllSizes(sizes, 101).stream().map(VariantSizeAttr::getSizeId).collect(Collectors.toList()));
    }
}
