/*
 * Sets automation content descriptions on views, menu items and Compose modifiers, but only
 * outside production and only for non-blank text; when skipped, views and menu items keep their
 * existing description.
 */
package com.raldeno.appkit.automation

import android.view.MenuItem
import android.view.View
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import com.raldeno.appkit.common.appConfig

/**
 * @return [Boolean] - Whether automation is enabled.
 * */
fun isAutomationEnabled(): Boolean {
    return !appConfig.isProduction
}

fun View.setContentDesc(content: String?) {
    if (isAutomationEnabled() && !content.isNullOrBlank()) {
        contentDescription = content
    }
}

fun MenuItem.setContentDesc(content: String?) {
    if (isAutomationEnabled() && !content.isNullOrBlank()) {
        contentDescription = content
    }
}

fun Modifier.setContentDesc(content: String?): Modifier =
    then(
        if (content != null && isAutomationEnabled() && !content.isBlank())
            Modifier.semantics { contentDescription = content }
        else Modifier
    )
