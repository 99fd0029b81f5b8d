/*
 * Narrows a list of wishlist entries, each paired with its product, to the discounted ones. For
 * each pair it picks the product's variant for the entry's merchant and asks PriceUtils for the
 * two prices used on the wishlist page. The pair is kept only when the second price exceeds the
 * first.
 */
package com.raldeno.farfetchshop.datasources;

import android.support.v4.util.Pair;

import com.raldeno.farfetchshop.Constants;
import com.raldeno.farfetchshop.datasources.callbacks.BaseCallback;
import com.raldeno.farfetchshop.utils.PriceUtils;
import com.raldeno.farfetchshop.utils.ProductUtils;
import com.raldeno.sdk.models.checkout.WishlistItem;
import com.raldeno.sdk.models.products.Product;
import com.raldeno.sdk.models.products.ProductVariant;

import java.util.ArrayList;
import java.util.List;

public class WishlistByTypeDataSource extends FFParentDataSource<BaseCallback> {

    public List<Pair<WishlistItem, Product>> filterDiscountedItems(List<Pair<WishlistItem, Product>> wishlistItems) {
        List<Pair<WishlistItem, Product>> discountedItems = new ArrayList<>();
        for (Pair<WishlistItem, Product> pair : wishlistItems) {
            WishlistItem wishlistItem = pair.first;
            ProductVariant variant = ProductUtils.getMerchantSmallPriceVariant(pair.second, wishlistItem.getMerchantId());
            // Entries with no matching variant, or a variant without a price, are dropped rather
            // than kept.
            if (variant != null && variant.getPrice() != null) {
                androidx.core.util.Pair<Double, Double> prices = PriceUtils.getCorrectPriceToShow(variant.getPrice(), Constants.AppPage.WISHLIST);
                // Prices (80.0, 100.0) keep the pair, while (100.0, 100.0) drops it, since equal
                // prices do not count.
                if (prices.second > prices.first) {
                    discountedItems.add(pair);
                }
            }
        }

        return discountedItems;
    }
}
