package com.raldeno.farfetchshop.features.explore.search

import com.raldeno.ui.listeners.ConvenienceTabLayoutListener

/**
 * Passes both settings unchanged to ConvenienceTabLayoutListener.
 */
class ExploreByDepartmentTabListener : ConvenienceTabLayoutListener {

    constructor(triggerPositionSelectedOnReselect: Boolean, defaultTabIndex: Int) :
            super(triggerPositionSelectedOnReselect)
}
