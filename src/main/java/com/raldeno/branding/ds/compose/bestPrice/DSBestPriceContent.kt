package com.raldeno.branding.ds.compose.bestPrice

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.raldeno.branding.theme.RaldenoComposeTheme

@Composable
fun DSBestPriceContent(
    modifier: Modifier = Modifier,
    priceInformation: String,
    generalInformation: String,
    sectionTitle: String,
    sectionContent: String
) {
    // The theme is applied here, so callers need not wrap this in RaldenoComposeTheme themselves;
    // every argument passes through unchanged.
    RaldenoComposeTheme {
        BestPriceBottomSheetHeader(
            modifier = modifier,
            priceInformation = priceInformation,
            generalInformation = generalInformation,
            sectionTitle = sectionTitle,
            sectionContent = sectionContent
        )
    }
}
