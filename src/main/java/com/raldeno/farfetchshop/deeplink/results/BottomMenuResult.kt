/*
 * Result picking a menu id; the two-argument constructor sets requiresAuthentication to true, and
 * pageResult starts null.
 */
package com.raldeno.farfetchshop.deeplink.results

class BottomMenuResult(source: String, val menuId: Int, val requiresAuthentication: Boolean) : DeepLinkResult(source) {
    constructor(source: String, menuId: Int) : this(source, menuId, true)

    var pageResult: PageResult? = null
}
