/*
 * Declares a loading footer widget for the home feed.
 */
package com.raldeno.homeslice.models

import com.raldeno.pandakit.adapters.provider.FooterWidget

data class HomeLoadingFooterWidget(override var title: String? = null) :
    HomeWidget(), FooterWidget {
    /**
     * Mirrors title, giving an empty string when title is null.
     */
    override val content: String
        get() = title.orEmpty()
}
