/*
 * Draws a rounded header with a cropped background image, an avatar and text block, and a
 * horizontal row of cards, and maps a HeaderWidget into the state it draws. The inner StarHeader
 * keeps two measured heights in state, written by onSizeChanged and read inside the impression
 * callbacks. Impressions are reported as one position space: 1 for the avatar and text block and 2
 * onward for the cards. Each impression is reported only while headerOffset() falls in a range
 * built from those heights. Until layout has measured them, both heights are 0, so the ranges are
 * narrow.
 */
package com.raldeno.discoveryslice.home.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.raldeno.appkit.ui.GlideAsyncImage
import com.raldeno.appkit.ui.compose.PreviewHelper
import com.raldeno.appkit.ui.compose.onMoreThanHalfVisible
import com.raldeno.appkit.ui.compose.spacing_XS
import com.raldeno.appkit.ui.compose.spacing_XS_PLUS
import com.raldeno.appkit.ui.compose.spacing_XXS
import com.raldeno.appkit.ui.compose.spacing_XXXS
import com.raldeno.appkit.ui.compose.textStyle
import com.raldeno.appkit.ui.compose.view.HorizontalSpacer
import com.raldeno.appkit.ui.compose.view.VerticalSpacer
import com.raldeno.appkit.ui.utils.colorInt
import com.raldeno.appkit.utils.Color
import com.raldeno.appservice.content.BWAsset
import com.raldeno.discoveryslice.R
import com.raldeno.discoveryslice.common.data.HeaderWidget
import com.raldeno.pandakit.content.models.getDefaultImage
import com.raldeno.pandakit.content.models.getSource
import com.raldeno.pandakit.ui.compose.StarCard
import com.raldeno.pandakit.ui.compose.debounceClickable
import com.raldeno.pandakit.uimodel.StarCardUiState
import kotlin.math.roundToInt

/**
 * Five sample cards with empty image URLs; headerOffset returns 0, so every impression gate in the
 * preview passes.
 */
@Preview
@Composable
fun StarHeaderPreview() {
    PreviewHelper()
    Row {
        StarHeader(
            uiState = StarHeaderUiState(
                title = "XXX",
                titleColor = Color("0xff0000"),
                subtitle = "示例商店 | 时尚星荐官",
                subtitleColor = Color("#00ff00"),
                description = "欢迎来到我的灵感空间，这里有我专门为你推荐的灵感造型~",
                descriptionColor = Color("0xFF0000ff"),
                avatarUrl = "",
                bgImageUrl = "",
                ctaDeepLink = "",

                cards = List(5) { StarCardUiState("穿搭秘籍 | 装置艺术感\n" +
                    "穿搭推荐精选${it}", "", null)
                }),
            headerOffset = { 0 },
            onElementImpressed = {},
            onClickCard = {},
            onClickBgImage = {},
        )
    }
}

private val borderBrush by lazy {
    Brush.radialGradient(
        listOf(
            Color("#7524FF70"),
            androidx.compose.ui.graphics.Color.Transparent,
            Color("#75F8EE2B"),
        ),
    )
}

/** The header as the discovery home shows it: impressions count only while its first tab is selected. */
@Composable
@JvmName("StarHeaderOnTabs")
fun StarHeader(
    uiState: StarHeaderUiState,
    getSelectedTabPosition: () -> Int,
    onCardImpressed: (position: Int) -> Unit,
    onCardClicked: (deepLink: String?) -> Unit,
    onStarImageClicked: (deepLink: String?) -> Unit,
    modifier: Modifier = Modifier,
) = Box(modifier) {
    // Maps the tab index to an offset: tab 0 gives 0, which lies inside every gate range, while
    // any other tab gives -1, which lies below 0..h, so no impressions are reported.
    StarHeader(
        uiState,
        headerOffset = { if (getSelectedTabPosition() == 0) 0 else -1 },
        onElementImpressed = onCardImpressed,
        onClickCard = onCardClicked,
        onClickBgImage = onStarImageClicked,
    )
}

@Composable
fun StarHeader(
    uiState: StarHeaderUiState,
    headerOffset: () -> Int,
    onElementImpressed: (position: Int) -> Unit,
    onClickCard: (deepLink: String?) -> Unit,
    onClickBgImage: (deepLink: String?) -> Unit,
) {
    // Measured heights in pixels, shared between layout callbacks and impression callbacks;
    // toolBarHeight holds the card row's height, userInfoHeight the avatar and text block's
    // height.
    var toolBarHeight by remember { mutableStateOf(0) }
    var userInfoHeight by remember { mutableStateOf(0) }
    // Fixed pixel offset added to both gate ranges, taken from the sum of the two spacings at the
    // current density and rounded to whole pixels.
    val toolBarHeightPx = LocalDensity.current.run { (spacing_XS_PLUS + spacing_XXS).toPx() }.roundToInt()
    // Horizontal padding is applied before fillMaxWidth and aspectRatio, so the ratio uses the
    // width left after padding; clip rounds the corners of the background image too.
    Box(
        modifier = Modifier
            .padding(horizontal = spacing_XS)
            .padding(top = spacing_XXS, bottom = 10.dp)
            .fillMaxWidth()
            .aspectRatio(1.7910448f)
            .clip(RoundedCornerShape(4.dp)),
        contentAlignment = Alignment.Center
    ) {
        // Declared first, so the Column below is drawn over it.
        GlideAsyncImage(
            modifier = Modifier.fillMaxSize(),
            model = uiState.bgImageUrl,
            contentScale = ContentScale.Crop
        )

        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = spacing_XS_PLUS),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // A click anywhere on this block, not on the cards, sends ctaDeepLink through
            // onClickBgImage; its height is recorded for the gates below.
            BoxWithConstraints(
                modifier = Modifier
                    .fillMaxWidth()
                    .debounceClickable { onClickBgImage(uiState.ctaDeepLink) }
                    .onSizeChanged { size -> userInfoHeight = size.height }
                    .onMoreThanHalfVisible {
                        // Report the user info block only while the header is scrolled within its upper half
                        val h = toolBarHeightPx + userInfoHeight / 2
                        // Example: toolBarHeightPx 40 and userInfoHeight 200 give h = 140, so the
                        // block is reported only for offsets 0 through 140; -1 from the tab
                        // overload is always rejected.
                        if (headerOffset() in 0..h) {
                            onElementImpressed(0x1)
                        }
                    },
                propagateMinConstraints = false,
            ) {
                // Half the block's available width; the text column is fixed to this width, so
                // long titles and descriptions ellipsize instead of widening the row.
                val innerSpacing = maxWidth / 2
                Row(
                    modifier = Modifier
                        .padding(horizontal = spacing_XS_PLUS)
                        .fillMaxWidth(),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top,
                ) {
                    Box(
                        modifier = Modifier
                            .padding(bottom = 10.dp)
                            .padding(spacing_XXS),
                        contentAlignment = Alignment.Center
                    ) {
                        // Avatar is a 62dp circle, cropped to fill the circle.
                        GlideAsyncImage(
                            modifier = Modifier
                                .size(62.dp)
                                .clip(CircleShape),
                            model = uiState.avatarUrl,
                            contentScale = ContentScale.Crop
                        )
                    }
                    VerticalSpacer(spacing_XS_PLUS)
                    Column(
                        modifier = Modifier
                            .padding(vertical = spacing_XXS)
                            .width(innerSpacing),
                        horizontalAlignment = Alignment.Start,
                        verticalArrangement = Arrangement.Top,
                    ) {
                        Text(
                            text = uiState.title,
                            style = textStyle.titleStyle,
                            color = uiState.titleColor,
                            maxLines = 1,
                            overflow = TextOverflow.Ellipsis,
                        )
                        Text(
                            text = uiState.subtitle,
                            style = textStyle.subtitleStyle,
                            color = uiState.subtitleColor,
                            maxLines = 1,
                            overflow = TextOverflow.Ellipsis,
                        )
                        HorizontalSpacer(width = spacing_XXXS)
                        Text(
                            text = uiState.description,
                            style = textStyle.descriptionStyle,
                            color = uiState.descriptionColor,
                            maxLines = 2,
                            overflow = TextOverflow.Ellipsis,
                            modifier = Modifier.graphicsLayer {
                                // Draws the description at 80% opacity through a graphics layer,
                                // leaving its layout unchanged.
                                alpha = 0.8f
                            }
                        )
                    }
                }
            }

            // weight(1f) lets the card row take whatever height the Column has left below the text
            // block. Each card's width then follows from that height through the 4:3 aspect ratio.
            StarCard(
                modifier = Modifier
                    .padding(top = spacing_XS_PLUS)
                    .weight(weight = 1f, fill = true)
                    .onSizeChanged { size -> toolBarHeight = size.height },
                startPadding = PaddingValues(horizontal = spacing_XS_PLUS),
                cardWidth = Modifier
                    .fillMaxHeight()
                    .aspectRatio(4f / 3f),
                cards = uiState.cards,
                onCardImpressed = { i ->
                    // Cards count as seen only while the header is scrolled within the upper half of the card row
                    val h = toolBarHeightPx + userInfoHeight + toolBarHeight / 2
                    if (headerOffset() in 0..h) {
                        // Offsets card indices past the block's position 1: card 0 reports 2 and
                        // card 3 reports 5. The gate reaches further down than the block's gate
                        // because it adds the full userInfoHeight plus half the card row height.
                        // headerOffset() is read when the callback fires, so a tab change takes
                        // effect without recomposing.
                        onElementImpressed(i + 0x2)
                    }
                },
                onClick = onClickCard
            )
        }
    }
}

/**
 * Returns null when items is null or empty, so a header without cards is not built; missing text
 * and URLs become empty strings.
 */
fun HeaderWidget.getUiState(): StarHeaderUiState? {
    return items
        ?.takeIf { it.isNotEmpty() }
        ?.let {
            // items!! inside this block cannot be null, because the block only runs after takeIf
            // passed a non-empty list.
            StarHeaderUiState(
                title = title ?: "",
                titleColor = titleColor
                    .let { Color(
                        it,
                        colorInt(R.color.text1)
                    )
                    },
                subtitle = subtitle ?: "",
                subtitleColor = subtitleColor.let {
                    // Subtitle falls back to a raw integer colour, while title and description use
                    // the text1 resource colour.
                    Color(
                        it,
                        0x848484
                    )
                },
                description = description ?: "",
                descriptionColor = descriptionColor.let {
                    // Avatar and background use the large asset source; card images use
                    // getDefaultImage, and each card keeps its own deep link, which may be null.
                    Color(
                        it,
                        colorInt(R.color.text1)
                    )
                },
                avatarUrl = avatar?.assets?.let { pairList ->
                    pairList.getSource(BWAsset.Size.LG)
                } ?: "",
                bgImageUrl = media?.assets?.let { pairList ->
                    pairList.getSource(BWAsset.Size.LG)
                } ?: "",
                ctaDeepLink = deepLink ?: "",
                cards = items!!.map { item ->
                    StarCardUiState(
                        item.title ?: "",
                        item.media.getDefaultImage(),
                        item.deepLink
                    )
                }
            )
        }
}
