/*
 * Two public banner variants take plain strings and convert them with asAnnotatedString. Each adds
 * its own background modifier and delegates to the internal DSPaybackLinkBanner. That composable
 * wraps everything in a full-width Card and hands the text and click action to
 * PaybackBannerContent.
 */
package com.raldeno.branding.ds.compose.organisms

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.AnnotatedString
import com.raldeno.branding.theme.Colors
import com.raldeno.branding.theme.cornerM
import com.raldeno.branding.utils.asAnnotatedString

@Composable
fun DSPaybackBannerLinkBrand5(
    modifier: Modifier = Modifier,
    rounded: Boolean = false,
    descriptionText: String,
    linkText: String,
    onClick: () -> Unit,
) {
    // Colors.brand5 is applied through the modifier, ahead of the Card's own fillMaxWidth.
    DSPaybackLinkBanner(
        modifier = modifier.background(Colors.brand5),
        rounded = rounded,
        descriptionText = descriptionText.asAnnotatedString(),
        linkText = linkText.asAnnotatedString(),
        onClick = onClick
    )
}

@Composable
fun DSPaybackBannerLinkWhite(
    modifier: Modifier = Modifier,
    rounded: Boolean = false,
    descriptionText: String,
    linkText: String,
    onClick: () -> Unit,
) {
    // Same delegation as the Brand5 variant; only the modifier background differs, here
    // Colors.background.
    DSPaybackLinkBanner(
        modifier = modifier.background(Colors.background),
        rounded = rounded,
        descriptionText = descriptionText.asAnnotatedString(),
        linkText = linkText.asAnnotatedString(),
        onClick = onClick
    )
};

@Composable
internal fun DSPaybackLinkBanner(
    modifier: Modifier = Modifier,
    rounded: Boolean,
    descriptionText: AnnotatedString,
    linkText: AnnotatedString,
    payback: String = "Payback",
    onClick: () -> Unit,
) {

    Card(
        modifier = modifier.fillMaxWidth(),
        shape = if (rounded) RoundedCornerShape(cornerM) else RoundedCornerShape(0),
        colors = CardDefaults.cardColors().copy(
            containerColor = Colors.brand5,
            contentColor = Colors.brand5
        )
    ) {
        // onClick is passed on unchanged as clickAction.
        PaybackBannerContent(
            descriptionText = descriptionText,
            linkText = linkText,
            clickAction = onClick
        )
    }
}
