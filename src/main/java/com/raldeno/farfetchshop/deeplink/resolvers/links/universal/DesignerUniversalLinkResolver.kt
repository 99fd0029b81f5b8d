package com.raldeno.farfetchshop.deeplink.resolvers.links.universal

import android.net.Uri

import com.raldeno.data.repositories.configuration.ConfigurationRepository
import com.raldeno.farfetchshop.deeplink.resolvers.NavigationResolver
import com.raldeno.farfetchshop.deeplink.resolvers.pushes.AppLinksHelper
import com.raldeno.farfetchshop.deeplink.results.DesignerNavigation
import com.raldeno.farfetchshop.deeplink.results.NavigationResult
import com.raldeno.farfetchshop.deeplink.results.NavigationTrackingData
import com.raldeno.farfetchshop.extensions.matchesAny

import io.reactivex.rxjava3.core.Single

class DesignerUniversalLinkResolver(val configurationRepository: ConfigurationRepository) :
    NavigationResolver {

    override fun isType(uri: Uri?, canRedirectToOutsideOfApp: Boolean): Boolean =
        uri.matchesAny(designersPattern)

    override fun resolve(
        source: String,
        uri: Uri,
        defaultDepartment: Int,
        canRedirectToOutsideOfApp: Boolean
    ): Single<NavigationResult> {
        // The second path segment, when present, is looked up as a department value.
        val designerPath = uri.pathSegments.getOrNull(1)

        // defaultDepartment is passed as the fallback for a segment that does not name a
        // department, and is used directly when there is no second segment.
        val department = if (designerPath == null) defaultDepartment else AppLinksHelper
            .getDepartmentFromLinkValue(designerPath, defaultDepartment, configurationRepository)

        return Single.just(
            DesignerNavigation(
                department = department,
                trackingData = NavigationTrackingData(uri.toString(), source)
            )
        )
    }

    companion object {
        private val designersPattern = "(.*)/designers(.*)".toRegex()
    }
}
