/*
 * Calls AppKit.setup from a composable with an AppConfigurable that returns the current
 * LocalContext and the fixed version string "1". The call runs each time the function composes,
 * and the function emits no UI.
 */
package com.raldeno.pandakit.ui.compose

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import com.raldeno.appkit.common.AppConfigurable
import com.raldeno.appkit.common.AppKit

@Composable
fun PreviewHelper() {
    val context = LocalContext.current
    AppKit.setup(
        object : AppConfigurable {
            override fun getAppVersion(): String {
                return "1"
            }

            override fun getContext(): Context = context
        }
    )
}
