package com.raldeno.appkit.ui.views

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import com.raldeno.appkit.R

/** The back-to-top button, fading in and out with [visible]; a tap calls [onClick]. */
@Composable
fun AnimatingBackToTopButton(visible: Boolean, modifier: Modifier = Modifier, onClick: () -> Unit) {
    AnimatedVisibility(visible = visible, modifier = modifier, enter = fadeIn(), exit = fadeOut()) {
        Image(
            painter = painterResource(R.drawable.ic_home_back_to_top),
            contentDescription = null,
            modifier = Modifier.clickable(onClick = onClick)
        )
    }
}
