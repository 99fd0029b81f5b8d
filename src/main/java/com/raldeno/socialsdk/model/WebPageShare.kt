package com.raldeno.socialsdk.model

/**
 * Shares a link to the web page at [url].
 */
class WebPageShare(val url: String) : ShareMessage() {
    var imageUrl: String? = null
}
