package com.raldeno.homeslice.models

/**
 * Subclasses must be declared in this module and package, which lets a when over HomeWidget be
 * exhaustive. [title] and [deepLink] are the module's header and its link, when it has them.
 */
sealed class HomeWidget(open val title: String? = null, open val deepLink: String? = null)
