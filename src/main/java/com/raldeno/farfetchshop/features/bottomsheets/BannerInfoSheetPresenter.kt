/*
 * Presenter type parameter for BannerInfoSheetFragment, with no members beyond its BaseDataSource
 * superclass.
 */
package com.raldeno.farfetchshop.features.bottomsheets

import com.raldeno.core.datasources.callbacks.FFBaseCallback
import com.raldeno.core.tracking_v2.TrackingFragment
import com.raldeno.farfetchshop.core.BaseDataSource

class BannerInfoSheetPresenter : BaseDataSource<FFBaseCallback, TrackingFragment>()
