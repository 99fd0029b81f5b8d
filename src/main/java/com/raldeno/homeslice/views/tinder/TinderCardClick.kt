package com.raldeno.homeslice.views.tinder

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.ui.unit.dp
import com.raldeno.homeslice.models.TinderProduct
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal val TINDER_EMOJI_SIZE = 48.dp

/** Horizontal offset a card is flung to when a like/dislike button swipes it away. */
private const val SWIPE_OUT_OFFSET = 1500F

/**
 * Flings the card off to the right (liked) or left, then reports the swipe; does nothing while
 * [enabled] is false.
 */
internal open class TinderCardSwipeClick(
    private val liked: Boolean,
    private val enabled: Boolean,
    private val scope: CoroutineScope,
    private val animatable: Animatable<Float, AnimationVector1D>,
    private val onSwipe: (TinderProduct, Boolean) -> Unit,
    private val product: TinderProduct
) : () -> Unit {
    override fun invoke() {
        if (!enabled) return
        scope.launch {
            animatable.animateTo(if (liked) SWIPE_OUT_OFFSET else -SWIPE_OUT_OFFSET)
            onSwipe(product, liked)
        }
    }
}

internal class TinderCardLikeClick(
    enabled: Boolean,
    scope: CoroutineScope,
    animatable: Animatable<Float, AnimationVector1D>,
    onSwipe: (TinderProduct, Boolean) -> Unit,
    product: TinderProduct
) : TinderCardSwipeClick(true, enabled, scope, animatable, onSwipe, product)

internal class TinderCardDislikeClick(
    enabled: Boolean,
    scope: CoroutineScope,
    animatable: Animatable<Float, AnimationVector1D>,
    onSwipe: (TinderProduct, Boolean) -> Unit,
    product: TinderProduct
) : TinderCardSwipeClick(false, enabled, scope, animatable, onSwipe, product)
