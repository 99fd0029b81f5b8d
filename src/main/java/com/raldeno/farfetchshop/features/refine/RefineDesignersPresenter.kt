/*
 * Orders designer filter values for display and supports name search over them. Values are sorted
 * by name, and entries before the first name that starts with a letter are moved to the end.
 * markSectionEnds then flags the last row of each header-letter group, and search results get the
 * same flags. It also reports the applied designer filter and can clear every value's selection.
 */
package com.raldeno.farfetchshop.features.refine

import androidx.compose.ui.util.fastFilterNotNull
import com.raldeno.data.model.search.FFFilterValue
import com.raldeno.domainmodels.search.facet.Facet
import com.raldeno.farfetchshop.features.refine.uimodels.FilterUIModel
import com.raldeno.farfetchshop.utils.StringUtils
import java.util.Locale

class RefineDesignersPresenter : RefineFilterPresenter<BaseRefineCallback>() {

    override fun organizeAvailableFilterValues(
        filterValues: List<FFFilterValue>,
        filter: FilterUIModel
    ): Map<FFFilterValue, List<FFFilterValue>> {

        val allBrands = filterValues.fastFilterNotNull()
            .sortedWith(FFFilterValue.FFFilterValueComparatorByName())

        // Falls back to the list size when no name starts with a letter
        val indexOfLetter = allBrands.indexOfFirst {
            StringUtils.startsWithLetter(it.name)
        }.let { if (it < 0) allBrands.size else it }

        val brandLetters = arrayListOf<FFFilterValue>()

        // E.g. sorted [X, A, B] with A the first name starting with a letter gives [A, B, X]; when
        // no name starts with a letter, brandLetters stays empty and an empty list goes to super.
        if (indexOfLetter != allBrands.size) {
            val sublist = allBrands.subList(0, indexOfLetter)
            brandLetters.addAll(allBrands.subList(indexOfLetter, allBrands.size))
            // Inserting at the current size appends, so the leading non-letter entries go after
            // all letter ones.
            brandLetters.addAll(brandLetters.size, sublist)
        }

        return super.organizeAvailableFilterValues(brandLetters.markSectionEnds(), filter)
    }

    override fun trackApplyFilter(actionArea: String) {
        val currentCategories = getCurrentFilters(Facet.Type.CATEGORIES)
        val currentBrands = getCurrentFilters(Facet.Type.BRANDS)
        onFilterModified()
        // Tracked only when a refine query exists, with the fixed area "designers" in place of
        // actionArea.
        if (refineCurrentSearchQuery != null) {
            tracking?.dispatchApplyDesignerFilterAction(
                uniqueViewId,
                "designers",
                currentCategories!!,
                currentBrands!!,
                refineCurrentSearchQuery!!.filters
            )
        }
    }

    fun unselectedAll() {
        // Resets isSelected on every key of mAllFilterValues; the map's lists are left as they
        // are.
        for (mutableEntry in mAllFilterValues) {
            mutableEntry.key.isSelected = false
        }
    }

    fun filterDesigners(query: String): List<FFFilterValue> {

        // Case-insensitive substring match in the default locale; null names never match, and an
        // empty query matches every named value.
        fun filterList(query: String): MutableList<FFFilterValue> {
            return mAllFilterValues.keys.filter { filterValue: FFFilterValue ->
                filterValue.name?.lowercase(java.util.Locale.getDefault())
                    ?.contains(query.lowercase(java.util.Locale.getDefault())) == true
            }.toMutableList()
        }

        // Re-flags section ends on the matched objects, which are the same instances as the keys
        // of mAllFilterValues, so the flags there change too.
        return filterList(query).markSectionEnds()
    }

    companion object {

        /**
         * Clears every flag, then sets last = true on the final item of each header-letter run and
         * on the list's final item. The flags go on the element objects themselves. For ["Ab",
         * "Ac", "Bc"], "Ac" and "Bc" are flagged.
         */
        internal fun List<FFFilterValue>.markSectionEnds(): List<FFFilterValue> {
            // For a one-item list the loop never runs, so that item keeps isLast = false.
            return fastFilterNotNull().apply {
                forEach { it.isLast = false }
                for (index in 1 until size) {
                    val prevLetter = StringUtils.getHeaderLetter(get(index - 1).name)
                    val currentLetter = StringUtils.getHeaderLetter(get(index).name)
                    if (prevLetter != currentLetter) {
                        this[index - 1].isLast = true
                    }
                    if (index == this.size - 1) {
                        this[index].isLast = true
                    }
                }
            }
        }
    }
}
