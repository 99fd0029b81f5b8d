/*
 * Resolves the exclusive-designers navigation path into a page result for
 * ExploreExclusiveFragment, taking the gender from the Uri's query or, failing that, from the
 * constructor default. The result is marked with the ADD operation, while the other page resolvers
 * here leave operation unset.
 */
package com.raldeno.farfetchshop.deeplink.resolvers.links.applink.deeplinks

import android.net.Uri
import com.raldeno.farfetchshop.deeplink.resolvers.links.LinkResolver
import com.raldeno.farfetchshop.deeplink.results.DeepLinkResult
import com.raldeno.farfetchshop.deeplink.results.PageResult
import com.raldeno.farfetchshop.features.explore.exclusive.ExploreExclusiveFragment
import io.reactivex.Single

class MultiExclusiveDesignersDeepLinkResolver(private val defaultGender: Int) : LinkResolver {

    companion object {
        /**
         * Query key whose integer value overrides defaultGender.
         */
        const val GENDER = "gender"

        fun isExclusiveMultiDesigners(uri: Uri?): Boolean {
            return uri?.path?.let {
                multiExclusiveDesignersPattern.matches(it)
            } ?: false
        }
    }

    override fun resolve(source: String, uri: Uri, isInternal: Boolean): Single<DeepLinkResult> {
        // "?gender=1" gives 1, and a missing parameter gives defaultGender; a non-numeric value
        // gives an error Single with the NumberFormatException.
        val gender = try {
            uri.getQueryParameter(GENDER)?.toInt() ?: defaultGender
        } catch (e: NumberFormatException) {
            return Single.error(e)
        }

        val pageResult = PageResult(
            source,
            ExploreExclusiveFragment.newInstance(gender),
            "ExploreExclusiveFragment"
        )
        // Set after construction, so the emitted Single already carries a result marked ADD.
        pageResult.operation = PageResult.ADD

        return Single.just<DeepLinkResult>(pageResult)
    }
}
