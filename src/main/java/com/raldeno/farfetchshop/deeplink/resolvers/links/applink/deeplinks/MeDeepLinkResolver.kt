/*
 * Recognises the me path and answers with a BottomMenuResult pointing at the bottom_nav_me id
 * instead of a fragment page.
 */
package com.raldeno.farfetchshop.deeplink.resolvers.links.applink.deeplinks

import android.net.Uri
import com.raldeno.farfetchshop.R
import com.raldeno.farfetchshop.deeplink.resolvers.links.LinkResolver
import com.raldeno.farfetchshop.deeplink.results.BottomMenuResult
import com.raldeno.farfetchshop.deeplink.results.DeepLinkResult
import io.reactivex.Single

class MeDeepLinkResolver : LinkResolver {
    override fun resolve(source: String, uri: Uri, isInternal: Boolean): Single<DeepLinkResult> {
        return Single.just<DeepLinkResult>(
            BottomMenuResult(
                source,
                R.id.bottom_nav_me
            )
        )
    }

    companion object {
        fun isMeLink(uri: Uri?): Boolean {
            // Whole-path match of "/me" or "/deeplink/me", so "/menu" fails, as does a null Uri or
            // path.
            return uri?.path?.let {
                mePattern.matches(it)
            } ?: false
        }
    }
}
