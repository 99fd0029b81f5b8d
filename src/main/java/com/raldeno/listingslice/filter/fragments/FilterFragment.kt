/*
 * Hosts the filter page in Compose: FilterScreen draws a nav bar, one list row per filter module
 * and a bottom bar, while FilterViewModel holds the modules, option states, prices, result count
 * and pending changes. The view model is built from the navigation args and a flow of favourite
 * brand ids taken from the activity-scoped favourites view model. User actions go straight to view
 * model methods, and closing the page either applies the filter and pops, or only pops. View model
 * messages are shown as toasts while the view exists.
 */
package com.raldeno.listingslice.filter.fragments

import android.os.Bundle
import android.view.View
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalFocusManager
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import com.raldeno.appkit.navigator.navigator
import com.raldeno.appkit.ui.compose.spacing_S_PLUS
import com.raldeno.appkit.ui.fragments.BaseComposeFragment
import com.raldeno.appkit.ui.utils.localizedString
import com.raldeno.appservice.models.GenderType
import com.raldeno.listingslice.R
import com.raldeno.listingslice.filter.models.FilterModule
import com.raldeno.listingslice.filter.viewmodels.FilterViewModel
import com.raldeno.listingslice.filter.views.BottomBar
import com.raldeno.listingslice.filter.views.BottomBarUiState
import com.raldeno.listingslice.filter.views.FilterContentItemRenderer
import com.raldeno.listingslice.filter.views.FilterNavBar
import com.raldeno.pandakit.analytics.withParentIds
import com.raldeno.pandakit.favourite.FavouriteBrandsSharedViewModel
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

/** The refine page of a listing: its filter modules, with buttons to reset them or to show the results. */
internal class FilterFragment : BaseComposeFragment() {
    private val args by navArgs<FilterFragmentArgs>()
    /**
     * Scoped to the activity, so this fragment reads the favourites instance shared by that
     * activity rather than one of its own.
     */
    private val favouriteBrandsViewModel: FavouriteBrandsSharedViewModel by activityViewModel()

    /**
     * Created on first access, which the viewModel delegate triggers; it turns each gender's ids
     * into a List and runs eagerly in the fragment's lifecycleScope, starting from an empty map so
     * it has a value before the first emission.
     */
    private val favouriteBrands: StateFlow<Map<GenderType, List<String>>> by lazy {
        favouriteBrandsViewModel.favouriteBrands
            .map { brands -> brands.mapValues { (_, ids) -> ids.toList() } }
            .stateIn(lifecycleScope, SharingStarted.Eagerly, emptyMap())
    }

    /**
     * Koin passes args and favouriteBrands to the view model when it is first created.
     */
    val viewModel: FilterViewModel by viewModel { parametersOf(args, favouriteBrands) }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setContent { FilterScreen() }
        // Collecting in the view lifecycle scope stops the toasts once the view is destroyed; each
        // message goes through localizedString first.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.messages.collect { showToast(localizedString(it)) }
        }
    }

    fun reset() = viewModel.resetFilters()

    /** Leaves the page; [isApplied] tells a confirmed filter from a dismissed one. */
    fun closePage(isApplied: Boolean) {
        // The filter is applied before the pop; with false the page is only left and onApplyFilter
        // is not called.
        if (isApplied) viewModel.onApplyFilter()
        navigator.pop()
    }

    /** The page's tracking [params] with the ids of the page that opened it. */
    fun appendTrackingParams(params: Map<String, Any?>): Map<String, Any?> = withParentIds(params)

    @Composable
    private fun FilterScreen() {
        // Price texts per module and expanded flags per key are remembered, so they survive
        // recomposition, while the renderer itself is rebuilt on every pass.
        val priceInputs = remember { mutableStateOf(mapOf<FilterModule, String>()) }
        val expandedStates = remember { mutableStateOf(mapOf<String, Boolean>()) }
        // optionStates, minPrice and maxPrice are passed as lambdas, so the renderer reads the
        // view model's current values when it draws rather than values captured here.
        val renderer = FilterContentItemRenderer(
            modules = viewModel.moduleStates,
            priceInputs = priceInputs,
            selectionStates = { viewModel.optionStates },
            onReset = ::reset,
            minPrice = { viewModel.minPrice },
            maxPrice = { viewModel.maxPrice },
            onValueChanged = viewModel::onChangePrice,
            hasError = viewModel::isPriceRangeInvalid,
            onPriceDone = viewModel::applyPriceRange,
            onSizeGuideClick = viewModel::openCategorySizeGuide,
            focusManager = LocalFocusManager.current,
            onFacetTypeChanged = viewModel::onFilterOptionToggled,
            expandedStates = expandedStates,
            onClickAllBrands = viewModel::openAllBrands,
        )
        val resultCount by viewModel.resultCount.collectAsState()
        val loading by viewModel.loading.collectAsState()
        val hasPendingChanges by viewModel.hasPendingChanges.collectAsState()
        // The bottom bar state is created once and its fields are rewritten on every recomposition
        // from the collected flows; for example, a resultCount of 42 is passed as "42" into the
        // show-results title.
        val bottomBar = remember { BottomBarUiState() }
        bottomBar.primaryTitle.value = localizedString(R.string.listing_showResultsWithFormatRefine, resultCount.toString())
        // The show-results button is disabled while loading, and reset is enabled only when there
        // are pending changes.
        bottomBar.primaryEnabled.value = !loading
        bottomBar.secondaryTitle.value = localizedString(R.string.listing_filter_reset)
        bottomBar.secondaryEnabled.value = hasPendingChanges
        Column(Modifier.fillMaxSize()) {
            FilterNavBar(closeAction = { closePage(false) })
            // weight(1f) gives the list all the height left between the nav bar and the bottom
            // bar.
            LazyColumn(Modifier.weight(1f).padding(horizontal = spacing_S_PLUS)) {
                // One row per module state, each drawn by the renderer at its index.
                items(viewModel.moduleStates.size) { index -> renderer.renderItem(this, index) }
            }
            // Reset keeps the page open, while the primary action applies the filter and leaves.
            BottomBar(bottomBar, secondaryAction = ::reset, primaryAction = { closePage(true) })
        }
    }
}
