/*
 * Recognises the access-dashboard path and answers with an AccessResult that carries only the
 * source, so the Uri and isInternal flag are not read.
 */
package com.raldeno.farfetchshop.deeplink.resolvers.links.applink.deeplinks

import android.net.Uri
import com.raldeno.farfetchshop.deeplink.resolvers.links.LinkResolver
import com.raldeno.farfetchshop.deeplink.results.AccessResult
import com.raldeno.farfetchshop.deeplink.results.DeepLinkResult
import io.reactivex.Single

class AccessDeepLinkResolver : LinkResolver {
    override fun resolve(source: String, uri: Uri, isInternal: Boolean): Single<DeepLinkResult> {
        return Single.just<DeepLinkResult>(AccessResult(source))
    }

    companion object {
        fun isAccessLink(uri: Uri?): Boolean {
            // A null Uri or path gives false, and matches needs the whole path, so
            // "/accessdashboard/x" fails.
            return uri?.path?.let { accessDashboardPattern.matches(it) } ?: false
        }
    }
}
