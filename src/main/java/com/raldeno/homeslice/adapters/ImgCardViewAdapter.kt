/*
 * Carousel adapter for image cards built from CellItem. The constructor registers one provider,
 * and its holders do three things: load each item's large image asset, add a selected foreground
 * in brand story modules, and on click parse the item's deep link before calling
 * onItemClickListener. The file-level diff callback decides which carousel items changed.
 */
package com.raldeno.homeslice.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import com.raldeno.appkit.ui.recycleview.BaseViewHolder
import com.raldeno.appkit.ui.recycleview.ViewHolderProvider
import com.raldeno.appkit.ui.utils.drawable
import com.raldeno.appkit.ui.utils.load
import com.raldeno.appkit.ui.viewpager.CarouselPagerAdapter
import com.raldeno.appservice.content.BWAsset
import com.raldeno.homeslice.R
import com.raldeno.homeslice.analytics.ModuleType
import com.raldeno.homeslice.databinding.ImgCardviewItemBinding
import com.raldeno.homeslice.models.CellItem
import com.raldeno.homeslice.models.parseDeepLink
import com.raldeno.pandakit.content.models.getSource

class ImgCardViewAdapter(
	cycleAble: Boolean,
	var elevationAble: Boolean = true,
	var moduleType: ModuleType,
) : CarouselPagerAdapter<CellItem>(diff, cycleAble) {

	var onItemClickListener: ((CellItem) -> Unit)? = null

	init {
		addProvider(ImgCardViewProvider())
	}

	var lastSelectedId: String? = ""

	/** The module's title, naming the page a card opens when the card has none. */
	var title: String? = null

	inner class ImgCardViewProvider : ViewHolderProvider<CellItem> {
		override fun isForViewType(item: Any?): Boolean = item is CellItem

		inner class ImgCardViewHolder(val binder: ImgCardviewItemBinding) :
			BaseViewHolder<CellItem>(binder.root) {

			override fun onBindItem(view: View, item: CellItem?, position: Int) {
				// A null item binds nothing, so a reused holder keeps whatever image and click
				// listener it showed before.
				item ?: return
				binder.ivCardItem.load(item.media?.assets?.getSource(BWAsset.Size.LG))
				// moduleType and elevationAble are read at bind time, so changing them affects
				// only cards bound afterwards.
				if (moduleType == ModuleType.BRAND_STORY) {
					binder.ivCardItem.foreground = drawable(R.drawable.foreground_selected_10)
				}
				binder.cvRoot.setOnClickListener {
					// The card's own title is used first. For example, a card with a null title in
					// a module titled "Sale" passes "Sale". If both titles are null, null is
					// passed.
					item.deepLink?.parseDeepLink(item.title ?: title)
					onItemClickListener?.invoke(item)
				}
				if (!elevationAble) {
					binder.cvRoot.cardElevation = 0f
				}
			}
		}

		override fun createViewHolder(parent: ViewGroup): BaseViewHolder<CellItem> {
			val binding = ImgCardviewItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
			return ImgCardViewHolder(binding)
		}
	}
}

/**
 * Item identity uses full CellItem equality, while content sameness compares only title and
 * subTitle. equals on a nullable String treats two null titles as equal.
 */
internal val diff = object : DiffUtil.ItemCallback<CellItem>() {
	override fun areItemsTheSame(oldItem: CellItem, newItem: CellItem): Boolean = oldItem == newItem
	override fun areContentsTheSame(oldItem: CellItem, newItem: CellItem): Boolean {
		return oldItem.title.equals(newItem.title) &&
			oldItem.subTitle.equals(newItem.subTitle)
	}
}
