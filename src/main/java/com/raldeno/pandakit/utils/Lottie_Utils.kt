/*
 * Drives a remembered Lottie animatable from a LaunchedEffect keyed on composition, play flag,
 * clip, speed and iterations, and returns it as the state callers read. Each key change cancels
 * the running animation, may reset progress depending on the old and new play flag, then resumes
 * from the current progress if playing.
 */
package com.raldeno.pandakit.utils

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import com.airbnb.lottie.LottieComposition
import com.airbnb.lottie.compose.LottieAnimationState
import com.airbnb.lottie.compose.LottieCancellationBehavior
import com.airbnb.lottie.compose.LottieClipSpec
import com.airbnb.lottie.compose.rememberLottieAnimatable
import com.airbnb.lottie.compose.resetToBeginning

/**
 * Animates a Lottie composition, resetting it to the beginning when playback
 * restarts or stops, depending on the given flags.
 */
@Suppress("LongParameterList")
@Composable
fun animateLottieCompositionWithRestartAsState(
    composition: LottieComposition?,
    isPlaying: Boolean = true,
    restartOnPlay: Boolean = true,
    reverseOnRepeat: Boolean = true,
    clipSpec: LottieClipSpec? = null,
    speed: Float = 1f,
    iterations: Int = 1,
    cancellationBehavior: LottieCancellationBehavior = LottieCancellationBehavior.Immediately,
): LottieAnimationState {
    // Runs on every recomposition, so zero iterations or a NaN speed throws during composition.
    require(iterations > 0) {
        "Iterations must be a positive number ($iterations)."
    }
    require(!speed.isInfinite() && !speed.isNaN()) {
        "Speed must be a finite number. It is $speed."
    }

    val lottieAnimatable = rememberLottieAnimatable()
    // Holds the play flag from the previous effect run; starting at the initial flag keeps the
    // first launch from counting as a restart.
    var playState by remember { mutableStateOf(isPlaying) }

    LaunchedEffect(composition, isPlaying, clipSpec, speed, iterations) {
        // && binds tighter than ||: stopped to playing resets when restartOnPlay is set, and any
        // run while stopped resets when reverseOnRepeat is set.
        if (isPlaying && !playState && restartOnPlay || !isPlaying && reverseOnRepeat) {
            lottieAnimatable.resetToBeginning()
        }
        playState = isPlaying

        if (!isPlaying) return@LaunchedEffect

        // Starting from current progress lets an unreset pause resume where it stopped.
        lottieAnimatable.animate(
            composition = composition,
            iterations = iterations,
            speed = speed,
            clipSpec = clipSpec,
            initialProgress = lottieAnimatable.progress,
            cancellationBehavior = cancellationBehavior,
        )
    }

    return lottieAnimatable
}
