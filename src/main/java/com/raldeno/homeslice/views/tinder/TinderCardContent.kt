/*
 * Draws one swipe card inside a BoxScope: a tinted product image, a one-line title and subtitle,
 * and dislike and like buttons in a centred column, with a wishlist button pinned to the top-right
 * corner. The dislike and like buttons pass the enabled flag, coroutine scope, animatable, onSwipe
 * callback and product to TinderCardDislikeClick and TinderCardLikeClick, so swipe handling lives
 * in those click objects. showOverlay and dragOffset belong to the caller and are only read here.
 * Their current values decide whether the dimming overlay appears and which hint icon it shows.
 */
package com.raldeno.homeslice.views.tinder

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import com.raldeno.appkit.ui.GlideAsyncImage
import com.raldeno.appkit.ui.compose.fillBg
import com.raldeno.appkit.ui.compose.icon_Size_XS
import com.raldeno.appkit.ui.compose.spacing_M
import com.raldeno.appkit.ui.compose.spacing_S
import com.raldeno.appkit.ui.compose.spacing_S_PLUS
import com.raldeno.appkit.ui.compose.spacing_XS_PLUS
import com.raldeno.appkit.ui.compose.spacing_XXXS
import com.raldeno.appkit.ui.compose.textStyle
import com.raldeno.appkit.ui.compose.view.HorizontalSpacer
import com.raldeno.appkit.ui.compose.view.VerticalSpacer
import com.raldeno.appkit.ui.utils.clickNoIndication
import com.raldeno.homeslice.R
import com.raldeno.homeslice.models.TinderProduct
import com.raldeno.pandakit.product.WishListBtn
import com.raldeno.pandakit.uimodel.ProductItemUiModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow

@Composable
internal fun BoxScope.TinderCardContent(
    product: TinderProduct,
    wishListFlow: Flow<Set<String>>,
    enabled: Boolean,
    scope: CoroutineScope,
    animatable: Animatable<Float, AnimationVector1D>,
    onSwipe: (TinderProduct, Boolean) -> Unit,
    onWishList: (String, Boolean, Double) -> Unit,
    showOverlay: MutableState<Boolean>,
    dragOffset: MutableState<Float>
) {
    Column(
        modifier = Modifier.align(Alignment.Center),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        HorizontalSpacer()
        // weight(1) gives the image all the height the text and buttons leave free, and
        // aspectRatio(1) keeps it square within that space.
        Box(modifier = Modifier.weight(1.0F).aspectRatio(1.0F).padding(spacing_S)) {
            // Tinting with fillBg in Modulate mode multiplies each pixel by that colour, so the
            // image takes on the card's fill tone.
            GlideAsyncImage(
                Modifier.fillMaxSize(),
                product.productItem.imageUrl,
                colorFilter = ColorFilter.tint(fillBg, BlendMode.Companion.Modulate)
            )
        }
        HorizontalSpacer(spacing_XS_PLUS)
        // Title and subtitle are each capped at one line with an ellipsis, so long text cannot
        // take more than one line of height.
        Text(
            product.title,
            modifier = Modifier.padding(horizontal = spacing_M),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = textStyle.titleStyle
        )
        HorizontalSpacer(spacing_XXXS)
        Text(
            product.subtitle,
            modifier = Modifier.padding(horizontal = spacing_M),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = textStyle.subtitleStyle
        )
        HorizontalSpacer()
        Row {
            // Both buttons get the same product and animation handles. Only the click class
            // differs between dislike and like.
            Image(
                painter = painterResource(R.drawable.ic_tinder_dislike),
                contentDescription = null,
                modifier = Modifier.size(TINDER_EMOJI_SIZE).clickNoIndication(TinderCardDislikeClick(enabled, scope, animatable, onSwipe, product))
            )
            VerticalSpacer(spacing_M)
            Image(
                painter = painterResource(R.drawable.ic_tinder_like),
                contentDescription = null,
                modifier = Modifier.size(TINDER_EMOJI_SIZE).clickNoIndication(TinderCardLikeClick(enabled, scope, animatable, onSwipe, product))
            )
        }
        HorizontalSpacer(spacing_M)
    }
    val model: ProductItemUiModel = product.productItem
    // The wishlist button is drawn after the Column, so it sits above the content. The negative x
    // offset pulls it in from the right edge, and the positive y offset moves it down from the
    // top.
    WishListBtn(
        Modifier.align(Alignment.TopEnd).offset(-spacing_S_PLUS, spacing_S_PLUS).size(icon_Size_XS),
        wishListFlow,
        model.productId,
        TinderCardWishListChanged(onWishList, model)
    )
    // Dims the card and shows the like/dislike hint while dragging
    if (showOverlay.value) {
        // This fill is drawn after every other child at 80% opacity, so it covers the image, the
        // text and the wishlist button while the overlay shows.
        Box(Modifier.fillMaxSize().background(fillBg.copy(alpha = 0.8F)))
        // A positive dragOffset picks the like hint, and zero or a negative value picks the
        // dislike hint. For example, -12.0 shows ic_dragging_dislike. Tint Unspecified keeps the
        // drawable's own colours.
        Icon(
            painter = painterResource(if (dragOffset.value > 0.0F) R.drawable.ic_dragging_like else R.drawable.ic_dragging_dislike),
            contentDescription = null,
            modifier = Modifier.align(Alignment.Center),
            tint = Color.Companion.Unspecified
        )
    }
}
