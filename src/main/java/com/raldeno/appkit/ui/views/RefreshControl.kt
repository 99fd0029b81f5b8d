package com.raldeno.appkit.ui.views

import android.content.Context
import android.util.AttributeSet
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

/** Pull-to-refresh container that can also scroll its list to the top and refresh from code. */
class RefreshControl @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    SwipeRefreshLayout(context, attrs) {

    interface OnRefreshListener {
        fun onRefresh()
    }

    private var listener: OnRefreshListener? = null

    init {
        setOnRefreshListener { listener?.onRefresh() }
    }

    fun setRefreshListener(listener: OnRefreshListener?) {
        this.listener = listener
    }

    /** Shows the indicator; [notify] also calls the listener, [scroll] first scrolls the list up. */
    fun startRefresh(animated: Boolean, notify: Boolean, scroll: Boolean) {
        if (scroll) scrollToTop(animated, false, false)
        isRefreshing = true
        if (notify) listener?.onRefresh()
    }

    fun finishRefresh() {
        isRefreshing = false
    }

    /** Scrolls the inner list to its first item, then optionally starts a refresh ([silent] skips the listener). */
    fun scrollToTop(animated: Boolean, refresh: Boolean, silent: Boolean) {
        children.filterIsInstance<RecyclerView>().firstOrNull()?.let {
            if (animated) it.smoothScrollToPosition(0) else it.scrollToPosition(0)
        }
        if (refresh) startRefresh(animated, !silent, false)
    }
}
