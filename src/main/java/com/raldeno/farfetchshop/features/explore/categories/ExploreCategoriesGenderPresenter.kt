/*
 * Turns shop-menu categories for a selected gender into product search queries and lists for the
 * explore screen, and keeps an ExploreTrackingDispatcher in step with the chosen category and
 * departments. A gender int is converted to department filter values through
 * ConfigurationRepository, then combined with a category-tree map to build a query with
 * SearchQueryHelper. The ShopMenuCategory overloads convert to the UI model with asDTO, delegate,
 * and convert the result back. setLabels must have run by the time the exclusive search emits, or
 * its view-all label is empty.
 */
package com.raldeno.farfetchshop.features.explore.categories

import android.annotation.SuppressLint
import android.content.Context
import com.raldeno.common.Constants
import com.raldeno.common.di.factory.DIFactory
import com.raldeno.core.datasources.callbacks.FFBaseCallback
import com.raldeno.data.extensions.convertIntToFilterValues
import com.raldeno.data.managers.CategoryTreeManager
import com.raldeno.data.model.search.FFFilterValue
import com.raldeno.data.model.search.FFSearchQuery
import com.raldeno.data.repositories.configuration.ConfigurationRepository
import com.raldeno.data.repositories.sales.SalesRepository
import com.raldeno.data.repositories.search.SearchRepository
import com.raldeno.domain.helper.SearchQueryHelper
import com.raldeno.farfetchshop.core.BaseDataSource
import com.raldeno.farfetchshop.models.shopmenu.ShopMenuCategory
import com.raldeno.farfetchshop.models.shopmenu.ShopMenuCategoryUIModel
import com.raldeno.farfetchshop.models.shopmenu.ShopMenuSubCategory
import com.raldeno.farfetchshop.repository.CMSRepository
import com.raldeno.farfetchshop.tracker.omnitracking.explore.Category
import com.raldeno.farfetchshop.tracker.omnitracking.explore.ExploreTrackingDispatcher
import com.raldeno.farfetchshop.tracker.omnitracking.explore.SubCategory
import com.raldeno.farfetchshop.utils.ExclusivesUtils
import com.raldeno.mappers.legacy.asDTO
import com.raldeno.mappers.search.facet.toDomain
import com.raldeno.sdk.models.search.FilterConstantsDTO.DestinationType
import com.raldeno.sdk.models.search.FilterConstantsDTO.Keys
import io.reactivex.rxjava3.core.Observable

class ExploreCategoriesGenderPresenter : BaseDataSource<FFBaseCallback, ExploreTrackingDispatcher>() {

    var gender: Int = 0
    private var viewAllLabel: String = ""
    /**
     * Setting a category switches tracking to SubCategory and passes its id, or -1 when the id is
     * null; a non-numeric id makes toInt throw. Setting null switches back to Category, and with
     * no tracking only the field changes.
     */
    var currentCategory: ShopMenuCategoryUIModel? = null
        set(value) {
            field = value

            tracking?.apply {
                type =
                    value?.let {
                        tracking?.setCategory(value.id?.toInt() ?: -1)
                        SubCategory
                    } ?: Category
            }
        }

    override fun provideTracking() = ExploreTrackingDispatcher(Category)

    fun setColors(indicatorColor: Int, alternativeTextColor: Int) {}

    /**
     * Only the view-all label is kept; loadExclusiveCategories reads it when its results arrive.
     */
    fun setLabels(exclusiveLabel: String, salesLabel: String, viewAllLabel: String) {
        this.viewAllLabel = viewAllLabel
    }

    fun isSalesAvailable(): Boolean = DIFactory.get<SalesRepository>().isSalesAvailable

    /**
     * The category goes into the tree twice: under TopSearchCategory and, with deep 1, under SETS
     * for a set destination or CATEGORIES otherwise. For example, a set category with id 12 gives
     * the keys TopSearchCategory and SETS, each holding one value for 12.
     */
    @SuppressLint("DefaultLocale")
    fun getSearchQueryForCategory(selectedGender: Int, category: ShopMenuCategoryUIModel): FFSearchQuery {
        val departments = getConfigurationRepository().convertGenderToDepartments(
            convertIntToFilterValues(
                selectedGender
            )
        )

        val categoryTree: MutableMap<String, List<FFFilterValue>> = mutableMapOf()

        // add the selected category as top search category
        categoryTree.put(
            "TopSearchCategory",
            mutableListOf(FFFilterValue(category.id, false, category.label))
        )

        val filterValue = FFFilterValue(
            category.id.toString(),
            name = category.label
        ).apply {
            deep = 1
        }

        if (category.destinationType == DestinationType.SET) {
            categoryTree.put(Keys.SETS.toString(), mutableListOf(filterValue))
        } else {
            categoryTree.put(Keys.CATEGORIES.toString(), mutableListOf(filterValue))
        }

        return SearchQueryHelper.buildProductNewSearchQuery(
            Constants.AppPage.SHOP_MENU_REGULAR,
            departments,
            categoryTree,
            false
        )
    }

    /** The shop menu's categories of the gender (0 women, 1 men, 3 kids), as a list the caller may sort. */
    fun loadCategories(context: Context?, selectedGender: Int): io.reactivex.Observable<List<ShopMenuCategory>> =
        io.reactivex.Observable.fromCallable {
            // The menu is read only on subscription; a null menu or a gender such as 2 yields an
            // empty list, and copying into an ArrayList keeps sorting off the repository's own
            // lists.
            val menu = CMSRepository.getInstance().shopMenu
            ArrayList(when (selectedGender) {
                0 -> menu?.womenCategories
                1 -> menu?.menCategories
                3 -> menu?.kidsCategories
                else -> null
            }.orEmpty())
        }

    /**
     * Both conversions go through asDTO, so the result is the app-model query type, not the
     * data-layer one.
     */
    fun getSearchQueryForCategory(selectedGender: Int, category: ShopMenuCategory): com.raldeno.farfetchshop.models.FFSearchQuery =
        asDTO(
            getSearchQueryForCategory(selectedGender, asDTO(category, ShopMenuCategoryUIModel::class.java)),
            com.raldeno.farfetchshop.models.FFSearchQuery::class.java
        )

    /**
     * A subcategory is wrapped as a category with the same id, label and destination type, so it
     * gets the same query shape.
     */
    fun getSearchQueryForSubCategory(selectedGender: Int, subCategory: ShopMenuSubCategory): com.raldeno.farfetchshop.models.FFSearchQuery =
        getSearchQueryForCategory(selectedGender, ShopMenuCategory(subCategory.id.toString(), subCategory.label).apply {
            destinationType = subCategory.destinationType
        })

    /**
     * The departments are reported to tracking before the search, and the query asks for exclusive
     * products with the Categories facet.
     */
    fun loadExclusiveCategories(selectedGender: Int): Observable<List<ShopMenuCategoryUIModel>> {
        val departments = getConfigurationRepository().convertGenderToDepartments(
            convertIntToFilterValues(
                selectedGender
            )
        )
        tracking?.setDepartments(departments.map { it.value })

        val query = SearchQueryHelper.buildProductNewSearchQuery(
            Constants.AppPage.SHOP_MENU_REGULAR,
            departments,
            mutableMapOf(
                Keys.EXCLUSIVE.toString() to mutableListOf(FFFilterValue(1)),
                Keys.FACETS.toString() to mutableListOf(FFFilterValue("Categories"))
            ),
            false
        )

        // Configured top-level values that are not integers are dropped; "136" stays as 136 while
        // "abc" is removed.
        return getConfigurationRepository().getTopLevelCategories().values
            .mapNotNull { it.toIntOrNull() }
            .let { requestedTopLevelCategories ->
                DIFactory.get<SearchRepository>()
                    .searchProducts(query, 1, 1)
                    .map { it.facets.toDomain() }
                    .map {
                        // Only the response facets are used; each exclusive category is matched
                        // against the top-level ids and the second element of each pair is kept.
                        ExclusivesUtils.mapExclusiveCategories(
                            it,
                            requestedTopLevelCategories,
                            viewAllLabel
                        ).map { it.second }
                    }
            }
    }

    /**
     * When the tree is loaded, the category's hierarchy ids are sent as departments. Each
     * subcategory becomes a UI model, and its destination type is copied only for sets, so the
     * rest keep the model's default.
     */
    fun mapSubCategoriesToCategories(category: ShopMenuCategoryUIModel): List<ShopMenuCategoryUIModel> {
        CategoryTreeManager.categoryTree?.let {
            tracking?.setDepartments(it.fetchHierarchyIdsForCategory(FFFilterValue(category.id)))
        }

        return category.subCategories.map {
            ShopMenuCategoryUIModel(it.id.toString(), it.label).apply {
                if (it.destinationType == DestinationType.SET) {
                    destinationType = it.destinationType
                }
            }
        }
    }

    companion object {
        /**
         * The repository is looked up from DIFactory on every call rather than held in a field.
         */
        fun getConfigurationRepository() = DIFactory.get<ConfigurationRepository>()
    }
}
