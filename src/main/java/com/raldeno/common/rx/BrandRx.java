/*
 * Wraps the SDK brand API in RxJava Observables through RxUtils, for paged brand listing and
 * lookup of one brand.
 */
package com.raldeno.common.rx;

import com.raldeno.sdk.FFSdk;
import com.raldeno.sdk.models.Page;
import com.raldeno.sdk.models.products.BrandDTO;
import com.raldeno.toolkit.rx.RxUtils;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;
import java.util.Map;

public class BrandRx {

    /**
     * pageNumber, pageSize and the options map are forwarded unchanged, with no range checks here.
     */
    public static Observable<Page<BrandDTO>> getAllBrands(int pageNumber, int pageSize, Map<String, List<String>> options) {
        return RxUtils.executeCallToObservable(FFSdk.INSTANCE.getBrandAPI().getAllBrands(pageNumber, pageSize, options));
    }

    public static Observable<BrandDTO> getBrandById(int brandId) {
        return RxUtils.executeCallToObservable(FFSdk.INSTANCE.getBrandAPI().getBrandById(brandId));
    }
}
