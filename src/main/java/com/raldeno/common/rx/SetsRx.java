/*
 * Fetches one product set by its id from the SDK sets API and returns it as an RxJava Observable
 * through RxUtils.
 */
package com.raldeno.common.rx;

import com.raldeno.sdk.FFSdk;
import com.raldeno.sdk.models.products.SetDTO;
import com.raldeno.toolkit.rx.RxUtils;

import io.reactivex.rxjava3.core.Observable;

public class SetsRx {
    public static Observable<SetDTO> getSetsById(int setId) {
        return RxUtils.executeCallToObservable(FFSdk.INSTANCE.getSetsApi().getSetById(setId));
    }

}
