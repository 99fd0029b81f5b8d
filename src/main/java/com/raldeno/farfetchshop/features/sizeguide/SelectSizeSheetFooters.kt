package com.raldeno.farfetchshop.features.sizeguide

import androidx.compose.foundation.clickable
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withStyle
import com.raldeno.branding.ds.compose.organisms.cells.DSListCell
import com.raldeno.branding.theme.LocalDSStyle
import com.raldeno.farfetchshop.R

/** Tailor fit row with the predicted size; a tap opens the tailor entry. */
@Composable
fun DSTailorFitBannerSimplified(predictedSize: String, onClick: () -> Unit) {
    DSListCell.Tailor(
        text = stringResource(R.string.tailor_size_prediction_text, predictedSize),
        badgeText = predictedSize,
        badgeContent = null,
        onClick = onClick
    )
}

@Composable
fun DSSizeGuideFooterSimplified(onClick: () -> Unit) {
    DSListCell.ViewSizeGuide(text = stringResource(R.string.size_guide), onClick = onClick)
}

@Composable
fun DSSizeMissingFooterSimplified(onClick: () -> Unit) {
    DSListCell.SizeMissing(text = stringResource(R.string.select_size_missing), onClick = onClick)
}

/**
 * Price message: text parts wrapped in ** are bold, and whatever follows [text] in [wholeString]
 * is the underlined link part. The whole message is the tap target.
 */
@Composable
fun DSSizeGuideFooter(wholeString: String, text: String, onClick: () -> Unit) {
    val message = buildAnnotatedString {
        text.split("**").forEachIndexed { index, part ->
            if (index % 2 == 1) withStyle(SpanStyle(fontWeight = FontWeight.Bold)) { append(part) } else append(part)
        }
        withStyle(SpanStyle(textDecoration = TextDecoration.Underline)) { append(wholeString.removePrefix(text)) }
    }
    Text(text = message, modifier = Modifier.clickable(onClick = onClick), style = LocalDSStyle.current.dsFootnoteStyle)
}
