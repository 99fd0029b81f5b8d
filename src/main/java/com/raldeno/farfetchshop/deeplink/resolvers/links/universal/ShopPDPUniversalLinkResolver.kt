/*
 * Turns product-page links into PDPNavigation results. isType accepts a path that fits either of
 * two patterns. resolve tries the shopping-path pattern first, reading the category segments, the
 * product number and an optional storeid query value. It then falls back to the bare item-path
 * pattern, which uses the default department and no merchant. A resolved link is stored for
 * reopening before the Single is returned, and a link that yields no product number becomes an
 * IllegalArgumentException error Single.
 */
package com.raldeno.farfetchshop.deeplink.resolvers.links.universal

import android.net.Uri
import com.raldeno.common.logging.AppLogger
import com.raldeno.data.repositories.configuration.ConfigurationRepository
import com.raldeno.domain.usecase.deeplink.SaveDeepLinkToReopenUseCase
import com.raldeno.farfetchshop.deeplink.resolvers.NavigationResolver
import com.raldeno.farfetchshop.deeplink.resolvers.pushes.AppLinksHelper
import com.raldeno.farfetchshop.deeplink.results.NavigationResult
import com.raldeno.farfetchshop.deeplink.results.NavigationTrackingData
import com.raldeno.farfetchshop.deeplink.results.PDPNavigation
import com.raldeno.farfetchshop.extensions.matchesAny
import com.raldeno.farfetchshop.utils.StringUtils
import io.reactivex.rxjava3.core.Single

internal class ShopPDPUniversalLinkResolver(
    val configurationRepository: ConfigurationRepository,
    private val saveDeepLinkToReopenUseCase: SaveDeepLinkToReopenUseCase = SaveDeepLinkToReopenUseCase()
) : NavigationResolver {
    override fun isType(uri: Uri?, canRedirectToOutsideOfApp: Boolean): Boolean {
        return uri.matchesAny(shoppingItemRegex, itemPathRegex)
    }

    override fun resolve(
        source: String,
        uri: Uri,
        defaultDepartment: Int,
        canRedirectToOutsideOfApp: Boolean
    ): Single<NavigationResult> {
        // The result is not used; the path checks below decide how the link is resolved
        uri.matchesAny(shoppingItemRegex, itemPathRegex)
        // A null path skips both branches and ends in the "Not Supported Link" error at the end,
        // as does a path that neither pattern matches in full.
        return uri.path?.let { url ->
            if (shoppingItemRegex.matches(url)) {
                uri.path?.let { itemPath ->
                    AppLogger.tag("DEEP_LINK")
                        .d("Start Resolving Product Path :: ${uri.path}")
                    val matchedResult = shoppingItemRegex.find(itemPath)
                    // For "/en/shopping/women/dresses/item-12345.aspx", group 1 is "women/dresses"
                    // and group 2 is "12345". Without a category segment group 1 is null, so an
                    // empty string is passed to the department lookup.
                    val categories = matchedResult?.groups?.get(1)?.value
                    val contentIdentifier = matchedResult?.groups?.get(2)?.value
                    val department = AppLinksHelper.getDepartmentFromLinkValue(
                        categories ?: "", defaultDepartment, configurationRepository
                    )

                    // A missing storeid makes getQueryParameter return null, so the !! throws, and
                    // a non-numeric value makes toInt throw; both are caught and give -1.
                    val merchantId = try {
                        uri.getQueryParameter("storeid")!!.toInt()
                    } catch (e: Exception) {
                        AppLogger.tag("DEEP_LINK").d("Invalid merchantId")
                        -1
                    }
                    if (contentIdentifier != null) {
                        val skuId = StringUtils.stringToInt(contentIdentifier)
                        // The link is saved as soon as resolve is called, before anyone subscribes
                        // to the returned Single.
                        saveDeepLinkToReopenUseCase(uri.toString())
                        Single.just(
                            PDPNavigation(
                                productId = skuId,
                                merchantId = merchantId,
                                department = department,
                                trackingData = NavigationTrackingData(uri.toString(), source)
                            )
                        )
                    } else {
                        Single.error(IllegalArgumentException("Link not supported"))
                    }
                } ?: Single.error(IllegalArgumentException("LINK IS NULL"))
            } else if (itemPathRegex.matches(url)) {
                // Only a path that starts with the item segment matches in full:
                // "/item-12345.aspx" gives "12345", while "/en/item-12345.aspx" does not match.
                val contentIdentifier = uri.path.toString().let {
                    itemPathRegex.find(it)
                }?.groups?.get(1)?.value
                if (!contentIdentifier.isNullOrEmpty()) {
                    val skuId = StringUtils.stringToInt(contentIdentifier)
                    saveDeepLinkToReopenUseCase(uri.toString())
                    // Links of this form carry no store or category, so merchant -1 and the
                    // caller's default department are used.
                    Single.just(
                        PDPNavigation(
                            productId = skuId,
                            merchantId = -1,
                            department = defaultDepartment,
                            trackingData = NavigationTrackingData(uri.toString(), source)
                        )
                    )
                } else {
                    Single.error(IllegalArgumentException("Link not supported"))
                }
            } else null
        } ?: Single.error(IllegalArgumentException("Not Supported Link - ${uri.path}"))
    }

    companion object {
        private val shoppingItemRegex =
            ".*/shopping/(?:(.*)?/)?.*item-?(\\d+).aspx.*".toRegex()
        private val itemPathRegex = "/item-?(\\d+)\\.aspx.*".toRegex()
    }
}
