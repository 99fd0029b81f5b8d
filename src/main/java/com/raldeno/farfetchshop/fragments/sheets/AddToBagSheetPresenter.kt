/*
 * Presenter type for the add-to-bag sheet, adding nothing beyond BaseDataSource with the base
 * callback and dispatcher types.
 */
package com.raldeno.farfetchshop.fragments.sheets

import com.raldeno.core.datasources.callbacks.FFBaseCallback
import com.raldeno.farfetchshop.core.BaseDataSource
import com.raldeno.tracking.dispatcher.BaseTrackingDispatcher

class AddToBagSheetPresenter : BaseDataSource<FFBaseCallback, BaseTrackingDispatcher<*>>()
