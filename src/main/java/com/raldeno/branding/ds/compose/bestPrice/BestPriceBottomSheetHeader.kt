/*
 * Lays out a best-price explanation as four stacked texts, alternating the bold and regular
 * design-system body styles. Each note sits spacingC8 below what it follows, while the section
 * title gets spacingC16 so the section reads as a separate block.
 */
package com.raldeno.branding.ds.compose.bestPrice

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.raldeno.branding.theme.localDSStyle
import com.raldeno.branding.theme.spacingC16
import com.raldeno.branding.theme.spacingC8

/** Explains a best price: the price note, the general note, then a titled section. */
@Composable
fun BestPriceBottomSheetHeader(
    modifier: Modifier = Modifier,
    priceInformation: String,
    generalInformation: String,
    sectionTitle: String,
    sectionContent: String
) {
    // The caller's modifier goes on the column only; each inner text carries its own top padding.
    Column(modifier = modifier) {
        Text(text = priceInformation, style = localDSStyle.current.dsBodyBoldStyle)
        Text(text = generalInformation, modifier = Modifier.padding(top = spacingC8), style = localDSStyle.current.dsBodyStyle)
        Text(text = sectionTitle, modifier = Modifier.padding(top = spacingC16), style = localDSStyle.current.dsBodyBoldStyle)
        Text(text = sectionContent, modifier = Modifier.padding(top = spacingC8), style = localDSStyle.current.dsBodyStyle)
    }
}
