/*
 * A checkout items sheet for Prop 65 that sets its title, subtitle, disclaimer and button texts
 * from checkout resources. The companion `with` calls `createSheet` and then sets the secondary
 * button and the primary click handler on the returned instance. The primary button's action reads
 * `primaryButtonClick` only when clicked, so setting it after construction still takes effect.
 */
package com.raldeno.checkout.ui.sheets

import androidx.compose.runtime.internal.StabilityInferred
import com.raldeno.branding.R as BrandingR
import com.raldeno.checkout.R
import com.raldeno.core.images.ImageLoader
import com.raldeno.sdk.models.checkout.CheckoutItemDTO
import com.raldeno.sdk.models.promotion.PromotionEvaluationItemDTO

@StabilityInferred(parameters = 0)
class Prop65CheckoutItemsBottomSheet : CheckoutItemsBottomSheet() {

    override val sheetTitleRes = R.string.ffcheckout_prop_65_bottom_sheet_title
    override val sheetSubtitleRes = R.string.ffcheckout_prop_65_bottom_sheet_sub_title
    override val collapsedToolbarTitle = sheetTitleRes
    override val disclaimer = DisclaimerInfo(
        iconRes = BrandingR.drawable.ds_icon_prop_65,
        titleRes = R.string.ffcheckout_prop_65_bottom_sheet_disclaimer_title,
        descriptionRes = R.string.ffcheckout_prop_65_bottom_sheet_disclaimer_description
    )
    /**
     * The lambda reads `primaryButtonClick` at click time rather than at construction, so a null
     * handler makes the click do nothing.
     */
    override var primaryButtonInteraction = ButtonInteraction(
        R.string.ffcheckout_prop_65_bottom_sheet_primary_button_text,
        { primaryButtonClick?.invoke() }
    )
    /**
     * Only `with` assigns this, so reading it on an instance created any other way throws
     * UninitializedPropertyAccessException.
     */
    override lateinit var secondaryButtonInteraction: ButtonInteraction

    var primaryButtonClick: (() -> Unit)? = null

    companion object {
        @JvmField
        val TAG: String = Prop65CheckoutItemsBottomSheet::class.java.simpleName

        private val productsLabelRes = R.string.ffcheckout_prop_65_bottom_sheet_products_label

        fun with(
            items: List<CheckoutItemDTO>,
            promotions: List<PromotionEvaluationItemDTO>,
            imageLoader: ImageLoader,
            onSecondaryButtonClick: () -> Unit,
            onDismissFunc: (() -> Unit)? = null,
            onCloseButtonClick: (() -> Unit)? = null,
            onPrimaryButtonClick: (() -> Unit)? = null
        ): Prop65CheckoutItemsBottomSheet {
            return createSheet(
                Prop65CheckoutItemsBottomSheet::class.java,
                items,
                promotions,
                imageLoader,
                onDismissFunc,
                productsLabelRes,
                onCloseButtonClick,
                onPrimaryButtonClick
            ).apply {
                // This runs after `createSheet` returns, so the secondary interaction is set
                // before the caller gets the sheet.
                secondaryButtonInteraction = ButtonInteraction(
                    R.string.ffcheckout_prop_65_bottom_sheet_secondary_button_text,
                    onSecondaryButtonClick
                )
                this.primaryButtonClick = onPrimaryButtonClick
            }
        }
    }
}
