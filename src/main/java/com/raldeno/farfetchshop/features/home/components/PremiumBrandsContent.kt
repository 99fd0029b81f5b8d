/*
 * Draws the premium brands module as a titled list of image banners with bottom spacing. A tapped
 * card is reduced to its deeplinkUrl before onBrandClicked is called.
 */
package com.raldeno.farfetchshop.features.home.components

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.raldeno.branding.ds.banner.DSImageBannerList
import com.raldeno.branding.theme.spacingC48
import com.raldeno.farfetchshop.features.home.uimodels.PremiumBrandsUIModel

@Composable
fun PremiumBrandsContent(premiumBrandsModel: PremiumBrandsUIModel, onBrandClicked: (String) -> Unit) {
    DSImageBannerList(
        Modifier.padding(bottom = spacingC48),
        premiumBrandsModel.cards,
        { onBrandClicked(it.deeplinkUrl) },
        premiumBrandsModel.title
    )
}
