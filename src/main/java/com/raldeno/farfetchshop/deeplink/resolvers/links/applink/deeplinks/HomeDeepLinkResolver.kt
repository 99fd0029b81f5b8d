/*
 * Recognises the home path and answers with a page result that holds a fresh HomeNavFragment and
 * its tag, ignoring the rest of the Uri and isInternal.
 */
package com.raldeno.farfetchshop.deeplink.resolvers.links.applink.deeplinks

import android.net.Uri
import com.raldeno.farfetchshop.deeplink.resolvers.links.LinkResolver
import com.raldeno.farfetchshop.deeplink.results.DeepLinkResult
import com.raldeno.farfetchshop.deeplink.results.PageResult
import com.raldeno.farfetchshop.fragments.home.HomeNavFragment
import io.reactivex.Single

class HomeDeepLinkResolver : LinkResolver {
    override fun resolve(source: String, uri: Uri, isInternal: Boolean): Single<DeepLinkResult> {
        return Single.just<DeepLinkResult>(
            PageResult(
                source,
                HomeNavFragment.newInstance(),
                HomeNavFragment.TAG
            )
        )
    }

    companion object {
        /**
         * Whole-path match: "/home" and "/deeplink/home" pass, "/home/" fails, and a null Uri or
         * path gives false.
         */
        fun isHomeLink(uri: Uri?): Boolean {
            return uri?.path?.let {
                homePattern.matches(it)
            } ?: false
        }
    }
}
