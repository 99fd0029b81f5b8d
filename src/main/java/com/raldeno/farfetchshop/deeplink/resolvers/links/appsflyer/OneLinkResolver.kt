/*
 * Unwraps a OneLink URL. isOneLink recognises one by its host. resolve reads the nested deep link
 * from the af_dp query parameter and passes the parsed Uri to a new UniversalLinkResolver, along
 * with the same source and isInternal flag.
 */
package com.raldeno.farfetchshop.deeplink.resolvers.links.appsflyer

import android.annotation.SuppressLint
import android.net.Uri
import android.text.TextUtils
import android.util.Log

import com.raldeno.farfetchshop.deeplink.resolvers.links.LinkResolver
import com.raldeno.farfetchshop.deeplink.resolvers.links.applink.universallinks.UniversalLinkResolver
import com.raldeno.farfetchshop.deeplink.results.DeepLinkResult

import io.reactivex.Single

@SuppressLint("LogNotTimber")
class OneLinkResolver : LinkResolver {

    companion object {
        fun isOneLink(uri: Uri) : Boolean {
            return uri.host == "shop-cn.onelink.example" || uri.host == "shop-debug.onelink.example" || uri.host == "shop-debug.onelink.example"
        }
    }

    override fun resolve(source: String, uri: Uri, isInternal: Boolean): Single<DeepLinkResult> {
        Log.i("DEEP_LINK", "Start Resolving OneLink :: $uri")
        val deepLinkValue = uri.getQueryParameter("af_dp")

        // TextUtils.isEmpty catches both a missing parameter (null) and an empty value, so the
        // Single fails with IllegalArgumentException instead of resolving nothing.
        return if (TextUtils.isEmpty(deepLinkValue)) {
            Single.error(IllegalArgumentException("Uri doesn't correct necessary value for key: af_dp"))
        }
        else {
            UniversalLinkResolver().resolve(source, Uri.parse(deepLinkValue), isInternal)
        }
    }
}
