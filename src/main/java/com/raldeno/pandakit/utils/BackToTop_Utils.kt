package com.raldeno.pandakit.utils

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.lifecycle.LiveData
import androidx.recyclerview.widget.RecyclerView
import com.raldeno.appkit.ui.compose.spacing_M
import com.raldeno.pandakit.R

/** True once the list is scrolled further than one screen of its own height. */
val RecyclerView.shouldShowFastScroller: Boolean
    get() = computeVerticalScrollOffset() > height

/**
 * Shows the back-to-top button in this view while [showBackToTopButton] is true, with the raised
 * bottom margin when [isRaised]; a tap calls [onClick].
 */
fun ComposeView.toggleBackToTopButton(
    showBackToTopButton: LiveData<Boolean>,
    isRaised: Boolean = false,
    btnBackToTopMarginBottomNormal: Dp = spacing_M,
    btnBackToTopMarginBottomRaised: Dp = 72.dp,
    onClick: () -> Unit,
) {
    setContent {
        val visible by showBackToTopButton.observeAsState(false)
        AnimatedVisibility(visible = visible, enter = fadeIn(), exit = fadeOut()) {
            Box(
                Modifier.padding(
                    end = spacing_M,
                    bottom = if (isRaised) btnBackToTopMarginBottomRaised else btnBackToTopMarginBottomNormal
                )
            ) {
                Image(
                    painter = painterResource(R.drawable.ic_home_back_to_top),
                    contentDescription = null,
                    modifier = Modifier.clickable(onClick = onClick)
                )
            }
        }
    }
}
