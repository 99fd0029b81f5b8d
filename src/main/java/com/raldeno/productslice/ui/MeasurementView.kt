/*
 * Shows a size guide made of three parts: a grid of size tags built from the keys of the model's
 * measurementMap, a list of measurement properties, and a two-tab unit switch. Assigning
 * measurementUIModel redraws everything through refreshUI. Tapping a tag writes selectedSize back
 * into the model and redraws. Picking a tab writes selectedUnitIndex and only resubmits the
 * property list. Both handlers change the same model object in place.
 */
package com.raldeno.productslice.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout

import com.raldeno.appkit.ui.recycleview.itemdecoration.GridPaddingItemDecoration
import com.raldeno.appkit.ui.utils.dimen
import com.raldeno.appkit.ui.utils.dp2px
import com.raldeno.appkit.ui.utils.onItemClick
import com.raldeno.appservice.models.SizeVariant
import com.raldeno.pandakit.uimodel.MerchantSizeVariant
import com.raldeno.productslice.R
import com.raldeno.productslice.adapter.size.MeasurementPropertyAdapter
import com.raldeno.productslice.adapter.size.SizeTagAdapter
import com.raldeno.productslice.databinding.ViewMeasurementBinding
import com.raldeno.productslice.model.SizeGuideMeasurementUIModel
import com.google.android.material.tabs.TabLayout

class MeasurementView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {
    private val binding = ViewMeasurementBinding.inflate(LayoutInflater.from(context), this)
    /**
     * The 42 dp value is converted to pixels once, when the view is constructed.
     */
    private val sizeTagsAdapter = SizeTagAdapter(42.dp2px.toInt())
    private val propertiesAdapter = MeasurementPropertyAdapter()

    var measurementUIModel: SizeGuideMeasurementUIModel? = null
        set(value) {
            field = value
            refreshUI()
        }

    init {
        binding.rvGridSizes.apply {
            adapter = sizeTagsAdapter
            addItemDecoration(
                GridPaddingItemDecoration(
                    dimen(R.dimen.dynamic_spacing_XS), dimen(R.dimen.spacing_XS)
                )
            )
            // A position outside the current list, or a tag without a sizeDescription, is ignored.
            // With no model, the tap still redraws but stores nothing.
            onItemClick { _, position, _ ->
                sizeTagsAdapter.currentList.getOrNull(position)?.sizeVariant?.sizeDescription?.let {
                    measurementUIModel?.selectedSize = it
                    refreshUI()
                }
            }
        }
        binding.rvSizeKeyValue.adapter = propertiesAdapter
        binding.tabLayoutMeasureUnit.apply {
            addTab(newTab().setText(R.string.product_pdp_productSizeViewSegmentedControlUnitCM))
            addTab(newTab().setText(R.string.product_pdp_productSizeViewSegmentedControlUnitInches))
            // Only the second margin is given; the first keeps its default
            addTabMargin(marginRight = dimen(R.dimen.dynamic_spacing_L))
            addOnTabSelectedListener(object : TabLayout.BaseOnTabSelectedListener<TabLayout.Tab> {
                override fun onTabSelected(tab: TabLayout.Tab?) {
                    // A null tab stores a null index. The tags are not rebuilt here because the
                    // selected size has not changed.
                    measurementUIModel?.selectedUnitIndex = tab?.position
                    propertiesAdapter.submitList(measurementUIModel?.selectedProperties)
                }

                override fun onTabUnselected(tab: TabLayout.Tab?) {}
                override fun onTabReselected(tab: TabLayout.Tab?) {}
            })
        }
        orientation = VERTICAL
    }

    private fun refreshUI() {
        // Each key of measurementMap becomes one tag, in the map's own order. Only the third
        // SizeVariant argument carries the key, and isSelected marks the key equal to
        // selectedSize. With a null model or map, the adapter receives null.
        sizeTagsAdapter.submitList(measurementUIModel?.measurementMap?.keys?.map {
            MerchantSizeVariant(
                sizeVariant = SizeVariant(
                    "",
                    "",
                    it,
                    null,
                    null
                ),
                isSelected = it == measurementUIModel?.selectedSize
            )
        })
        propertiesAdapter.submitList(measurementUIModel?.selectedProperties)
        // Selecting the stored tab fires onTabSelected when it differs from the current tab, which
        // writes the same index back and resubmits the properties. An index out of range yields no
        // tab and is skipped.
        measurementUIModel?.selectedUnitIndex?.let {
            binding.tabLayoutMeasureUnit.getTabAt(it)?.select()
        }
    }
}
