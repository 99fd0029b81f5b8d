package com.raldeno.ui.adapters

import android.view.View
import com.raldeno.farfetchshop.features.explore.search.ExploreSearchFragment

/** Clears the search field of the search screen; [kind] tells apart the screen's click listeners. */
class ClearTextClickListener(
    private val fragment: ExploreSearchFragment,
    private val kind: Int,
) : View.OnClickListener {
    override fun onClick(view: View) = fragment.clearSearchText()
}
