/*
 * Loads size guides for the category ids that are the keys of categoryInfo, turns them into page
 * state and publishes it through uiState as Loading, then Success or Failure. It also keeps, per
 * category id, the scale chosen in the start and end dropdowns as Compose state. loadData runs
 * from init and fills both selection maps before it publishes Success. selectScale replaces one
 * map and then reports the new pair to analytics.
 */
package com.raldeno.listingslice.filter.viewmodels

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.raldeno.appkit.common.Result
import com.raldeno.listingslice.filter.analytics.CategorySizeGuideAspect
import com.raldeno.listingslice.filter.models.CategorySizeGuideUiState
import com.raldeno.listingslice.filter.models.SizeGuideUiState
import com.raldeno.listingslice.filter.models.SizeScaleUiState
import com.raldeno.listingslice.filter.repos.CategorySizeGuideRepository
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * Dropdown key that selectScale treats as the start side; any other key updates the end side.
 */
private const val START_ID = "START"

class CategorySizeGuideViewModel(
    private val categoryInfo: Map<String, String>,
    private val sizeRepo: CategorySizeGuideRepository
) : ViewModel() {

    /**
     * Any uncaught exception in loadData's coroutine becomes a Failure with an empty message; a
     * Throwable that is not an Exception is passed as null.
     */
    private val exceptionHandler =
        CoroutineExceptionHandler { _, throwable ->
            mutableUiState.value =
                Result.Failure("", throwable as? Exception)
        }
    private val mutableUiState = MutableStateFlow<Result<CategorySizeGuideUiState>>(Result.Loading())
    val uiState = mutableUiState.asStateFlow()

    /**
     * Category id to the scale id chosen in the start dropdown; each change assigns a new map, so
     * Compose readers see a new value.
     */
    internal val startScales: MutableState<Map<String, String>> = mutableStateOf(emptyMap())

    internal val endScales: MutableState<Map<String, String>> = mutableStateOf(emptyMap())

    init {
        loadData()
    }

    /**
     * Forwards the page and both selected scale ids to the analytics aspect singleton.
     */
    fun trackScaleChange(curPage: SizeGuideUiState, startScaleId: String?, endScaleId: String?) {

        CategorySizeGuideAspect.aspectOf().onSizeCountryChanged(curPage, startScaleId, endScaleId)
    }

    fun getEndScales(): Map<String, String> {
        return endScales.value
    }

    fun setEndScales(map: Map<String, String>) {
        endScales.value = map
    }

    fun getStartScales(): Map<String, String> {
        return startScales.value
    }

    fun setStartScales(map: Map<String, String>) {
        startScales.value = map
    }

    /**
     * Can be called again: it resets to Loading and rebuilds both selection maps from scratch.
     */
    fun loadData() {
        mutableUiState.value = Result.Loading()
        viewModelScope.launch(exceptionHandler) {
            val newStartScale = mutableMapOf<String, String>()
            val newEndScale = mutableMapOf<String, String>()
            val sizeGuidePages =
                sizeRepo.fetchSizeGuides(categoryInfo.keys)
                    .mapNotNull { sizeGuide ->
                        val scales = sizeGuide.scales ?: listOf()
                        // An empty category id is treated like a missing one and drops the guide
                        // in the check below.
                        val categoryId = sizeGuide.categoryId ?: ""
                        // A guide is dropped when it has two or fewer scales or no category id.
                        if (scales.size <= 2 || categoryId.isEmpty())
                            return@mapNotNull null
                        // Ids absent from categoryInfo get an empty name rather than dropping the
                        // page.
                        val categoryName = categoryInfo[categoryId] ?: ""

                        val guide =
                            SizeGuideUiState(
                                categoryId,
                                categoryName,
                                sizeGuide.notices?.joinToString(separator = "\n") ?: "",
                                scales.mapNotNull { sizeScale ->
                                    val measurements = sizeScale.maps ?: return@mapNotNull null
                                    // For example, entries at positions 2, 1, 2 give two strings:
                                    // the one for 1, then both values for 2 joined with " - ".
                                    val sizes =
                                        // Group the scale's entries by size number, in ascending order;
                                        // several entries may share the same size number
                                        measurements.map { it.position }.toSet()
                                            .sorted()
                                            .map { groupedBySize ->
                                                measurements.filter {
                                                    it.position == groupedBySize
                                                }
                                                    .joinToString(" - ") { it.value }
                                            }
                                    // A null or blank description falls back to the scale name,
                                    // then to an empty string.
                                    SizeScaleUiState(
                                        sizeScaleId = sizeScale.id,
                                        description = sizeScale.description.orEmpty().ifBlank { sizeScale.name ?: "" },
                                        sizes = sizes
                                    )
                                }
                            )

                        // The start side defaults to the first remaining scale, and to an empty id
                        // when no scale kept its maps.
                        newStartScale[categoryId] = guide.sizeScales.firstOrNull()?.sizeScaleId ?: ""
                        // With scales A, B, C where only C passes the check in getCnScaleId, start
                        // is A and end is C; if A is the one that passes, end falls back to B, and
                        // with fewer than two scales it is empty.
                        newEndScale[categoryId] = guide.getCnScaleId()?.takeIf { it != newStartScale[categoryId] }
                            ?: guide.sizeScales.getOrNull(1)?.sizeScaleId ?: ""

                        guide
                    }

            // Selections are set before Success is published, so the UI never sees pages without
            // default selections.
            setStartScales(newStartScale)
            setEndScales(newEndScale)

            mutableUiState.value = Result.Success(CategorySizeGuideUiState(sizeGuidePages))
        }
    }

    /**
     * Only the given category's entry changes; other categories keep their selections.
     */
    fun selectScale(dropdown: String, categoryId: String, scaledId: String) {
        when (dropdown) {
            START_ID -> {
                setStartScales(getStartScales().toMutableMap().apply {
                    put(categoryId, scaledId)
                })
            }
            else -> {
                setEndScales(getEndScales().toMutableMap().apply {
                    put(categoryId, scaledId)
                })
            }
        }
        // trigger analytics here
        (uiState.value as? Result.Success)?.data?.guidePages?.firstOrNull { it.categoryId == categoryId }?.let { getUiState ->
            trackScaleChange(
                getUiState,
                getStartScales()[categoryId],
                getEndScales()[categoryId]
            )
        }
    }
}
