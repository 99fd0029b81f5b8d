/*
 * Shows a home-page row of promotional banners from an OperationWidget and reports clicks and
 * impressions by position. A single entry becomes one full-width GradientBanner. Two or more
 * entries go into a horizontally scrolling LazyRow, with each card sized so that two fit on screen
 * at once. In both layouts each banner's state is copied from the entry's bannerUiState with fixed
 * gradient settings and an optional colour override. Clicks handle the entry's deep link before
 * calling onItemClick, and impressions fire when a banner becomes more than half visible.
 */
package com.raldeno.homeslice.views.operation

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

import com.raldeno.appkit.ui.compose.Fill6
import com.raldeno.appkit.ui.compose.Spacing_S_PLUS
import com.raldeno.appkit.ui.compose.Spacing_XS
import com.raldeno.appkit.ui.compose.Spacing_XS_PLUS
import com.raldeno.appkit.ui.compose.onMoreThanHalfVisible
import com.raldeno.appkit.ui.compose.view.GradientBanner
import com.raldeno.appkit.ui.utils.px2dp
import com.raldeno.homeslice.models.OperationWidget
import com.raldeno.homeslice.models.parseDeepLink
import com.raldeno.pandakit.ui.compose.debounceClickable

@Composable
fun OperationView(
    modifier: Modifier = Modifier,
    data: OperationWidget,
    resetKey: () -> Any,
    color: Color?,
    onElementImpressed: (index: Int) -> Unit,
    onItemClick: ((index: Int) -> Unit)? = null
) {
    // A null or empty list renders nothing, so the widget takes no space and reports no
    // impressions.
    data.operationals.takeUnless { it.isNullOrEmpty() }?.let { operationals ->
        if (operationals.size == 1) {
            val item = operationals.first()
            // Keyed on both the item and color, so the copied state is rebuilt only when either
            // changes; a null color keeps the item's own toggleColor.
            val asset = remember(key1 = item, key2 = color) {
                item.bannerUiState.copy(
                    toggleColor = color ?: item.bannerUiState.toggleColor,
                    gradientRange = 0.4f to 0.78f,
                    gradientColors = listOf(
                        0f to Fill6,
                        0.58f to Fill6.copy(alpha = 0.5f),
                        1f to Fill6.copy(alpha = 0f)
                    ),
                    gradientHeight = 64.dp
                )
            }
            // This shadows the parameter, so the padding and click handling wrap the caller's
            // modifier for the single-banner case only.
            val modifier = modifier
                .padding(horizontal = Spacing_S_PLUS, vertical = Spacing_XS)
                .fillMaxWidth()
                .debounceClickable {
                    item.deepLink?.let { deepLink -> deepLink.parseDeepLink() }
                    // The single banner always reports index 0, so callers see the same index
                    // scheme as the first card of the scrolling row.
                    onItemClick?.invoke(0)
                }
            GradientBanner(
                modifier = modifier.onMoreThanHalfVisible(resetKey = resetKey) { onElementImpressed(0) },
                state = asset
            )
        } else {
            // The box exists only to read the incoming maxWidth constraint for the card-width
            // calculation below.
            BoxWithConstraints(
                modifier = Modifier.fillMaxWidth(),
            ) {
                // Two items fit side by side: available width minus outer paddings and the gap, halved
                val maxHorizontalWidth = remember(constraints.maxWidth) {
                    (constraints.maxWidth.px2dp().dp - Spacing_S_PLUS * 2 - Spacing_XS_PLUS) / 2
                }
                // The content padding and spacing match the values subtracted in the width
                // formula, so exactly two cards fill the viewport and any further cards scroll
                // into view.
                LazyRow(
                    modifier = modifier.fillMaxWidth(),
                    contentPadding = PaddingValues(horizontal = Spacing_S_PLUS, vertical = Spacing_XS),
                    horizontalArrangement = Arrangement.spacedBy(Spacing_XS_PLUS)
                ) {
                    itemsIndexed(operationals) { index, operational ->
                        val asset = remember(key1 = operational, key2 = color) {
                            // The gradient starts and stops slightly earlier than on the single
                            // banner, suiting the narrower half-width card.
                            operational.bannerUiState.copy(
                                toggleColor = color ?: operational.bannerUiState.toggleColor,
                                gradientRange = 0.32f to 0.76f,
                                gradientColors = listOf(
                                    0f to Fill6,
                                    0.57f to Fill6.copy(alpha = 0.5f),
                                    1f to Fill6.copy(alpha = 0f)
                                ),
                                gradientHeight = 64.dp
                            )
                        }
                        // Every card gets the same fixed width, and its list index is passed to
                        // both the click and impression callbacks.
                        GradientBanner(
                            modifier = Modifier
                                .width(maxHorizontalWidth)
                                .debounceClickable {
                                    operational.deepLink?.let { deepLink -> deepLink.parseDeepLink() }
                                    onItemClick?.invoke(index)
                                }
                                .onMoreThanHalfVisible(resetKey = resetKey) { onElementImpressed(index) },
                            state = asset,
                        )
                    }
                }
            }
        }
    }
}
