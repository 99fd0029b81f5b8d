/*
 * Shows a bottom sheet of recommended products for one brand. The brand name and product list come
 * from the arguments that newInstance stores, and the brand name is shown in bold inside the
 * localized description. Item clicks, action clicks, reaching the end of the horizontal list,
 * view-holder best-price events and hiding the sheet are all passed to one BagRecListener. The
 * listener lives in a field that only newInstance sets, and every use is a safe call. A fragment
 * built any other way still shows and dismisses, but reports nothing.
 */
package com.raldeno.farfetchshop.features.bag

import android.app.Dialog
import android.os.Bundle
import android.text.SpannableString
import android.view.View
import android.widget.ImageView
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.RecyclerView
import com.raldeno.branding.ds.modals.DSBottomSheetFragment
import com.raldeno.branding.pdp.FFbRecommendationModule
import com.raldeno.branding.utils.FontUtils
import com.raldeno.branding.widgets.bottomsheet.FFbBottomSheetLayout
import com.raldeno.common.di.factory.DIFactory
import com.raldeno.core.images.ImageManager
import com.raldeno.data.managers.LocalizationRepository
import com.raldeno.domainmodels.search.productSummary.ProductSummary
import com.raldeno.farfetchshop.R
import com.raldeno.farfetchshop.features.recommendations.RecommendationAdapter
import com.raldeno.farfetchshop.features.recommendations.RecommendationTrackingEvents
import com.raldeno.farfetchshop.features.recommendations.RecommendationVHListener
import com.google.android.material.bottomsheet.BottomSheetDialog

class ProductRecommendationBottomSheetFragment : DSBottomSheetFragment(), RecommendationAdapter.RecommendationItemClickListener,
    RecommendationAdapter.ProductActionClickListener {

    private lateinit var bottomSheetLayout: FFbBottomSheetLayout
    private lateinit var recommendationModule: FFbRecommendationModule
    private val viewInteraction = "view"
    private val detailsInteraction = "details"
    /**
     * Internal rather than private because ProductRecommendationBottomSheetCallback reads it for
     * the dismiss event it sends when the sheet is hidden.
     */
    internal val swipeInteraction = "swipe"

    /**
     * It is null unless set by newInstance. In that case clicks still dismiss the sheet, and the
     * tracking and navigation callbacks are skipped.
     */
    internal var listener: BagRecListener? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog: Dialog = super.onCreateDialog(savedInstanceState)
        // The callback is attached in the show listener, once the dialog and its behavior exist.
        // The cast throws if the superclass ever returns a dialog that is not a BottomSheetDialog.
        dialog.setOnShowListener { dialogInstance ->
            (dialogInstance as BottomSheetDialog).behavior.addBottomSheetCallback(ProductRecommendationBottomSheetCallback(this))
        }
        return dialog
    }

    override fun onItemRecommendationClick(product: ProductSummary, imageView: ImageView, position: Int) {
        // A tap on the product card is reported with the "view" interaction before the sheet
        // closes.
        listener?.recommendationClick(product, imageView, viewInteraction)
        dismiss()
    }

    override fun onProductActionClick(product: ProductSummary, imageView: ImageView) {
        // A tap on the product's action is reported with the "details" interaction, which lets the
        // listener tell it apart from a card tap.
        listener?.recommendationClick(product, imageView, detailsInteraction)
        dismiss()
    }

    override fun provideView(savedInstanceState: Bundle?): View {
        val rootLayoutView: View? = View.inflate(context, R.layout.ds_product_recommendation_bottom_sheet_fragment, null)

        bottomSheetLayout = rootLayoutView!!.findViewById(R.id.rootLayout)
        recommendationModule = rootLayoutView.findViewById(R.id.recommendations)

        bottomSheetLayout.setActionListener {
            dismiss()
        }

        val brandName = arguments?.getString("brandName", "") ?: ""
        val description = recommendationModule.context.getString(
            R.string.product_recommendation_bottom_sheet_fragment_description,
            brandName
        )
        // The bold range is where the brand name sits in the localized text. For example, "More
        // from Acme" with brand "Acme" gives start 10 and end 14.
        val start = description.indexOf(brandName, 0)
        val descriptionStr = SpannableString(description)
        // Resolve the localization repository through the DI factory
        val instance = DIFactory.factoryStrategy.getInstanceOf(LocalizationRepository::class.java)
        // The safe cast gives null if the factory returns some other type. The !! below then
        // throws, because a locale is needed to apply the bold style.
        val localizationRepository = instance as? LocalizationRepository
        DIFactory.checkInstance(localizationRepository, LocalizationRepository::class.java)
        FontUtils.applyDSBoldStyle(
            recommendationModule.context,
            descriptionStr,
            start,
            start + brandName.length,
            localizationRepository!!.currencyLocale.toString()
        )

        recommendationModule.setDescription(descriptionStr)

        val title = recommendationModule.context.getString(R.string.product_recommendation_bottom_sheet_fragment_title)
        recommendationModule.setTitle(title)
        recommendationModule.hideActionButton()
        recommendationModule.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // canScrollHorizontally(1) being false means the list is at its right edge. The
                // listener then removes itself, so EndOfScroll is tracked at most once per created
                // view.
                if (!recyclerView.canScrollHorizontally(1)) {
                    listener?.trackVHInteraction(BagRecTrackingEvents.EndOfScroll)
                    recommendationModule.removeOnScrollListener(this)
                }
            }
        })

        val vhTrackingEvents: RecommendationVHListener = object : RecommendationVHListener {
            override fun trackVHInteraction(trackingEvent: RecommendationTrackingEvents) {
                // Only the two best-price event types are mapped to their bag equivalents. Any
                // other RecommendationTrackingEvents value is dropped.
                when (trackingEvent) {
                    is RecommendationTrackingEvents.BestPriceBottomSheetInteraction -> {
                        listener?.trackVHInteraction(
                            BagRecTrackingEvents.BestPriceBottomSheetInteraction(
                                product = trackingEvent.product,
                                interactionType = trackingEvent.interactionType
                            )
                        )
                    }
                    is RecommendationTrackingEvents.OpenBestPriceBottomSheet -> {
                        listener?.trackVHInteraction(BagRecTrackingEvents.OpenBestPriceBottomSheet(trackingEvent.product))
                    }
                }
            }
        }
        // The fragment is passed in two positions because it implements both adapter listener
        // interfaces used here.
        val adapter = RecommendationAdapter(
            ImageManager.with(this),
            { _, _, _ ->

            },
            this@ProductRecommendationBottomSheetFragment,
            true,
            this@ProductRecommendationBottomSheetFragment,
            vhTrackingEvents
        )

        arguments?.let { bundle ->
            bundle.getSerializable("products")?.let {
                // newInstance stores the products as an ArrayList so they are Serializable, which
                // is why the cast holds. toList hands the adapter a separate read-only list. With
                // no "products" entry, no items are set.
                @Suppress("UNCHECKED_CAST")
                adapter.setItems((it as ArrayList<ProductSummary>).toList())
            }
        }

        recommendationModule.setAdapter(adapter)

        return rootLayoutView
    }

    companion object {
        const val TAG = "DSProductRecommendationBottomSheetFragment"

        @JvmStatic
        fun newInstance(
            brandName: String,
            productRecommendations: List<ProductSummary>,
            listener: BagRecListener
        ): ProductRecommendationBottomSheetFragment = ProductRecommendationBottomSheetFragment().apply {
            this.listener = listener
            // The list is copied into an ArrayList so bundleOf stores it as a Serializable. The
            // listener is not saved in the bundle, only in the field.
            arguments = bundleOf(
                "brandName" to brandName,
                "products" to ArrayList(productRecommendations),
            )
        }
    }
}
