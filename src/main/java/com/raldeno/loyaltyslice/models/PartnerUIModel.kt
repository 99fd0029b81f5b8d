package com.raldeno.loyaltyslice.models

/** The sheet module with the programme's partners, scrolled sideways. */
data class PartnerUIModel(val partnerData: Partners?) : BottomSheetUIModel() {
    data class Partners(val title: String?, val items: List<PartnerItemModel>?)
}
