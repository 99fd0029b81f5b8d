/*
 * Shows the size values of a refine filter as a list, working through the presenter exposed as
 * dataSource. When the shoe-scale feature flag is on and the presenter reports a shoes category,
 * onViewCreated hides the content behind a skeleton. It then loads or reuses the size-scale
 * countries, and setupScaleCountries either shows the content at once or applies the current
 * country's scale to the search query through applyScaleCountry. On any other path the content is
 * shown at once, and a scale id already in the query is stripped before filters reload. Filter
 * values come back through setAvailableFilterValues. There, isShoeScaleActive, set only after a
 * scale is applied, decides whether the skeleton is lifted.
 */
package com.raldeno.farfetchshop.features.refine

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.RecyclerView

import com.raldeno.branding.FFbItemDecorator
import com.raldeno.branding.FFbToolbar
import com.raldeno.branding.ds.picker.DSCountryPicker
import com.raldeno.branding.utils.gone
import com.raldeno.branding.utils.visible
import com.raldeno.core.utils.extensions.uiSubscribe
import com.raldeno.data.model.ScaleCountry
import com.raldeno.data.model.search.FFFilterValue
import com.raldeno.farfetchshop.R
import com.raldeno.farfetchshop.features.refine.components.FiltersSizeRecyclerViewAdapter
import com.raldeno.farfetchshop.features.refine.uimodels.FilterUIModel

class RefineSizesFragment :
    RefineSingleListFragment<RefineSizesPresenter>() {

    private val args: RefineSizesFragmentArgs by navArgs()

    override val filterArgument: FilterUIModel get() = args.filter

    override fun getResourceLayout(): Int = R.layout.content_refine_sizes

    /**
     * Inflated in onViewCreated and added as the adapter footer on every setAvailableFilterValues
     * call, so it must be assigned before any filter values arrive.
     */
    private lateinit var mViewSizeGuideContainer: ConstraintLayout

    private fun getSelectedCategory(): FFFilterValue? = args.categorySelected

    /**
     * Kept so its selectedCountry can be observed after the sheet is shown. It is cleared in
     * onDestroyView.
     */
    private var countryBottomSheet: DSRefineCountryBottomSheetFragment? = null
    /**
     * Read from the presenter in onViewCreated. Together with the shoe-scale feature flag it
     * selects the scale-picker path and gates the reload in onRefineNewFilters.
     */
    private var isShoesCategory = false

    // Set once a size scale has been applied to the search query
    private var isShoeScaleActive = false

    /**
     * These picker views are assigned only on the shoe-scale path of onViewCreated.
     * setupScaleCountries and updateCountryPicker touch them, so those methods may only run on
     * that path.
     */
    private lateinit var countrySelectionSizePickerLayout: DSCountryPicker
    private lateinit var scaleSizePicker: LinearLayout
    private lateinit var chevronSizePicker: ImageView
    /**
     * Swapped by showSizeContent, which hides the skeleton and reveals the content.
     */
    private lateinit var skeleton: ViewGroup
    private lateinit var content: ViewGroup

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Built in onCreate, before any view exists. onViewCreated later sets the click listener
        // and attaches the adapter to the recycler view.
        val adapter = FiltersSizeRecyclerViewAdapter(
            context,
            imageLoader,
            dataSource?.showSizingConversions()
        )
        adapter.setHasStableIds(false)
        filtersRecyclerViewAdapter = adapter
    }

    override fun onDestroyView() {
        countryBottomSheet = null
        super.onDestroyView()
    }

    override fun onRecyclerItemClick(position: Int, viewHolder: RecyclerView.ViewHolder?) {
        super.onRecyclerItemClick(position, viewHolder)
        // Tracking fires only when a category came in the navigation args and the clicked position
        // resolves to an adapter item.
        getSelectedCategory()?.also { selectedCategory ->
            filtersRecyclerViewAdapter?.getItem(position)
                ?.run {
                    dataSource?.sendSelectSizeInSizeByCategoryTracking(this, selectedCategory)
                }
        }
    }

    override fun onRefineNewFilters(filters: List<FilterUIModel>) {
        super.onRefineNewFilters(filters)
        // For example, with no category and a non-shoe category, nothing is reloaded here after
        // the base handling.
        val isShoeScaleEnabled = dataSource.showPlpFiltersShoeScaleEnable() && isShoesCategory
        if (getSelectedCategory() != null || isShoeScaleEnabled) {
            loadFilters()
        }
    }

    private fun showSizeContent() {
        skeleton.gone()
        content.visible()
    }

    /**
     * Passes the currently selected items along with the country so the presenter can carry them
     * into the updated query. On success it marks the scale active, refreshes the picker, and
     * reloads filters; on error it only reveals the content.
     */
    private fun applyScaleCountry(country: ScaleCountry, fromSizePicker: Boolean) {
        val filtersSelected = filtersRecyclerViewAdapter?.items?.filter { it.isSelected }
        dataSource?.let {
            addDisposable(
                it.updateSearchQueryWithScaleId(country, fromSizePicker, filtersSelected.orEmpty())
                    .uiSubscribe(
                        {
                            isShoeScaleActive = true
                            updateCountryPicker(country.flagResId, country.countryCode)
                            loadFilters()
                        },
                        {
                            showSizeContent()
                        },
                        ::showMainLoading
                    )
            )
        }
    }

    /**
     * If the original search already holds a scale id, the query is left alone and the content is
     * shown. Otherwise the current country is applied. The picker label is set in both cases.
     */
    private fun setupScaleCountries(scaleCountryList: ArrayList<ScaleCountry>) {
        val scaleCountry = dataSource.getCurrentSizeScaleCountry(scaleCountryList)
        // With no current country, the picker is not updated and the content is revealed.
        if (scaleCountry == null) {
            showSizeContent()
            return
        }
        if (dataSource.hasOriginalSearchContainsScaleId()) {
            showSizeContent()
        } else {
            applyScaleCountry(scaleCountry, true)
        }

        val countryCode: String? = scaleCountry.countryCode
        updateCountryPicker(scaleCountry.flagResId, countryCode)

        // With a single country the chevron is hidden and no click listener is set, so the picker
        // cannot be changed.
        if (scaleCountryList.size == 1) {
            chevronSizePicker.gone()
            return
        } else {
            scaleSizePicker.setOnClickListener {
                // Each click shows a new sheet and adds a new observer bound to
                // viewLifecycleOwner. Every country picked is applied as if chosen from the size
                // picker.
                countryBottomSheet =
                    DSRefineCountryBottomSheetFragment.show(parentFragmentManager, scaleCountryList)
                countryBottomSheet?.selectedCountry?.observe(viewLifecycleOwner) {
                    applyScaleCountry(it, true)
                }
            }
        }
    }

    private fun updateCountryPicker(flagResource: Int, countryCode: String?) {
        countrySelectionSizePickerLayout.setLabel(
            getString(R.string.selected_country_sizes).format(countryCode)
        )
        // The flag is set only when the drawable resource resolves.
        ContextCompat.getDrawable(requireContext(), flagResource)?.let {
            countrySelectionSizePickerLayout.setFlagImage(it)
        }
    }

    @Suppress("LongMethod", "MagicNumber", "ForbiddenComment")
    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        showMainLoading(true)
        super.onViewCreated(view, savedInstanceState)
        skeleton = view.findViewById(R.id.refine_size_skeleton)
        content = view.findViewById(R.id.refine_size_content)
        // The category is handed to the presenter before isShoesCategory() is asked on the next
        // line.
        dataSource?.setCurrentCategory(getSelectedCategory())
        isShoesCategory = dataSource?.isShoesCategory() ?: false
        if (dataSource.showPlpFiltersShoeScaleEnable() && isShoesCategory) {
            content.gone()
            skeleton.visible()
            countrySelectionSizePickerLayout = view.findViewById(R.id.size_scale_picker)
            scaleSizePicker =
                countrySelectionSizePickerLayout.findViewById(com.raldeno.branding.R.id.ffbPickerNewRoot)
            chevronSizePicker =
                countrySelectionSizePickerLayout.findViewById(com.raldeno.branding.R.id.dsPickerChevronDown)

            // An empty adapter means the scales have not been fetched yet. They are loaded, stored
            // in the presenter through setSizeScalesCountryList, and the stored list is then
            // passed on. If items already exist, the presenter's cached list is reused and the
            // picker is made visible without a reload.
            if (filtersRecyclerViewAdapter?.items.isNullOrEmpty()) {
                dataSource?.let {
                    addDisposable(
                        it.loadSizeScales().uiSubscribe(
                            { scaleCountryList ->
                                setupScaleCountries(it.run { setSizeScalesCountryList(scaleCountryList); this.scaleCountryList })
                            },
                            {
                                showSizeContent()
                            },
                            ::showMainLoading
                        )
                    )
                }
            } else {
                val scaleCountryList = dataSource.scaleCountryList

                if (scaleCountryList.isNotEmpty()) {
                    setupScaleCountries(scaleCountryList)
                }
                countrySelectionSizePickerLayout.visible()
            }
        } else {
            // Off the shoe-scale path the content is shown at once. A scale id left in the query
            // is cleared by passing a null country, and filters reload afterwards.
            showSizeContent()
            dataSource?.let {
                if (it.hasScaleIdFromSearchQuery()) {
                    addDisposable(
                        it.updateSearchQueryWithScaleId(
                            null,
                            false,
                            emptyList()
                        ).uiSubscribe(
                            {
                                loadFilters()
                            },
                            {
                                showSizeContent()
                            },
                            ::showMainLoading
                        )
                    )
                }
            }
        }

        view.findViewById<FFbToolbar>(R.id.ffb_toolbar).setTitle(
            getSelectedCategory()?.name ?: com.raldeno.farfetchshop.extensions.getString(R.string.sizes)
        )
        // Inflated with the root view as parent only to resolve layout params, without attaching
        // (false). The params are then replaced by full width and wrap-content height.
        mViewSizeGuideContainer =
            LayoutInflater.from(context)
                .inflate(
                    R.layout.refine_size_size_guide_layout,
                    view as? ViewGroup,
                    false
                )
                    as ConstraintLayout
        mViewSizeGuideContainer.layoutParams = ConstraintLayout.LayoutParams(
            ConstraintLayout.LayoutParams.MATCH_PARENT,
            ConstraintLayout.LayoutParams.WRAP_CONTENT
        )

        val sizeGuideButton: TextView? =
            mViewSizeGuideContainer.findViewById(R.id.refine_size_view_size_guide_button)

        filtersRecyclerViewAdapter?.setRecyclerItemClickListener(this)
        filtersRecyclerView?.adapter = filtersRecyclerViewAdapter
        filtersRecyclerView?.addItemDecoration(
            FFbItemDecorator(
                requireActivity(),
                dimenRes = com.raldeno.branding.R.dimen.spacing_C16
            )
        )
        sizeGuideButton?.setOnClickListener {
            this.requireActivity().navigateToSizeGuide(args.categorySelected)
        }
    }

    /**
     * With a category or a usable shoe scale, an empty map falls back to the base list. A
     * non-empty map is turned into size items by the presenter, with the last one flagged isLast.
     * In that case the content is revealed only once a scale has been applied; otherwise the
     * skeleton stays until applyScaleCountry's reload brings values back.
     */
    override fun setAvailableFilterValues(availableFilters: Map<FFFilterValue, List<FFFilterValue>>) {
        // Uses canUseShoeSizeScale rather than the feature flag checked in onViewCreated.
        val hasSizeScale = dataSource.canUseShoeSizeScale
        if (getSelectedCategory() != null || hasSizeScale) {
            if (availableFilters.isEmpty()) {
                showSizeContent()
                super.setAvailableFilterValues(availableFilters)
                updateClearButton()
            } else {
                dataSource?.let { presenter ->
                    presenter.getSizeItemsBasedOnSelectedCategory(availableFilters)
                        .apply { last().isLast = true }
                        .run { filtersRecyclerViewAdapter?.setItems(this) }
                    if (hasSizeScale && isShoeScaleActive) {
                        showSizeContent()
                    }
                    updateClearButton()
                }
            }
        } else {
            showSizeContent()
            super.setAvailableFilterValues(availableFilters)
            updateClearButton()
        }
        // The size-guide footer is added after every update, whichever branch ran.
        filtersRecyclerViewAdapter?.addFooterView(mViewSizeGuideContainer)
    }

    override fun updateClearButton() {
        // Enabled when any item is selected. Null items, or a missing adapter or item list, count
        // as nothing selected.
        mClearButton?.isEnabled =
            filtersRecyclerViewAdapter?.items?.any { it?.isSelected == true }
                ?: false
    }

    companion object {
        const val TAG = "RefineSizesFragment"
    }
}
