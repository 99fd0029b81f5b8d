package com.raldeno.pandakit.favourite

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.raldeno.appkit.ui.utils.localizedString
import com.raldeno.appservice.models.GenderType
import com.raldeno.pandakit.R
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

/** The followed brands shared by the pages of one activity, and the warning of a failed follow. */
class FavouriteBrandsSharedViewModel(private val repository: FavouriteBrandsRepository) : ViewModel() {
    val favouriteBrands: StateFlow<Map<GenderType, Set<String>>> get() = repository.favouriteBrands
    val followBrandsState: StateFlow<Map<GenderType, Set<String>>> get() = repository.favouriteBrands

    /** The genders in which the user follows brands. */
    val selectedCategories: StateFlow<List<GenderType>> = repository.favouriteBrands
        .map { brands -> brands.filterValues { it.isNotEmpty() }.keys.toList() }
        .stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())

    private val warning = MutableStateFlow<String?>(null)

    /** The message of the last failed follow, null once dismissed. */
    val wishlistSharedViewModel: StateFlow<String?> get() = warning

    fun modifyFavouriteBrand(brandId: String, genderType: GenderType, isFavourite: Boolean) {
        viewModelScope.launch {
            runCatching { repository.modify(brandId, genderType, isFavourite) }
                .onFailure { warning.value = it.message ?: localizedString(R.string.pandakit_error_generic) }
        }
    }

    fun dismissWarning() {
        warning.value = null
    }
}
