/*
 * Recognises shopping-bag paths and answers with a page result that holds a new BagFragment and
 * its tag, leaving the Uri and isInternal flag unread.
 */
package com.raldeno.farfetchshop.deeplink.resolvers.links.applink.deeplinks

import android.net.Uri
import com.raldeno.farfetchshop.deeplink.resolvers.links.LinkResolver
import com.raldeno.farfetchshop.deeplink.results.DeepLinkResult
import com.raldeno.farfetchshop.deeplink.results.PageResult
import com.raldeno.farfetchshop.fragments.bag.BagFragment
import io.reactivex.Single

class BagDeepLinkResolver : LinkResolver {
    override fun resolve(source: String, uri: Uri, isInternal: Boolean): Single<DeepLinkResult> {
        return Single.just<DeepLinkResult>(
            PageResult(
                source,
                BagFragment.newInstance(null, false),
                BagFragment.TAG
            )
        )
    }

    companion object {
        fun isBagLink(uri: Uri?): Boolean {
            // Either spelling qualifies, "/shoppingbag" or "/shopping_bag", each optionally after
            // "/deeplink", while a null Uri or path gives false.
            return uri?.path?.let {
                shoppingBagUnderscorePattern.matches(it) || shoppingBagPattern.matches(it)
            } ?: false
        }
    }
}
