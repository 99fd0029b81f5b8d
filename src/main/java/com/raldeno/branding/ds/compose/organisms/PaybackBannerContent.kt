/*
 * Lays out the Payback banner body as a row: a 32dp logo, vertically centred, beside a column
 * holding the description and a DSLink. Both texts are AnnotatedString, so the caller can style
 * spans within them. The description is drawn in the body style in text1, and the link calls
 * clickAction.
 */
package com.raldeno.branding.ds.compose.organisms

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.Image
import androidx.compose.ui.text.AnnotatedString
import com.raldeno.branding.R
import com.raldeno.branding.ds.compose.molecules.DSLink
import com.raldeno.branding.theme.Colors
import com.raldeno.branding.theme.localDSStyle
import com.raldeno.branding.theme.spacingC12
import com.raldeno.branding.theme.spacingC16
import com.raldeno.branding.theme.spacingC8

/** The Payback logo beside the banner's description and its link. */
@Composable
internal fun PaybackBannerContent(
    descriptionText: AnnotatedString,
    linkText: AnnotatedString,
    clickAction: () -> Unit,
) {
    Row(
        modifier = Modifier.padding(horizontal = spacingC16, vertical = spacingC12),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Image(painter = painterResource(R.drawable.ic_logo_payback), contentDescription = null, modifier = Modifier.size(32.dp))
        // Start padding spacingC8 separates the column from the logo, while the row's own padding
        // frames the whole banner.
        Column(modifier = Modifier.padding(start = spacingC8)) {
            Text(text = descriptionText, style = localDSStyle.current.dsBodyStyle, color = Colors.text1)
            DSLink(linkText = linkText, onClick = clickAction)
        }
    }
}
