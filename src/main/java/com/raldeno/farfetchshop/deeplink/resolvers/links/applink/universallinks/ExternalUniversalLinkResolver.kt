/*
 * Wraps links to the shop's public host that did not come from inside the app into an
 * OpenDialogResult carrying the untouched URI; resolve checks nothing itself, so callers test
 * isExternalLink first.
 */
package com.raldeno.farfetchshop.deeplink.resolvers.links.applink.universallinks

import android.annotation.SuppressLint
import android.net.Uri
import android.util.Log
import com.raldeno.farfetchshop.deeplink.resolvers.links.LinkResolver
import com.raldeno.farfetchshop.deeplink.results.DeepLinkResult
import com.raldeno.farfetchshop.deeplink.results.OpenDialogResult
import io.reactivex.Single

@SuppressLint("LogNotTimber")
class ExternalUniversalLinkResolver : LinkResolver {

    companion object {
        fun isExternalLink(uri: Uri, internal: Boolean): Boolean = !internal && uri.host == "www.shop.example"
    }

    override fun resolve(source: String, uri: Uri, isInternal: Boolean): Single<DeepLinkResult> {
        Log.i("DEEP_LINK", "Resolving External Url :: $uri")
        return Single.just(OpenDialogResult(source, uri))
    }
}
