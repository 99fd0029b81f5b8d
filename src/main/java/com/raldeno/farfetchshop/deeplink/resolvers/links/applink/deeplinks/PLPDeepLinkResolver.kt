/*
 * Turns listing links into product-list pages or campaign results. resolve drops "deeplink"
 * segments and switches on the segment after "listing". The shopall and v2 types build an
 * FFAppLinkingModel from query parameters and return a CampaignResult. The navigationcontext type
 * builds the same model but opens an AppLinkingListFragment instead. Any other type is read from
 * the path by parseListing. Every branch fills its model through applyParameter.
 */
package com.raldeno.farfetchshop.deeplink.resolvers.links.applink.deeplinks

import android.net.Uri
import android.text.TextUtils
import com.raldeno.farfetchshop.deeplink.resolvers.links.LinkResolver
import com.raldeno.farfetchshop.deeplink.results.CampaignResult
import com.raldeno.farfetchshop.deeplink.results.DeepLinkResult
import com.raldeno.farfetchshop.deeplink.results.PageResult
import com.raldeno.farfetchshop.fragments.listing.AppLinkingListFragment
import com.raldeno.farfetchshop.models.deeplink.FFAppLinkingModel
import com.raldeno.farfetchshop.repository.SalesRepository
import com.raldeno.farfetchshop.utils.GenderUtils
import com.raldeno.farfetchshop.utils.PriceUtils
import com.raldeno.farfetchshop.utils.StringUtils
import com.raldeno.sdk.models.search.FilterConstants
import io.reactivex.Single
import java.util.ArrayList

class PLPDeepLinkResolver(private val gender: Int) : LinkResolver {

    companion object {
        fun isPLPLink(uri: Uri?): Boolean = uri?.run {
            listingPattern.matches(path.orEmpty())
        } ?: false
    }

    /**
     * Uri.getQueryParameterNames gives each name once and getQueryParameter returns its first
     * value, so a repeated parameter contributes only its first value.
     */
    private fun applyQueryParameters(ffAppLinkingModel: FFAppLinkingModel, sourceUrl: Uri) {
        sourceUrl.queryParameterNames.forEach {
            applyParameter(ffAppLinkingModel, it, sourceUrl.getQueryParameter(it))
        }
    }

    /**
     * Reads a path such as [listing, designer, 123, women]. Index 1 is the parameter name, index 2
     * is its value, and an optional index 3 replaces appGender through
     * StringUtils.nonLocalizedGenderInt. The gender is set after applyParameter, so it wins over a
     * path type of gender. The list needs at least three entries.
     */
    fun parseListing(urlPaths: List<String>, appGender: Int): FFAppLinkingModel {
        val type = urlPaths[1]
        val identifier = urlPaths[2]
        var gender = appGender
        if (urlPaths.size > 3) {
            gender = StringUtils.nonLocalizedGenderInt(urlPaths[3])
        }

        return FFAppLinkingModel().apply {
            applyParameter(this, type, identifier)
            this.gender = gender
        }
    }

    override fun resolve(source: String, uri: Uri, isInternal: Boolean): Single<DeepLinkResult> {
        val genderUrlPath = ArrayList<String>()
        val pathSegments = uri.pathSegments

        for (urlSegment in pathSegments) {
            if (urlSegment != "deeplink") {
                genderUrlPath.add(urlSegment)
            }
        }

        // The type is read eagerly, outside Single.defer, so the path must hold a segment after
        // listing.
        val type = genderUrlPath[1]
        // The model is built inside defer, once per subscription. An exception thrown there, such
        // as Integer.parseInt on a non-numeric designer id, reaches the subscriber as an error.
        return Single.defer<DeepLinkResult> { when (type) {
            "shopall" -> {
                // With no third segment the sale type defaults to "sale";
                // /listing/shopall/privatesale gives "privatesale".
                var saleType =
                    if (genderUrlPath.size > 2) genderUrlPath[2] else "sale"
                val ffAppLinkingModel = buildSalesModel(uri, saleType, gender)
                Single.just(CampaignResult(source, saleType, ffAppLinkingModel.activationCode, ffAppLinkingModel.gender, ffAppLinkingModel))
            }
            "v2" -> {
                val ffAppLinkingModel = buildModel(uri, gender)
                Single.just(CampaignResult(source, "plp_activation", ffAppLinkingModel.activationCode, ffAppLinkingModel.gender, ffAppLinkingModel))
            }
            "navigationcontext" -> {
                val appLinkingListFragment = AppLinkingListFragment.newInstance(buildModel(uri, gender))
                val pageResult = PageResult(source, appLinkingListFragment, AppLinkingListFragment.TAG)
                // Requests the ADD operation for this page rather than PageResult's own value.
                pageResult.operation = PageResult.ADD
                Single.just(pageResult)
            }
            else -> {
                val appLinkingListFragment = AppLinkingListFragment.newInstance(parseListing(genderUrlPath, gender))
                Single.just(PageResult(source, appLinkingListFragment, AppLinkingListFragment.TAG))
            }
        } }
    }

    /**
     * Builds the model from query parameters only. A gender still at -1 afterwards counts as unset
     * and is replaced by defaultGender.
     */
    private fun buildModel(sourceUrl: Uri, defaultGender: Int): FFAppLinkingModel {
        val genderUrlPath = FFAppLinkingModel()
        applyQueryParameters(genderUrlPath, sourceUrl)
        if (genderUrlPath.gender == -1) {
            genderUrlPath.gender = defaultGender
        }
        return genderUrlPath
    }

    /**
     * Works like buildModel, but the sale type from the path then overwrites any priceType from
     * the query. When a VIP private sale is available and the sale type maps to PRIVATE_SALE,
     * priceType is set to "sale" instead.
     */
    private fun buildSalesModel(url: Uri, saleType: String, defaultGender: Int): FFAppLinkingModel {
        val genderUrlPath = FFAppLinkingModel()
        applyQueryParameters(genderUrlPath, url)
        if (SalesRepository.getInstance().isVIPPrivateSaleAvailable && PriceUtils.getPriceType(saleType) == FilterConstants.PriceType.PRIVATE_SALE) {
            saleType?.let { applyParameter(genderUrlPath, "priceType", "sale") }
        } else {
            saleType?.let { applyParameter(genderUrlPath, "priceType", it) }
        }
        if (genderUrlPath.gender == -1) {
            genderUrlPath.gender = defaultGender
        }
        return genderUrlPath
    }

    /**
     * Null or empty names and values are ignored, and so are unknown names. Designers and
     * categories accumulate in lists, while the other fields keep the last value applied.
     */
    private fun applyParameter(ffAppLinkingModel: FFAppLinkingModel, name: String?, value: String?) {
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(value)) return
        when (name) {
            TYPE_TITLE -> ffAppLinkingModel.title = value
            "designer" -> value?.let { ffAppLinkingModel.designers.add(Integer.parseInt(it)) }
            "category" -> value?.let { ffAppLinkingModel.categories.add(Integer.parseInt(it)) }
            TYPE_SET -> ffAppLinkingModel.setId = StringUtils.stringToInt(value)
            "boutique" -> ffAppLinkingModel.boutiqueId = StringUtils.stringToInt(value)
            "searchTerm" -> ffAppLinkingModel.searchTerm = value
            "activationCode" -> ffAppLinkingModel.activationCode = value
            "priceType" -> ffAppLinkingModel.priceType = value
            TYPE_GENDER -> ffAppLinkingModel.gender = GenderUtils.getGender(value)
        }
    }
}
