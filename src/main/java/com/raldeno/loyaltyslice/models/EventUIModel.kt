package com.raldeno.loyaltyslice.models

/** The sheet module with the programme's events, scrolled sideways. */
data class EventUIModel(val eventData: Events?) : BottomSheetUIModel() {
    data class Events(val title: String?, val items: List<EventItemModel>?)
}
