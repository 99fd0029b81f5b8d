/*
 * Renders a promotion hint for the bag as a two-line block on the fill6 background: the tip's
 * title, then a localized sentence built from bag_bag_promo_subtitle. Both amounts are formatted
 * with toPriceString and passed as the string's format arguments, remaining amount first and
 * discount amount second.
 */
package com.raldeno.bagslice.views

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.raldeno.appkit.ui.compose.fill6
import com.raldeno.appkit.ui.compose.spacing_M
import com.raldeno.appkit.ui.compose.spacing_S
import com.raldeno.appkit.ui.compose.text2
import com.raldeno.appkit.ui.compose.textStyle
import com.raldeno.appkit.ui.utils.localizedString
import com.raldeno.bagslice.R
import com.raldeno.bagslice.models.PromoTip
import com.raldeno.pandakit.utils.toPriceString

/** The next promotion of the bag: its title, and how much more to spend for how much off. */
@Composable
fun PromoTipItem(promoTip: PromoTip, modifier: Modifier = Modifier) {
    // The caller's modifier comes first in the chain, so any size or padding it carries sits
    // outside the background and inner padding added here.
    Column(
        modifier
            .fillMaxWidth()
            .background(fill6)
            .padding(horizontal = spacing_M, vertical = spacing_S)
    ) {
        Text(promoTip.title, style = textStyle.defaultStyle())
        Text(
            localizedString(
                R.string.bag_bag_promo_subtitle,
                promoTip.remainingAmount.toPriceString(),
                promoTip.discountAmount.toPriceString()
            ),
            color = text2,
            style = textStyle.caption
        )
    }
}
