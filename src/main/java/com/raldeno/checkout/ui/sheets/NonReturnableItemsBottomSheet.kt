package com.raldeno.checkout.ui.sheets

import com.raldeno.checkout.R
import com.raldeno.core.images.ImageLoader
import com.raldeno.sdk.models.checkout.CheckoutItemDTO
import com.raldeno.sdk.models.promotion.PromotionEvaluationItemDTO
import kotlin.jvm.JvmField

/**
 * Has no toolbar title, disclaimer or secondary button. Its one button opens the warranty and
 * terms URL.
 */
internal class NonReturnableItemsBottomSheet : CheckoutItemsBottomSheet() {

    companion object {
        @JvmField
        val TAG = NonReturnableItemsBottomSheet::class.java.simpleName

        /**
         * Creates a bottom sheet dialog fragment displaying the given checkout items.
         *@param items: Checkout items to be shown.
         *@param promotions: Applied promotions.
         *@param imageLoader: Helper to load bitmaps.
         *@param onDismissFunc: Triggered when the sheet is dismissed/closed.
         */
        fun with(
            items: List<CheckoutItemDTO>,
            promotions: List<PromotionEvaluationItemDTO>,
            imageLoader: ImageLoader,
            onDismissFunc: (() -> Unit)? = null
        ): NonReturnableItemsBottomSheet {
            // The cast assumes createSheet builds an instance of the class passed to it.
            return createSheet(
                NonReturnableItemsBottomSheet::class.java,
                items,
                promotions,
                imageLoader,
                onDismissFunc
            ) as NonReturnableItemsBottomSheet
        }
    }

    override val collapsedToolbarTitle: Int?
        get() = null
    override val disclaimer: DisclaimerInfo?
        get() = null
    override val sheetTitleRes: Int =
        R.string.ffcheckout_non_returnable_items_bottom_sheet_title
    override val sheetSubtitleRes: Int =
        R.string.ffcheckout_non_returnable_items_bottom_sheet_sub_title
    /**
     * The primary button reuses the preorder terms label.
     */
    override var primaryButtonInteraction: ButtonInteraction =
        ButtonInteraction(R.string.ffcheckout_preorder_terms_cta) { launchUrl(R.string.ffcheckout_warranty_and_terms_url) }

    override val secondaryButtonInteraction: ButtonInteraction?
        get() = null
}
