/*
 * A presenter with no behaviour of its own; it relies entirely on BaseDataSource with the base
 * callback types.
 */
package com.raldeno.farfetchshop.datasources;

import com.raldeno.core.datasources.callbacks.FFBaseCallback;
import com.raldeno.core.tracking_v2.TrackingFragment;

public class WishlistByTypePresenter extends BaseDataSource<FFBaseCallback, TrackingFragment> {

    public WishlistByTypePresenter() {
    }
}
