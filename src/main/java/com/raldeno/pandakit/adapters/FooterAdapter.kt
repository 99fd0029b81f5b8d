/*
 * Paging load-state footer drawn with Compose inside a RecyclerView. It appears while loading, on
 * error, and after the last page. Each bind passes the current state, background colour and retry
 * callback to LoadStateFooter. Holders wrap a bare ComposeView, and on attach the footer spans
 * every column of a staggered grid.
 */
package com.raldeno.pandakit.adapters

import android.view.View
import android.view.ViewGroup
import androidx.paging.LoadState
import androidx.paging.LoadStateAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import com.raldeno.appkit.ui.compose.fillBg
import com.raldeno.pandakit.ui.compose.LoadStateFooter

class FooterAdapter(
    private val onRetry: () -> Unit,
    private val bgColor: Color = fillBg,
) :
    LoadStateAdapter<FooterAdapter.LoadStateVH>() {

    // Also show the footer once the end of pagination has been reached.
    override fun displayLoadStateAsItem(loadState: LoadState): Boolean {
        return super.displayLoadStateAsItem(loadState) ||
                (loadState is LoadState.NotLoading && loadState.endOfPaginationReached)
    }

    override fun onBindViewHolder(holder: LoadStateVH, loadState: LoadState) {
        (holder.itemView as? ComposeView)?.apply {
            setContent {
                LoadStateFooter(loadState, bgColor, onRetry)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, loadState: LoadState): LoadStateVH {
        // The ComposeView starts empty, and onBindViewHolder sets its content whenever the load
        // state changes.
        return LoadStateVH(ComposeView(parent.context))
    }

    override fun onViewAttachedToWindow(holder: LoadStateVH) {
        super.onViewAttachedToWindow(holder)
        (holder.itemView.layoutParams as? StaggeredGridLayoutManager.LayoutParams)?.let {
            // Without full span the footer would fill only one column of a staggered grid instead
            // of the whole row.
            it.isFullSpan = true
        }
    }

    class LoadStateVH(view: View) : RecyclerView.ViewHolder(view)
}
