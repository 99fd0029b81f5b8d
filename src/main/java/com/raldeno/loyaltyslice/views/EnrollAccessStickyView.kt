/*
 * Shows a sticky enrollment bar that slides up from below when a shared boolean state turns true
 * and slides back down when it turns false. The caller owns shouldShowEnrollAccess and this
 * composable only reads its value, so a write elsewhere recomposes the view and starts the
 * animation. Inside, a divider and a spacer sit above EnrollCTAView, which gets the text and both
 * click callbacks unchanged.
 */
package com.raldeno.loyaltyslice.views

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.CubicBezierEasing
import androidx.compose.animation.core.tween
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.unit.dp

import com.raldeno.appkit.ui.compose.fillBg
import com.raldeno.appkit.ui.compose.spacing_M
import com.raldeno.appkit.ui.compose.view.HorizontalDivider
import com.raldeno.appkit.ui.compose.view.HorizontalSpacer

@Composable
fun EnrollAccessView(
    shouldShowEnrollAccess: MutableState<Boolean>,
    text: AnnotatedString?,
    onTipsClick: (Int) -> Unit,
    onEnrollAccess: () -> Unit,
) {
    // Both directions use the same 200 ms ease-in-out curve. The offset lambda returns the full
    // measured height, so the bar starts or ends exactly one bar-height below where it rests: with
    // the 136 dp Column below, that is 136 dp.
    AnimatedVisibility(
        visible = shouldShowEnrollAccess.value,
        enter = slideInVertically(
            animationSpec = tween(
                durationMillis = 200,
                easing = CubicBezierEasing(0.42f, 0f, 0.58f, 1f)
            )
        ) { it },
        exit = slideOutVertically(
            animationSpec = tween(
                durationMillis = 200,
                easing = CubicBezierEasing(0.42f, 0f, 0.58f, 1f)
            )
        ) { it }
    ) {
        // The fixed height keeps the bar, and so the slide distance, the same size whatever the
        // text length.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .height(136.dp)
                .background(fillBg),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            HorizontalDivider()
            HorizontalSpacer()
            EnrollCTAView(
                Modifier
                    .padding(horizontal = spacing_M),
                0.dp,
                text,
                onTipsClick,
                onEnrollAccess
            )
        }
    }
}
