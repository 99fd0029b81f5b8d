/*
 * Maps account-page links onto the bottom navigation. A path containing "/useraccount.aspx"
 * resolves to a BottomMenuResult for R.id.bottom_nav_me, and any other path resolves to an error
 * Single. The companion repeats the same pattern so a dispatcher can test a link before resolving
 * it.
 */
package com.raldeno.farfetchshop.deeplink.resolvers.links.applink.universallinks

import android.annotation.SuppressLint
import android.net.Uri
import android.util.Log
import com.raldeno.farfetchshop.R
import com.raldeno.farfetchshop.deeplink.resolvers.links.LinkResolver
import com.raldeno.farfetchshop.deeplink.results.BottomMenuResult
import com.raldeno.farfetchshop.deeplink.results.DeepLinkResult
import io.reactivex.Single
import kotlin.text.Regex

@SuppressLint("LogNotTimber")
class AccountUniversalLinkResolver : LinkResolver {

    override fun resolve(source: String, uri: Uri, isInternal: Boolean): Single<DeepLinkResult> {
        Log.i("DEEP_LINK", "Resolving User Path:: ${uri.path}")
        return when {
            // matches requires the whole path to fit, so the surrounding (.*) groups let the page
            // name sit anywhere, as in "/uk/useraccount.aspx?tab=1".
            uri.path.orEmpty().matches(Regex("(.*)/useraccount.aspx(.*)")) -> {
                Single.just(BottomMenuResult(source, R.id.bottom_nav_me))
            }
            else -> {
                Single.error(IllegalArgumentException("Not Supported Link"))
            }
        }
    }

    companion object {
        fun isUserLink(uri: Uri?): Boolean {
            // A null uri or null path becomes an empty string, which never matches, so the result
            // is false.
            return uri?.path.orEmpty().matches(Regex("(.*)/useraccount.aspx(.*)"))
        }
    }
}
