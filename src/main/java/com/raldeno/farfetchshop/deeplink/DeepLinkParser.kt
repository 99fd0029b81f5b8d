/*
 * Opens an intent's link once: clearing the data first makes any repeat parse of that intent
 * return early.
 */
package com.raldeno.farfetchshop.deeplink

import android.content.Intent
import com.raldeno.appkit.navigator.Navigator
import com.raldeno.farfetchshop.app.AppLauncher
import com.raldeno.farfetchshop.returnbtn.ReturnBtnManager

/** Opens the link an intent carries inside the app, once. */
object DeepLinkParser {
    fun parse(intent: Intent?) {
        val uri = intent?.data ?: return
        intent.data = null
        // Only forgets the stored launch intent when it is this very object.
        if (AppLauncher.launchIntent === intent) AppLauncher.launchIntent = null
        ReturnBtnManager.onDeepLink(uri)
        Navigator.openUri(uri)
    }
}
