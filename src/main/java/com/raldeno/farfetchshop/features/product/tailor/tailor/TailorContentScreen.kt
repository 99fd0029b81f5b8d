/*
 * Draws a tailor title above a details paragraph in a top-aligned, start-aligned column. Both
 * texts take their style from the current localDSStyle value: the title uses the title style and
 * the details use the body style.
 */
package com.raldeno.farfetchshop.features.product.tailor.tailor

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.raldeno.branding.theme.localDSStyle
import com.raldeno.branding.theme.spacingC16
import com.raldeno.branding.utils.asAnnotatedString

@Composable
fun TailorContentScreen(titleText: String, detailsText: String) {
    Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        // Only the title goes through asAnnotatedString; the details are passed to Text as a plain
        // string.
        Text(
            text = titleText.asAnnotatedString(),
            modifier = Modifier,
            style = localDSStyle.current.dsTitleStyle
        )
        // A fixed spacingC16 gap always separates the title from the details.
        Spacer(modifier = Modifier.height(spacingC16))
        Text(
            text = detailsText,
            modifier = Modifier,
            style = localDSStyle.current.dsBodyStyle
        )
    }
}
