package com.raldeno.farfetchshop.helpers

/**
 * Structure that contains information about the footer of the card snackbar, with respect to a
 * possible LinkComponent or TextComponent.
 *
 * @param linkText [String?] optional text of the link to display in the footer
 * @param linkUrl [String?] url to navigate when user clicks the link in the footer
 */
data class FooterInfo(val linkText: String?, val linkUrl: String?)
