package com.raldeno.bagslice.views

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.raldeno.appkit.automation.setContentDesc
import com.raldeno.appkit.ui.compose.fill3
import com.raldeno.appkit.ui.compose.fill6
import com.raldeno.appkit.ui.compose.fillBg
import com.raldeno.appkit.ui.compose.icon_Size_XS
import com.raldeno.appkit.ui.compose.icon_Size_XXS
import com.raldeno.appkit.ui.compose.spacing_L
import com.raldeno.appkit.ui.compose.spacing_M
import com.raldeno.appkit.ui.compose.spacing_S
import com.raldeno.appkit.ui.compose.spacing_S_PLUS
import com.raldeno.appkit.ui.compose.spacing_XS
import com.raldeno.appkit.ui.compose.spacing_XS_PLUS
import com.raldeno.appkit.ui.compose.spacing_XXS
import com.raldeno.appkit.ui.compose.text2
import com.raldeno.appkit.ui.compose.textStyle
import com.raldeno.appkit.ui.compose.view.HorizontalSpacer
import com.raldeno.appkit.ui.compose.view.VerticalSpacer
import com.raldeno.appkit.ui.utils.clickNoIndication
import com.raldeno.appkit.ui.utils.getImageBitmapState
import com.raldeno.bagslice.R
import com.raldeno.bagslice.models.AmountContentUiState
import com.raldeno.bagslice.models.DetailItem

/**
 * A scrollable breakdown with a header, product thumbnails, amount lines, an optional total and
 * tax line, and the detail lines. onClose is triggered only by the header's close icon.
 */
@Composable
fun AmountDetailContent(
    uiState: AmountContentUiState,
    onClose: () -> Unit
) {
    Column(
        modifier = Modifier
            .verticalScroll(rememberScrollState())
            .background(fillBg)
            .fillMaxSize(),
        verticalArrangement = Arrangement.Top
    ) {
        AmountDetailHeader(onClose)
        AmountDetailProductImages(productImages = uiState.productImages)
        HorizontalSpacer(spacing_M)

        AmountDetailItems(uiState.amountItems)

        // This gate only decides whether the row is shown. Each value inside is still
        // null-checked, so either text may be missing.
        if (uiState.hasTotalOrTax) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = spacing_S_PLUS),
                horizontalArrangement = Arrangement.End,
                verticalAlignment = Alignment.CenterVertically
            ) {
                uiState.totalDefaultCurrencyValue?.let {
                    Text(
                        text = it,
                        textAlign = TextAlign.End,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = textStyle.body
                    )
                }
                uiState.taxTip?.let {
                    VerticalSpacer(spacing_XS)
                    Text(
                        text = it,
                        color = text2,
                        textAlign = TextAlign.End,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = textStyle.body
                    )
                }
            }
        }

        // Takes the leftover height so the detail block below sits at the bottom when the content
        // is shorter than the screen.
        Spacer(Modifier.weight(1f))

        HorizontalSpacer(spacing_XXS)
        // The second list reuses AmountDetailItems with a filled background, vertical padding and
        // tighter row spacing than the defaults used for amountItems.
        AmountDetailItems(
            detailItems = uiState.detailItems,
            backgroundColor = fill6,
            verticalPadding = spacing_S,
            spacing = spacing_XXS
        )
        HorizontalSpacer(spacing_XXS)
    }
}

@Composable
private fun AmountDetailHeader(onClose: () -> Unit) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = spacing_S_PLUS, vertical = 15.dp),
        contentAlignment = Alignment.Center
    ) {
        // The horizontal spacing_L padding on both sides leaves space for the close icon drawn at
        // CenterEnd and keeps the titles centred on the full width.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = spacing_L),
            verticalArrangement = Arrangement.Center
        ) {
            Text(
                text = stringResource(R.string.bag_bag_promo_offer_detail_line5),
                modifier = Modifier.fillMaxWidth(),
                textAlign = TextAlign.Center,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = textStyle.heading
            )
            Text(
                text = stringResource(R.string.bag_bag_discount_detail_subtitle),
                modifier = Modifier.fillMaxWidth(),
                color = text2,
                textAlign = TextAlign.Center,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = textStyle.body
            )
        }

        Icon(
            painter = painterResource(id = R.drawable.ic_close),
            contentDescription = null,
            modifier = Modifier
                .align(Alignment.CenterEnd)
                .size(icon_Size_XS)
                .clickNoIndication { onClose.invoke() }
        )
    }
}

/**
 * Renders one row per DetailItem, with each row having a subtitle and an optional title. An empty
 * list renders only the padded background.
 */
@Composable
private fun AmountDetailItems(
    detailItems: List<DetailItem>,
    backgroundColor: Color = fillBg,
    verticalPadding: Dp = 0.dp,
    spacing: Dp = spacing_S
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(backgroundColor)
            .padding(horizontal = spacing_S_PLUS, vertical = verticalPadding),
        verticalArrangement = Arrangement.spacedBy(spacing)
    ) {
        detailItems.forEach {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // A titled row gets a fixed 80dp title column. An untitled row gets a weighted
                // spacer instead, which pushes the subtitle against the end edge.
                it.title?.let { title ->
                    Text(
                        text = title.value,
                        modifier = Modifier
                            .width(80.dp)
                            .setContentDesc(title.contentDescription),
                        color = title.color,
                        style = title.style
                    )
                    VerticalSpacer(spacing_S_PLUS)
                } ?: Spacer(Modifier.weight(1f))

                val subtitle = it.subtitle
                val moreAction = it.moreAction
                // The click target is attached only when moreAction exists, so a row without an
                // action ignores taps. The inner it refers to the action, not the row item.
                val clickModifier = moreAction?.let {
                    Modifier.clickNoIndication { it.invoke() }
                } ?: Modifier

                Text(
                    text = subtitle.value,
                    modifier = Modifier
                        .setContentDesc(subtitle.contentDescription)
                        .then(clickModifier),
                    color = subtitle.color,
                    textAlign = TextAlign.End,
                    style = subtitle.style
                )
                // The chevron appears under the same condition as the click handler, so only
                // tappable rows show it.
                if (moreAction != null) {
                    VerticalSpacer(spacing_XS)
                    Icon(
                        painter = painterResource(id = R.drawable.ic_chevron_right_small),
                        contentDescription = null,
                        modifier = Modifier.height(icon_Size_XXS),
                        tint = fill3
                    )
                }
            }
        }
    }
}

@Composable
private fun AmountDetailProductImages(
    productImages: List<String>
) {
    LazyRow(
        modifier = Modifier
            .height(80.dp)
            .fillMaxWidth()
            .padding(horizontal = spacing_S_PLUS, vertical = spacing_XS_PLUS),
        horizontalArrangement = Arrangement.spacedBy(spacing_XS)
    ) {
        // Items are addressed by position, so a reordered list recomposes tiles in place rather
        // than moving them.
        items(productImages.size) { index ->
            val imageUrl = productImages[index]
            // The 64dp tile is padded inside, and its 52dp image is centred by that padding within
            // the 80dp-high row.
            Box(
                modifier = Modifier
                    .size(64.dp)
                    .background(fill6)
                    .padding(spacing_XS)
            ) {
                val state = getImageBitmapState(imageUrl)
                // The value stays null until the image loads. Until then nothing is drawn, and the
                // tile shows only its fill6 background as a placeholder.
                state.value?.let { bitmap ->
                    Image(
                        bitmap = bitmap,
                        contentDescription = null,
                        modifier = Modifier
                            .size(52.dp)
                            .background(fill6),
                        colorFilter = ColorFilter.tint(fill6, BlendMode.Modulate)
                    )
                }
            }
        }
    }
}
