package com.raldeno.orderslice.viewmodels

import com.raldeno.appkit.ui.utils.localizedString
import com.raldeno.orderslice.R

/** The steps of sending a return back: SF couriers pick the parcel up, other returns are dropped off. */
fun howToReturnSteps(isSF: Boolean, hasReference: Boolean): List<Int> = listOfNotNull(
    R.string.order_return_guide_step_pack,
    if (hasReference) R.string.order_return_guide_step_reference else null,
    if (isSF) R.string.order_return_guide_step_courier_pickup else R.string.order_return_guide_step_drop_off,
)

/** The conditions a returned item must meet. */
val returnStandardRes: List<Int> = listOf(
    R.string.order_return_standard_unworn,
    R.string.order_return_standard_tags_attached,
    R.string.order_return_standard_original_packaging,
)

fun howToReturnItems(isSF: Boolean, hasReference: Boolean): List<UiCardBasicData> =
    howToReturnSteps(isSF, hasReference).map { UiCardBasicData(title = localizedString(it)) }

fun getReturnStandardItems(): List<UiCardBasicData> = returnStandardRes.map { UiCardBasicData(title = localizedString(it)) }

/** Read anew each time, so the texts follow the current language. */
@get:JvmName("returnStandardItemsNow")
val returnStandardItems: List<UiCardBasicData>
    get() = getReturnStandardItems()
