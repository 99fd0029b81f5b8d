/*
 * Binds an inflated detail info layout to a product detail model and wires its clicks to analytics
 * and the view model. While binding, it writes four views into shared object refs. When the same
 * refs are given to PdpProductImpressionTracker, that tracker reads them and reports nothing until
 * this binder has filled all four. The product id row copies the id to the clipboard, and the size
 * guide button navigates through the view model.
 */
package com.raldeno.productslice.ui.compose

import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import com.raldeno.appkit.automation.setContentDesc
import com.raldeno.appkit.ui.recycleview.itemdecoration.LinearPaddingItemDecoration
import com.raldeno.appkit.ui.utils.clearDecorations
import com.raldeno.appkit.ui.utils.dimen
import com.raldeno.appkit.ui.utils.localizedString
import com.raldeno.appkit.ui.utils.setTextOrGone
import com.raldeno.pandakit.automation.setupContentDescription
import com.raldeno.pandakit.utils.addTextToClipBoard
import com.raldeno.productslice.R
import com.raldeno.productslice.adapter.detail.DetailInfoPropertiesAdapter
import com.raldeno.productslice.adapter.size.bindUIModel
import com.raldeno.productslice.automation.ProductDetailContentDescription
import com.raldeno.productslice.databinding.ListItemDetailInfoBinding
import com.raldeno.productslice.model.DetailIntoUiModel
import com.raldeno.productslice.model.PDPUiModel
import com.raldeno.productslice.viewmodel.ProductDetailViewModel
import kotlin.jvm.internal.Ref

/**
 * Binds the product detail info layout and stores the views used for impression tracking.
 */
internal class PdpDetailInfoBinder(
    private val firstViewRef: Ref.ObjectRef<View>,
    private val pdpModel: PDPUiModel,
    private val secondViewRef: Ref.ObjectRef<View>,
    private val thirdViewRef: Ref.ObjectRef<View>,
    private val buttonRef: Ref.ObjectRef<Button>,
    private val viewModel: ProductDetailViewModel,
    private val measurements: Map<String, Pair<Int, Int>>,
) : Function1<LinearLayout, Unit> {

    /**
     * Each call re-binds every view from pdpModel, so it can run more than once on the same
     * layout.
     */
    override fun invoke(p1: LinearLayout) {
        bindProductDetailInfo(p1)
    }

    private fun bindProductDetailInfo(view: LinearLayout) {
        val binding = ListItemDetailInfoBinding.bind(view)
        firstViewRef.element = binding.layoutDescription
        // The cast requires pdpModel to be a DetailIntoUiModel, or a ClassCastException is thrown.
        // Because pdpModel is a private val, the cast also smart-casts it for the description,
        // highlights, properties and measurement reads further down.
        val productIdText = localizedString(R.string.product_product_info_key_id_new) +
                (pdpModel as DetailIntoUiModel).productId
        binding.tvProductId.text = productIdText
        binding.tvProductId.setOnClickListener(object : View.OnClickListener {
            override fun onClick(clickedView: View) {
                // Analytic
                analytics_onProductDetailInteracted()
                // The analytics hook runs before the copy. The string resource id passed back to
                // the clipboard callback goes to viewModel.showCopiedToast.
                clickedView.context?.let {
                    it.addTextToClipBoard((pdpModel as DetailIntoUiModel).productId) { resId ->
                        viewModel.showCopiedToast(resId)
                    }
                }
            }
        })
        // The fallback is used only when both fields are null or empty. With description and
        // highlights both null, fallbackDescription is shown and highlights are hidden. With
        // description null but highlights set, the else branch binds both fields as they are.
        if (pdpModel.description.isNullOrEmpty() && pdpModel.highlights.isNullOrEmpty()) {
            binding.tvProductDescription.setTextOrGone(pdpModel.fallbackDescription)
            binding.tvHighlights.visibility = View.GONE
        } else {
            binding.tvProductDescription.setTextOrGone(pdpModel.description)
            binding.tvHighlights.setTextOrGone(pdpModel.highlights)
        }
        secondViewRef.element = binding.layoutProperties
        binding.rvProperties.also {
            it.adapter = DetailInfoPropertiesAdapter(pdpModel.properties)
            // Old decorations are removed first because addItemDecoration appends, so each rebind
            // would otherwise add one more padding between property rows.
            it.clearDecorations()
            it.addItemDecoration(LinearPaddingItemDecoration(dimen(R.dimen.spacing_XS_PLUS)))
        }
        thirdViewRef.element = binding.layoutMeasurement.root
        // Without fitting and measurement data, the section is hidden and bindUIModel is skipped.
        // Otherwise the section is shown and bound with the measurements map.
        binding.layoutMeasurement.root.visibility =
            if (pdpModel.fittingAndMeasurement != null) View.VISIBLE else View.GONE
        pdpModel.fittingAndMeasurement?.let {
            binding.layoutMeasurement.bindUIModel(it, measurements)
        }
        buttonRef.element = binding.btnShowSizeGuide
        binding.btnShowSizeGuide.let {
            it.text = pdpModel.sizeGuideText
            it.setContentDesc(ProductDetailContentDescription.BTN_VIEW_SIZE_CHART.value)
        }
        binding.btnShowSizeGuide.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View) {
                // Analytics receives the trimmed string form of sizeGuideText, the same value set
                // as the button label, before the view model navigates.
                analytics_onSizeGuideClicked(
                    (pdpModel as DetailIntoUiModel).sizeGuideText.toString().trim()
                )
                viewModel.navigateToSizeGuide()
            }
        })
        // Pairs each text view with its content description key in one call.
        setupContentDescription(
            binding.tvProductId to ProductDetailContentDescription.TV_PRODUCT_ID,
            binding.tvHighlights to ProductDetailContentDescription.TV_HIGHLIGHT,
            binding.tvProductDescription to ProductDetailContentDescription.TV_DESC,
        )
    }
}
