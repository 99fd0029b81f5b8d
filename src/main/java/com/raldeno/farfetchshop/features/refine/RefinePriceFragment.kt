/*
 * Drives a price refine screen whose minimum and maximum inputs are backed by the presenter in
 * dataSource. onViewCreated finds both inputs, sets the currency symbol and a length cap.
 * onActivityCreated, which the fragment lifecycle runs afterwards, then attaches one shared text
 * watcher, focus listener and editor action listener to both. applyPriceFilter validates through
 * the presenter and then searches; results return through onRefineNewFilters, which writes the
 * selected range back into the inputs.
 */
package com.raldeno.farfetchshop.features.refine

import android.os.Bundle
import android.text.InputFilter
import android.view.View
import com.raldeno.branding.FFbPriceInput
import com.raldeno.core.utils.extensions.uiSubscribe
import com.raldeno.data.model.search.FFFilterValue
import com.raldeno.farfetchshop.R
import com.raldeno.farfetchshop.extensions.addDisposable
import com.raldeno.farfetchshop.features.refine.uimodels.FilterUIModel
import com.raldeno.farfetchshop.views.adapters.TextWatcherAdapter

class RefinePriceFragment : RefineFilterFragment<RefinePricePresenter>() {
    var minPriceInput: FFbPriceInput? = null
    var maxPriceInput: FFbPriceInput? = null

    override val filterArgument get() = RefinePriceFragmentArgs.fromBundle(requireArguments()).filter

    override fun getResourceLayout(): Int {
        return R.layout.content_refine_price
    }

    /**
     * Takes the maximum text first but passes the minimum first to searchProductsAndApplyFilter;
     * for example max "100" and min "20" pass the check and search with the range 20 to 100.
     */
    fun applyPriceFilter(maxValueInputText: String, minValueInputText: String) {
        if (dataSource.checkPriceValues(maxValueInputText, minValueInputText)) {
            // New filters go to onRefineNewFilters, while the second and third callbacks both hide
            // the main loading indicator.
            dataSource.searchProductsAndApplyFilter(minValueInputText, maxValueInputText).uiSubscribe({ filters -> onRefineNewFilters(filters) }, { showMainLoading(false) }, { showMainLoading(false) }).addDisposable(this)
        } else {
            showSnackBar(R.string.refine_price_min_max_values_invalid, 1, mShowResultsButton)
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // One instance of each listener is shared by both inputs and holds a reference to this
        // fragment.
        val editorActionListener = PriceEditorActionListener(this)
        val focusListener = PriceFocusChangeListener(this)
        val textWatcher = object : TextWatcherAdapter() {
            override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {
                super.onTextChanged(charSequence, start, before, count)
                // Any edit in either field re-evaluates whether the clear button should be
                // enabled.
                updateClearButton()
            }
        }

        minPriceInput?.run {
            getPriceInput().addTextChangedListener(textWatcher)
            onFocusChangeListener = focusListener
            getPriceInput().setOnEditorActionListener(editorActionListener)
        }

        maxPriceInput?.run {
            getPriceInput().addTextChangedListener(textWatcher)
            onFocusChangeListener = focusListener
            getPriceInput().setOnEditorActionListener(editorActionListener)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The focus listeners were built with this fragment, so they are detached once the view
        // goes away.
        minPriceInput?.onFocusChangeListener = null
        maxPriceInput?.onFocusChangeListener = null
    }

    override fun onRefineNewFilters(filters: List<FilterUIModel>) {
        super.onRefineNewFilters(filters)
        // Only the first selected value is read: its value is the minimum, and the maximum field
        // is filled only when valueUpperBound is above zero, so a minimum-only filter leaves that
        // field unchanged.
        if (dataSource.selectedFilters.isNotEmpty()) {
            val filterValue = dataSource.selectedFilters[0]
            minPriceInput?.getPriceInput()?.setText(filterValue.value.toString())
            if (filterValue.valueUpperBound > 0) {
                maxPriceInput?.getPriceInput()?.setText(filterValue.valueUpperBound.toString())
            }
        } else {
            // With no selection both fields are emptied and the min and max string hints restored.
            minPriceInput?.getPriceInput()?.setText("")
            maxPriceInput?.getPriceInput()?.setText("")
            minPriceInput?.setPriceHint(getString(R.string.min))
            maxPriceInput?.setPriceHint(getString(R.string.max))
        }
    }

    public override fun onShowResultsClick() {
        // isInvalidRange reflects the most recent checkPriceValues call, so a bad range blocks the
        // results step.
        if (dataSource.isInvalidRange) {
            showSnackBar(R.string.refine_price_min_max_values_invalid, 1, mShowResultsButton)
        } else {
            super.onShowResultsClick()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        minPriceInput = view.findViewById(R.id.refine_price_min)
        maxPriceInput = view.findViewById(R.id.refine_price_max)

        // Nine characters at most keeps any all-digit entry, up to 999999999, below Int.MAX_VALUE,
        // so the presenter's toInt calls cannot overflow.
        val filters = arrayOf<InputFilter>(InputFilter.LengthFilter(9))

        minPriceInput?.run {
            // A missing currency symbol is shown as an empty string.
            setCurrency(dataSource.getCurrencySymbol() ?: "")
            getPriceInput().filters = filters
        }

        maxPriceInput?.run {
            setCurrency(dataSource.getCurrencySymbol() ?: "")
            getPriceInput().filters = filters
        }
    }

    override fun setAvailableFilterValues(availableFilters: Map<FFFilterValue, List<FFFilterValue>>) {
        if (availableFilters.keys.isNotEmpty()) {
            // Only the first key of the map prefills the inputs, with the same upper bound rule as
            // onRefineNewFilters.
            val filterValue = availableFilters.keys.toTypedArray()[0]
            if (filterValue != null) {
                minPriceInput?.getPriceInput()?.setText(filterValue.value.toString())
                if (filterValue.valueUpperBound > 0) {
                    maxPriceInput?.getPriceInput()?.setText(filterValue.valueUpperBound.toString())
                }
            }
        }

        // Hints are reset whether or not a value was prefilled.
        minPriceInput?.setPriceHint(getString(R.string.min))
        maxPriceInput?.setPriceHint(getString(R.string.max))

        updateClearButton()
        showMainLoading(false)
    }

    override fun updateClearButton() {
        super.updateClearButton()

        // This only ever enables the button; leaving it disabled is up to the base implementation
        // called above.
        if (!minPriceInput?.getPriceInput()?.text.isNullOrEmpty() || !maxPriceInput?.getPriceInput()?.text.isNullOrEmpty())
            mClearButton.isEnabled = true
    }

    companion object {
        const val TAG = "RefinePriceFragment"
    }
}
