package com.raldeno.pandakit.ui.view

import android.content.Context
import android.os.Parcelable
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView

/**
 * A RecyclerView that keeps its scroll position across item changes: [saveState] records the layout
 * manager's state, which is put back on the next layout.
 */
open class SavedStateRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr) {
    private var pendingState: Parcelable? = null

    fun saveState() {
        pendingState = layoutManager?.onSaveInstanceState()
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        pendingState?.let {
            pendingState = null
            layoutManager?.onRestoreInstanceState(it)
        }
        super.onLayout(changed, l, t, r, b)
    }
}
