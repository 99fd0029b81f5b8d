/*
 * Holds a category hierarchy under a synthetic root with value 0 and answers lookups on it. The
 * tree is filled once at construction, either from category facets sorted by depth so that parents
 * come before children, or from a flat category list walked recursively from parent 0. Later calls
 * copy availability and selection onto existing nodes and resolve ancestors by following parentId
 * links back through the tree.
 */
package com.raldeno.data.model.categories

import com.raldeno.data.model.search.FFFilterValue
import com.raldeno.domainmodels.category.Category
import com.raldeno.domainmodels.search.facet.Facet
import com.raldeno.domainmodels.search.facet.facetValue.FacetValue

class CategoryTree(facets: List<Facet>?, rootName: String, categories: List<Category>? = null) {

    val rootFacet = FacetValue(
            value = 0,
            description = rootName,
            parentId = Int.MIN_VALUE
        )
    private val rootBranch: CategoryBranch = CategoryBranch(FFFilterValue.from(rootFacet))

    init {
        facets?.let { facetValues ->
            facetValues
                .filter { it.type == Facet.Type.CATEGORIES }
                .sortedBy { it.deep }
                .flatMap { it.values.toList() }
                .map { FFFilterValue.from(it) }
                .forEach { rootBranch.insertFilterAsBranch(it) }
        } ?: run {
            // The category list is used only when facets is null, so an empty facet list builds an
            // empty tree.
            categories?.let { regressiveCategoryMapper(it) }
        }
    }

    /**
     * Each category is inserted before the recursive call for its children, which
     * insertFilterAsBranch needs in order to find their parent.
     */
    fun regressiveCategoryMapper(categories: List<Category>, parentId: Int = 0, depth: Int = 0) {
        categories.filter { it.parentId == parentId }.forEach {
            val filter = FFFilterValue(it.id)
            filter.apply {
                name = it.name
                this.parentId = parentId
                this.deep = depth
            }
            rootBranch.insertFilterAsBranch(filter)
            regressiveCategoryMapper(categories, it.id, depth + 1)
        }
    }

    fun updateCategories(entries: List<FFFilterValue>) {
        entries.forEach { filter ->
            rootBranch.fetchCategory(filter.value)?.also {
                // Entries whose ids are not in the tree are ignored.
                it.filterValue.isAvailable = filter.isAvailable
                it.filterValue.isSelected = filter.isSelected
            }
        }
    }

    /**
     * Climbs parentId links while the parent id is positive and found, returning the topmost value
     * reached. For example, 7 under 3 under 1 under 0 returns the value for 1. Unknown ids return
     * entry unchanged.
     */
    fun fetchDepartment(entry: FFFilterValue): FFFilterValue = fetchBranchById(entry.value)?.filterValue?.let {
        when {
            it.parentId > 0 -> fetchBranchById(it.parentId)?.let { fetchDepartment(it.filterValue) } ?: entry
            else -> entry
        }
    } ?: entry

    fun fetchFiltersUnder(parentId: Int): List<FFFilterValue> {
        return fetchBranchById(parentId)?.subCategories?.map { it.filterValue } ?: emptyList()
    }

    fun fetchBranchById(categoryId: Int) = rootBranch.fetchCategory(categoryId)

    /** First category selection is based on the highest parent with more than one child **/
    fun fetchInitialFilters() = rootBranch.fetchHighestWithNonFinalCategory()?.subCategories?.map { it.filterValue } ?: emptyList()


    /**
     * Collects ancestor ids nearest first and stops at a non-positive or unknown parent, so 7
     * under 3 under 1 under 0 gives [3, 1].
     */
    fun fetchHierarchyIdsForCategory(entry: FFFilterValue) = mutableListOf<Int>().apply {
        var parentId = fetchBranchById(entry.value)?.filterValue?.parentId ?: -1
        while (parentId > 0) {
            add(parentId);
            parentId = fetchBranchById(parentId)?.filterValue?.parentId ?: -1
        }
    }

    /**
     * Unknown ids map to a placeholder with value -1, which is then filtered out.
     */
    fun fetchAllAvailableCategories(categoryIdList: List<Int>): List<FFFilterValue> =
        categoryIdList
            .map { fetchBranchById(it)?.filterValue ?: FFFilterValue(-1) }
            .filter { it.value != -1 }

    fun isFinalCategory() = rootBranch.isFinalCategory()

    fun isCategoryUnder(parentCategoryId: Int, otherCategoryId: Int) =
        fetchBranchById(parentCategoryId)?.fetchCategory(otherCategoryId) != null

    /**
     * Picks the deepest direct child of the root and throws if the root has no children.
     */
    fun findBottomCategory() =
        rootBranch
            .subCategories
            .sortedBy { it.filterValue.deep }
            .last()
            .filterValue

    /**
     * With ancestors [3, 1] for 7: depth 2 gives 7, 0 gives 1, 1 gives 3, others null.
     */
    fun fetchParentCategoryByDepth(entry: Int, depth: Int): Int? =
        fetchHierarchyIdsForCategory(FFFilterValue(entry)).let {
            // When depth equals the ancestor count, the category itself sits at that depth.
            if (it.size == depth) {
                entry
            } else {
                it.asReversed().getOrNull(depth)
            }
        }

}
