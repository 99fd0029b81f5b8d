/*
 * Resolves sale and campaign links into either a plain sales page or a campaign result.
 * isSalesLink accepts five path shapes, and resolve splits them: plain sale, privatesale and
 * vipprivatesale paths open SalesFragment, while /campaign/... paths build a CampaignResult. That
 * result holds a campaign type, an optional activation code and a return URI read from the query.
 * Both branches take the gender from the last path segment.
 */
package com.raldeno.farfetchshop.deeplink.resolvers.links.applink.universallinks

import android.annotation.SuppressLint
import android.net.Uri
import com.raldeno.farfetchshop.deeplink.resolvers.links.LinkResolver
import com.raldeno.farfetchshop.deeplink.results.CampaignResult
import com.raldeno.farfetchshop.deeplink.results.DeepLinkResult
import com.raldeno.farfetchshop.deeplink.results.PageResult
import com.raldeno.farfetchshop.fragments.products.SalesFragment
import com.raldeno.farfetchshop.utils.GenderUtils
import io.reactivex.Single
import kotlin.text.Regex

@SuppressLint("LogNotTimber")
class SalesUniversalLinkResolver : LinkResolver {

    companion object {
        /**
         * A null link or null path gives false. "/campaign/sale" passes through the first pattern,
         * because (.*) absorbs "/campaign".
         */
        fun isSalesLink(link: Uri?): Boolean = link?.path?.let {
            it.matches(Regex("(.*)/sale(/?(.*))"))
                    || it.matches(Regex("(.*)/campaign/private-sale(/?(.*))"))
                    || it.matches(Regex("(.*)/privatesale(/?(.*))"))
                    || it.matches(Regex("(.*)/vipprivatesale(/?(.*))"))
                    || it.matches(Regex("(.*)/campaign/vip-private-sale(/?(.*))"))
        } ?: false

        const val CAMPAIGN_SALES = "sale"
        const val CAMPAIGN_PRIVATE_SALES = "private-sale"
        const val CAMPAIGN_VIP_PRIVATE_SALES = "vip-private-sale"
        const val CAMPAIGN = "campaign"

        /**
         * Query parameter names checked for the return target; "ru" is read first.
         */
        const val DEEP_LINKING_RU_SEGMENT = "ru"
        const val DEEP_LINKING_RETURN_SEGMENT = "return"
    }

    override fun resolve(source: String, uri: Uri, isInternal: Boolean): Single<DeepLinkResult> {
        // Only a URI with a non-null path is resolved; a null path falls to the error at the end.
        return uri.path?.let { path ->
            val gender = GenderUtils.getGender(uri.pathSegments.toTypedArray()[uri.pathSegments.size - 1])
            // "/women/sale" opens SalesFragment, but "/campaign/sale" is excluded here so it
            // reaches the campaign branch with type CAMPAIGN_SALES.
            if ((path.matches(Regex("(.*)/sale(/?(.*))")) && !path.matches(Regex("(.*)/campaign/sale(/?(.*))"))) ||
                path.matches(Regex("(.*)/privatesale(/?(.*))")) ||
                path.matches(Regex("(.*)/vipprivatesale(/?(.*))"))
            ) {

                Single.just(PageResult(source, SalesFragment.newInstance(gender), "SalesFragment").also {
                    // Internal links set the PageResult's operation to 0; external links leave it
                    // as constructed.
                    if (isInternal) {
                        it.operation = 0
                    }
                })
            } else {
                // "ru" takes precedence over "return"; with neither present the value is an empty
                // string.
                var ru = uri.getQueryParameter(DEEP_LINKING_RU_SEGMENT) ?: uri.getQueryParameter(
                    DEEP_LINKING_RETURN_SEGMENT
                ) ?: ""
                // An empty value or "/" yields no return URI, so "?ru=/" behaves like no parameter
                // at all.
                val returnUri =
                    if (ru.isEmpty() || ru == "/") null else Uri.parse(ru)

                val activationCode = uri.getQueryParameter("activationCode")

                // The first matching campaign pattern decides the type. Private and VIP campaigns
                // are reported as "private_sale" and "vip_private_sale". Any other path reaching
                // this branch gets an empty type.
                val campaignType = when {
                    path.matches(Regex("(.*)/campaign/sale(/?(.*))")) -> CAMPAIGN_SALES
                    path.matches(Regex("(.*)/campaign/private-sale(/?(.*))")) -> "private_sale"
                    path.matches(Regex("(.*)/campaign/vip-private-sale(/?(.*))")) -> "vip_private_sale"
                    else -> ""
                }

                // The incoming link is paired with its optional return target and passed as
                // CampaignResult's deepLink.
                val link = uri to returnUri

                Single.just(
                    CampaignResult(
                        source, campaignType,
                        activationCode,
                        gender,
                        deepLink = link
                    )
                )
            }
        } ?: Single.error(IllegalArgumentException("LINK NOT SUPPORTED"))
    }
}
