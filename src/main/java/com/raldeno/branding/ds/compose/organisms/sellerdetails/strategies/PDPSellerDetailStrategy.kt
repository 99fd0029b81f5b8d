/*
 * Lays out the product-page variant: the icon, followed by a single clickable line that combines
 * the optional body text with the link span. When linkText is null, only the icon is drawn, even
 * if text is set.
 */
package com.raldeno.branding.ds.compose.organisms.sellerdetails.strategies

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.ClickableText
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import com.raldeno.branding.ds.compose.atoms.buildClickableSpannableString
import com.raldeno.branding.ds.compose.organisms.sellerdetails.data.SellerDetailsComponentData
import com.raldeno.branding.theme.localDSStyle
import com.raldeno.branding.theme.spacingC16
import com.raldeno.branding.theme.spacingC4

@Composable
internal fun PDPSellerDetailStrategy(data: SellerDetailsComponentData, onClick: () -> Unit) {
    Image(
        painterResource(id = data.iconId),
        contentDescription = data.iconContentDescription
    )
    data.linkText?.let {
        val annotatedText = buildClickableSpannableString(
            text = data.text,
            spanText = it
        )
        ClickableText(
            text = annotatedText,
            modifier = Modifier.padding(start = spacingC16, top = spacingC4),
            style = localDSStyle.current.dsBodyStyle,
            // Only react to clicks that land on the annotated link span
            onClick = { offset ->
                if (annotatedText.getStringAnnotations(offset, offset).isNotEmpty()) {
                    onClick()
                }
            }
        )
    }
}
