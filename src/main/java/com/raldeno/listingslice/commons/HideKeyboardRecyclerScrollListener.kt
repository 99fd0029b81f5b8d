/*
 * Hides the soft keyboard as soon as a user starts dragging a RecyclerView, using the window token
 * of the activity's focused view.
 */
package com.raldeno.listingslice.commons

import android.app.Activity
import android.content.Context
import android.view.inputmethod.InputMethodManager
import androidx.recyclerview.widget.RecyclerView

/** Hides the soft keyboard of [activity] when the user starts dragging the list. */
class HideKeyboardRecyclerScrollListener(private val activity: () -> Activity?) : RecyclerView.OnScrollListener() {

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        // Only the start of a drag counts, not settling or idle.
        if (newState != RecyclerView.SCROLL_STATE_DRAGGING) return
        // Nothing happens once the activity is gone; without a focused view, the list's own window
        // token is used.
        val activity = activity() ?: return
        val focus = activity.currentFocus ?: recyclerView
        (activity.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)
            ?.hideSoftInputFromWindow(focus.windowToken, 0)
    }
}
