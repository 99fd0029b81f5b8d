/*
 * Fills an FFAppLinkingModel from a product-listing link's path and query, and generateSearchQuery
 * turns that model into an FFSearchQuery through AppLinksHelper. As another route,
 * resolveContentsRoute builds the model from routes fetched for the path in the app language.
 */
package com.raldeno.farfetchshop.deeplink.resolvers.links.universal

import android.net.Uri

import com.raldeno.common.rx.RoutesRx
import com.raldeno.data.managers.LocalizationRepository
import com.raldeno.data.model.search.FFSearchQuery
import com.raldeno.data.repositories.configuration.ConfigurationRepository
import com.raldeno.domainmodels.deeplink.FFAppLinkingModel
import com.raldeno.farfetchshop.deeplink.resolvers.NavigationResolver
import com.raldeno.farfetchshop.deeplink.resolvers.pushes.AppLinksHelper
import com.raldeno.farfetchshop.utils.ErrorUtils
import com.raldeno.farfetchshop.utils.StringUtils

import com.raldeno.mappers.links.parse

import io.reactivex.rxjava3.core.Single

abstract class PLPUniversalLinkResolver(
    var localizationRepository: LocalizationRepository,
    var configurationRepository: ConfigurationRepository
) : NavigationResolver {

    /**
     * fillParams changes the given model in place and returns that same model.
     */
    fun generateSearchQuery(
        uri: Uri,
        model: FFAppLinkingModel,
        defaultDepartment: Int
    ): FFSearchQuery = model
        .fillParams(uri, defaultDepartment)
        .let { AppLinksHelper.fetchProductSearchQuery(it) }

    fun FFAppLinkingModel.fillParams(uri: Uri, defaultDepartment: Int): FFAppLinkingModel = apply {
        // Path segments are tried in order and the first one that maps to a department wins. A
        // result of -1 marks a segment that does not map, so it is skipped, and with no match the
        // list holds only defaultDepartment.
        departmentList = uri
            .pathSegments
            .firstNotNullOfOrNull {
                AppLinksHelper
                    .getDepartmentFromLinkValue(it, -1, configurationRepository)
                    .takeIf { departmentId -> departmentId != -1 }
            }
            ?.let { listOf(it) }
            ?: listOf(defaultDepartment)

        // A missing parameter adds nothing. Values are split on the pipe character, and addAll
        // keeps whatever the model already held.
        categories.addAll(
            uri.getQueryParameter("category")?.let { StringUtils.getAsIntList(it, "\\|") } ?: arrayListOf()
        )

        designers.addAll(
            uri
                .getQueryParameter("designer")
                ?.let { StringUtils.getAsIntList(it, "\\|") }
                ?: arrayListOf()
        )

        sizes.addAll(
            uri.getQueryParameter("size")?.let { StringUtils.getAsIntList(it, "\\|") } ?: arrayListOf()
        )

        // Each branch tests for a whole segment, so private-sale does not count as sale. A path
        // with both sale and private-sale segments gets SALE, because that branch comes first.
        priceType = uri.pathSegments.let {
            when {
                it.contains("sale") -> "SALE"
                it.contains("private-sale") -> "PRIVATE_SALE"
                it.contains("vip-private-sale") -> "VIP_PRIVATE_SALE"
                else -> null
            }
        }

        // A blank q leaves searchTerm as it was.
        uri.getQueryParameter("q")?.takeIf { !it.isBlank() }?.let { searchTerm = it }
    }

    /**
     * A failed route lookup is reported as non-fatal and replaced by an empty list, so the Single
     * still emits a value. A null path is looked up as an empty string.
     */
    fun resolveContentsRoute(
        uri: Uri,
        defaultDepartment: Int
    ): Single<FFAppLinkingModel> = RoutesRx
        .getRoutes(
            uri.path.orEmpty(),
            localizationRepository.appLanguage
        )
        .doOnError { ErrorUtils.throwNonFatal(it) }
        .onErrorReturn { emptyList() }
        .map {
            // Here an unmatched department falls back to defaultDepartment rather than -1, and a
            // non-numeric exclusive value becomes null.
            it.parse(
                uri.getQueryParameter("exclusive")?.toIntOrNull(),
                { value ->
                    AppLinksHelper.getDepartmentFromLinkValue(value, defaultDepartment, configurationRepository)
                }
            )
        }
}
