/*
 * Loads size guides from the SDK size guide API as RxJava Observables, either for a country and
 * portal code or for one product id.
 */
package com.raldeno.common.rx;

import com.raldeno.sdk.FFSdk;
import com.raldeno.sdk.models.sizeguides.SizeGuideDTO;
import com.raldeno.toolkit.rx.RxUtils;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;

public class SizeGuidesRx {

    public static Observable<List<SizeGuideDTO>> getSizeGuides(String countryCode, String portalCode) {
        return RxUtils.executeCallToObservable(FFSdk.INSTANCE.getSizeGuideApi().getSizeGuides(countryCode, portalCode));
    }

    /**
     * Calls the getSizeGuides overload that takes the alternative-size-mapping flag first and then
     * the product id.
     */
    public static Observable<List<SizeGuideDTO>> getSizeGuidesByProductID(boolean applyAlternativeSizeMapping, int productId) {
        return RxUtils.executeCallToObservable(FFSdk.INSTANCE.getSizeGuideApi().getSizeGuides(applyAlternativeSizeMapping, productId));
    }
}
