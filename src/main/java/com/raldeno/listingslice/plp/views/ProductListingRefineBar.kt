/*
 * A sort-and-refine bar that turns taps into Event callbacks and shows which sort is applied. Taps
 * only report a requested ProductListingSortModel. The highlighted tab and the price arrow change
 * only when setSortModel is called. That call records the price direction in priceAsc, so the next
 * price tap asks for the opposite order.
 */
package com.raldeno.listingslice.plp.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.raldeno.appkit.ui.utils.drawable
import com.raldeno.listingslice.R
import com.raldeno.listingslice.databinding.ViewListingRefineBarBinding
import com.raldeno.listingslice.plp.models.ProductListingSortModel

class ProductListingRefineBar(context: Context, attrs: AttributeSet?) :
    ConstraintLayout(context, attrs), View.OnClickListener {

    interface Event {
        fun onRefineButtonClick()
        fun onSortSelected(sortModel: ProductListingSortModel)
    }

    private val binding: ViewListingRefineBarBinding =
        ViewListingRefineBarBinding.inflate(LayoutInflater.from(context), this).also {
            it.tvSortDefault.setOnClickListener(this)
            it.tvSortNewIn.setOnClickListener(this)
            it.tvSortPrice.setOnClickListener(this)
            it.tvSortDiscount.setOnClickListener(this)
            it.tvRefineButton.setOnClickListener(this)
        }

    /**
     * Null when price is not the selected sort, true for ascending and false for descending. Only
     * updateSortSelection writes it.
     */
    private var priceAsc: Boolean? = null

    /**
     * For example, with price ascending a price tap requests DESC. With price descending or not
     * selected, it requests ASC.
     */
    private val selectablePriceOrder
        get() =
            if (priceAsc == true) ProductListingSortModel.Price.Order.DESC
            else ProductListingSortModel.Price.Order.ASC

    /**
     * Until a listener is set, all taps are ignored.
     */
    private var eventListener: Event? = null

    val refineButton: TextView
        get() = binding.tvRefineButton

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tv_sort_default -> {
                eventListener?.onSortSelected(ProductListingSortModel.Overall)
            }
            R.id.tv_sort_price -> {
                // The order comes from the displayed state, so repeated taps before setSortModel
                // runs request the same order.
                eventListener?.onSortSelected(ProductListingSortModel.Price(selectablePriceOrder))
            }
            R.id.tv_sort_new_in -> {
                eventListener?.onSortSelected(ProductListingSortModel.NewIn)
            }
            R.id.tv_sort_discount -> {
                eventListener?.onSortSelected(ProductListingSortModel.Discount)
            }
            R.id.tv_refine_button -> {
                eventListener?.onRefineButtonClick()
            }
        }
    }

    fun setDiscountVisible(value: Boolean) {
        binding.tvSortDiscount.visibility = if (value) View.VISIBLE else View.GONE
    }

    fun setEventListener(eventListener: Event) {
        this.eventListener = eventListener
    }

    /**
     * A sort model that matches none of these branches leaves the selection untouched.
     */
    fun setSortModel(sortModel: ProductListingSortModel) {
        when {
            sortModel == ProductListingSortModel.Overall -> {
                updateSortSelection(binding, binding.tvSortDefault)
            }
            sortModel is ProductListingSortModel.Price -> {
                updateSortSelection(
                    binding,
                    binding.tvSortPrice,
                    sortModel.order == ProductListingSortModel.Price.Order.ASC
                )
            }
            sortModel == ProductListingSortModel.NewIn -> {
                updateSortSelection(binding, binding.tvSortNewIn)
            }
            sortModel == ProductListingSortModel.Discount -> {
                updateSortSelection(binding, binding.tvSortDiscount)
            }
        }
    }

    /**
     * Every non-price sort passes null for priceASC. This clears priceAsc and resets the price
     * icon to its unselected state.
     */
    private fun updateSortSelection(
        binding: ViewListingRefineBarBinding,
        itemView: TextView,
        priceASC: Boolean? = null
    ) {
        priceAsc = priceASC
        // Afterwards only itemView is left selected.
        listOf(
            binding.tvSortDefault,
            binding.tvSortNewIn,
            binding.tvSortPrice,
            binding.tvSortDiscount
        ).forEach { view ->
            view.isSelected = (view == itemView)
        }

        // True gives the ascending arrow, false the descending arrow, and null the neutral icon.
        val icon = priceASC?.let {
            if (it) R.drawable.ic_listing_sort_price_asc
            else R.drawable.ic_listing_sort_price_desc
        } ?: R.drawable.ic_listing_sort_price_unselect

        binding.tvSortPrice.setCompoundDrawablesWithIntrinsicBounds(
            null,
            null,
            drawable(icon),
            null
        )
    }
}
