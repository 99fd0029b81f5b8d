/*
 * Wraps a best-price bottom sheet in the app theme and forwards every argument unchanged to
 * pdpPriceExamples, including the caller's isShown flag and bottomSheetEvents callback.
 */
package com.raldeno.branding.ds.compose.organisms.bottomsheets

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.raldeno.branding.ds.compose.organisms.bottomsheets.events.BottomSheetEvent
import com.raldeno.branding.theme.RaldenoComposeTheme

/**
 * Only title, content, isShown and bottomSheetEvents lack defaults, so callers must pass these
 * four.
 */
@Composable
fun DSBestPriceBottomSheet(
    modifier: Modifier = Modifier,
    title: String,
    content: @Composable () -> Unit,
    subtitle: String? = null,
    isShown: Boolean,
    hasBackdrop: Boolean = true,
    isDraggable: Boolean = true,
    canFinishFlow: Boolean = true,
    bottomSheetEvents: (BottomSheetEvent) -> Unit
) {
    // The theme wraps the sheet here, so callers get it applied even when they are not already
    // inside RaldenoComposeTheme.
    RaldenoComposeTheme {
        // Named arguments keep the three Boolean flags matched, since they are passed in a
        // different order than declared.
        pdpPriceExamples(
            modifier = modifier,
            title = title,
            content = content,
            subtitle = subtitle,
            isShown = isShown,
            canFinishFlow = canFinishFlow,
            isDraggable = isDraggable,
            hasBackdrop = hasBackdrop,
            bottomSheetEvents = bottomSheetEvents
        )
    }
}
