package com.raldeno.homeslice.fragments

import com.raldeno.homeslice.analytics.ItemType
import com.raldeno.homeslice.models.HomeWidget

/** Receives clicks inside home modules: the widget, the part clicked and the item's index. */
interface OnHomeClickAction {
    fun onHomeModuleClicked(homeWidget: HomeWidget, itemType: ItemType? = null, index: Int? = null)
}
