/*
 * Renders the daily greeting capsule inside an animated visibility scope, reading the skin and
 * greeting state from the fragment's home view model and sending the capsule's two callbacks back
 * to the fragment.
 */
package com.raldeno.homeslice.fragments

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.raldeno.appkit.ui.compose.spacing_S_PLUS
import com.raldeno.homeslice.views.star.DailyGreetingCapsule

internal class GreetingCapsuleContent(private val fragment: HomeFragment) {
    @Composable
    fun AnimatedVisibilityScope.renderGreetingCapsule() {
        val skin = fragment.homeViewModel.skin
            .collectAsStateWithLifecycle()
        val greetingState = fragment.homeViewModel.greetingState
            .collectAsStateWithLifecycle()
        // The effect is keyed on the greeting state, so it reruns only when that value changes;
        // finishGreeting runs once per entry into state 4, not on every recomposition.
        LaunchedEffect(greetingState.value) {
            // State 4 ends the greeting
            if (greetingState.value == 4) {
                fragment.homeViewModel.finishGreeting()
            }
        }
        // The third argument is true only while the greeting state equals 3; the first lambda
        // releases the fragment's player and the second handles a click.
        DailyGreetingCapsule(
            Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .padding(bottom = spacing_S_PLUS),
            skin.value,
            greetingState.value == 3,
            {
                fragment.releasePlayer()
            },
            {
                fragment.onClickGreeting()
            }
        )
    }
}
