/*
 * Builds a product listing search query from push notification extras. getNotificationFromBundle
 * copies string extras into a NotificationItem. convertExtrasToSearchQuery turns that item into a
 * map from filter keys to filter values, chosen by the lower-cased type, and adds a price type
 * filter. It then hands the map and the resolved department to fetchProductSearchQuery. Subclasses
 * supply the PushNavigationResolver methods, and the two repositories are used only for the
 * department, the women category id and cached favourite designers.
 */
package com.raldeno.farfetchshop.deeplink.resolvers.pushes

import android.os.Bundle
import androidx.annotation.VisibleForTesting
import com.raldeno.data.extensions.convertIntToFilterValues
import com.raldeno.data.extensions.convertStringToFilterValues
import com.raldeno.data.model.search.FFFilterValue
import com.raldeno.data.model.search.FFSearchQuery
import com.raldeno.data.repositories.configuration.ConfigurationRepository
import com.raldeno.data.repositories.preferences.PreferencesRepository
import com.raldeno.domain.helper.SearchQueryHelper
import com.raldeno.domainmodels.notifications.NotificationItem
import com.raldeno.farfetchshop.deeplink.resolvers.PushNavigationResolver
import com.raldeno.farfetchshop.deeplink.resolvers.pushes.AppLinksHelper.fetchProductSearchQuery
import com.raldeno.farfetchshop.deeplink.resolvers.pushes.AppLinksHelper.getDepartmentFromLinkValue
import com.raldeno.farfetchshop.utils.StringUtils
import com.raldeno.sdk.models.search.FilterConstantsDTO

abstract class AbstractPLPPayloadResolver(
    private val configurationRepository: ConfigurationRepository,
    private val preferencesRepository: PreferencesRepository
): PushNavigationResolver {

    companion object {
        //Types suported by the PLP
        const val PLP = "listing"
        const val TYPE_RECOMMENDED = "recommended"
        const val TYPE_CATEGORY = "category"
        const val TYPE_CATEGORY_DESIGNER = "category_designer"
        const val TYPE_DESIGNER = "designer"
        const val TYPE_BOUTIQUE = "boutique"
        const val TYPE_SHOP_ALL = "shop_all"
        const val TYPE_EXCLUSIVE_DESIGNERS = "exclusive_designers"
        const val TYPE_FAVORITE_DESIGNERS = "favorite_designers"
        const val TYPE_SET = "set"
        const val TYPE_LABEL = "label"
        const val TYPE_PROMOTION = "promotion"

        /**
         * Empty brand strings are dropped, yet the BRANDS key is still written, possibly with an
         * empty list, whenever brands is non-null; any earlier BRANDS entry is replaced, and a
         * null list leaves the map untouched.
         */
        fun addBrandFilters(
            resolver: AbstractPLPPayloadResolver,
            listFFSearchQuery: MutableMap<String, List<FFFilterValue>>,
            notificationItem: NotificationItem
        ) {
            notificationItem.brands?.filter { it.isNotEmpty() }?.run {
                listFFSearchQuery[FilterConstantsDTO.Keys.BRANDS.toString()] =
                    map { FFFilterValue(it) }.toMutableList()
            }
        }
    }

    /**
     * The department is resolved first because the favourite designers branch needs it to pick a
     * gendered preference path and the final query is scoped to it; a null or unlisted type adds
     * no type filter but still gets the price filter.
     */
    @VisibleForTesting(otherwise = VisibleForTesting.PROTECTED)
    fun convertExtrasToSearchQuery(item: NotificationItem, defaultDepartment: Int): FFSearchQuery {
        val listFFSearchQuery = mutableMapOf<String, List<FFFilterValue>>()
        val genderFromDepartment = getDepartmentFromLinkValue(
                item.department.orEmpty(), defaultDepartment, configurationRepository
        )

        // Lower-casing makes the match case-insensitive, so "Category" selects the category
        // branch.
        item.type?.lowercase()?.run {
            when (this) {
                TYPE_CATEGORY -> {
                    addBrandFilters(this@AbstractPLPPayloadResolver, listFFSearchQuery, item)
                    // The id string goes through stringToInt and convertIntToFilterValues; the
                    // category designer, designer, exclusive designers, set and boutique branches
                    // use the same conversion.
                    listFFSearchQuery[FilterConstantsDTO.Keys.CATEGORIES.toString()] =
                        StringUtils.stringToInt(item.id).convertIntToFilterValues()
                }
                TYPE_CATEGORY_DESIGNER -> {
                    addBrandFilters(this@AbstractPLPPayloadResolver, listFFSearchQuery, item)
                    listFFSearchQuery[FilterConstantsDTO.Keys.CATEGORIES.toString()] =
                        StringUtils.stringToInt(item.id).convertIntToFilterValues()
                }
                // Labels come from splitIds; when the conversion gives null, the key still gets an
                // empty list.
                TYPE_LABEL -> {
                    listFFSearchQuery[FilterConstantsDTO.Keys.LABELS.toString()] =
                        item.splitIds.convertStringToFilterValues() ?: mutableListOf()
                }
                // Here the id itself is the brand, and brands listed on the item are not added.
                TYPE_DESIGNER -> {
                    listFFSearchQuery[FilterConstantsDTO.Keys.BRANDS.toString()] =
                        StringUtils.stringToInt(item.id).convertIntToFilterValues()
                }
                TYPE_EXCLUSIVE_DESIGNERS -> {
                    listFFSearchQuery[FilterConstantsDTO.Keys.BRANDS.toString()] =
                        StringUtils.stringToInt(item.id).convertIntToFilterValues()
                    // The exclusive flag is sent as the value 1 beside the brand id.
                    listFFSearchQuery[FilterConstantsDTO.Keys.EXCLUSIVE.toString()] =
                        mutableListOf(FFFilterValue(1))
                }
                // Explicit ids win; only when they give no values does the branch fall back to the
                // cached favourite designers for the resolved gender, and an empty cache adds no
                // BRANDS key.
                TYPE_FAVORITE_DESIGNERS -> {
                    (item.splitIds.convertStringToFilterValues() ?: mutableListOf()).let { filters ->
                        if(filters.isNotEmpty()) {
                            listFFSearchQuery[FilterConstantsDTO.Keys.BRANDS.toString()] = filters
                        } else {
                            // Only an exact match with the women category id picks the women path;
                            // every other department reads the men path.
                            val _source = when(genderFromDepartment) {
                                configurationRepository.getWomenCategoryId() -> "UserPreferences/PreferencesByGender/Women/FavouriteDesigners"
                                else -> "UserPreferences/PreferencesByGender/Men/FavouriteDesigners"
                            }
                            preferencesRepository.getCachedPreference(_source).takeIf { it.isNotEmpty() }?.let { brands ->
                                listFFSearchQuery[FilterConstantsDTO.Keys.BRANDS.toString()] =
                                    brands.map { FFFilterValue(it) }.toMutableList()
                            }
                        }
                    }
                }
                TYPE_SHOP_ALL -> {
                    addBrandFilters(this@AbstractPLPPayloadResolver, listFFSearchQuery, item)
                }
                TYPE_SET -> {
                    addBrandFilters(this@AbstractPLPPayloadResolver, listFFSearchQuery, item)
                    // The set filter key is the lower-cased SET destination type name, not a Keys
                    // constant.
                    listFFSearchQuery[FilterConstantsDTO.DestinationType.SET.toString().lowercase()] =
                        StringUtils.stringToInt(item.id).convertIntToFilterValues()
                }
                TYPE_BOUTIQUE -> {
                    listFFSearchQuery[FilterConstantsDTO.Keys.BOUTIQUES.toString()] =
                        StringUtils.stringToInt(item.id).convertIntToFilterValues()
                }
                // The promotion id is kept as a string without numeric conversion, and a null id
                // adds nothing.
                TYPE_PROMOTION ->
                    item.id?.run {
                        listFFSearchQuery[FilterConstantsDTO.Keys.PROMOTIONS.toString()] =
                            mutableListOf(FFFilterValue(this))
                    }
                else -> {}
            }
        }

        // Items built by getNotificationFromBundle always carry a price type, FULL_PRICE by
        // default; a null from formatQueryForPriceType leaves PRICE_TYPE out.
        item.priceType?.run {
            SearchQueryHelper.formatQueryForPriceType(this).let { filterValues ->
                filterValues?.run {
                    listFFSearchQuery[FilterConstantsDTO.Keys.PRICE_TYPE.toString()] = this
                }
            }
        }

        // The department goes in as a one-element list together with every filter collected above.
        val santizedQuery = fetchProductSearchQuery(
            listOf(genderFromDepartment), listFFSearchQuery
        )

        return santizedQuery
    }

    /**
     * Missing extras become null, except price_type, which defaults to FULL_PRICE; designer_id and
     * activation_code use the one-argument getString, which also gives null when absent, and
     * nothing is validated here.
     */
    fun getNotificationFromBundle(extras: Bundle): NotificationItem {
        val id = extras.getString("id", null)
        val ids = extras.getString("ids", null)
        val type = extras.getString("type", null)
        val priceType = extras.getString("price_type", "FULL_PRICE")
        val campaign = extras.getString("c", null)
        val title = extras.getString("screen_title", null)
        val department = extras.getString("department", null)
        //For specific filter
        val designId = extras.getString("designer_id")
        val activationCode = extras.getString("activation_code")

        val notificationItem = NotificationItem(
            id = id,
            type = type,
            priceType = priceType,
            campaign = campaign,
            screenTitle = title,
            ids = ids,
            department = department,
            designerId = designId,
            activationCode = activationCode,
            externalSubscriberId = extras.getString("external_subscriber_id", null),
            strategyName = extras.getString("strategy_name", null)
        )
        return notificationItem
    }
}
