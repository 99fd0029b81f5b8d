package com.raldeno.loyaltyslice.models

import androidx.recyclerview.widget.RecyclerView

/** Callbacks of the loyalty center's bottom sheet modules. */
interface BottomSheetActions {
    fun onContentItemClick(url: String)

    fun onPartnerItemClick(item: PartnerItemModel, position: Int)

    fun onPartnerListScroll(recyclerView: RecyclerView)

    fun onEventItemClick(item: EventItemModel, position: Int)

    /** The event list of the sheet has been laid out. */
    fun onEventListReady(recyclerView: RecyclerView)

    fun onExclusiveBrandClick(brandId: String, brandName: String, position: Int)

    fun isFavoriteBrand(brandId: String): Boolean

    fun modifyFavoriteBrand(brandId: String)

    fun toggleBrandListExpand()
}
