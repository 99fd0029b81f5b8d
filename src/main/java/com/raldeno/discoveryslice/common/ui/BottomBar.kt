/*
 * Draws the action row at the foot of a detail page and defines the colours it uses. BottomBar
 * builds its actions as a list of composable lambdas: like, then comment unless isSimple, then
 * share. It keeps the first maxItemCount of them and draws those spaced evenly in one fixed-height
 * row. It changes no state itself. Liking hands a DiscoveryReactionData to onReaction, sharing
 * calls onShare, and likedState arrives already resolved by the caller.
 */
package com.raldeno.discoveryslice.common.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import com.raldeno.appkit.automation.setContentDesc
import com.raldeno.appkit.ui.compose.fillBg
import com.raldeno.appkit.ui.compose.icon_Size_XS
import com.raldeno.appkit.ui.compose.spacing_S
import com.raldeno.appkit.ui.compose.spacing_XS
import com.raldeno.appkit.ui.compose.text1
import com.raldeno.appkit.ui.compose.textStyle
import com.raldeno.discoveryslice.R
import com.raldeno.discoveryslice.common.STLSource
import com.raldeno.discoveryslice.common.data.DiscoveryReactionData
import com.raldeno.discoveryslice.common.data.DiscoverySourceType
import com.raldeno.pandakit.discovery.LikedState
import com.raldeno.pandakit.ui.compose.debounceToggleable

/** Colours of a detail page's bottom bar. */
data class BottomBarTheme(val background: Color, val content: Color) {
    companion object {
        /**
         * The article theme: the appkit fillBg colour as background and text1 for icons and text.
         */
        fun article() = BottomBarTheme(fillBg, text1)
    }
}

/** The like, comment and share items of a detail page; at most [maxItemCount] of them are shown. */
@Composable
fun BottomBar(
    code: String,
    contentId: String,
    title: String,
    isSimple: Boolean,
    description: String,
    coverImageUrl: String,
    showCommentCount: Boolean,
    commentCount: String,
    onShare: (STLSource) -> Unit,
    likedState: LikedState,
    onReaction: (DiscoveryReactionData) -> Unit,
    likeAnimationState: MutableState<LikeAnimationState>,
    theme: BottomBarTheme,
    maxItemCount: Int,
) {
    // Only lambdas are stored; nothing is drawn until forEach runs them inside the Row. Example:
    // isSimple = false with maxItemCount = 2 keeps like and comment and drops share. isSimple =
    // true with maxItemCount = 2 keeps like and share. A value of 0 gives an empty row, and a
    // negative value makes take throw IllegalArgumentException.
    val items = buildList<@Composable () -> Unit> {
        add {
            LikedButton(
                Modifier.debounceToggleable(likedState.isLiked) {
                    // The toggle callback's Boolean becomes isLiked, and the count sent is the one
                    // shown before the tap. position stays at its default of -1.
                    onReaction(
                        DiscoveryReactionData(
                            contentId, it, likedState.likeCount, title,
                            DiscoverySourceType.CONTENT_FEEDS, coverImageUrl
                        )
                    )
                },
                likedState
            )
        }
        // Simple pages get no comment item, so share moves up to second place.
        if (!isSimple) add {
            Row(verticalAlignment = Alignment.CenterVertically) {
                // The comment item is an icon plus an optional count. It has no click handler
                // here.
                Icon(painterResource(R.drawable.ic_livechat), null, Modifier.size(icon_Size_XS), theme.content)
                if (showCommentCount) {
                    // commentCount is shown exactly as the caller formatted it.
                    Text(commentCount, Modifier.padding(start = spacing_XS), theme.content, style = textStyle.caption)
                }
            }
        }
        add {
            // The share icon uses description as its accessibility label and always reports
            // STLSource.BANNER to onShare.
            Icon(
                painterResource(R.drawable.ic_share), null,
                Modifier
                    .size(icon_Size_XS)
                    .semantics { contentDescription = description }
                    .clickable { onShare(STLSource.BANNER) },
                theme.content
            )
        }
    }.take(maxItemCount)
    // The height is fixed at BOTTOM_BAR_HEIGHT, 56 dp, however many items are kept. The theme
    // background fills the row before the horizontal padding is applied.
    Row(
        Modifier
            .fillMaxWidth()
            .height(BOTTOM_BAR_HEIGHT)
            .background(theme.background)
            .padding(horizontal = spacing_S)
            .setContentDesc(code),
        horizontalArrangement = Arrangement.SpaceEvenly,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The items run in list order, so their order in the list is their left-to-right order on
        // screen.
        items.forEach { it() }
    }
}
