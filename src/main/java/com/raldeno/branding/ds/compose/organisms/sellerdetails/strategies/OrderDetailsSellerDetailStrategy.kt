package com.raldeno.branding.ds.compose.organisms.sellerdetails.strategies

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import com.raldeno.branding.ds.compose.atoms.buildClickableSpannableString
import com.raldeno.branding.ds.compose.organisms.sellerdetails.data.SellerDetailsComponentData
import com.raldeno.branding.theme.localDSStyle
import com.raldeno.branding.theme.spacingC16
import com.raldeno.branding.theme.spacingC4

/**
 * Lays out the order-details variant: the icon, then a top-start column that stacks the optional
 * body text above an optional link line. Each line is drawn only when its field is non-null, so a
 * null field removes its line and two nulls leave only the icon. Both lines share the DS body
 * style and a start padding of spacingC16, which separates them from the icon.
 */
@Composable
internal fun OrderDetailsSellerDetailStrategy(data: SellerDetailsComponentData, onClick: () -> Unit) {
    Image(
        painterResource(id = data.iconId),
        contentDescription = data.iconContentDescription
    )
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        data.text?.let {
            // Only the body text gets the spacingC4 top padding, so the link line directly below
            // it has no extra top gap.
            Text(
                text = it,
                modifier = Modifier.padding(start = spacingC16, top = spacingC4),
                style = localDSStyle.current.dsBodyStyle
            )
        }
        data.linkText?.let {
            ClickableText(
                text = buildClickableSpannableString(
                    spanText = it
                ),
                modifier = Modifier.padding(start = spacingC16),
                style = localDSStyle.current.dsBodyStyle,
                onClick = { onClick() }
            )
        }
    }
}
