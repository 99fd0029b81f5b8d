package com.raldeno.farfetchshop;

import static org.junit.Assert.assertEquals;

import com.raldeno.common.rx.ProductRx;
import com.raldeno.sdk.models.products.ProductDTO;
import com.raldeno.sdk.models.products.ProductVariantDTO;

import org.junit.Test;


/**
 * After the start, the product page's load of one product (ProductPresenter.getProductById:
 * ProductRx.getProductById(id, true), out-of-stock sizes included) gives its name, brand and price.
 */
public class ProductJobTest extends StartedApp {
    @Test
    public void productPageLoadsNameBrandAndPrice() throws InterruptedException {
        startToHome();
        // shop.json: 1001 "Midi dress" by Maple & Co, 240 reduced to 168, sizes 1-5.
        ProductDTO product = ProductRx.getProductById(1001, true).blockingFirst();

        assertEquals(1001, product.getId());
        assertEquals("Midi dress", product.getShortDescription());
        assertEquals("Maple & Co", product.getBrand().getName());
        assertEquals(5, product.getVariants().size());
        for (ProductVariantDTO variant : product.getVariants()) {
            assertEquals(168.0, variant.getPrice().getPriceInclTaxes(), 0.001);
            assertEquals(72.0, variant.getPrice().getDiscountInclTaxes(), 0.001);
        }
    }
}
