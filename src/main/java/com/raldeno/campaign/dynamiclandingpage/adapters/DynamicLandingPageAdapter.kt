/*
 * RecyclerView adapter for a dynamic landing page. Each model's DLPViewType ordinal is its view
 * type, and onCreateViewHolder maps it back to a header, banner or product holder. Banner and
 * product holders keep the shared listener and report clicks with a position, and assigning items
 * redraws every row.
 */
package com.raldeno.campaign.dynamiclandingpage.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.raldeno.appkit.ui.utils.load
import com.raldeno.campaign.databinding.ListDynamicLandingBannerCollectionBinding
import com.raldeno.campaign.databinding.ListDynamicLandingPageHeaderBinding
import com.raldeno.campaign.databinding.ListItemNewUserZoneProductCardBinding
import com.raldeno.campaign.dynamiclandingpage.models.DLPBannerItem
import com.raldeno.campaign.dynamiclandingpage.models.DLPBannerUIModel
import com.raldeno.campaign.dynamiclandingpage.models.DLPProductUIModel
import com.raldeno.campaign.dynamiclandingpage.models.DLPViewType
import com.raldeno.campaign.dynamiclandingpage.models.DynamicLandingPageUIModel
import com.raldeno.campaign.newuserzone.models.ProductUIModel
import com.raldeno.pandakit.content.models.getSource

/** Clicks on the rows of a dynamic landing page. */
interface DynamicLandingPageListener {
    fun onBannerClick(item: DLPBannerItem, position: Int)
    fun onProductClick(uiModel: DLPProductUIModel, position: Int)
}

class DynamicLandingPageAdapter(
    private val listener: DynamicLandingPageListener
) : RecyclerView.Adapter<DynamicLandingPageVH>() {

    var items: List<DynamicLandingPageUIModel> = emptyList()
        set(value) {
            field = value
            // notifyDataSetChanged rebinds all rows with no diffing and no change animations.
            notifyDataSetChanged()
        }

    override fun getItemCount() = items.size

    override fun getItemViewType(position: Int) = items[position].viewType.ordinal

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DynamicLandingPageVH {
        val inflater = LayoutInflater.from(parent.context)
        // values()[viewType] reverses the ordinal from getItemViewType. Both use the same enum, so
        // each view type maps back to its own entry.
        return when (DLPViewType.values()[viewType]) {
            DLPViewType.HEADER -> DLPHeaderVH(ListDynamicLandingPageHeaderBinding.inflate(inflater, parent, false))
            DLPViewType.BANNER -> DLPBannerVH(ListDynamicLandingBannerCollectionBinding.inflate(inflater, parent, false), listener)
            DLPViewType.PRODUCT -> DLPProductVH(ListItemNewUserZoneProductCardBinding.inflate(inflater, parent, false), listener)
        }
    }

    override fun onBindViewHolder(holder: DynamicLandingPageVH, position: Int) = holder.bind(items[position])
}

class DLPBannerVH(
    private val binding: ListDynamicLandingBannerCollectionBinding,
    private val listener: DynamicLandingPageListener,
) : DynamicLandingPageVH(binding.root) {

    override fun bind(model: DynamicLandingPageUIModel?) {
        // A non-banner model, or null banners, returns before removeAllViews and leaves the
        // holder's previous images shown.
        val banners = (model as? DLPBannerUIModel)?.banners ?: return
        val column = LinearLayout(binding.root.context).apply { orientation = LinearLayout.VERTICAL }
        banners.forEachIndexed { index, item ->
            column.addView(ImageView(column.context).apply {
                // adjustViewBounds lets the wrap-content height follow the image's aspect ratio.
                adjustViewBounds = true
                load(item.media?.assets?.getSource())
                // The index reported is the banner's place in this row's list, not the adapter
                // position.
                setOnClickListener { listener.onBannerClick(item, index) }
            }, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        }
        // Clearing first keeps a recycled holder from showing its old column beside the new one.
        binding.root.removeAllViews()
        binding.root.addView(column)
    }
}

class DLPProductVH(
    private val binding: ListItemNewUserZoneProductCardBinding,
    private val listener: DynamicLandingPageListener,
) : DynamicLandingPageVH(binding.root) {

    override fun bind(model: DynamicLandingPageUIModel?) {
        // A model that is not a DLPProductUIModel returns early and leaves the previous product's
        // values shown.
        val uiModel = model as? DLPProductUIModel ?: return
        val product = ProductUIModel.fromProductSummary(uiModel.productSummary)
        with(binding.root) {
            brandName = product.brandName
            productName = product.productName
            priceText = product.priceText
            priceDiscountText = product.priceDiscountText
            thumbnailImage.load(product.thumbnailUrl)
            // The action icon is selected when the product is in the wish list.
            actionIcon.isSelected = uiModel.isInWishList
            // bindingAdapterPosition is read at click time, so it follows moves. It is
            // RecyclerView.NO_POSITION if the row has left the adapter.
            setOnClickListener { listener.onProductClick(uiModel, bindingAdapterPosition) }
        }
    }
}
