/*
 * Shows a bottom sheet telling the user that no recommendations exist for a brand. The brand name
 * comes from the arguments that newInstance sets. The description gets the ds_body text appearance
 * over its whole length, and then a bold style over the brand name. Closing with the close button
 * or the CTA both dismiss the sheet with a bundle holding two booleans, keyed by the top-level
 * constants, that record which control was used.
 */
package com.raldeno.farfetchshop.features.bag

import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.TextAppearanceSpan
import android.view.View
import android.widget.TextView
import androidx.core.os.bundleOf
import com.raldeno.branding.ds.action.DSButtonSecondary
import com.raldeno.branding.ds.modals.DSBottomSheetFragment
import com.raldeno.branding.utils.FontUtils
import com.raldeno.branding.widgets.bottomsheet.FFbBottomSheetLayout
import com.raldeno.common.di.factory.DIFactory
import com.raldeno.data.managers.LocalizationRepository
import com.raldeno.farfetchshop.RaldenoShopApp
import com.raldeno.farfetchshop.R

class ProductRecommendationNoResultsBottomSheetFragment : DSBottomSheetFragment() {

    override fun provideView(savedInstanceState: Bundle?): View {
        val rootLayoutView: View? = View.inflate(context, R.layout.ds_product_recommendation_bottom_sheet_no_results_fragment, null)

        val bottomSheetLayout: FFbBottomSheetLayout = rootLayoutView!!.findViewById(R.id.rootLayout)
        val title: TextView = rootLayoutView.findViewById(R.id.no_results_title_text_view)
        val description: TextView = rootLayoutView.findViewById(R.id.no_results_description_text_view)
        val cta: DSButtonSecondary = rootLayoutView.findViewById(R.id.cta)

        bottomSheetLayout.setActionListener {
            // The close button reports close=true and CTA=false.
            dismissWithResult(interactedWithCloseButton = true)
        }

        cta.setOnClickListener {
            // The CTA reports CTA=true and close=false, so a reader of the result can tell the two
            // exits apart.
            dismissWithResult(interactedWithCta = true)
        }

        title.text = com.raldeno.farfetchshop.extensions.getString(R.string.bag_unavailable_no_recommendations_title)

        val brandName = arguments?.getString("brandName", "") ?: ""

        // The brand is substituted into the localized text, then located again to find where the
        // bold style starts.
        val brandDescription = com.raldeno.farfetchshop.extensions.getString(R.string.bag_unavailable_no_recommendations_text).format(brandName)
        val start = brandDescription.indexOf(brandName, 0)

        // The span is built from the application context rather than the fragment's context.
        val span = TextAppearanceSpan(
            RaldenoShopApp.context,
            com.raldeno.branding.R.style.ds_body
        )

        val descriptionStr = SpannableString(brandDescription)
        // The base appearance is applied to the whole text first. The bold style is then added on
        // top of just the brand range, from start to start plus the brand name's length.
        descriptionStr.setSpan(span, 0, brandDescription.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        // Resolve the localization repository through the DI factory
        val instance = DIFactory.factoryStrategy.getInstanceOf(LocalizationRepository::class.java)
        val localizationRepository = instance as? LocalizationRepository
        DIFactory.checkInstance(localizationRepository, LocalizationRepository::class.java)
        // requireContext throws if the fragment is not attached. Here it is called while the view
        // is being created.
        FontUtils.applyDSBoldStyle(
            requireContext(),
            descriptionStr,
            start,
            start + brandName.length,
            localizationRepository!!.currencyLocale.toString()
        )
        description.text = descriptionStr

        return rootLayoutView
    }

    // Dismisses the sheet, reporting which control the user interacted with
    private fun dismissWithResult(interactedWithCta: Boolean = false, interactedWithCloseButton: Boolean = false) {
        // Both keys are always written. The flag not passed keeps its false default, so the bundle
        // is either CTA=true and close=false, or CTA=false and close=true.
        dismiss(
            bundleOf(
                INTERACTED_WITH_CTA to interactedWithCta,
                INTERACTED_WITH_CLOSE_BUTTON to interactedWithCloseButton
            )
        )
    }

    companion object {
        const val TAG = "ProductRecommendationNoResultsBottomSheetFragment"

        fun newInstance(brandName: String): ProductRecommendationNoResultsBottomSheetFragment =
            ProductRecommendationNoResultsBottomSheetFragment().apply {
                arguments = bundleOf(
                    "brandName" to brandName
                )
            }
    }
}

/**
 * These are top-level constants so that code reading the dismiss result can use the same keys
 * without referring to the fragment class.
 */
const val INTERACTED_WITH_CTA = "INTERACTED_WITH_CTA"
const val INTERACTED_WITH_CLOSE_BUTTON = "INTERACTED_WITH_CLOSE_BUTTON"
