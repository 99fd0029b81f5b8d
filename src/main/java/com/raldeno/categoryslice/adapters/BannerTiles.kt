/*
 * Builds a grid RecyclerView inside a given FrameLayout and fills it with banner widgets through a
 * ListAdapter. Each tile shows a title, a subtitle and a background image. Taps go to whatever
 * onTileClick holds at the moment of the tap, so owners can swap the callback on every bind
 * without registering again.
 */
package com.raldeno.categoryslice.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.raldeno.appkit.ui.utils.load
import com.raldeno.appkit.ui.utils.onItemClick
import com.raldeno.categoryslice.databinding.ListItemBannerBinding
import com.raldeno.categoryslice.model.BannerWidget

/** A grid of banner tiles added to [container]; a tapped tile is passed to [onTileClick] with its position. */
internal class BannerTiles(container: FrameLayout, spanCount: Int) {
    private val adapter = TileAdapter()
    private val recyclerView = RecyclerView(container.context).apply {
        layoutManager = GridLayoutManager(context, spanCount)
        adapter = this@BannerTiles.adapter
        // With nested scrolling off, the grid does not scroll on its own inside the enclosing
        // list.
        isNestedScrollingEnabled = false
        // The grid fills the container's width and wraps its height to the tiles.
        container.addView(this, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT))
    }
    var onTileClick: ((RecyclerView, Int, View) -> Unit)? = null

    init {
        // onTileClick is read on each tap, so taps are ignored while it is null.
        recyclerView.onItemClick { view, position, _ -> onTileClick?.invoke(recyclerView, position, view) }
    }

    /**
     * submitList diffs the new list against the current one on a background thread and rebinds
     * only the tiles that changed.
     */
    fun submit(tiles: List<BannerWidget>) = adapter.submitList(tiles)

    private class TileAdapter : ListAdapter<BannerWidget, TileAdapter.TileVH>(Diff) {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            TileVH(ListItemBannerBinding.inflate(LayoutInflater.from(parent.context), parent, false))

        override fun onBindViewHolder(holder: TileVH, position: Int) = holder.bind(getItem(position))

        class TileVH(private val binding: ListItemBannerBinding) : RecyclerView.ViewHolder(binding.root) {
            fun bind(tile: BannerWidget) {
                binding.tvTitle.text = tile.title
                binding.tvSubtitle.text = tile.subtitle
                binding.ivBackground.load(tile.imageUrl)
            }
        }

        private object Diff : DiffUtil.ItemCallback<BannerWidget>() {
            /**
             * Tiles with the same deep link count as one item, so a changed title or image redraws
             * that tile in place.
             */
            override fun areItemsTheSame(oldItem: BannerWidget, newItem: BannerWidget) = oldItem.deepLink == newItem.deepLink
            /**
             * Uses BannerWidget equality, so any differing field rebinds the tile.
             */
            override fun areContentsTheSame(oldItem: BannerWidget, newItem: BannerWidget) = oldItem == newItem
        }
    }
}
