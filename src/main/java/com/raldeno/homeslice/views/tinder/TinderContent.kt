/*
 * Shows a deck of swipeable product cards in Compose, with a title row, a "view more" action and
 * an end card once the deck runs out. Only the first product is drawn, and horizontal drags move
 * and tilt it through a shared Animatable. Releasing past a threshold flings the card away through
 * TinderCardSwipeClick, whose onSwipe removes the product and reports a like or a dislike. The
 * remaining products are written back into the ui state. A one-time guide overlay shows until its
 * animation ends, after which a stored flag records it as played.
 */
package com.raldeno.homeslice.views.tinder

import androidx.compose.animation.core.Animatable
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.gestures.draggable
import androidx.compose.foundation.gestures.rememberDraggableState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import com.raldeno.appkit.automation.setContentDesc
import com.raldeno.appkit.store.KeyValueStore
import com.raldeno.appkit.store.KeyValueStoreDelegate
import com.raldeno.appkit.ui.compose.fillBg
import com.raldeno.appkit.ui.compose.spacing_M
import com.raldeno.appkit.ui.compose.textStyle
import com.raldeno.appkit.ui.utils.clickNoIndication
import com.raldeno.homeslice.models.TinderProduct
import com.raldeno.homeslice.models.TinderUiState
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.launch
import kotlin.math.abs
import kotlin.math.roundToInt

/** Whether the swipe guide still has to be played; null until it was first shown. */
internal var KeyValueStore.shouldShowTinderGuideAnim: Boolean? by KeyValueStoreDelegate()

/**
 * Drag distance in pixels beyond which a released card is swiped out rather than put back.
 */
private const val SWIPE_THRESHOLD = 300F
private val TINDER_CARD_HEIGHT = 420.dp

/**
 * The swipe card stack: the first product is on top; swiping it right likes it, left dislikes it.
 * Once every card is gone, the "view more" end card shows.
 */
@Composable
fun TinderContent(
    contentUiState: TinderUiState,
    contentTitle: String,
    shouldShowGuide: MutableState<Boolean>,
    wishlistMap: Map<String, Boolean>,
    onGuideAnimEnd: () -> Unit,
    viewMoreAction: () -> Unit,
    openPDP: (String) -> Unit,
    onTinderSlidedOver: OnTinderDragEnd,
    onWishListClicked: OnWishListClicked,
) {
    // Local copy of the deck, restarted from the ui state whenever a different ui state arrives; a
    // null product list becomes an empty deck.
    var products by remember(contentUiState) { mutableStateOf(contentUiState.products.orEmpty()) }
    // Exposes only the wishlist keys whose value is true, as a one-value flow rebuilt whenever the
    // map changes.
    val wishListFlow = remember(wishlistMap) { flowOf(wishlistMap.filterValues { it }.keys) }
    val scope = rememberCoroutineScope()
    // A fresh Animatable at offset 0 is made whenever the deck changes, so the next top card
    // starts centred after the previous one was flung off.
    val animatable = remember(products) { Animatable(0F) }
    val showOverlay = remember { mutableStateOf(false) }
    val dragOffset = remember { mutableStateOf(0F) }
    // Removing the product makes the next one the top card. The reduced list and the hasSlidedOver
    // flag are also stored on the ui state, and the swipe is reported as "like" or "dislike" with
    // the product id.
    val onSwipe: (TinderProduct, Boolean) -> Unit = { product, liked ->
        products = products - product
        contentUiState.products = products
        contentUiState.hasSlidedOver = true
        showOverlay.value = false
        onTinderSlidedOver(if (liked) "like" else "dislike", product.productItem.productId, liked)
    }
    Column(Modifier.fillMaxWidth().padding(horizontal = spacing_M)) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text(
                contentUiState.title.orEmpty(),
                modifier = Modifier.weight(1F).setContentDesc(contentTitle),
                style = textStyle.titleStyle
            )
            TextButton(onClick = viewMoreAction, content = lambda1)
        }
        Box(Modifier.fillMaxWidth().height(TINDER_CARD_HEIGHT)) {
            // With no product left, the end card with the "view more" action takes the card's
            // place.
            val top = products.firstOrNull()
            if (top == null) {
                SlideOverContent(viewMoreAction)
            } else {
                // Drag distance accumulated for the current top card; it starts again at 0 for
                // each new top card.
                var dragged by remember(top) { mutableFloatStateOf(0F) }
                // The card follows the animatable's value horizontally and tilts one degree per 60
                // px, so at the 300 px threshold it leans 5 degrees.
                Box(
                    Modifier
                        .fillMaxSize()
                        .offset { IntOffset(animatable.value.roundToInt(), 0) }
                        .graphicsLayer { rotationZ = animatable.value / 60F }
                        .background(fillBg)
                        .clickNoIndication { openPDP(top.productItem.productId) }
                        .draggable(
                            orientation = Orientation.Horizontal,
                            state = rememberDraggableState { delta ->
                                dragged += delta
                                dragOffset.value = dragged
                                // The overlay is shown whenever the card has been dragged off
                                // centre.
                                showOverlay.value = dragged != 0F
                                scope.launch { animatable.TinderCardSnapToValue(dragged.toDouble()) }
                            },
                            onDragStopped = {
                                if (abs(dragged) > SWIPE_THRESHOLD) {
                                    // Past the threshold the card is flung the way it was dragged:
                                    // a positive distance (right) is a like, a negative one a
                                    // dislike.
                                    TinderCardSwipeClick(dragged > 0F, true, scope, animatable, onSwipe, top).invoke()
                                } else {
                                    // Otherwise the drag is undone and the card is sent back to
                                    // the centre.
                                    dragged = 0F
                                    showOverlay.value = false
                                    animatable.TinderCardResetOffset()
                                }
                            }
                        )
                ) {
                    TinderCardContent(
                        top, wishListFlow, !shouldShowGuide.value, scope, animatable, onSwipe,
                        { id, wished, price -> onWishListClicked(id, wished, price) }, showOverlay, dragOffset
                    )
                }
                // When the guide's animation ends, it is hidden, the stored flag is set to false
                // so the store records it as played, and the caller is told.
                if (shouldShowGuide.value) {
                    TinderGuide(Modifier.fillMaxSize().wrapContentWidth()) {
                        shouldShowGuide.value = false
                        KeyValueStore.shouldShowTinderGuideAnim = false
                        onGuideAnimEnd()
                    }
                }
            }
        }
    }
}
