/*
 * Wraps content in a Box under a ViewConfiguration whose minimum touch target is 10x10 dp, so hit
 * testing for small clickable children is expanded only up to that size rather than the default
 * minimum. CustomViewConfiguration forwards its timing and slop values to the configuration
 * already in scope, so only the touch-size rule changes. The preview puts a default clickable text
 * and a wrapped one side by side.
 */
package com.raldeno.appkit.ui.compose

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalViewConfiguration
import androidx.compose.ui.platform.ViewConfiguration
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp

/** Box whose content may use touch targets smaller than the default minimum size. */
@Composable
fun CustomClickBox(
    modifier: Modifier = Modifier,
    content: @Composable BoxScope.() -> Unit
) {
    // Reading LocalViewConfiguration.current here captures the enclosing configuration before it
    // is replaced, so the wrapper delegates to the outer values and not to itself.
    CompositionLocalProvider(
        LocalViewConfiguration provides CustomViewConfiguration(
            LocalViewConfiguration.current
        )
    ) {
        Box(
            modifier = modifier,
            content = content
        )
    }
}


@Preview
@Composable
fun CustomClickBoxPreview(){
    Column {
        Text(
            modifier = Modifier
                .padding(48.dp)
                .clickable { },
            text = "点击范围最小48*48"
        )
        // Same text modifiers as the item above; only the smaller minimum touch size provided by
        // the wrapper differs.
        CustomClickBox {
            Text(
                modifier = Modifier
                    .padding(48.dp)
                    .clickable { },
                text = "点击范围最小10*10"
            )
        }
    }
}

// Delegates to the default configuration, but lowers the minimum touch target size to 10x10 dp.
private class CustomViewConfiguration(private val defaultViewConfiguration: ViewConfiguration) :
    ViewConfiguration {
    /**
     * Created once per instance, so every read of minimumTouchTargetSize returns this same DpSize.
     */
    private val minTouchSize = DpSize(10.dp, 10.dp)
    override val longPressTimeoutMillis: Long
        get() = defaultViewConfiguration.longPressTimeoutMillis
    override val doubleTapTimeoutMillis: Long
        get() = defaultViewConfiguration.doubleTapTimeoutMillis
    override val doubleTapMinTimeMillis: Long
        get() = defaultViewConfiguration.doubleTapMinTimeMillis
    override val minimumTouchTargetSize: DpSize
        get() = minTouchSize

    override val touchSlop: Float
        get() = defaultViewConfiguration.touchSlop

}
