package com.raldeno.pandakit.utils

import android.net.Uri
import androidx.core.view.children
import com.raldeno.appkit.navigator.Navigator
import com.raldeno.pandakit.navigations.NavItemName

/** Opens the app page [uri]; a guest or signed-out user signs in first and the page opens after login. */
fun Navigator.navigateEnsureLogin(uri: Uri) = login { deepLink(uri) }

/** Leaves this tab at its root page, then selects the [tab] of the bottom navigation. */
fun Navigator.popToRootAndGoto(tab: NavItemName) {
    popToRoot()
    val bar = Navigator.bottomNavigationView ?: return
    bar.menu.children.firstOrNull { runCatching { bar.resources.getResourceEntryName(it.itemId) }.getOrNull() == tab.value }
        ?.let { bar.selectedItemId = it.itemId }
}
