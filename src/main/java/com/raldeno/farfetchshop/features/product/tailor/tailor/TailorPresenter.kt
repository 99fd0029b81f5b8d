/*
 * Ties the tailor screen to BaseDataSource with the base callback type and supplies a new
 * TailorTrackingDispatcher as its tracking.
 */
package com.raldeno.farfetchshop.features.product.tailor.tailor

import com.raldeno.core.datasources.callbacks.FFBaseCallback
import com.raldeno.farfetchshop.core.BaseDataSource
import com.raldeno.farfetchshop.tracker.omnitracking.tailor.TailorTrackingDispatcher

class TailorPresenter : BaseDataSource<FFBaseCallback, TailorTrackingDispatcher>() {
    override fun provideTracking(): TailorTrackingDispatcher = TailorTrackingDispatcher()
}
