/*
 * Fetches size guides for a country code and a string of category ids as an Observable list,
 * converted through RxUtils.
 */
package com.raldeno.farfetchshop.rx;

import com.raldeno.sdk.FFSdk;
import com.raldeno.sdk.models.sizeguides.SizeGuide;
import com.raldeno.farfetchshop.rx.utils.RxUtils;

import io.reactivex.Observable;

import java.util.List;

public class SizeGuidesRx {

    public static Observable<List<SizeGuide>> getSizeGuides(String countryCode, String categoryIds) {
        return RxUtils.executeCallToObservable(FFSdk.getInstance().getSizeGuideApi().getSizeGuides(countryCode, categoryIds), RxUtils.listOf(SizeGuide.class));
    }

}
