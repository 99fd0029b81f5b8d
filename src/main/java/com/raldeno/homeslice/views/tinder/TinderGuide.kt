/*
 * Draws a swipe tutorial card: a placeholder card under a dark overlay, with a Lottie animation
 * and a hint text, that tilts and slides right and then left in step with the animation. Lottie
 * progress drives everything. On each recomposition the current quarter of progress picks a target
 * tilt and a hint string. A change of tilt restarts a tween on an Animatable, and the animated
 * angle sets both the rotation and the horizontal offset. The callback fires when the last
 * iteration ends, and also on every press on the guide.
 */
package com.raldeno.homeslice.views.tinder

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.forEachGesture
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition
import com.raldeno.appkit.ui.compose.fill6
import com.raldeno.appkit.ui.compose.fillBg
import com.raldeno.appkit.ui.compose.text3
import com.raldeno.appkit.ui.compose.textStyle
import com.raldeno.appkit.ui.compose.view.HorizontalSpacer
import com.raldeno.appkit.ui.compose.view.VerticalSpacer
import com.raldeno.appkit.ui.compose.Spacing_M
import com.raldeno.appkit.ui.compose.Spacing_S_PLUS
import com.raldeno.appkit.ui.compose.Spacing_XS_PLUS
import com.raldeno.appkit.ui.utils.dp2px
import com.raldeno.homeslice.R

/**
 * Number of Lottie loops before the guide reports its end.
 */
private const val GUIDE_ANIM_COUNT = 3
/**
 * Duration of each tween toward a new tilt.
 */
private const val GUIDE_ANIM_TIME = 500
/**
 * Peak tilt in degrees. It is also the divisor that turns the current angle into a fraction of
 * MAX_TRANSLATION.
 */
private const val MAX_ANIM_DEGREE = 5f
/**
 * Peak slide before dp2px. At 5 degrees the offset is 5 / 5 * 84 = 84; at -2.5 degrees it is -0.5
 * * 84 = -42.
 */
private const val MAX_TRANSLATION = 84

@Composable
private fun GuideCircularShape() {
    Box(
        modifier = Modifier
            .size(40.dp)
            .background(fill6, shape = RoundedCornerShape(20.dp))
    )
}

@Composable
private fun GuideRectangularShape(weight: Float) {
    Box(
        modifier = Modifier
            .fillMaxWidth(weight)
            .height(14.dp)
            .background(fill6)
    )
}

@Composable
fun TinderGuide(
    modifier: Modifier,
    onGuideAnimEnd: () -> Unit
) {
    val composition by rememberLottieComposition(LottieCompositionSpec.RawRes(R.raw.tinder_guide_anim))
    // Progress runs from 0 to 1 within each of the GUIDE_ANIM_COUNT loops, so the quarter mapping
    // below repeats every loop.
    val progress = animateLottieCompositionAsState(composition, iterations = GUIDE_ANIM_COUNT)

    val slideDislike = stringResource(id = R.string.home_homepage_tinder_tooltip_slide_dislike)
    val slideLike = stringResource(id = R.string.home_homepage_tinder_tooltip_slide_like)
    // Filled during composition by the progress mapping below.
    var guideText by remember { mutableStateOf("") }

    var cardDegree by remember { mutableStateOf(0F) }
    val cardAnimationState = remember { Animatable(0f) }
    // Keyed on the target, so each new target cancels the running tween and starts a new one from
    // the current angle.
    LaunchedEffect(cardDegree) {
        cardAnimationState.animateTo(
            cardDegree,
            animationSpec = tween(durationMillis = GUIDE_ANIM_TIME)
        )
    }

    // Reruns on every progress change, but isAtEnd is only true once the final iteration has
    // finished.
    LaunchedEffect(progress.progress) {
        if (progress.isAtEnd) {
            onGuideAnimEnd()
        }
    }

    // The card tilts one way, back, the other way and back over each quarter of the progress
    when (progress.progress) {
        in 0F..0.25F -> MAX_ANIM_DEGREE to slideLike
        in 0.25F..0.5F -> 0F to slideLike
        in 0.5F..0.75F -> -MAX_ANIM_DEGREE to slideDislike
        else -> 0F to slideDislike
    }.apply {
        // The target is written only when it differs, so the tween restarts just at quarter
        // boundaries. For example, progress 0.6 gives -5f with the dislike text.
        if (cardDegree != first) {
            cardDegree = first
        }
        guideText = second
    }

    Box(
        modifier = modifier
            .fillMaxWidth()
            .aspectRatio(ratio = 0.8537859F)
    ) {
        // Rotation and slide share one angle, so the card moves and tilts together and returns to
        // centre at 0.
        Box(modifier = Modifier
            .fillMaxSize()
            .graphicsLayer(
                translationX = (cardAnimationState.value / MAX_ANIM_DEGREE) * MAX_TRANSLATION.dp2px,
                rotationZ = cardAnimationState.value
            )
        ) {
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(fillBg)
            )

            // Placeholder content on the card: two bars of different widths above a pair of
            // circles.
            Column(
                modifier = Modifier.align(Alignment.BottomCenter),
                verticalArrangement = Arrangement.Bottom,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                GuideRectangularShape(0.26911315F)
                HorizontalSpacer(height = Spacing_XS_PLUS)
                GuideRectangularShape(0.35474005F)
                HorizontalSpacer(height = Spacing_S_PLUS)
                Row {
                    GuideCircularShape()
                    VerticalSpacer(width = Spacing_M)
                    GuideCircularShape()
                }
                HorizontalSpacer(height = Spacing_M)
            }

            // Later children draw on top, so this dims the placeholder but not the animation or
            // the text.
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(color = Color.Black.copy(alpha = 0.49f))
            )

            Column(
                modifier = Modifier.align(Alignment.TopCenter),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // This weight and the one below split the free height 72 to 130 above and below
                // the animation and text.
                Spacer(modifier = Modifier.weight(72f))

                LottieAnimation(
                    composition = composition,
                    progress = progress.progress,
                    modifier = Modifier.size(160.dp)
                )

                Text(
                    text = guideText,
                    color = text3,
                    style = textStyle.body
                )

                Spacer(modifier = Modifier.weight(130f))
            }
        }
        // Any touch on the guide ends it
        Box(
            modifier = Modifier
                .fillMaxSize()
                .pointerInput(Unit) {
                    // Repeats for every press. Because this Box is the last child and fills the
                    // guide, any touch on it calls onGuideAnimEnd.
                    forEachGesture {
                        awaitPointerEventScope {
                            awaitFirstDown()
                            onGuideAnimEnd()
                        }
                    }
                }
        )
    }
}

// region => Preview
@Preview
@Composable
private fun TinderGuidePreview() {
    // Preview with a callback that does nothing.
    TinderGuide(modifier = Modifier, onGuideAnimEnd = {})
}
// endregion
