/*
 * Draws parts of a premium-brand header: the favourite heart, the tinted logo, a collapsible
 * description, and the horizontal card items with their loading placeholders. The card helpers
 * extend LazyListScope, so they are called inside a lazy row or column's content. The description
 * helper needs a BoxWithConstraintsScope for the width it measures against. Clicks leave only
 * through the given callbacks.
 */
package com.raldeno.branding.ds.compose.premiumbrands

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextMeasurer
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.dp
import com.raldeno.branding.R
import com.raldeno.branding.ds.compose.atoms.DSImage
import com.raldeno.branding.ds.compose.atoms.DSSkeleton
import com.raldeno.branding.theme.Colors
import com.raldeno.branding.theme.localDSStyle
import com.raldeno.branding.theme.logoMaxHeight
import com.raldeno.branding.theme.logoMaxWidth
import com.raldeno.branding.theme.spacingC8

/**
 * Lines shown while the description is collapsed; also the limit used to measure overflow.
 */
private const val DESCRIPTION_MAX_LINES = 3
/**
 * Width shared by real cards and skeletons, so placeholders line up with the loaded cards.
 */
private val cardWidth = 136.dp
/**
 * Width over height for skeletons: at 136dp wide they are about 181dp tall.
 */
private const val CARD_RATIO = 3f / 4f

/** The favourite heart of the header, filled when the brand is a favourite. */
@Composable
internal fun BrandedHeaderIconContent(header: BrandedHeader) {
    Icon(
        painter = painterResource(if (header.isFavourite) R.drawable.ds_icon_heart_fill else R.drawable.ds_icon_heart),
        contentDescription = "Favourite",
        tint = Colors.brand6
    )
}

/** The brand logo alone, for a toolbar over the header, tinted in the main text colour. */
@Composable
fun BrandedHeaderLogo(state: BrandedHeaderState.Success) {
    DSImage(
        model = state.model.brandLogoImageUrl,
        contentDescription = "Brand Logo",
        modifier = Modifier.sizeIn(maxWidth = logoMaxWidth, maxHeight = logoMaxHeight),
        contentScale = ContentScale.Fit,
        colorFilter = ColorFilter.tint(Colors.text1)
    )
}

/**
 * The brand description, cut to [DESCRIPTION_MAX_LINES] lines; when it does not fit, the
 * [moreCtaText] link below it expands the text and calls [onMoreClicked].
 */
@Composable
internal fun BoxWithConstraintsScope.BrandDescriptionContent(
    description: String,
    textStyle: TextStyle,
    moreCtaText: String,
    textMeasurer: TextMeasurer,
    onMoreClicked: () -> Unit,
) {
    // Keyed on description, so new text starts collapsed again.
    var expanded by remember(description) { mutableStateOf(false) }
    // Measures at the box's max width with the same style and line cap. hasVisualOverflow is true
    // when the text needs more than three lines. The result is recomputed only when the text or
    // the width changes.
    val overflows = remember(description, constraints.maxWidth) {
        textMeasurer.measure(
            text = description,
            style = textStyle,
            maxLines = DESCRIPTION_MAX_LINES,
            constraints = Constraints(maxWidth = constraints.maxWidth)
        ).hasVisualOverflow
    }
    Column {
        Text(
            text = description,
            style = textStyle,
            maxLines = if (expanded) Int.MAX_VALUE else DESCRIPTION_MAX_LINES,
            overflow = TextOverflow.Ellipsis
        )
        // The link shows only while the text is collapsed and overflowing. After a tap it
        // disappears and does not return for the same description.
        if (overflows && !expanded) {
            Text(
                text = moreCtaText,
                style = textStyle.copy(textDecoration = TextDecoration.Underline),
                modifier = Modifier.clickable {
                    // Expands before notifying, so the callback runs with the text already set to
                    // show in full on the next composition.
                    expanded = true
                    onMoreClicked()
                }
            )
        }
    }
}

/** One card per header item: image over its text; a tap hands the card's deeplink to [onCardClick]. */
internal fun LazyListScope.BrandedHeaderCardItems(header: BrandedHeader, onCardClick: (String) -> Unit) {
    // Items carry no key, so position identifies each card.
    items(header.cards) { card ->
        Column(modifier = Modifier.width(cardWidth).clickable { onCardClick(card.deeplinkUrl) }) {
            DSImage(
                modifier = Modifier.width(cardWidth).aspectRatio(card.image.ratio),
                model = card.image.url,
                contentDescription = card.text,
                contentScale = ContentScale.Crop
            )
            Spacer(modifier = Modifier.height(spacingC8))
            // Capped at two lines with the default clip overflow.
            Text(text = card.text, style = localDSStyle.current.dsBodyStyle, color = Colors.brand6, maxLines = 2)
        }
    }
}

/** Placeholder cards shown while the header loads. */
internal fun LazyListScope.BrandedHeaderSkeletonCardItems() {
    // Always three placeholders, however many cards load later.
    items(SKELETON_CARDS) {
        DSSkeleton(modifier = Modifier.width(cardWidth).aspectRatio(CARD_RATIO))
    }
}

private const val SKELETON_CARDS = 3
