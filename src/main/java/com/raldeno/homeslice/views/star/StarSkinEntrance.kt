/*
 * Shows a star entrance that either plays a Lottie animation or shows a static image, chosen by
 * the caller-owned showStaticEntrance flag. The flag becomes true when the animation reaches full
 * progress or when the view is clicked. Recomposition then switches to the static branch, and
 * nothing here sets the flag back to false. In static mode the image follows skinFlow and
 * crossfades when the chosen drawable changes.
 */
package com.raldeno.homeslice.views.star

import androidx.compose.animation.Crossfade
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition
import com.raldeno.homeslice.R
import com.raldeno.pandakit.skin.AppSkin
import com.raldeno.pandakit.ui.compose.debounceClickable

import kotlinx.coroutines.flow.StateFlow

/**
 * Plays the Lottie star entrance until it finishes or is clicked, then shows a static image
 * that follows the current skin.
 */
@Composable
fun StarSkinEntrance(
    skinFlow: StateFlow<AppSkin?>,
    showStaticEntrance: MutableState<Boolean>,
    onClick: () -> Unit
) {
    // Both branches share this debounced modifier, so a click during the animation calls onClick
    // and jumps straight to the static image.
    val modifier = Modifier.fillMaxSize().debounceClickable {
        onClick()
        showStaticEntrance.value = true
    }
    if (showStaticEntrance.value) {
        val skin by skinFlow.collectAsStateWithLifecycle()
        // A null skin counts as DEFAULT; any other skin picks the reskin drawable.
        val resId = if (skin == null || skin == AppSkin.DEFAULT) {
            R.drawable.ic_star_entrance
        } else {
            R.drawable.ic_star_entrance_reskin
        }
        // Crossfade is keyed on the resource id, so only a switch between the two drawables
        // animates; moving between two non-default skins changes nothing on screen.
        Crossfade(targetState = resId, label = "star_entrance") {
            Image(
                painter = painterResource(id = it),
                contentDescription = null,
                modifier = modifier,
            )
        }
    } else {
        val lottieComposition =
            rememberLottieComposition(
                LottieCompositionSpec.RawRes(R.raw.star_project),
                imageAssetsFolder = "images/"
            )
        // With default arguments the composition plays once, so progress climbs to 1f and then
        // stays there.
        val progress = animateLottieCompositionAsState(composition = lottieComposition.value)

        LottieAnimation(
            composition = lottieComposition.value,
            progress = { progress.value },
            modifier = modifier
        )
        // The effect restarts on every new progress value, and only the exact final value 1f
        // switches to the static image.
        LaunchedEffect(progress.value) {
            if (progress.value == 1f) {
                showStaticEntrance.value = true
            }
        }
    }
}
