package com.raldeno.farfetchshop.features.explore.search

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView

/** The keyboard search action searches the typed text at once, without waiting for the typing pause. */
class SearchEditorActionListener(
    private val fragment: ExploreSearchFragment,
) : TextView.OnEditorActionListener {
    override fun onEditorAction(view: TextView, actionId: Int, event: KeyEvent?): Boolean {
        if (actionId != EditorInfo.IME_ACTION_SEARCH) return false
        fragment.showKeyBoard(false)
        fragment.dataSource.searchForText(view.text.toString())
        return true
    }
}
