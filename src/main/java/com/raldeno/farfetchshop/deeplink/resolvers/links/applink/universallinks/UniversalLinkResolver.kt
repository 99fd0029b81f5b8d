/*
 * Dispatches an incoming universal link to the first specialised resolver whose static check
 * accepts it, trying shop, sales, account, designers and external in that order, and returns that
 * resolver's Single unchanged. A fresh resolver is created for each call. Links that no check
 * accepts become an error Single. The companion also builds request headers for the link resolving
 * service from the current localisation and the app's user agent.
 */
package com.raldeno.farfetchshop.deeplink.resolvers.links.applink.universallinks

import android.annotation.SuppressLint
import android.net.Uri
import android.util.Log
import com.raldeno.farfetchshop.RaldenoShopApp
import com.raldeno.farfetchshop.deeplink.resolvers.links.LinkResolver
import com.raldeno.farfetchshop.deeplink.results.DeepLinkResult
import com.raldeno.farfetchshop.managers.LocalizationManager
import io.reactivex.Single

@SuppressLint("LogNotTimber")
class UniversalLinkResolver : LinkResolver {

    override fun resolve(source: String, uri: Uri, isInternal: Boolean): Single<DeepLinkResult> {

        // Order matters because the checks overlap: "/women/designers/sale" satisfies both the
        // sales and designers patterns and goes to sales, unless the shop check has already
        // claimed it.
        return when {
            ShopUniversalLinkResolver.isShopLink(uri) -> {
                Log.i("DEEP_LINK", "Is a Shopping Link")
                ShopUniversalLinkResolver().resolve(source, uri, isInternal)
            }
            SalesUniversalLinkResolver.isSalesLink(uri) -> {
                Log.i("DEEP_LINK", "Is a Sales Link")
                SalesUniversalLinkResolver().resolve(source, uri, isInternal)
            }
            AccountUniversalLinkResolver.isUserLink(uri) -> {
                Log.i("DEEP_LINK", "Is an Account Link")
                AccountUniversalLinkResolver().resolve(source, uri, isInternal)
            }
            DesignerUniversalLinkResolver.isDesignersLink(uri) -> {
                Log.i("DEEP_LINK", "Is a Designers Link")
                DesignerUniversalLinkResolver().resolve(source, uri, isInternal)
            }
            // Reached only when no path rule matched; internal links are never treated as
            // external.
            ExternalUniversalLinkResolver.isExternalLink(uri, isInternal) -> {
                Log.i("DEEP_LINK", "Is External Link")
                ExternalUniversalLinkResolver().resolve(source, uri, isInternal)
            }
            else -> {
                // Every unmatched link, including internal links on the shop host, ends here as an
                // error rather than an exception thrown to the caller.
                Single.error(IllegalArgumentException("APP Link not supported"))
            }
        }
    }

    companion object {
        /** Headers of the link resolving service: current country, language and user agent, as JSON. */
        @JvmStatic
        fun deeplinkResolverHeaders(): HashMap<String, String> = hashMapOf(
            "FF-Country" to LocalizationManager.getInstance().countryCode.orEmpty(),
            "Accept-Language" to LocalizationManager.getInstance().appLanguage.orEmpty(),
            "User-Agent" to RaldenoShopApp.application.getFFAndroidUserAgentString().orEmpty(),
            "Content-Type" to "application/json"
        )
    }
}
