/*
 * Resolves sale, private sale and VIP private sale links into a ShopPLPNavigation; these may sit
 * under /deeplink and may be followed by men, women or kids. The sale level and department are
 * read from fixed positions in the path once the deeplink segment is dropped. The level name
 * becomes the model's price type, and AppLinksHelper turns that model into the search query. The
 * activation code comes from the query string, and the link is saved for reopening before the
 * result is emitted.
 */
package com.raldeno.farfetchshop.deeplink.resolvers.links.deeplinks

import android.net.Uri

import com.raldeno.common.di.factory.DIFactory
import com.raldeno.data.repositories.configuration.ConfigurationRepository
import com.raldeno.domain.usecase.deeplink.SaveDeepLinkToReopenUseCase
import com.raldeno.domainmodels.deeplink.FFAppLinkingModel
import com.raldeno.domainmodels.deeplink.SalesLevel
import com.raldeno.farfetchshop.deeplink.resolvers.NavigationResolver
import com.raldeno.farfetchshop.deeplink.resolvers.pushes.AppLinksHelper
import com.raldeno.farfetchshop.deeplink.results.NavigationResult
import com.raldeno.farfetchshop.deeplink.results.NavigationTrackingData
import com.raldeno.farfetchshop.deeplink.results.ShopPLPNavigation
import com.raldeno.farfetchshop.extensions.matchesAny

import io.reactivex.rxjava3.core.Single

/**
 * Handles the Navigation for Sales Listings in Shop
 */
class SalesDeepLinkResolver(
    // Falls back to the instance registered in the DI factory
    val configurationRepository: ConfigurationRepository = DIFactory.run {
        val instance = factoryStrategy.getInstanceOf(ConfigurationRepository::class.java) as? ConfigurationRepository
        checkInstance(instance, ConfigurationRepository::class.java)
        instance!!
    },
    private val saveDeepLinkToReopenUseCase: SaveDeepLinkToReopenUseCase = SaveDeepLinkToReopenUseCase()
) : NavigationResolver {

    companion object {
        /**
         * For example "/deeplink/sale/women", "/sale/" and "/sale" all match salesRegex; the
         * men|women|kids group is what allows a department segment to follow.
         */
        val salesRegex = Regex("(/deeplink)?/sale(/(men|women|kids)?)?$")
        val privateSalesRegex = Regex("(/deeplink)?/privatesale(/(men|women|kids)?)?$")
        val vipPrivateSalesRegex = Regex("(/deeplink)?/vipprivatesale(/(men|women|kids)?)?")

        /**
         * Index of the sale level segment (sale, privatesale, vipprivatesale),
         * once the "deeplink" segment is removed
         */
        private const val MAIN_PATH_COMPONENT: Int = 0

        /**
         * Index of the department segment (men, women, kids),
         * once the "deeplink" segment is removed
         */
        private const val DEPARTMENT: Int = 1
    }

    override fun isType(uri: Uri?, canRedirectToOutsideOfApp: Boolean): Boolean {
        return uri.matchesAny(salesRegex, privateSalesRegex, vipPrivateSalesRegex)
    }

    override fun isValid(uri: Uri?, canRedirectToOutsideOfApp: Boolean): Boolean {
        if (!super.isValid(uri, canRedirectToOutsideOfApp)) return false

        return true
    }

    override fun resolve(
        source: String,
        uri: Uri,
        defaultDepartment: Int,
        canRedirectToOutsideOfApp: Boolean
    ): Single<NavigationResult> {
        // Dropping "deeplink" lets the same indices serve both link forms:
        // "/deeplink/privatesale/kids" and "/privatesale/kids" both become [privatesale, kids].
        val pathSegments = uri.pathSegments.filterNot { it == "deeplink" }

        val level: SalesLevel = SalesLevel.from(pathSegments.getOrNull(MAIN_PATH_COMPONENT))

        // With no department segment, as in "/sale", the helper is skipped and defaultDepartment
        // is used directly.
        val department: Int = pathSegments.getOrNull(DEPARTMENT)
            ?.let {
                AppLinksHelper.getDepartmentFromLinkValue(it, defaultDepartment,
                    configurationRepository)
            } ?: defaultDepartment

        val activationCode: String = uri.getQueryParameter("activationCode") ?: ""


        val model = FFAppLinkingModel().apply {
            departmentList = listOf(department)
            // The SalesLevel constant's name is stored as the price type, which is how the sale
            // level reaches the search query built below.
            priceType = level.name
        }
        val query = AppLinksHelper.fetchProductSearchQuery(model)


        saveDeepLinkToReopenUseCase(uri.toString())
        return Single.just(
            ShopPLPNavigation(
                title = model.title,
                searchQuery = query,
                activationCode = activationCode,
                trackingData = NavigationTrackingData(uri.toString(), source))
        )
    }
}
