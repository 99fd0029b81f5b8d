/*
 * Reads the default shipping fee tip text from a fixed raw resource and exposes it as an
 * Observable string through ResUtilsKt.
 */
package com.raldeno.farfetchshop.datasources.bag;

import android.content.res.Resources;

import com.raldeno.farfetchshop.R;
import com.raldeno.farfetchshop.datasources.BaseDataSource;
import com.raldeno.farfetchshop.utils.ResUtilsKt;

import io.reactivex.Observable;

public class ShippingFeeTipPresenter extends BaseDataSource {

    /**
     * The caller supplies the Resources to read from, since the resource id is fixed.
     */
    public Observable<String> readFromRawRes(final Resources resources) {
        return ResUtilsKt.getStringFromRawRes(R.raw.default_shipping_fee_tip, resources);
    }
}
