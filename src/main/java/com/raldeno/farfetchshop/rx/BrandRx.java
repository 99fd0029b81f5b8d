/*
 * Exposes the brand API as Observables: a page of brands filtered by URL parameters, and a single
 * brand by id.
 */
package com.raldeno.farfetchshop.rx;

import com.raldeno.sdk.FFSdk;
import com.raldeno.sdk.models.Page;
import com.raldeno.sdk.models.products.Brand;
import com.raldeno.farfetchshop.rx.utils.RxUtils;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

public class BrandRx {

    public static Observable<Page<Brand>> getAllBrands(int page, int pageSize, Map<String, List<String>> urlParams) {
        // A Page type parameterized by Brand tells RxUtils which generic shape to convert the
        // response into.
        return RxUtils.executeCallToObservable(FFSdk.getInstance().getBrandAPI().getAllBrands(page, pageSize, urlParams), RxUtils.typeOf(Page.class, Brand.class));
    }

    public static Observable<Brand> getBrandById(int brandId) {
        return RxUtils.executeCallToObservable(FFSdk.getInstance().getBrandAPI().getBrandById(brandId), Brand.class);
    }

}
