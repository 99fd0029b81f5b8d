/*
 * Dispatches an app-scheme Uri to the specific resolver whose path test accepts it, logging each
 * step. resolve looks only at the path and not the scheme, so isAppLink is a separate check. The
 * current application gender is read once from SettingsManager and handed to the resolvers that
 * take one. Branches are tried top to bottom and the first match wins, so a new resolver whose
 * pattern overlaps an existing one must be placed with that order in mind.
 */
package com.raldeno.farfetchshop.deeplink.resolvers.links.applink.deeplinks

import android.annotation.SuppressLint
import android.net.Uri
import android.util.Log
import com.raldeno.farfetchshop.deeplink.resolvers.links.LinkResolver
import com.raldeno.farfetchshop.deeplink.results.DeepLinkResult
import com.raldeno.farfetchshop.managers.SettingsManager
import io.reactivex.Single

@SuppressLint("LogNotTimber")
class DeepLinkResolver : LinkResolver {

    companion object {
        fun isAppLink(uri: Uri): Boolean {
            return uri.scheme == "android-app" || uri.scheme == "raldeno"
        }
    }

    override fun resolve(source: String, uri: Uri, isInternal: Boolean): Single<DeepLinkResult> {
        Log.i("DEEP_LINK", "Start Resolving Deep Link :: $uri")
        // Read before any matching, so it runs even for branches that ignore gender and for
        // unsupported links.
        val currentGender = SettingsManager.getInstance().getApplicationGender()

        return when {
            HomeDeepLinkResolver.isHomeLink(uri) -> {
                Log.i("DEEP_LINK", "Homes Link")
                HomeDeepLinkResolver().resolve(source, uri, isInternal)
            }

            PDPDeepLinkResolver.isPDPLink(uri) -> {
                Log.i("DEEP_LINK", "PDP Link")
                PDPDeepLinkResolver(currentGender).resolve(source, uri, isInternal)
            }

            PLPDeepLinkResolver.isPLPLink(uri) -> {
                Log.i("DEEP_LINK", "PLP Link")
                PLPDeepLinkResolver(currentGender).resolve(source, uri, isInternal)
            }

            SalesDeepLinkResolver.isSalesLink(uri) -> {
                Log.i("DEEP_LINK", "Sales Link")
                SalesDeepLinkResolver(currentGender).resolve(source, uri, isInternal)
            }

            BagDeepLinkResolver.isBagLink(uri) -> {
                Log.i("DEEP_LINK", "Bag Link")
                BagDeepLinkResolver().resolve(source, uri, isInternal)
            }

            WishlistDeepLinkResolver.isWishlistLink(uri) -> {
                Log.i("DEEP_LINK", "WishList Link")
                WishlistDeepLinkResolver().resolve(source, uri, isInternal)
            }

            OrderListDeepLinkResolver.isOrderLink(uri) -> {
                Log.i("DEEP_LINK", "Order List Link")
                OrderListDeepLinkResolver().resolve(source, uri, isInternal)
            }

            MeDeepLinkResolver.isMeLink(uri) -> {
                Log.i("DEEP_LINK", "Me Link")
                MeDeepLinkResolver().resolve(source, uri, isInternal)
            }

            TermsAndConditionsResolver.isTermsAndConditionsLink(uri) -> {
                Log.i("DEEP_LINK", "Terms and conditions")
                TermsAndConditionsResolver(currentGender).resolve(source, uri, isInternal)
            }

            AccessDeepLinkResolver.isAccessLink(uri) -> {
                Log.i("DEEP_LINK", "Access Link")
                AccessDeepLinkResolver().resolve(source, uri, isInternal)
            }

            MultiExclusiveDesignersDeepLinkResolver.isExclusiveMultiDesigners(uri) -> {
                Log.i("DEEP_LINK", "Multi exclusive designers")
                MultiExclusiveDesignersDeepLinkResolver(currentGender).resolve(
                    source,
                    uri,
                    isInternal
                )
            }

            else -> {
                // Unmatched paths surface as an error Single, unlike the internal resolvers, which
                // return an EmptyResult.
                Single.error(IllegalArgumentException("Not supported"))
            }
        }
    }
}
