package com.raldeno.campaign.billboard.common.uimodel

import androidx.annotation.LayoutRes

/** A listing row whose layout is [resourceId]. */
abstract class ItemListingUIModel(@LayoutRes private val layoutId: Int) {
    open fun resourceId(): Int = layoutId
}
