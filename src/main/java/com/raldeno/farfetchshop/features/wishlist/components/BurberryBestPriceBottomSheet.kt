/*
 * Renders a best-price bottom sheet that stays open for as long as it is composed, because isShown
 * is fixed to true; the caller closes it by no longer composing it. The caller passes the title,
 * the subtitle, the price text and the price components whose descriptions form the explanation.
 * Dismissing the sheet calls onDismissHandler, and the single footer button calls
 * onPrimaryButtonHandler.
 */
package com.raldeno.farfetchshop.features.wishlist.components

import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.raldeno.branding.ds.compose.bestPrice.DSBestPriceContent
import com.raldeno.branding.ds.compose.molecules.DSFooterBottomSheetVerticalContent
import com.raldeno.branding.ds.compose.organisms.bottomsheets.DSBestPriceBottomSheet
import com.raldeno.branding.ds.compose.organisms.bottomsheets.events.ButtonEvent
import com.raldeno.branding.ds.compose.organisms.bottomsheets.events.DismissEvent
import com.raldeno.branding.theme.styles.button.ButtonStyle
import com.raldeno.domainmodels.price.PriceComponent
import com.raldeno.farfetchshop.R

/**
 * Best price sheet of a wishlist item: [priceComponent] is the best price text, [priceMetaData]
 * the price components whose descriptions explain it, and the primary button adds the item.
 */
@Composable
fun BurberryBestPriceBottomSheet(
    fromLocation: String,
    secondaryLabel: String,
    priceComponent: String,
    primaryButtonText: String,
    onPrimaryButtonHandler: () -> Unit,
    priceMetaData: List<PriceComponent>,
    onDismissHandler: () -> Unit
) {
    DSBestPriceBottomSheet(
        title = fromLocation,
        subtitle = secondaryLabel,
        content = {
            Column {
                // Null descriptions are dropped and the rest are joined one per line. For example,
                // components with descriptions A, null and B give "A\nB", and an empty list gives
                // an empty string.
                DSBestPriceContent(
                    priceInformation = priceComponent,
                    generalInformation = priceMetaData.mapNotNull { it.description }.joinToString("\n"),
                    sectionTitle = stringResource(R.string.how_it_works),
                    sectionContent = stringResource(R.string.best_price_modal_how_it_works)
                )
                // Only one button is shown because the second label is null. Footer events other
                // than the primary click are ignored.
                DSFooterBottomSheetVerticalContent(
                    firstActionText = primaryButtonText,
                    firstButtonStyle = ButtonStyle.PrimaryButtonStyle(),
                    footerBottomSheetEvents = { if (it is ButtonEvent.PrimaryButtonClick) onPrimaryButtonHandler() },
                    secondActionText = null,
                    secondButtonStyle = ButtonStyle.PrimaryButtonStyle()
                )
            }
        },
        isShown = true,
        bottomSheetEvents = { if (it is DismissEvent) onDismissHandler() }
    )
}
