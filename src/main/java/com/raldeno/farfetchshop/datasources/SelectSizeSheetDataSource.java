/*
 * Works out, for the sizes in the size picker, which other merchants can deliver within ninety
 * minutes to a location, and whether any size offered only elsewhere has a different price. The
 * delivery check starts one asynchronous promise per merchant, waits for all of them, and hands a
 * merchant-to-availability map to the UI callback. The price check is synchronous and returns its
 * answer directly.
 */
package com.raldeno.farfetchshop.datasources;

import com.raldeno.core.tracking_v2.TrackingFragment;
import com.raldeno.farfetchshop.datasources.callbacks.SelectSizeSheetCallback;
import com.raldeno.farfetchshop.models.ProductSize;
import com.raldeno.farfetchshop.promises.FFPromise;
import com.raldeno.farfetchshop.promises.MerchantPromises;
import com.raldeno.common.Constants;
import com.raldeno.farfetchshop.utils.PriceUtils;
import com.raldeno.sdk.models.merchants.DeliveryOption;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jdeferred.Promise;
import org.jdeferred.multiple.OneResult;

public class SelectSizeSheetDataSource extends BaseDataSource<SelectSizeSheetCallback,
        TrackingFragment> {

    public SelectSizeSheetDataSource() {
    }

    /**
     * A null list, or a list where every size belongs to the default merchant, starts no request
     * and never calls the callback.
     */
    public void getDuplicatesSizes90MD(List<ProductSize> listProductSize, int defaultMerchantId, int locationId) {
        if (listProductSize != null) {
            List<Promise> promises = new ArrayList<>();
            // This list runs parallel to promises, so the i-th result is assumed to belong to the
            // i-th merchant here.
            final List<Integer> merchants = new ArrayList<>();
            for (ProductSize productSize : listProductSize) {
                if (defaultMerchantId != productSize.getPreferredMerchantId()) {
                    promises.add(MerchantPromises.getAvailableDeliveryTypeLocation(productSize.getPreferredMerchantId(),
                            DeliveryOption.DeliveryType.NINETY_MINUTES, locationId));
                    merchants.add(productSize.getPreferredMerchantId());
                }
            }
            if (promises.size() > 0) {
                FFPromise.when((Promise[]) promises.toArray(new Promise[promises.size()]))
                        .done(results -> {
                            HashMap<Integer, Boolean> merchantIdAvailability = new HashMap<>();
                            if (results != null) {
                                int count = 0;
                                for (OneResult result : results) {
                                    // A non-null result counts as available. If a merchant appears
                                    // for several sizes, it is queried each time, and the last
                                    // result wins in the map.
                                    merchantIdAvailability.put(merchants.get(count), result.getResult() != null);
                                    count++;
                                }
                                if (mUICallback != null) {
                                    mUICallback.showDuplicates90MD(merchantIdAvailability);
                                }
                            }
                        })
                        .fail(result -> {
                        });
            }
        }
    }

    /**
     * listProductSize must not be null; an empty list returns false. Only sizes without a quantity
     * or price entry for the default merchant are checked. The method returns true at the first of
     * these whose preferred price differs exactly from the default price. For example, a default
     * price of 100.0 and such a size priced at 120.0 gives true.
     */
    public boolean hasDuplicateSizesWithDifferentPrice(List<ProductSize> listProductSize, int defaultMerchantId, double defaultMerchantPrice, Constants.AppPage appPage) {
        double productSizePrice;
        for (ProductSize productSize : listProductSize) {
            // PriceUtils picks the price with or without taxes according to the page.
            if (productSize.getPreferredMerchantSizePrice() != null)
                productSizePrice = PriceUtils.getCorrectPrice(productSize.getPreferredMerchantSizePrice().getPriceInclTaxes(), productSize.getPreferredMerchantSizePrice().getPriceExclTaxes(), appPage);
            else
                productSizePrice = 0.0;
            if (productSize.getQuantityMap().get(defaultMerchantId) == null || productSize.getPriceMap().get(defaultMerchantId) == null) {
                // Sizes without a preferred price are skipped here, so the 0.0 placeholder is
                // never compared.
                if (productSize.getPreferredMerchantSizePrice() != null && productSizePrice != defaultMerchantPrice)
                    return true;
            }
        }
        return false;
    }
}
