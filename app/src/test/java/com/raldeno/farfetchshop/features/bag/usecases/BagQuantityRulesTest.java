/*
 * Checks BagHelper's quantity rules for a bag item against a product's variants, both parsed by
 * Gson from compact JSON. The offered quantities run from 1 up to the stock of the variant
 * matching the item's merchant, size and scale. Changing size keeps or resets the quantity. A size
 * with no scale counts as one size.
 */
package com.raldeno.farfetchshop.features.bag.usecases;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.raldeno.domainmodels.bag.BagItem;
import com.raldeno.domainmodels.product.Product;

import java.util.List;

import org.junit.Test;

/** The bag's quantity and size sheets (BagFragment, BagPresenter.updateItemSize): what BagHelper offers and keeps. */
public class BagQuantityRulesTest {
    private static final Gson GSON = new Gson();

    /**
     * Builds one variant in Gson's lenient JSON with unquoted keys; for example variant(100, 2, 1,
     * 3) is merchant 100, size "2", scale "1", 3 in stock.
     */
    private static String variant(int merchant, int size, int scale, int quantity) {
        return "{merchantId:" + merchant + ",quantity:" + quantity + ",attributes:[{type:SIZE,value:'" + size
                + "'},{type:SCALE,value:'" + scale + "'}]}";
    }

    @Test
    public void quantitiesFollowTheMerchantsStockOfTheItemsSize() {
        // Only the third variant matches the item (merchant 100, size 2, scale 1): the first has
        // merchant 101 and the second scale 2, so its stock of 3 gives quantities 1 to 3, and the
        // item's quantity 2 sits at index 1.
        Product dress = GSON.fromJson("{variants:[" + variant(101, 2, 1, 9) + "," + variant(100, 2, 2, 7) + ","
                + variant(100, 2, 1, 3) + "," + variant(100, 4, 1, 5) + "," + variant(100, 6, 1, 1) + "]}", Product.class);
        BagItem item = GSON.fromJson("{merchantId:100,quantity:2,attributes:[{type:SIZE,value:'2'},{type:SCALE,value:'1'}]}", BagItem.class);

        List<String> quantities = BagHelper.INSTANCE.getQuantityStringsForProduct(item, dress);
        assertEquals(List.of("1", "2", "3"), quantities);
        assertEquals(1, BagHelper.INSTANCE.getQuantityIndex(item, quantities));

        // Changing the size: the same size changes nothing, too little stock (or none here) resets to 1.
        assertEquals(-1, BagHelper.INSTANCE.getQuantityToUpdate$app(item, dress, 2, 1));
        // Size 6 has stock 1 and size 8 has no variant, so neither can keep quantity 2 and both
        // reset to 1; the unchanged size 2 gives -1, meaning no update.
        assertEquals(1, BagHelper.INSTANCE.getQuantityToUpdate$app(item, dress, 6, 1));
        assertEquals(1, BagHelper.INSTANCE.getQuantityToUpdate$app(item, dress, 8, 1));

        assertTrue(BagHelper.INSTANCE.isOneSize(GSON.fromJson("{attributes:[{type:SIZE,value:'17'}]}", BagItem.class).getAttributes()));
        assertFalse(BagHelper.INSTANCE.isOneSize(item.getAttributes()));
    }

    @Test
    public void aSizeTheMerchantNoLongerStocksOffersNoQuantities() {
        Product dress = GSON.fromJson("{variants:[" + variant(100, 4, 1, 5) + "]}", Product.class);
        BagItem item = GSON.fromJson("{merchantId:100,quantity:2,attributes:[{type:SIZE,value:'2'},{type:SCALE,value:'1'}]}", BagItem.class);

        assertTrue(BagHelper.INSTANCE.getQuantityStringsForProduct(item, dress).isEmpty());
    }
}
