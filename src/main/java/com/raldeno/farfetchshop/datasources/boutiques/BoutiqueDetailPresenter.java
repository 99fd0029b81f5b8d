/*
 * Loads one merchant by id through MerchantRx and pairs it with a reduced list of its images,
 * keeping one image per order value. All the work happens in a single map on the merchant stream,
 * so errors from the lookup reach the subscriber unchanged.
 */
package com.raldeno.farfetchshop.datasources.boutiques;

import android.support.v4.util.Pair;

import com.raldeno.core.datasources.callbacks.FFBaseCallback;
import com.raldeno.core.tracking_v2.TrackingFragment;
import com.raldeno.farfetchshop.datasources.BaseDataSource;
import com.raldeno.farfetchshop.rx.MerchantRx;
import com.raldeno.sdk.models.common.Image;
import com.raldeno.sdk.models.merchants.Merchant;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

public class BoutiqueDetailPresenter extends BaseDataSource<FFBaseCallback, TrackingFragment> {


    /**
     * Emits the merchant with its filtered images. The image list is empty, never null, when the
     * merchant has no images or a null image list.
     */
    public Observable<Pair<Merchant, List<Image>>> loadBoutique(int merchantId) {

        return MerchantRx.getMerchantById(merchantId)
                .map(merchant -> {

                    List<Image> images = new ArrayList<>();

                    // imageSameOrder records that an image for the current order is already kept.
                    // Because previousOrder starts at 0, a leading image with order 0 is kept
                    // once, and an image whose order is below the highest order seen so far is
                    // dropped.
                    boolean imageSameOrder = false;
                    int previousOrder = 0;
                    if (merchant.getImages() != null && merchant.getImages().size() > 0) {

                        // Keeps the first image of each order and raises the expected order to each
                        // higher order met. Orders 1,1,2,3 keep three images; orders 1,3,3 keep the
                        // first and second.
                        for (Image image : merchant.getImages()) {
                            if (image.getOrder() > previousOrder) {
                                previousOrder = image.getOrder();
                                imageSameOrder = false;
                            }

                            if (previousOrder == image.getOrder() && !imageSameOrder) {
                                images.add(image);
                                imageSameOrder = true;
                            }
                        }

                    }
                    // The merchant itself is passed on untouched, so callers read its other fields
                    // alongside the filtered images.
                    return new Pair<>(merchant, images);
                });
    }
}
