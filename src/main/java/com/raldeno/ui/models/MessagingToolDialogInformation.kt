/*
 * Serializable dialog text: a header, body lines, and up to two call-to-action labels with URLs.
 */
package com.raldeno.ui.models

import java.io.Serializable

data class MessagingToolDialogInformation(
    var header: String,
    var body: List<String> = arrayListOf(),
    var ctaText: String? = null,
    var ctaSecondary: String? = null,
    var ctaUrl: String? = null,
    var ctaSecondaryUrl: String? = null,
) : Serializable
