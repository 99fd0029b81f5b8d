package com.raldeno.appkit.ui.fragments

import android.net.Uri
import com.raldeno.appkit.logger.Logger

/** The pages shown over the current screen, each by its name with the app URI it stands for. */
object LandingPage {
    private val openPages = mutableMapOf<String, Uri>()

    fun onPageOpened(name: String, uri: Uri) {
        openPages[name] = uri
        Logger.debug("Landing page $name opened: $uri")
    }

    fun onPageClosed(name: String) {
        openPages.remove(name)?.let { Logger.debug("Landing page $name closed: $it") }
    }
}
