/*
 * Reads a user's favorite brands per gender from the preference repository, and builds filter
 * brand sections that mark which initial brand values are currently selected.
 */
package com.raldeno.listingslice.filter.repos

import com.raldeno.appservice.models.GenderType
import com.raldeno.appservice.search.SearchResult
import com.raldeno.listingslice.filter.models.FilterBrandsSection
import com.raldeno.pandakit.repos.PreferenceRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class FavBrandsRepository(
    private val preferenceRepo: PreferenceRepository,
) {

    /**
     * A gender with no entry in the fetched map yields an empty list.
     */
    suspend fun fetchFavoriteBrands(genderType: GenderType): List<String> =
        preferenceRepo.fetchFavoriteBrands()[genderType]
            ?: emptyList()

    /**
     * Reads the cached map without suspending, and a missing gender also yields an empty list.
     */
    fun getFavBrands(genderType: GenderType): List<String> =
        preferenceRepo.getCachedFavoriteBrands()[genderType] ?: emptyList()

    suspend fun fetchCurrentMenusBrands(
        initialBrandValues: List<SearchResult.Facet.Value>,
        currentBrandValues: List<SearchResult.Facet.Value>?
    ): List<FilterBrandsSection> = withContext(Dispatchers.IO) {
        val builder = FilterBrandsSection.Builder()
        initialBrandValues.forEach {
            builder.addBrand(
                value = it,
                isSelected = currentBrandValues?.any { selectedValue ->
                    selectedValue.id == it.id
                } == true
            )
        }
        builder.build()
    }
}
