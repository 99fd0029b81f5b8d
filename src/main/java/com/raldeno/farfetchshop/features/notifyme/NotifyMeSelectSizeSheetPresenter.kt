/*
 * Holds the sheet's size data and the current selection index, and turns an index into the result
 * bundle. setDataToPresenter must run before buildBundle or any read of notifyMeSizes, and each
 * call resets the selection to the data's selectedSize.
 */
package com.raldeno.farfetchshop.features.notifyme

import android.os.Bundle
import androidx.core.os.bundleOf
import com.raldeno.core.datasources.callbacks.FFBaseCallback
import com.raldeno.core.tracking_v2.TrackingFragment
import com.raldeno.domainmodels.notifications.NotifyMeSizesData
import com.raldeno.farfetchshop.core.BaseDataSource
import com.raldeno.farfetchshop.features.product.uimodel.NotifyMeSizeSelectedUIModel

class NotifyMeSelectSizeSheetPresenter :
	BaseDataSource<FFBaseCallback, TrackingFragment>() {

    lateinit var notifyMeSizes: NotifyMeSizesData
        private set
    var currentSelectedItem: Int = -1

	fun buildBundle(position: Int): Bundle {
		// position must index variantSizesAttr; the default of -1 would throw.
		val model =
			NotifyMeSizeSelectedUIModel(
			notifyMeSizes.variantSizesAttr[position].sizeDescription, position, 0
		)
		// The result is stored under this literal key, and readers of the bundle must use the same
		// key.
		return bundleOf("NOTIFY_ME_SIZE_SELECTED_DATA" to model)
	}

    fun setDataToPresenter(notifyMeSizes: NotifyMeSizesData){
        this.notifyMeSizes = notifyMeSizes
        currentSelectedItem = notifyMeSizes.selectedSize
    }

}
