package com.raldeno.appkit.ui.compose

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.layout.boundsInWindow
import androidx.compose.ui.layout.onGloballyPositioned

/** The window area in which impressions below an [ImpressionRootNode] count as seen. */
private val LocalImpressionArea = staticCompositionLocalOf<() -> Rect?> { { null } }

/**
 * Bounds the impressions of its content to its own window bounds, passed through the transform
 * ([insetsTransform], [getVisibleOffset] or [elementLocators]) and cut by the clip rect
 * ([clipNode], [rootRect], [rootRectProvider] or [uiArgs]).
 */
@Composable
fun ImpressionRootNode(
    modifier: Modifier = Modifier,
    insetsTransform: (Rect?) -> Rect? = { it },
    clipNode: (() -> Rect?)? = null,
    rootRect: (() -> Rect?)? = null,
    rootRectProvider: (() -> Rect?)? = null,
    uiArgs: (() -> Rect?)? = null,
    getVisibleOffset: ((Rect?) -> Rect?)? = null,
    elementLocators: ((Rect?) -> Rect?)? = null,
    content: @Composable () -> Unit,
) {
    var bounds by remember { mutableStateOf<Rect?>(null) }
    val clip = clipNode ?: rootRect ?: rootRectProvider ?: uiArgs
    val transform = getVisibleOffset ?: elementLocators ?: insetsTransform
    val area: () -> Rect? = {
        val own = transform(bounds)
        val limit = clip?.invoke()
        if (own != null && limit != null) own.intersect(limit) else own ?: limit
    }
    CompositionLocalProvider(LocalImpressionArea provides area) {
        Box(modifier.onGloballyPositioned { bounds = it.boundsInWindow() }) { content() }
    }
}

/**
 * Calls [onVisible] once more than half of the element is visible inside the enclosing
 * [ImpressionRootNode]'s area (the window without one); once more after [resetKey] (or [key]) changes.
 */
fun Modifier.onMoreThanHalfVisible(
    resetKey: () -> Any? = { Unit },
    key: (() -> Any?)? = null,
    onVisible: () -> Unit,
): Modifier = composed {
    val area = LocalImpressionArea.current
    val fired = remember((key ?: resetKey)()) { booleanArrayOf(false) }
    val callback by rememberUpdatedState(onVisible)
    onGloballyPositioned { coordinates ->
        val full = coordinates.size.width.toFloat() * coordinates.size.height
        if (fired[0] || full <= 0f) return@onGloballyPositioned
        val own = coordinates.boundsInWindow()
        val visible = area()?.let { own.intersect(it) } ?: own
        if (visible.width > 0f && visible.height > 0f && visible.width * visible.height * 2 > full) {
            fired[0] = true
            callback()
        }
    }
}
