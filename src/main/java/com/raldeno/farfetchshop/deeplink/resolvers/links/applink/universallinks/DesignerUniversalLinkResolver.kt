/*
 * Resolves designer-list links into the explore tab with the designers screen on top. The gender
 * is read from the last path segment. A BottomMenuResult for R.id.bottom_nav_explore then carries
 * a PageResult built from ExploreDesignersFragment. The companion check lets a dispatcher look for
 * "/designers" anywhere in the path first.
 */
package com.raldeno.farfetchshop.deeplink.resolvers.links.applink.universallinks

import android.net.Uri
import com.raldeno.farfetchshop.R
import com.raldeno.farfetchshop.deeplink.resolvers.links.LinkResolver
import com.raldeno.farfetchshop.deeplink.results.BottomMenuResult
import com.raldeno.farfetchshop.deeplink.results.DeepLinkResult
import com.raldeno.farfetchshop.deeplink.results.PageResult
import com.raldeno.farfetchshop.features.explore.designers.ExploreDesignersFragment
import com.raldeno.farfetchshop.utils.Constants
import com.raldeno.farfetchshop.utils.GenderUtils
import io.reactivex.Single

class DesignerUniversalLinkResolver : LinkResolver {

    companion object {
        private val designersPathRegex = "(.*)/designers(.*)".toRegex()

        fun isDesignersLink(link: Uri?): Boolean = link?.path.orEmpty().matches(designersPathRegex)
    }

    override fun resolve(source: String, uri: Uri, isInternal: Boolean): Single<DeepLinkResult> {
        // Takes the last path segment by index, for example "women" from "/uk/designers/women",
        // and passes it to GenderUtils.
        val gender = GenderUtils.getGender(uri.pathSegments.toTypedArray()[uri.pathSegments.size - 1])
        // The nested PageResult is attached after construction through also, so the menu result
        // returned below already names the screen to open, tagged "ExploreDesignersFragment".
        val pageResult = BottomMenuResult(source, R.id.bottom_nav_explore, false).also {
            it.pageResult = PageResult(source, ExploreDesignersFragment.newInstance(Constants.AppPage.DEEP_LINK, gender), "ExploreDesignersFragment")
        }
        return Single.just(pageResult)
    }
}
