/*
 * Keeps the all-brands page's brand selection in a state flow that starts from the navigation
 * arguments. Rows ask isBrandSelected through the delegate interface, taps go through toggleBrand,
 * and clearSelection empties the set. Gender, listing id and the keyboard flag are read from the
 * same arguments, and favourites come from the repository for that gender.
 */
package com.raldeno.listingslice.filter.viewmodels

import androidx.lifecycle.ViewModel
import com.raldeno.appservice.models.GenderType
import com.raldeno.listingslice.filter.fragments.FilterAllBrandsFragmentArgs
import com.raldeno.listingslice.filter.models.FilterBrandsItemDelegate
import com.raldeno.listingslice.filter.repos.FavBrandsRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

/**
 * State of the all-brands page: the brands chosen so far, starting from the filter's selection.
 */
internal class FilterAllBrandsViewModel(
    private val favBrandsRepository: FavBrandsRepository,
    private val args: FilterAllBrandsFragmentArgs,
) : ViewModel(), FilterBrandsItemDelegate {

    /**
     * Picks the gender by its ordinal in the arguments; an index outside the enum, such as -1,
     * falls back to WOMAN.
     */
    val genderType: GenderType = GenderType.entries.getOrElse(args.currentGender) { GenderType.WOMAN }
    val listingId: String get() = args.listingId
    val openKeyboardOnAppear: Boolean get() = args.openKeyboardOnAppear

    private val _selectedBrandIds = MutableStateFlow(args.selectedBrands.toSet())
    val selectedBrandIds: StateFlow<Set<String>> = _selectedBrandIds.asStateFlow()

    /** Ids of the user's favourite brands for [genderType], as cached. */
    val favoriteBrandIds: List<String> get() = favBrandsRepository.getFavBrands(genderType)

    override fun isBrandSelected(value: String): Boolean = value in _selectedBrandIds.value

    /**
     * update applies the change to the latest set: from {a}, toggling a gives {} and toggling b
     * gives {a, b}.
     */
    fun toggleBrand(brandId: String) =
        _selectedBrandIds.update { if (brandId in it) it - brandId else it + brandId }

    fun clearSelection() {
        _selectedBrandIds.value = emptySet()
    }
}
