/*
 * Renders one recommendation row in Compose: a fixed-size cover image on the left, with an
 * optional play badge, and a text column on the right holding caption, title and a like button.
 * ConstraintLayout pins the column to the cover's end, top and bottom, so the cover's height sets
 * the row's height. Tapping the like toggle packs the item's fields and the current liked state
 * into a DiscoveryReactionData and passes it to the caller's callback. A preview renders a sample
 * item.
 */
package com.raldeno.discoveryslice.detail.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension

import com.raldeno.appkit.ui.GlideAsyncImage
import com.raldeno.appkit.ui.compose.LatinStyle
import com.raldeno.appkit.ui.compose.fill6
import com.raldeno.appkit.ui.compose.icon_Size_XS
import com.raldeno.appkit.ui.compose.spacing_S
import com.raldeno.appkit.ui.compose.spacing_S_PLUS
import com.raldeno.appkit.ui.compose.spacing_XS_PLUS
import com.raldeno.appkit.ui.compose.textStyle
import com.raldeno.discoveryslice.R
import com.raldeno.discoveryslice.common.data.DiscoveryReactionData
import com.raldeno.discoveryslice.common.data.DiscoverySourceType
import com.raldeno.discoveryslice.common.ui.CARD_CORNER
import com.raldeno.discoveryslice.common.ui.LikedButton
import com.raldeno.discoveryslice.detail.data.RecommendationUiModel
import com.raldeno.pandakit.discovery.LikedState
import com.raldeno.pandakit.ui.compose.debounceToggleable

/**
 * Cover width in dp; with aspectRatio(0.8f), meaning width over height, the cover is 160 wide by
 * 200 tall (160 / 0.8 = 200).
 */
private const val COVER_WIDTH = 160
/**
 * Titles longer than this many lines are cut off with an ellipsis.
 */
private const val MAX_TITLE_LINE_COUNT = 4

/**
 * Liked status and count come from likedState, not from item, and nothing in this function updates
 * them, so what is shown changes only when the caller supplies a new likedState.
 */
@Composable
public fun RecommendationItem(
    modifier: Modifier = Modifier,
    item: RecommendationUiModel,
    likedState: LikedState,
    likeBtnOnClick: (DiscoveryReactionData) -> Unit
) {
    ConstraintLayout(modifier) {
        val (surface, column) = createRefs()
        // Clipping comes before background, so the fill6 colour also gets the rounded corners and
        // shows wherever the image draws nothing.
        Box(
            Modifier
                .constrainAs(surface) {
                    top.linkTo(parent.top)
                    start.linkTo(parent.start)
                }
                .width(COVER_WIDTH.dp)
                .aspectRatio(0.8f)
                .clip(RoundedCornerShape(CARD_CORNER))
                .background(fill6)
        ) {
            Box(Modifier.fillMaxSize()) {
                GlideAsyncImage(
                    Modifier.fillMaxSize(),
                    model = item.imageUrl,
                    contentScale = ContentScale.Crop
                )
            }
            // Declared after the image box, so the play icon is drawn on top of the cover, inset
            // into its bottom-start corner; it has no content description.
            if (item.hasVideo) {
                Icon(
                    painterResource(id = R.drawable.ic_player_icon),
                    null,
                    Modifier
                        .padding(start = spacing_S, bottom = spacing_S)
                        .align(Alignment.BottomStart)
                        .size(icon_Size_XS),
                    tint = Color.LightGray
                )
            }
        }
        Column(
            Modifier.constrainAs(
                column,
                remember<ConstrainScope.() -> Unit>(surface) {
                    {
                        start.linkTo(surface.end, spacing_S_PLUS)
                        end.linkTo(parent.end)
                        top.linkTo(surface.top)
                        bottom.linkTo(surface.bottom)
                        // Both dimensions fill the constraints: the column spans from 160 dp plus
                        // spacing_S_PLUS to the parent's end, and exactly matches the cover's
                        // height.
                        width = Dimension.fillToConstraints
                        height = Dimension.fillToConstraints
                    }
                }
            ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Unlike the title, the caption has no line limit or overflow handling.
            Text(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = spacing_XS_PLUS),
                text = item.caption,
                style = textStyle.body,
                lineHeight = 18.sp
            )
            Text(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = spacing_XS_PLUS),
                text = item.title,
                style = LatinStyle.M_Bold,
                overflow = TextOverflow.Ellipsis,
                maxLines = MAX_TITLE_LINE_COUNT,
                fontSize = 14.sp,
                lineHeight = 22.sp
            )
            LikedButton(
                modifier = Modifier
                    .padding(top = spacing_S_PLUS)
                    .debounceToggleable(likedState.isLiked) {
                        // The count sent is likedState.likeCount as it stands, not adjusted for
                        // this tap, and the source type is always CONTENT_FEEDS.
                        likeBtnOnClick(
                            DiscoveryReactionData(
                                item.code,
                                it,
                                likedState.likeCount,
                                item.title,
                                DiscoverySourceType.CONTENT_FEEDS,
                                item.imageUrl
                            )
                        )
                    },
                likedState = likedState
            )
        }
    }
}

@Composable
@Preview
fun RecommendationItemPreview() {
    // Sample data with likedState liked and a count of 1; the callback is empty, so tapping like
    // in the preview does nothing.
    RecommendationItem(
        item = RecommendationUiModel("test", "test-url", "【造型灵感】造型师香港团队推荐 “爱的进行式”", true, "造型研究所", "", "2022年4月1日", 1, true),
        likedState = LikedState(true, 1)
    ) {
    }
}
