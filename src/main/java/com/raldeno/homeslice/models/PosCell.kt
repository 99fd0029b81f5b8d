/*
 * Mutable data holder whose title, color, link and tc text fields all default to null.
 */
package com.raldeno.homeslice.models

data class PosCell(
    var title: String? = null,
    var titleColor: String? = null,
    var deepLink: String? = null,
    var tcTitle: String? = null,
    var tcTextContent: String? = null
)
