package com.raldeno.loyaltyslice.models

/** The sheet module listing content links under a title. */
data class ContentUIModel(val contentData: Content?) : BottomSheetUIModel() {
    data class Content(val title: String?, val items: List<Item>?)

    data class Item(val title: String?, val link: String?)
}
