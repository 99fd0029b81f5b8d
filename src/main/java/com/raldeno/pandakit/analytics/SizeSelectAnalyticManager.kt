package com.raldeno.pandakit.analytics

import com.raldeno.omnitracking.model.PageAction
import com.raldeno.pandakit.uimodel.MerchantSizeVariant

/** Tracks the size selector: the size picked in it, its showing, and the pre-orders placed. */
object SizeSelectAnalyticManager {
    /** The size last picked in the size selector. */
    var selectedVariant: MerchantSizeVariant? = null
        private set

    /** The view id of the product page the size selector was last shown on. */
    private var sizeSelectViewId: String? = null

    fun recordSelectedVariant(variant: MerchantSizeVariant) {
        selectedVariant = variant
    }

    fun trackSizeSelectShown(uniqueViewId: String) {
        sizeSelectViewId = uniqueViewId
        track(PageAction(OmniPageActions.SHOW_POPUP.tid, uniqueViewId, "size select"))
    }

    /**
     * A pre-order placed from [source], with the size last picked; without [uniqueViewId] it goes
     * to the page the size selector was shown on, and nothing is sent before it was shown.
     */
    fun trackPreOrder(source: String, uniqueViewId: String?) {
        val viewId = uniqueViewId ?: sizeSelectViewId ?: return
        val description = listOfNotNull(source, selectedVariant?.variantId).joinToString("_")
        track(PageAction(OmniPageActions.PRE_ORDER.tid, viewId, description))
    }
}
