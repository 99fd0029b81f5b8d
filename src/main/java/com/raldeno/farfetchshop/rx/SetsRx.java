/*
 * Exposes the sets API as Observables: one page of a set's items, and a set by id.
 */
package com.raldeno.farfetchshop.rx;

import com.raldeno.sdk.FFSdk;
import com.raldeno.sdk.models.Page;
import com.raldeno.sdk.models.products.Set;
import com.raldeno.sdk.models.products.SetItem;
import com.raldeno.farfetchshop.rx.utils.RxUtils;

import io.reactivex.Observable;

public class SetsRx {

    public static Observable<Page<SetItem>> getItemsFromSet(int setId, int page, int pageSize) {
        // A Page type parameterized by SetItem tells RxUtils the generic shape of the paged
        // response.
        return RxUtils.executeCallToObservable(FFSdk.getInstance().getSetsAPI().getItemsFromSet(setId, page, pageSize), RxUtils.typeOf(Page.class, SetItem.class));
    }

    public static Observable<Set> getSetsById(int setId) {
        return RxUtils.executeCallToObservable(FFSdk.getInstance().getSetsAPI().getSetById(setId), Set.class);
    }

}
