/*
 * Turns the query string of a product-listing app link into search filters. parseUriContents
 * copies recognised parameters onto a caller-supplied FFAppLinkingModel, falls back to a
 * department when no category was given, and then asks AppLinksHelper to build an FFSearchQuery
 * from the filled model. Subclasses pick the link shape through isType and call parseUriContents
 * from their resolve step. The model they pass in is changed in place, so they can read values
 * such as title and activation code from it afterwards.
 */
package com.raldeno.farfetchshop.deeplink.resolvers.links.deeplinks

import android.net.Uri

import com.raldeno.data.model.search.FFSearchQuery
import com.raldeno.data.repositories.configuration.ConfigurationRepository
import com.raldeno.domainmodels.deeplink.FFAppLinkingModel
import com.raldeno.farfetchshop.deeplink.resolvers.NavigationResolver
import com.raldeno.farfetchshop.deeplink.resolvers.pushes.AppLinksHelper

/**
 * Handles the Product List Page stuff present on app links
 */
abstract class PLPDeepLinkResolver(
    val configurationRepository: ConfigurationRepository
) : NavigationResolver {

    companion object {
        /**
         * Parsing a value meant for ids. Eg: 1,2,3,5,8
         */
        private fun parseIntegerIds(value: String, destination: MutableList<Int>) {
            // Keeps only pieces made purely of 1 to 50 digits, so "1,a,3, 4" keeps just "1" and
            // "3"; empty pieces from "1,,2" are dropped too.
            val found: List<String> = value.split(",")
                .filter { it.matches(Regex("^\\d{1,50}$")) }
            // A digit run beyond Int range, such as "99999999999", passes the regex but is dropped
            // here because toIntOrNull returns null.
            val ids = found.mapNotNull { it.toIntOrNull() }
            // Appends rather than replaces, so ids already in the destination list stay there.
            destination.addAll(ids)
        }
    }

    override fun isValid(uri: Uri?, canRedirectToOutsideOfApp: Boolean): Boolean {
        return super.isValid(uri, canRedirectToOutsideOfApp)
    }

    /**
     * Parses arguments from the url query
     * @param uri The Deep Link provided url
     * @param priceType The default price type
     * @param defaultDepartment the default department
     * @param model The destination model to be filled with uri contents
     */
    fun parseUriContents(
        uri: Uri, priceType: String?, defaultDepartment: Int, model: FFAppLinkingModel
    ): FFSearchQuery {
        // Set before the loop so that a priceType query parameter, when present, overrides the
        // caller's default.
        model.priceType = priceType

        uri.queryParameterNames.forEach { key ->
            val value = uri.getQueryParameter(key) ?: ""
            // Blank values are skipped, so "?title=" leaves model.title as it was.
            if (key.isBlank() || value.isBlank()) return@forEach

            // Keys not listed fall through untouched, including department and gender, which are
            // read separately below.
            when (key) {
                "activationCode" -> model.activationCode = value
                "boutique" -> parseIntegerIds(value, model.boutiques)
                "attributes" -> model.attributes = value.split(",").toMutableList()
                "exclusive" -> model.exclusives = value.toIntOrNull()
                "category" -> parseIntegerIds(value, model.categories)
                "promotion" -> model.promotions = value.split(",").toMutableList()
                "set" -> parseIntegerIds(value, model.sets)
                "label" -> parseIntegerIds(value, model.labels)
                "searchTerm" -> model.searchTerm = value
                "designer" -> parseIntegerIds(value, model.designers)
                "priceType" -> model.priceType = value
                "title" -> model.title = value
                "mainCategoryBeingShown" -> parseIntegerIds(value, model.parentCategories)
            }
        }

        if (model.categories.isEmpty()) {
            // "department" wins over "gender"; with neither present, an empty string reaches the
            // helper together with the default department.
            val value: String = uri.getQueryParameter("department") ?: uri.getQueryParameter("gender") ?: ""
            val extractedDepartment = AppLinksHelper.getDepartmentFromLinkValue(value, defaultDepartment, configurationRepository)
            model.departmentList = listOf(extractedDepartment)
        }

        return AppLinksHelper.fetchProductSearchQuery(model)
    }
}
