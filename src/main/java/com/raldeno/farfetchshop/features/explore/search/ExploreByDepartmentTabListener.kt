package com.raldeno.farfetchshop.features.explore.search

import com.raldeno.ui.listeners.ConvenienceTabLayoutListener

/**
 * Passes triggerPositionSelectedOnReselect unchanged to ConvenienceTabLayoutListener.
 * defaultTabIndex is not used: that listener has no default tab.
 */
class ExploreByDepartmentTabListener : ConvenienceTabLayoutListener {

    constructor(triggerPositionSelectedOnReselect: Boolean, defaultTabIndex: Int) :
            super(triggerPositionSelectedOnReselect)
}
