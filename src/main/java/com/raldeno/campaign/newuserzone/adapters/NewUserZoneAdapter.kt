/*
 * Turns a list of NewUserZoneUIModel rows into section views. getItemViewType uses the ordinal of
 * each item's viewType, onCreateViewHolder builds the matching view and holder, and
 * onBindViewHolder hands the item to that holder's bind. The one view model is passed to every
 * holder that takes a listener, so it acts as the header, brand, KOL, billboard, tab and product
 * listener.
 */
package com.raldeno.campaign.newuserzone.adapters

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import com.raldeno.appkit.ui.utils.colorInt
import com.raldeno.appkit.ui.utils.drawable
import com.raldeno.appkit.ui.views.ProductCard
import com.raldeno.campaign.newuserzone.models.NewUserZoneUIModel
import com.raldeno.campaign.newuserzone.models.NewUserZoneViewType
import com.raldeno.campaign.newuserzone.viewmodels.NewUserZoneViewModel
import com.raldeno.campaign.newuserzone.views.NewUserZoneBillboardView
import com.raldeno.campaign.newuserzone.views.NewUserZoneBrandView
import com.raldeno.campaign.newuserzone.views.NewUserZoneHeaderView
import com.raldeno.campaign.newuserzone.views.NewUserZoneKOLView
import com.raldeno.campaign.newuserzone.views.NewUserZoneTabView
import com.raldeno.pandakit.R

internal class NewUserZoneAdapter(private val vm: NewUserZoneViewModel) :
    ListAdapter<NewUserZoneUIModel, NewUserZoneVH>(ItemDiffCallback()) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = when (viewType) {
        // Type codes are enum ordinals, used both here and in getItemViewType, so the two stay in
        // step.
        NewUserZoneViewType.HEADER.ordinal -> HeaderVH(
            NewUserZoneHeaderView(parent.context),
            vm
        )
        NewUserZoneViewType.BRANDS.ordinal -> BrandVH(
            NewUserZoneBrandView(parent.context),
            vm
        )
        NewUserZoneViewType.KOLS.ordinal ->
            KOLVH(NewUserZoneKOLView(parent.context), vm)
        NewUserZoneViewType.BILLBOARD.ordinal ->
            BillboardVH(NewUserZoneBillboardView(parent.context), vm)
        NewUserZoneViewType.TABS.ordinal ->
            TabVH(NewUserZoneTabView(parent.context), vm)
        NewUserZoneViewType.PRODUCT.ordinal -> {
            // Product cards are set up here rather than in the holder: large thumbnail, full
            // height, full width with wrapped height, a star action icon and the fill background
            // colour.
            val view =
                ProductCard(parent.context, thumbnailType = ProductCard.ThumbnailType.LARGE).apply {
                    isFullHeight = true
                    layoutParams = ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                    actionIcon.setImageDrawable(drawable(R.drawable.ic_star))
                    setBackgroundColor(colorInt(R.color.fill_background))
                }
            ProductVH(view, vm)
        }
        else -> FallbackVH(View(parent.context))
    }

    override fun onBindViewHolder(holder: NewUserZoneVH, position: Int) {
        // itemView is passed in because each bind casts the view parameter to its own concrete
        // view class.
        holder.bind(holder.itemView, getItem(position))
    }

    override fun getItemViewType(position: Int) = getItem(position).viewType.ordinal
}
