/*
 * Open result pairing a fragment with a tag; operation picks ADD (0) or REPLACE (1) and defaults
 * to REPLACE, and pushBundle starts null.
 */
package com.raldeno.farfetchshop.deeplink.results

import android.os.Bundle
import androidx.fragment.app.Fragment

open class PageResult(source: String, var fragment: Fragment, var tag: String) : DeepLinkResult(source) {

    companion object {
        const val ADD = 0
        const val REPLACE = 1
    }

    var pushBundle: Bundle? = null
    var operation: Int = REPLACE
}
