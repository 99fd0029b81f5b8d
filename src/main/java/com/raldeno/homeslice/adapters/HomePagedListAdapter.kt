/*
 * Paged list adapter for home content that lets callers register view holder providers and read
 * the loaded items. It also drives auto-play from window attachment: any holder that is an
 * AutoPlayVH plays only while its view is attached.
 */
package com.raldeno.homeslice.adapters

import androidx.recyclerview.widget.DiffUtil
import com.raldeno.appkit.ui.recycleview.BaseViewHolder
import com.raldeno.appkit.ui.recycleview.ViewHolderProvider
import com.raldeno.pandakit.adapters.BasePagedListAdapter
import com.raldeno.pandakit.ui.compose.AutoPlayVH

class HomePagedListAdapter<T : Any>(diffConfig: DiffUtil.ItemCallback<T>) : BasePagedListAdapter<T>(diffConfig) {

    fun getItemDataType(position: Int): T? = getItemAt(position)

    fun registerViewHolderProvider(provider: ViewHolderProvider<T>) = addHolderProvider(provider)

    /** The items loaded so far, placeholders left out. */
    val currentList: List<T> get() = snapshot().items

    /**
     * Runs the base attach handling first. Holders that are not AutoPlayVH are left untouched.
     */
    override fun onViewAttachedToWindow(holder: BaseViewHolder<T>) {
        super.onViewAttachedToWindow(holder)
        if (holder is AutoPlayVH) {
            holder.autoPlayState.value = true
        }
    }

    /**
     * Clearing autoPlayState here stops a holder that scrolled off screen. Without it, the holder
     * would keep the true value set on attach.
     */
    override fun onViewDetachedFromWindow(holder: BaseViewHolder<T>) {
        super.onViewDetachedFromWindow(holder)
        if (holder is AutoPlayVH) {
            holder.autoPlayState.value = false
        }
    }
}
