/*
 * Result holding a mutable alert type and message, both stored as Int values.
 */
package com.raldeno.farfetchshop.deeplink.results

class AlertResult(
        source: String,
        var type: Int,
        var msg: Int): DeepLinkResult(source)
