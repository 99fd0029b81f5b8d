/*
 * Result holding a source and a push flag, which is false unless given.
 */
package com.raldeno.farfetchshop.deeplink.results

class AccessResult(source: String, private val push: Boolean) : DeepLinkResult(source) {

    constructor(source: String) : this(source, false)

    val isPush: Boolean
        get() = push
}
