/*
 * Shows a paging load-state footer in a RecyclerView using the LoadStateFooter composable, with
 * onRetry passed straight through. Paging asks displayLoadStateAsItem whether the footer row
 * exists. Each bind replaces the ComposeView content with the current state. On attach, a
 * staggered grid stretches the row across all columns; other layout managers leave it unchanged.
 */
package com.raldeno.discoveryslice.common.adapter

import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.paging.LoadState
import androidx.paging.LoadStateAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.raldeno.pandakit.ui.compose.LoadStateFooter

class FeedsFooterAdapter(private val onRetry: () -> Unit) :
    LoadStateAdapter<FeedsFooterAdapter.LoadStateVH>() {
    override fun displayLoadStateAsItem(loadState: LoadState): Boolean {
        // Beyond the default Loading and Error cases, this also keeps the footer once the end of
        // pagination is reached, so a finished list still shows it.
        return super.displayLoadStateAsItem(loadState) || (loadState is LoadState.NotLoading && loadState.endOfPaginationReached)
    }

    override fun onBindViewHolder(holder: LoadStateVH, loadState: LoadState) {
        (holder.itemView as? ComposeView)?.setContent {
            LoadStateFooter(loadState, onRetry)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, loadState: LoadState): LoadStateVH {
        val context = parent.context
        val composeView = ComposeView(context)
        return LoadStateVH(composeView)
    }

    override fun onViewAttachedToWindow(holder: LoadStateVH) {
        super.onViewAttachedToWindow(holder)
        val lp = (holder.itemView.layoutParams as? StaggeredGridLayoutManager.LayoutParams)
        lp?.isFullSpan = true
    }

    class LoadStateVH(view: View) : RecyclerView.ViewHolder(view)
}
