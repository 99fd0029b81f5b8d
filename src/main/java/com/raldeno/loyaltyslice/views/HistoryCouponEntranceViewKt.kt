/*
 * Draws one centered, full-width row with a localized coupon-history entrance label followed by a
 * small right-pointing chevron.
 */
package com.raldeno.loyaltyslice.views

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.raldeno.appkit.automation.setContentDesc
import com.raldeno.appkit.ui.compose.fill3
import com.raldeno.appkit.ui.compose.spacing_S_PLUS
import com.raldeno.appkit.ui.compose.spacing_XXS
import com.raldeno.appkit.ui.compose.text2
import com.raldeno.appkit.ui.compose.textStyle
import com.raldeno.appkit.ui.compose.view.VerticalSpacer
import com.raldeno.loyaltyslice.R
import com.raldeno.loyaltyslice.automation.CouponCenterContentDescription
import com.raldeno.pandakit.ui.compose.debounceClickable

@Composable
fun HistoryCouponEntranceView() {
    // Padding takes horizontal then vertical values, so spacing_S_PLUS goes left and right and
    // spacing_XXS top and bottom. Because height comes after padding, 42dp is the content height
    // and the row's total is 42dp plus twice spacing_XXS. Arrangement.Center keeps the label and
    // chevron together in the middle.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(spacing_S_PLUS, spacing_XXS)
            .height(42.dp)
            .debounceClickable {
            },
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The automation content description key is attached to the label rather than the row.
        Text(
            text = stringResource(id = R.string.loyalty_coupon_center_history_entrance),
            style = textStyle.body,
            color = text2,
            modifier = Modifier.setContentDesc(CouponCenterContentDescription.TV_COUPON_HISTORY_ENTRANCE.value)
        )
        VerticalSpacer()
        // A null contentDescription marks the chevron as decorative, so accessibility services
        // announce only the label text.
        Icon(
            painter = painterResource(R.drawable.ic_chevron_right_small),
            contentDescription = null,
            tint = fill3
        )
    }
}
