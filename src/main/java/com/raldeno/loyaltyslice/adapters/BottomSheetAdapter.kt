/*
 * Shows the loyalty center's bottom sheet modules, choosing one of four holder kinds by the
 * model's class. Content, event and partner modules use bound layouts. Coupons, the brand header,
 * brand items, the footer and any other model share a text row built in code. Every holder gets
 * the view model, which takes the clicks and answers whether a brand is a favourite. submitList
 * replaces the whole list, while the position-based helpers only announce changes.
 */
package com.raldeno.loyaltyslice.adapters

import android.annotation.SuppressLint
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.raldeno.appkit.ui.utils.dimen
import com.raldeno.appkit.ui.utils.drawable
import com.raldeno.loyaltyslice.R
import com.raldeno.loyaltyslice.databinding.ViewLoyaltyCenterContentBinding
import com.raldeno.loyaltyslice.databinding.ViewLoyaltyCenterPartnerBinding
import com.raldeno.loyaltyslice.models.BottomSheetUIModel
import com.raldeno.loyaltyslice.models.BrandItemUIModel
import com.raldeno.loyaltyslice.models.BrandsFooterUIModel
import com.raldeno.loyaltyslice.models.BrandsHeaderUIModel
import com.raldeno.loyaltyslice.models.ContentUIModel
import com.raldeno.loyaltyslice.models.CouponUIModel
import com.raldeno.loyaltyslice.models.EventUIModel
import com.raldeno.loyaltyslice.models.PartnerUIModel
import com.raldeno.loyaltyslice.viewmodels.LoyaltyCenterViewModel

/**
 * The modules of the loyalty center's bottom sheet. The list is the view model's own, changed in
 * place, so brand rows are announced with [insertItems], [removeItems] and [refreshSaveButton].
 */
internal class BottomSheetAdapter(private val viewModel: LoyaltyCenterViewModel) :
    RecyclerView.Adapter<BottomSheetViewHolder>() {

    /**
     * Kept by reference as given. The position-based notify helpers are correct only if this list
     * already holds the change they announce.
     */
    private var items: List<BottomSheetUIModel> = emptyList()

    @SuppressLint("NotifyDataSetChanged")
    fun submitList(list: List<BottomSheetUIModel>) {
        items = list
        // Rebinds every row, since no diff is computed between the old list and the new one.
        notifyDataSetChanged()
    }

    fun insertItems(positionStart: Int, itemCount: Int) = notifyItemRangeInserted(positionStart, itemCount)

    fun removeItems(positionStart: Int, itemCount: Int) = notifyItemRangeRemoved(positionStart, itemCount)

    /** Rebinds the favourite state of the brand row at [brandIndex], or of every brand row. */
    fun refreshSaveButton(brandIndex: Int? = null) {
        if (brandIndex != null) {
            // An index outside the list is dropped rather than notified, e.g. a stale position
            // sent after the list shrank.
            if (brandIndex in items.indices) notifyItemChanged(brandIndex)
        } else {
            // With no index, every BrandItemUIModel row is rebound, so each heart icon reflects
            // the current favourites. Other modules keep their views.
            items.forEachIndexed { index, item -> if (item is BrandItemUIModel) notifyItemChanged(index) }
        }
    }

    override fun getItemCount() = items.size

    /**
     * Anything that isn't content, event or partner falls to TYPE_ROW, including unknown model
     * classes.
     */
    override fun getItemViewType(position: Int) = when (items[position]) {
        is ContentUIModel -> TYPE_CONTENT
        is EventUIModel -> TYPE_EVENT
        is PartnerUIModel -> TYPE_PARTNER
        else -> TYPE_ROW
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BottomSheetViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            TYPE_CONTENT -> ContentVH(ViewLoyaltyCenterContentBinding.inflate(inflater, parent, false), viewModel)
            // Events reuse the partner module's layout binding.
            TYPE_EVENT -> EventVH(ViewLoyaltyCenterPartnerBinding.inflate(inflater, parent, false), viewModel)
            TYPE_PARTNER -> PartnerVH(ViewLoyaltyCenterPartnerBinding.inflate(inflater, parent, false), viewModel)
            else -> RowVH(parent, viewModel)
        }
    }

    override fun onBindViewHolder(holder: BottomSheetViewHolder, position: Int) {
        holder.bind(items[position], position)
    }

    /** A one-line row: a coupon, the brands header, a brand with its favourite toggle, or the brands footer. */
    private class RowVH(parent: ViewGroup, private val viewModel: LoyaltyCenterViewModel) :
        BottomSheetViewHolder(TextView(parent.context)) {
        private val text = itemView as TextView

        init {
            // The row is a bare TextView, so its size, spacing_M padding and vertical centring are
            // set once per holder here.
            val padding = dimen(R.dimen.spacing_M)
            text.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            text.setPadding(padding, padding, padding, padding)
            text.gravity = Gravity.CENTER_VERTICAL
        }

        override fun bind(uiModel: BottomSheetUIModel, position: Int) {
            super.bind(uiModel, position)
            // The drawable and both listeners are cleared first because holders are recycled
            // across row kinds. Without this, a coupon row could keep a brand's heart icon or long
            // press.
            text.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null)
            text.setOnClickListener(null)
            text.setOnLongClickListener(null)
            when (uiModel) {
                is CouponUIModel -> {
                    // The title falls back from the configuration title to the entry title, and
                    // then to the entry code.
                    text.text = uiModel.configuration?.title ?: uiModel.entry.title ?: uiModel.entry.code
                    text.setOnClickListener { viewModel.onPromotionClick(uiModel.entry.code) }
                }
                is BrandsHeaderUIModel -> text.text = null
                is BrandItemUIModel -> {
                    text.text = uiModel.name
                    val icon = if (viewModel.isFavoriteBrand(uiModel.id)) R.drawable.ic_heart_active else R.drawable.ic_heart_default
                    text.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, icon.drawable(), null)
                    // Passes the bound position along with the id and the name, using an empty
                    // string when the name is null.
                    text.setOnClickListener { viewModel.onExclusiveBrandClick(uiModel.id, uiModel.name.orEmpty(), position) }
                    // A long press toggles the favourite and returns true to consume the event, so
                    // no click follows it.
                    text.setOnLongClickListener { viewModel.modifyFavoriteBrand(uiModel.id); true }
                }
                is BrandsFooterUIModel -> {
                    text.text = "${uiModel.brandCount}"
                    // The down chevron shows only while the brand list is collapsed.
                    val icon = if (uiModel.isExpanded) null else R.drawable.ic_chevron_down.drawable()
                    text.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, icon, null)
                    text.setOnClickListener { viewModel.toggleBrandListExpand() }
                }
                else -> text.text = null
            }
        }
    }

    private companion object {
        const val TYPE_CONTENT = 1
        const val TYPE_EVENT = 2
        const val TYPE_PARTNER = 3
        const val TYPE_ROW = 4
    }
}
