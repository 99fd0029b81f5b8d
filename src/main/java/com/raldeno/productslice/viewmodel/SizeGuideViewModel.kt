/*
 * Backs a product size guide screen by loading the size guides, fittings and measurements for the
 * product in params, then showing the selected guide as rows that compare two size scales side by
 * side. refreshTrigger drives loadingStatus, whose load fills sizeGuides and
 * fittingAndMeasurement. currentSizeGuide follows the selected category index, and each time it is
 * recomputed it resets the start and end scale indices, which sizeMappings combines into a header,
 * rows and a notice. The picker methods publish option lists through selectionRequests, and
 * updateSelectedIndex writes the chosen id back into the matching index so the derived LiveData
 * recompute.
 */
package com.raldeno.productslice.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import com.raldeno.appkit.common.Event
import com.raldeno.appkit.common.Result
import com.raldeno.appkit.ui.utils.localizedString
import com.raldeno.appkit.utils.combine
import com.raldeno.appservice.category.Category
import com.raldeno.appservice.models.GenderType
import com.raldeno.appservice.product.SizeGuide
import com.raldeno.pandakit.category.CategoryTree
import com.raldeno.pandakit.category.buildFromCategories
import com.raldeno.pandakit.category.categoryDepartment
import com.raldeno.pandakit.navigations.SizeGuideParameter
import com.raldeno.pandakit.picker.PickerOption
import com.raldeno.pandakit.sizeguide.isCnScale
import com.raldeno.productslice.R
import com.raldeno.productslice.SizeGuideActions
import com.raldeno.productslice.analytics.SizeGuideAspect
import com.raldeno.productslice.model.FittingAndMeasurementUIModel
import com.raldeno.productslice.model.SelectionSource
import com.raldeno.productslice.model.SizeGuideDropdownUIModel
import com.raldeno.productslice.model.SizeGuideMappingUIModel
import com.raldeno.productslice.model.SizeGuideNoticeUIModel
import com.raldeno.productslice.model.SizeGuideUIModel
import com.raldeno.productslice.model.generateMeasurementModel
import com.raldeno.productslice.repository.ProductRepository
import kotlinx.coroutines.async
import com.raldeno.pandakit.R as pandakitR

/**
 * Implements SizeGuideActions, so the three picker openers are called from outside. params
 * supplies the product id, the preselected scale id, the categories and the optional live model
 * used throughout.
 */
class SizeGuideViewModel(
    val params: SizeGuideParameter,
    private val productRepo: ProductRepository,
) : ViewModel(), SizeGuideActions {

    /**
     * Starts holding Unit so loadingStatus runs its first load once it is observed, and refresh()
     * sets it again to reload.
     */
    private val refreshTrigger = MutableLiveData<Unit>().apply { value = Unit }
    /**
     * Null when params carries no live model, otherwise a one-element list; both title and
     * isNoSizeGuideData test it.
     */
    val liveModels = params.liveModel?.let { listOf(it) }

    /**
     * Maps each category id to its name followed by a localized gender label, found through the
     * department in a tree built from all params.categories. Unisex, or no department found, gives
     * an empty label.
     */
    val categoryTitles by lazy {
        val tree = CategoryTree<Category>().buildFromCategories(params.categories)
        params.categories.associate { category ->
            val department = tree.categoryDepartment(category.id)
            val categoryName = department?.gender?.let { gender ->
                when (gender) {
                    GenderType.WOMAN -> localizedString(pandakitR.string.pandakit_tab_title_woman)
                    GenderType.MAN -> localizedString(pandakitR.string.pandakit_tab_title_man)
                    GenderType.KID -> localizedString(pandakitR.string.pandakit_tab_title_kid)
                    GenderType.UNISEX -> ""
                }
            } ?: ""
            val categoryTitle = String.format("%1s (%2s)", category.name, categoryName)
            category.id to categoryTitle
        }
    }

    val title = if (liveModels.isNullOrEmpty()) {
        localizedString(R.string.pandakit_pdp_size_guide)
    } else {
        localizedString(R.string.pandakit_pdp_size_guide_and_model_info)
    }

    val fittingAndMeasurement = MutableLiveData<FittingAndMeasurementUIModel>()

    private val sizeGuides = MutableLiveData<List<SizeGuide>?>()
    /**
     * Starts at 0, so the first size guide shows until a category is picked. An id with no
     * matching guide stores -1, which getOrNull turns into no current guide.
     */
    private val categoryIndex = MutableLiveData(0)
    private val mappingStartIndex = MutableLiveData<Int>()
    private val mappingEndIndex = MutableLiveData<Int>()

    /**
     * Each new refreshTrigger value restarts this block, emitting Loading and then either Success
     * or Failure with the exception message.
     */
    val loadingStatus = refreshTrigger.switchMap {
        liveData<Result<Unit>> {
            emit(Result.Loading())
            try {
                // Fittings and measurements start concurrently and each falls back to an empty
                // list on failure, so only a failing fetchSizeGuides leads to Failure.
                val fittingDeferred = viewModelScope.async {
                    try {
                        productRepo.fetchFittings(params.productId)
                    } catch (e: Exception) {
                        emptyList()
                    }
                }
                val measurementDeferred = viewModelScope.async {
                    try {
                        productRepo.fetchMeasurements(params.productId)
                    } catch (e: Exception) {
                        emptyList()
                    }
                }
                // Feeds currentSizeGuide, which then resets the mapping indices.
                sizeGuides.value = productRepo.fetchSizeGuides(params)
                fittingAndMeasurement.value = generateMeasurementModel(fittingDeferred, measurementDeferred)
                emit(Result.Success(Unit))
            } catch (e: Exception) {
                emit(Result.Failure("Fetch size guide error ${e.message}"))
            }
        }
    }

    // Picks the size guide of the selected category and resets the start/end scale selection for it
    private val currentSizeGuide = categoryIndex.combine(sizeGuides) { index, guides ->
        guides!!.getOrNull(index!!)
            .apply {
                // Example: for scales EU, US, CN with params.scaleId matching US, selectedIndex is
                // 1. With no match, indexOfFirst gives -1, which raises the warning flag and falls
                // back to start 0. A null guide gives 0 and no warning.
                val selectedIndex = this?.scales?.indexOfFirst { it.id == params.scaleId } ?: 0
                isScaleMissing = selectedIndex < 0
                mappingStartIndex.value = if (isScaleMissing) 0 else selectedIndex
                // The end defaults to the first CN scale when it is not at index 0 and is not the
                // start. Otherwise it is 1 when the start is 0, else 0. With no CN scale: start 0
                // gives end 1, and start 2 gives end 0.
                mappingEndIndex.value = this?.scales?.indexOfFirst { it.name?.isCnScale() == true }
                    .takeIf { it != null && it > 0 && it != mappingStartIndex.value } ?: if (mappingStartIndex.value == 0) 1 else 0
            }
    }

    /**
     * Recomputed whenever the guide or either scale index changes.
     */
    val sizeMappings: LiveData<List<SizeGuideUIModel>> =
        currentSizeGuide.combine(mappingStartIndex, mappingEndIndex) { sizeGuide, start, end ->
            sizeGuide?.let {
                val startSize = sizeGuide.scales?.getOrNull(start!!)
                val endSize = sizeGuide.scales?.getOrNull(end!!)
                val category = params.categories.firstOrNull { category -> category.id == sizeGuide.categoryId }
                val dropdown = SizeGuideDropdownUIModel(
                    startScale = startSize?.name.takeIf { value ->
                        value.isNullOrBlank().not()
                    } ?: startSize?.description ?: "",
                    needWarning = isScaleMissing,
                    endScale = endSize?.name.takeIf { value ->
                        value.isNullOrBlank().not()
                    } ?: endSize?.description ?: "",
                    categoryTitle =
                    category?.let { categoryTitles[category.id] } ?: "",
                    isShowDropdown = (sizeGuides.value?.size ?: 0) > 1,
                )

                // The scale with more sizes drives the rows; the other one is matched by position
                val longerMaps = if ((startSize?.maps?.size ?: 0) >= (endSize?.maps?.size ?: 0)) {
                    startSize?.maps
                } else {
                    endSize?.maps
                }
                val shorterMaps = if (longerMaps == startSize?.maps) endSize?.maps else startSize?.maps
                // isReverseOrder keeps the columns in start-then-end order even when the end scale
                // drives the rows. Example: a start scale with 3 maps and an end scale with 5
                // gives 5 rows, each with the start value at the same position, or "-" when none
                // exists. Ties go to the start scale.
                val isReverseOrder = shorterMaps == startSize?.maps
                val mappings = longerMaps?.map { size ->
                    val relative = shorterMaps?.find { it.position == size.position }
                    val firstSize = when {
                        isReverseOrder -> relative?.value ?: "-"
                        else -> size.value
                    }
                    val secondSize = when {
                        isReverseOrder -> size.value
                        else -> relative?.value ?: "-"
                    }
                    SizeGuideMappingUIModel(firstSize, secondSize)
                } ?: emptyList()

                // The list always begins with the dropdown header and ends with a notice built
                // from the first notice, or from null when there is none.
                ArrayList<SizeGuideUIModel>().apply {
                    add(dropdown)
                    addAll(mappings)
                    add(SizeGuideNoticeUIModel(it.notices?.firstOrNull()))
                }
            } ?: emptyList()
        }

    private val selectionRequests = MutableLiveData<Event<Pair<SelectionSource, List<PickerOption>>>>()

    val selectionEvent: LiveData<Event<Pair<SelectionSource, List<PickerOption>>>> = selectionRequests

    /**
     * Set as a side effect of currentSizeGuide and passed as needWarning to the dropdown.
     */
    private var isScaleMissing = false

    /**
     * Offers only those loaded guides whose categoryId matches a category in params, labelled with
     * categoryTitles.
     */
    override fun openCategoryPicker() {
        val options = sizeGuides.value?.mapNotNull { guide ->
            val cat = params.categories
                .firstOrNull { it.id == guide.categoryId }
            cat?.let {
                PickerOption(
                    guide.categoryId.orEmpty(),
                    categoryTitles[it.id].orEmpty(),
                )
            }
        }.orEmpty()
        selectionRequests.value = Event(SelectionSource.CATEGORY to options)
    }

    /**
     * Leaves out the scale currently chosen as the end, so start and end cannot be the same scale;
     * openMappingEndPicker mirrors this with the start index.
     */
    override fun openMappingStartPicker() {
        selectionRequests.value =
            Event(SelectionSource.MAPPING_START to buildPickerOptions(mappingEndIndex.value))
    }

    override fun openMappingEndPicker() {
        selectionRequests.value =
            Event(SelectionSource.MAPPING_END to buildPickerOptions(mappingStartIndex.value))
    }

    // region analytics
    fun trackScaleSelected(newScale: String?) {
        SizeGuideAspect.aspectOf().onScaleSelected(newScale)
    }
    // endregion

    fun getSelectedIdFor(source: SelectionSource) =
        currentSizeGuide.value?.let { guide ->
            when (source) {
                SelectionSource.CATEGORY -> {
                    guide.let { current ->
                        val category = params.categories
                            .firstOrNull { it.id == current.categoryId }
                        category?.id
                    }
                }

                SelectionSource.MAPPING_START -> {
                    mappingStartIndex.value?.let { i ->
                        guide.scales?.getOrNull(i)?.id
                    }
                }

                SelectionSource.MAPPING_END -> {
                    mappingEndIndex.value?.let { i ->
                        guide.scales?.getOrNull(i)?.id
                    }
                }
            }
        }

    /**
     * A null filterIndex keeps every scale. Labels fall back to the description only when the name
     * is null, not when it is blank.
     */
    fun buildPickerOptions(
        filterIndex: Int?,
    ): List<PickerOption> {
        return currentSizeGuide.value?.scales
            ?.filterIndexed { index, _ ->
                filterIndex == null || index != filterIndex
            }
            ?.map { PickerOption(it.id, it.name ?: it.description.orEmpty()) }
            .orEmpty()
    }

    /**
     * True only when there is no live model, no fitting model has been set, and the size guides
     * are null or empty.
     */
    fun isNoSizeGuideData() =
        liveModels == null && fittingAndMeasurement.value == null && sizeGuides.value.isNullOrEmpty()

    /**
     * Stores the index of the item whose id matches selectedId, or -1 when none matches. Changing
     * the category recomputes currentSizeGuide and so resets both scale indices.
     */
    fun updateSelectedIndex(
        source: SelectionSource,
        selectedId: String,
    ) {
        when (source) {
            SelectionSource.CATEGORY -> categoryIndex.value =
                sizeGuides.value?.indexOfFirst { guide -> guide.categoryId == selectedId }

            SelectionSource.MAPPING_START -> {
                mappingStartIndex.value = currentSizeGuide.value?.scales
                    ?.indexOfFirst { size -> size.id == selectedId }
            }

            SelectionSource.MAPPING_END -> {
                mappingEndIndex.value = currentSizeGuide.value?.scales
                    ?.indexOfFirst { size -> size.id == selectedId }
                // Only changes to the end scale are reported to analytics, using the chosen
                // scale's name.
                mappingEndIndex.value?.let { index ->
                    trackScaleSelected(currentSizeGuide.value?.scales?.getOrNull(index)?.name)
                }
            }
        }
    }

    /**
     * Reruns the whole load through the loadingStatus switchMap.
     */
    fun refresh() {
        refreshTrigger.value = Unit
    }
}
