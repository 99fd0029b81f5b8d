/*
 * Turns shop web links into in-app destinations: product pages, listing pages and campaign pages.
 * `resolve` picks a branch by matching the URI path against regexes. Product links are parsed
 * entirely from the path and the `storeid` query. Shopping and sets links are sent to
 * `DeepLinkService`, and its result is refined with gender, category, designer and price-type data
 * taken from the same URI. Links ending in `/all/items.aspx` skip the service and build a
 * `CampaignResult` locally. Every failure is returned as a `Single.error`, not thrown.
 */
package com.raldeno.farfetchshop.deeplink.resolvers.links.applink.universallinks

import android.annotation.SuppressLint
import android.net.Uri
import android.text.TextUtils
import android.util.Log
import com.raldeno.farfetchshop.RaldenoShopApp
import com.raldeno.farfetchshop.deeplink.resolvers.links.LinkResolver
import com.raldeno.farfetchshop.deeplink.resolvers.links.applink.service.DeepLinkService
import com.raldeno.farfetchshop.deeplink.results.CampaignResult
import com.raldeno.farfetchshop.deeplink.results.DeepLinkResult
import com.raldeno.farfetchshop.deeplink.results.PageResult
import com.raldeno.farfetchshop.fragments.listing.AppLinkingListFragment
import com.raldeno.farfetchshop.fragments.products.ProductFragment
import com.raldeno.farfetchshop.managers.LocalizationManager
import com.raldeno.farfetchshop.managers.SettingsManager
import com.raldeno.farfetchshop.models.deeplink.FFAppLinkingModel
import com.raldeno.farfetchshop.utils.GenderUtils
import com.raldeno.farfetchshop.utils.StringUtils
import com.raldeno.sdk.models.search.FilterConstants
import com.raldeno.toolkit.models.AppLinkingModel
import com.raldeno.toolkit.models.AppLinkingModelDTO
import io.reactivex.Single
import io.reactivex.functions.Function
import java.util.HashMap

/**
 * The Universal Link Resolver for Shop Sections like "Products", "Lists" and "Campaigns"
 */
@SuppressLint("LogNotTimber")
class ShopUniversalLinkResolver : LinkResolver {

    override fun resolve(source: String, uri: Uri, isInternal: Boolean): Single<DeepLinkResult> {
        val linkPath = uri.path
        // The product patterns must be tested first, because `LIST_PATH_PATTERN` also matches
        // every `/shopping/` product path. Both spellings, "item-123.aspx" and "item123.aspx", are
        // accepted.
        return if (linkPath != null && (linkPath.matches("(.*)/shopping/(.*)item-(.*[0-9]).aspx(.*)".toRegex()) || linkPath.matches("(.*)/shopping/(.*)item(.*[0-9]).aspx(.*)".toRegex())))
            resolveProductLink(source, uri)
        else if (linkPath != null && (linkPath.matches(LIST_PATH_PATTERN.toRegex()) || linkPath.matches("(.*)/sets/(.*)".toRegex())))
            resolveShoppingLink(source, uri, isInternal)
        else
            Single.error(IllegalArgumentException("Not Supported Link"))
    }

    /**
     * Resolve Single Product Link
     * <p>
     * Example: "{scheme}://{host}/shopping/[men|
     * women|kids]/
     * ([name-]item-[12345])(.aspx)[?storeid=1234]
     */
    fun resolveProductLink(source: String, link: Uri?): Single<DeepLinkResult> {
        if (link == null) {
            return Single.error(IllegalArgumentException("LINK IS NULL"))
        }

        if (link.path == null) {
            return Single.error(IllegalArgumentException("LINK PATH IS NULL"))
        }

        Log.i("DEEP_LINK", "Start Resolving Product Path :: " + link.path!!)

        // Takes the text after "/shopping/" and splits it on "/". For example,
        // "/shopping/women/dress-item-12345.aspx" gives ["women", "dress-item-12345.aspx"].
        val linkPartGender = link.path!!.split("/shopping/")
                .dropLastWhile { it.isEmpty() }
                .toTypedArray()[1].split("/")
                .dropLastWhile { it.isEmpty() }
                .toTypedArray()

        var gender: String
        // One part means the path has no gender segment, so the app's saved gender is used. Two
        // parts means the first part is the gender. Any other count is rejected.
        if (linkPartGender.size == 1) {
            gender = GenderUtils.getGenderFromId(SettingsManager.getInstance().applicationGender)
        } else if (linkPartGender.size == 2) {
            gender = linkPartGender[0]
        } else {
            return Single.error(IllegalArgumentException("Gender not supported"))
        }

        val genderType = GenderUtils.getGender(gender)

        // The part after "item-" (or "item") is kept. For example, "dress-item-12345.aspx" becomes
        // "12345.aspx".
        var itemName = if (linkPartGender.size == 2) linkPartGender[1] else linkPartGender[0]
        if (itemName.contains("item-")) {
            itemName = itemName.split("item-")
                    .dropLastWhile { it.isEmpty() }
                    .toTypedArray()[1]
        } else if (itemName.contains("item")) {
            itemName = itemName.split("item")
                    .dropLastWhile { it.isEmpty() }
                    .toTypedArray()[1]
        }

        // `gender` is reused here to hold the text before ".aspx", which is "12345" in the example
        // above.
        gender = itemName.split(".aspx".toRegex())
                .dropLastWhile { it.isEmpty() }
                .toTypedArray()[0]

        // `storeId` stays -1 when the `storeid` query is missing or cannot be parsed as an
        // integer.
        var storeId = -1
        val storeIdString = link.getQueryParameter("storeid")
        if (storeIdString != null) {
            try {
                storeId = Integer.valueOf(storeIdString)
            } catch (ex: Exception) {
                Log.i("DEEP_LINK", "Invalid merchantId")
            }

        }

        // Only an all-digit id produces a `ProductFragment` page. Anything else, such as a
        // leftover name, is rejected.
        return if (TextUtils.isDigitsOnly(gender)) {
            val target = PageResult(source, ProductFragment.newInstance(null, storeId, Integer.valueOf(gender), genderType), "ProductFragment")
            Single.just<DeepLinkResult>(target)
        } else {
            Single.error(IllegalArgumentException("Link not supported"))
        }
    }

    /**
     * Resolve "Shopping" link
     * <p>
     * Example: "{scheme}://{host}/shopping/[
     * men|web]/[accessories|
     * automobilia|clothing|footwear
     * |luggage/shoes/jewellery|kids|
     * shop-all-womenswear|shop-all-menswear|all|new]/items.aspx";
     */
    fun resolveShoppingLink(source: String, link: Uri?, isInternal: Boolean): Single<DeepLinkResult> {
        if (link != null && link.path != null) {
            val url = link.path

            val genderPath: String
            // If "pc=r" appears anywhere in the full link, the result is labelled as a personal
            // shopper share. Otherwise the caller's source is kept.
            val sourceToLog = if (link.toString().contains("pc=r")) "Personal Shopper Share" else source

            // Builds the path sent to the service by stripping everything before "sets/" or
            // "shopping/". For example, "/shopping/women/clothing/items.aspx" becomes
            // "shopping/women/clothing/items.aspx". "/sets/" is checked first, so a path
            // containing both uses the sets form.
            genderPath = if (url!!.contains("/sets/")) {
                "sets/" + (url.split("/sets/")
                        .dropLastWhile { it.isEmpty() }
                        .getOrNull(1) ?: return Single.error(IllegalArgumentException("URL NOT SUPPORTED")))

            } else if (url.contains("/shopping/")) {
                "shopping/" + (url.split("/shopping/")
                        .dropLastWhile { it.isEmpty() }
                        .getOrNull(1) ?: return Single.error(IllegalArgumentException("URL NOT SUPPORTED")))
            } else {
                return Single.error(IllegalArgumentException("URL NOT SUPPORTED"))
            }

            Log.i("DEEP_LINK", "Resolving Shopping Path:: " + url)
            Log.i("DEEP_LINK", "Call Url Resolver Service ...")

            val linkPath = link.path
                    // Campaign links ending in "/all/items.aspx" are resolved locally with no
                    // service call. This check runs only after `genderPath` has been built, so
                    // unsupported paths have already returned an error.
                    return if (linkPath != null && linkPath.matches("(.*)/shopping/(.*)/all/items.aspx(.*)".toRegex()))
                        resolveCampaignLink(source, link)
                    else
                        Single.fromPublisher(DeepLinkService.resolveUrl(genderPath, buildHeaders()).toFlowable())
                                .map(Function<AppLinkingModelDTO, FFAppLinkingModel> { FFAppLinkingModel.parse(it) })
                                .map(Function<FFAppLinkingModel, DeepLinkResult> { appLinkingModel ->
                                    val gender = genderPath.split("/")
                                            .dropLastWhile { it.isEmpty() }
                                            .toTypedArray()


                                    // The second segment of `genderPath` is taken as the gender.
                                    // In the example above that is "women"; for a sets link it is
                                    // whatever follows "sets/".
                                    appLinkingModel.gender = GenderUtils.getGender(gender[1])

                                    val categories = link.getQueryParameter("category")
                                    if (categories != null) {
                                        // Categories and designers come from pipe-separated query
                                        // values such as "category=136|137". They are left
                                        // unchanged when the query is absent.
                                        appLinkingModel.categories = StringUtils.getAsIntList(categories, "\\|")
                                    }

                                    val designers = link.getQueryParameter("designer")
                                    if (designers != null) {
                                        appLinkingModel.designers = StringUtils.getAsIntList(designers, "\\|")
                                    }

                                    appLinkingModel.priceType = resolvePriceType(link.pathSegments)

                                    // VIP private sale links become a `CampaignResult` instead of
                                    // a listing page.
                                    if (appLinkingModel.priceType == FilterConstants.PriceType.VIP_PRIVATE_SALE.name) {
                                        CampaignResult(source, "vip_private_sale", null, -1, appLinkingModel, null)
                                    } else {
                                        val result = PageResult(sourceToLog, AppLinkingListFragment.newInstance(appLinkingModel), "AppLinkingListFragment")

                                        if (isInternal) {
                                            // Links opened from inside the app get operation 0.
                                            // External links keep whatever default `PageResult`
                                            // sets.
                                            result.operation = 0
                                        }

                                        result
                                    }
                                })
        } else {
            return Single.error(IllegalArgumentException("LINK IS NULL"))
        }
    }

    /**
     * Builds a campaign result without any network call. Gender and price type come from whole
     * path segments, and filters come from the query.
     */
    private fun resolveCampaignLink(source: String, uri: Uri): Single<DeepLinkResult> {
        val pathSegments = uri.pathSegments

        val gender = resolveGender(pathSegments)

        val priceType = resolvePriceType(pathSegments)

        val appLinkingModel = FFAppLinkingModel()
        appLinkingModel.gender = gender

        appLinkingModel.priceType = priceType

        val categories = uri.getQueryParameter("category")
        if (categories != null) {
            appLinkingModel.categories = StringUtils.getAsIntList(categories, "\\|")
        }

        val designers = uri.getQueryParameter("designer")
        if (designers != null) {
            appLinkingModel.designers = StringUtils.getAsIntList(designers, "\\|")
        }

        return Single.just<DeepLinkResult>(CampaignResult(source, priceType, null, gender, appLinkingModel))
    }

    /**
     * Returns the first segment that is exactly "women", "men" or "kids", converted to its int
     * form. If there is none, the app's saved gender is used.
     */
    private fun resolveGender(pathSegments: List<String>): Int {
        for (segment in pathSegments) {
            if (segment == "women" || "men" == segment || "kids" == segment) {
                return StringUtils.nonLocalizedGenderInt(segment)
            }
        }

        return SettingsManager.getInstance().applicationGender
    }

    /**
     * Segments are compared whole, so "private-sale" does not count as "sale". When several of
     * these segments are present, the first check in this order wins: sale, private-sale,
     * vip-private-sale. A path with none of them is treated as full price.
     */
    internal fun resolvePriceType(pathSegments: List<String>): String {
        return if (pathSegments.contains("sale")) {
            FilterConstants.PriceType.SALE.name
        } else if (pathSegments.contains("private-sale")) {
            FilterConstants.PriceType.PRIVATE_SALE.name
        } else if (pathSegments.contains("vip-private-sale")) {
            FilterConstants.PriceType.VIP_PRIVATE_SALE.name
        } else {
            FilterConstants.PriceType.FULL_PRICE.name
        }
    }

    /**
     * Request headers for `DeepLinkService`: country and language from `LocalizationManager`, plus
     * the app's user agent. A null user agent is sent as an empty string.
     */
    private fun buildHeaders(): HashMap<String, String> {
        val headers = HashMap<String, String>()

        val country = LocalizationManager.getInstance().countryCode
        headers.put("FF-Country", country)

        val lang = LocalizationManager.getInstance().appLanguage
        headers.put("Accept-Language", lang)

        val userAgent = RaldenoShopApp.application.getFFAndroidUserAgentString()
        headers.put("User-Agent", userAgent.orEmpty())
        headers.put("Content-Type", "application/json")

        return headers
    }


    companion object {

        /**
         * Used by `resolve` to route list links. It matches any path containing "/shopping/", so
         * it must be tested after the product patterns.
         */
        const val LIST_PATH_PATTERN = "(.*)/shopping/(.*)"

        /**
         * Returns false for a null link or a null path. Because the third pattern already covers
         * the first two, any path containing "/shopping/" or "/sets/" returns true, including ones
         * `resolve` might later reject.
         */
        fun isShopLink(link: Uri?): Boolean {
            val path = link?.path ?: return false

            return path.matches("(.*)/shopping/(.*)item-(.*[0-9]).aspx(.*)".toRegex())
                    || path.matches("(.*)/shopping/(.*)item(.*[0-9]).aspx(.*)".toRegex())
                    || path.matches("(.*)/shopping/(.*)".toRegex())
                    || path.matches("(.*)/sets/(.*)".toRegex())
        }
    }
}
