/*
 * Carousel pager adapter that shows KOL images as full-size, center-cropped ImageViews. Its one
 * provider builds each page, loads the image URL on bind and sends clicks through a
 * DebounceClickListener to the listener given at construction. The file-level diff treats equal
 * images as the same page.
 */
package com.raldeno.campaign.newuserzone.adapters

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.DiffUtil
import com.raldeno.appkit.ui.recycleview.BaseViewHolder
import com.raldeno.appkit.ui.recycleview.ViewHolderProvider
import com.raldeno.appkit.ui.utils.load
import com.raldeno.appkit.ui.viewpager.CarouselPagerAdapter
import com.raldeno.campaign.newuserzone.models.KOLImage
import com.raldeno.pandakit.ui.DebounceClickListener

internal class KOLImageAdapter(
    listener: View.OnClickListener
) : CarouselPagerAdapter<KOLImage>(diff, true) {

    init {
        // This is the only provider this adapter registers, so it builds and binds every page,
        // null placeholders included.
        addProvider(KOLImageProvider(listener))
    }

    class KOLImageProvider(
        val listener: View.OnClickListener
    ) : ViewHolderProvider<KOLImage> {
        override fun createViewHolder(parent: ViewGroup): BaseViewHolder<KOLImage> {
            val imageView = ImageView(parent.context).apply {
                layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
                )
                scaleType = ImageView.ScaleType.CENTER_CROP
                // Clicks go to onDebounceClick, which forwards the clicked view to the constructor
                // listener.
                setOnClickListener(object : DebounceClickListener() {
                    override fun onDebounceClick(v: View) {
                        // The label points at the provider's listener rather than at a member of
                        // the anonymous click object.
                        this@KOLImageProvider.listener.onClick(v)
                    }
                })
            }

            return KOLImageHolder(imageView)
        }

        // Null placeholders are handled by this provider as well
        override fun isForItem(item: Any?): Boolean {
            return item == null || item is KOLImage
        }

        class KOLImageHolder(private val imageView: ImageView) :
            BaseViewHolder<KOLImage>(imageView) {
            override fun bindItem(view: View, item: KOLImage?, position: Int) {
                // A null item passes a null URL to load, which is how null placeholders are bound.
                imageView.load(item?.url)
            }
        }
    }
}

/** Pages are the same page when their items are equal. */
private val diff = object : DiffUtil.ItemCallback<KOLImage>() {
    // Identity and content use the same equality, so any difference that makes two images unequal
    // turns an update into a removal plus an insertion.
    override fun areItemsTheSame(oldItem: KOLImage, newItem: KOLImage) = oldItem == newItem

    override fun areContentsTheSame(oldItem: KOLImage, newItem: KOLImage) = oldItem == newItem
}
