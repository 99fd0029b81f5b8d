/*
 * Maps sale links to campaign results. isSalesLink accepts sale, privatesale and vipprivatesale
 * paths. resolve drops "deeplink" segments, takes the campaign type from the first segment and an
 * optional gender from the second, and passes on the activationCode query parameter.
 */
package com.raldeno.farfetchshop.deeplink.resolvers.links.applink.deeplinks

import android.net.Uri
import com.raldeno.farfetchshop.deeplink.resolvers.links.LinkResolver
import com.raldeno.farfetchshop.deeplink.results.CampaignResult
import com.raldeno.farfetchshop.deeplink.results.DeepLinkResult
import com.raldeno.farfetchshop.utils.GenderUtils
import io.reactivex.Single
import java.util.ArrayList

class SalesDeepLinkResolver(private val appGender: Int) : LinkResolver {

    companion object {
        fun isSalesLink(uri: Uri?): Boolean = uri?.run {
            val hasSalePattern = salePattern.matches(path.orEmpty())
            val hasPrivateSalePattern = privateSalePattern.matches(path.orEmpty())
            val hasVipPrivateSalePattern = vipPrivateSalePattern.matches(path.orEmpty())
            hasSalePattern || hasPrivateSalePattern || hasVipPrivateSalePattern
        } ?: false
    }

    override fun resolve(source: String, uri: Uri, isInternal: Boolean): Single<DeepLinkResult> {
        val genderUrlPath = ArrayList<String>()
        val pathSegments = uri.pathSegments

        for (urlSegment in pathSegments) {
            if (urlSegment != "deeplink") {
                genderUrlPath.add(urlSegment)
            }
        }
        // Any first segment other than privatesale or vipprivatesale, including sale itself, keeps
        // the type "sale".
        var type = "sale"

        if (genderUrlPath.isNotEmpty()) {
            when (genderUrlPath[0]) {
                "privatesale" -> type = "private_sale"
                "vipprivatesale" -> type = "vip_private_sale"
            }
        }

        var gender = appGender

        // /deeplink/privatesale/women gives [privatesale, women], so the type is private_sale and
        // the gender comes from GenderUtils.getGender("women"). Without a second segment,
        // appGender stays.
        if (genderUrlPath.size > 1) {
            val extractedGender = genderUrlPath[1]
            gender = GenderUtils.getGender(extractedGender)
        }
        // This is null when the link carries no activation code.
        val activationCode = uri.getQueryParameter("activationCode")

        return Single.just(CampaignResult(source, type, activationCode, gender))
    }
}
