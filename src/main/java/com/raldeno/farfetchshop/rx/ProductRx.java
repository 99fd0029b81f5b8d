/*
 * Exposes product calls as Observables: the outfits for an outfit id, one product by id, and the
 * variant measurements for a product.
 */
package com.raldeno.farfetchshop.rx;

import com.raldeno.farfetchshop.utils.FFRxExecuteCall;
import com.raldeno.sdk.FFSdk;
import com.raldeno.sdk.models.products.Outfit;
import com.raldeno.sdk.models.products.Product;
import com.raldeno.sdk.models.products.VariantMeasurement;
import com.raldeno.farfetchshop.rx.utils.RxUtils;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class ProductRx {

    public static Observable<List<Outfit>> getOutfitById(int outfitId) {
        return RxUtils.executeCallToObservable(FFSdk.getInstance().getProductAPI().getOutfitById(outfitId), RxUtils.listOf(Outfit.class));
    }

    public static Observable<Product> getProductById(int productId) {
        // Unlike the other calls, this builds the Observable with FFRxExecuteCall directly. It
        // converts each emitted DTO to a Product with RxUtils.as and subscribes on the computation
        // scheduler, so the conversion runs off the caller's thread.
        return new FFRxExecuteCall<>(FFSdk.getInstance().getProductAPI().getProductById(productId)).map(dto -> RxUtils.<Product>as(dto, Product.class))
                .subscribeOn(Schedulers.computation());
    }

    public static Observable<List<VariantMeasurement>> getVariantsMeasurementsByProductId(int productId) {
        return RxUtils.executeCallToObservable(FFSdk.getInstance().getProductAPI().getVariantsMeasurementsByProductId(productId), RxUtils.listOf(VariantMeasurement.class));
    }

}
