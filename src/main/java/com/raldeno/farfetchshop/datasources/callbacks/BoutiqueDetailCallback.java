/*
 * Receives a boutique's merchant, then its filtered images, plus the subscription's Disposable,
 * which the receiver can dispose.
 */
package com.raldeno.farfetchshop.datasources.callbacks;

import com.raldeno.sdk.models.common.Image;
import com.raldeno.sdk.models.merchants.Merchant;

import io.reactivex.disposables.Disposable;

import java.util.List;

public interface BoutiqueDetailCallback extends FFParentCallback {
    void onMerchantLoaded(Merchant merchant);

    void onRequestSubscribed(Disposable disposable);

    void onImagesLoaded(List<Image> values);
}
