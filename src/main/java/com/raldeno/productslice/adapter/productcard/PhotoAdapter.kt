/*
 * Feeds PhotoImage pages into a carousel pager. The adapter registers one view-holder provider,
 * which inflates ViewPhotoBinding. On bind, it loads the item's url into the root view when that
 * view is a PhotoView.
 */
package com.raldeno.productslice.adapter.productcard

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import com.raldeno.appkit.ui.recycleview.BaseViewHolder
import com.raldeno.appkit.ui.recycleview.ViewHolderProvider
import com.raldeno.appkit.ui.utils.load
import com.raldeno.appkit.ui.viewpager.CarouselPagerAdapter
import com.raldeno.productslice.databinding.ViewPhotoBinding
import uk.co.senab.photoview.PhotoView

class PhotoAdapter : CarouselPagerAdapter<PhotoImage>(diff, true) {

    init {
        registerViewHolderProvider(PhotoViewProvider())
    }

    class PhotoViewProvider : ViewHolderProvider<PhotoImage> {

        /**
         * The provider claims any PhotoImage item and nothing else.
         */
        override fun isItemBindedToView(item: Any?): Boolean {
            return item is PhotoImage
        }

        override fun onCreateViewHolder(parent: ViewGroup): BaseViewHolder<PhotoImage> {
            val binding = ViewPhotoBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
            return PhotoViewHolder(binding)
        }

        class PhotoViewHolder(binding: ViewPhotoBinding) :
            BaseViewHolder<PhotoImage>(binding.root) {

            override fun onBindItem(view: View, item: PhotoImage?, position: Int) {
                // The view passed in is the binding root. If it is not a PhotoView, or the item is
                // null, the page is left as it was.
                if (view is PhotoView && item != null) {
                    view.load(item.url)
                }
            }
        }
    }
}

/** Pages are the same page when their items are equal. */
private val diff = object : DiffUtil.ItemCallback<PhotoImage>() {
    // PhotoImage equality covers only url, so two pages with the same url count as the same item.
    override fun areItemsTheSame(oldItem: PhotoImage, newItem: PhotoImage) = oldItem == newItem

    // This uses the same equality as above, so a matched page never reports changed contents.
    override fun areContentsTheSame(oldItem: PhotoImage, newItem: PhotoImage) = oldItem == newItem
}
