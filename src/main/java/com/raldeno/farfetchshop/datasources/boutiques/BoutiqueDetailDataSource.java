/*
 * Loads one merchant by id, hands it to the UI callback on the main thread, then builds a reduced
 * image list on a computation thread and delivers it on the main thread. The subscription's
 * Disposable reaches the callback when the chain subscribes. Errors go to the parent's onError
 * with its second argument set to true.
 */
package com.raldeno.farfetchshop.datasources.boutiques;

import com.raldeno.farfetchshop.datasources.FFParentDataSource;
import com.raldeno.farfetchshop.datasources.callbacks.BoutiqueDetailCallback;
import com.raldeno.farfetchshop.rx.utils.RxObserver;
import com.raldeno.farfetchshop.rx.MerchantRx;
import com.raldeno.sdk.models.common.Image;
import com.raldeno.sdk.models.merchants.Merchant;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class BoutiqueDetailDataSource extends FFParentDataSource<BoutiqueDetailCallback> {

    public void loadMerchant(int id) {
        // The merchant is reported before its images, so for each emission onMerchantLoaded runs
        // first and onImagesLoaded later.
        MerchantRx.getMerchantById(id)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext((Consumer<Merchant>) merchant -> mUICallback.onMerchantLoaded(merchant))
                .observeOn(Schedulers.computation())
                .map(merchant -> {
                    List<Image> images = new ArrayList<>();

                    // A null or empty image list still yields an empty list, which reaches
                    // onImagesLoaded.
                    if (merchant.getImages() == null || merchant.getImages().size() == 0)
                        return images;

                    // Keep only the first image of each order step
                    int currentOrder = 0;
                    boolean isOrdered = false;
                    for (Image image : merchant.getImages()) {
                        // currentOrder moves up to the image's order. With orders 0,2,2 the
                        // first 2 is kept and the second one is skipped.
                        if (image.getOrder() > currentOrder) {
                            currentOrder = image.getOrder();
                            isOrdered = false;
                        }

                        // An image whose order is below currentOrder never matches, so orders 2,1
                        // keep only the 2. Order 0 at the start is kept because currentOrder
                        // begins at 0.
                        if (currentOrder == image.getOrder() && !isOrdered) {
                            images.add(image);
                            isOrdered = true;
                        }
                    }

                    return images;
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxObserver() {
                    @Override
                    public void onNext(Object o) {
                        onImagesLoaded((List<Image>) o);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        mUICallback.onRequestSubscribed(d);
                    }

                    public void onImagesLoaded(List<Image> images) {
                        mUICallback.onImagesLoaded(images);
                    }

                    @Override
                    public void onError(Throwable e) {
                        BoutiqueDetailDataSource.this.onError(e, true);
                    }
                });
    }
}
