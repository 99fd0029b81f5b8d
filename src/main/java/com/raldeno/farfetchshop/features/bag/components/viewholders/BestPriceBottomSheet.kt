/*
 * Shows the best price explanation for a bag item as a bottom sheet that is open whenever this
 * composable is composed. The caller hides it by no longer composing it once onVisibilityChange
 * reports false, which is sent for every sheet event.
 */
package com.raldeno.farfetchshop.features.bag.components.viewholders

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.raldeno.branding.ds.compose.bestPrice.DSBestPriceContent
import com.raldeno.branding.ds.compose.organisms.bottomsheets.DSBestPriceBottomSheet
import com.raldeno.domainmodels.bag.BagItem
import com.raldeno.farfetchshop.R

/** Best price explanation for a bag item; [onVisibilityChange] gets false once the sheet is dismissed. */
@Composable
fun BestPriceBottomSheet(messages: List<String>, bagItem: BagItem, onVisibilityChange: (Boolean) -> Unit) {
    // The messages are joined one per line, so two messages become two lines of price information.
    DSBestPriceBottomSheet(
        title = stringResource(R.string.best_price_modal_title),
        subtitle = bagItem.brandName,
        content = {
            DSBestPriceContent(
                priceInformation = messages.joinToString("\n"),
                generalInformation = stringResource(R.string.best_price_modal_content),
                sectionTitle = stringResource(R.string.how_it_works),
                sectionContent = stringResource(R.string.best_price_modal_how_it_works)
            )
        },
        isShown = true,
        bottomSheetEvents = { onVisibilityChange(false) }
    )
}
