/*
 * Draws a 48 dp star inside a debounced clickable box. While playing, it runs the star animation
 * from a raw resource and signals onFinished when the animation is done. Otherwise it draws a
 * static star chosen by skin.
 */
package com.raldeno.homeslice.views.star

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition
import com.raldeno.homeslice.R
import com.raldeno.pandakit.skin.AppSkin
import com.raldeno.pandakit.ui.compose.debounceClickable

/**
 * The daily greeting: plays the star animation once while [playing], then calls [onFinished];
 * otherwise shows the star of the current [skin]. A click calls [onClick].
 */
@Composable
fun DailyGreetingCapsule(
    modifier: Modifier,
    skin: AppSkin?,
    playing: Boolean,
    onFinished: () -> Unit,
    onClick: () -> Unit
) {
    Box(modifier = modifier.debounceClickable { onClick() }, contentAlignment = Alignment.Center) {
        val starModifier = Modifier.size(48.dp)
        if (playing) {
            // Loads the composition from a raw resource, taking its images from the images/ asset
            // folder.
            val composition = rememberLottieComposition(LottieCompositionSpec.RawRes(R.raw.star_project), imageAssetsFolder = "images/")
            val progress = animateLottieCompositionAsState(composition = composition.value)
            LottieAnimation(composition = composition.value, progress = { progress.value }, modifier = starModifier)
            // Keyed on the progress, this effect reruns with each new progress value and calls
            // onFinished once it reaches 1, the end of a single play.
            LaunchedEffect(progress.value) {
                if (progress.value == 1f) onFinished()
            }
        } else {
            // A null skin is treated like DEFAULT; any other skin gets the alternative star.
            val resId = if (skin == null || skin == AppSkin.DEFAULT) R.drawable.ic_star_entrance else R.drawable.ic_star_entrance_reskin
            Image(painter = painterResource(id = resId), contentDescription = null, modifier = starModifier)
        }
    }
}
