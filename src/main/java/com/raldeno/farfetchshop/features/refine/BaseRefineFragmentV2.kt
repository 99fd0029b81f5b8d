/*
 * Base fragment for refine screens: it sets up a toolbar clear button and a show-results button,
 * and keeps RefineManager's shared search state in step with refine callbacks. On start it
 * subscribes to RefineManager's new-filters stream, which feeds onRefineNewFilters, and loads
 * available filters. After a refine search completes or fails, it reloads available filters and
 * hides the loading indicator. Showing results returns the current query to the activity and then
 * clears RefineManager's search.
 */
package com.raldeno.farfetchshop.features.refine

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView

import androidx.core.os.bundleOf

import com.raldeno.core.utils.extensions.uiSubscribe
import com.raldeno.data.model.search.FFSearchQuery
import com.raldeno.domainmodels.search.ProductSearchResult
import com.raldeno.farfetchshop.R
import com.raldeno.farfetchshop.core.BaseDataSource
import com.raldeno.farfetchshop.core.FFParentFragment
import com.raldeno.farfetchshop.features.refine.tracking.RefineTrackingDispatcher
import com.raldeno.farfetchshop.features.refine.uimodels.FilterUIModel
import com.raldeno.farfetchshop.managers.RefineManager
import com.raldeno.farfetchshop.utils.ErrorUtils
import com.raldeno.toolkit.http.RequestError

abstract class BaseRefineFragmentV2<T : BaseDataSource<BaseRefineCallback, RefineTrackingDispatcher>> : FFParentFragment<T>(), BaseRefineCallback {
    var clearButton: TextView? = null
    lateinit var showResultsButton: Button

    abstract fun onClearButtonClickListener()

    abstract fun onRefineNewFilters(filters: List<FilterUIModel>)

    open fun loadFilters() {
    }

    open fun loadAvailableFilters() {
        // Errors become an empty list, so a failed load ends without an error; the emitted list is
        // not used here, and subscribe only starts the load.
        RefineManager.loadAvailableFilters()
            .onErrorReturnItem(ArrayList())
            .subscribe()
    }

    override fun onRefineError(error: RequestError) {
        // Even on error the available filters are reloaded, loading is hidden and the error goes
        // to the data source, if one is set.
        loadAvailableFilters()

        showMainLoading(false)
        mDataSource?.onError(error)
    }

    override fun onRefineSearchCompleted(
        newSearchQuery: FFSearchQuery,
        newProductSearchResult: ProductSearchResult
    ) {
        // The new query and result are stored in RefineManager before the filter reload starts.
        RefineManager.postCurrentSearchQuery(newSearchQuery)
        RefineManager.postCurrentSearchResult(newProductSearchResult)
        loadAvailableFilters()

        showMainLoading(false)
    }

    open fun onShowResultsClick() {
        // The query, which may be null, travels back to the activity under the key
        // "CurrentSearchQuery".
        val finishBundle = bundleOf("CurrentSearchQuery" to RefineManager.currentSearchQuery)
        activityCallback?.let {
            it.finishActivityWithExtras(finishBundle)
            // The search is cleared only after handing it to an activity callback; with no
            // callback the click does nothing.
            RefineManager.clearSearch()
        }
    }

    override fun onStart() {
        super.onStart()
        // Errors on the stream are reported as non-fatal and completion is ignored.
        addDisposable(
            RefineManager.newFiltersPublishSubject.uiSubscribe(
                { onRefineNewFilters(it) },
                ErrorUtils::throwNonFatal,
                {})
        )

        loadAvailableFilters()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mFFbToolbar.inflateMenu(R.menu.refine_menu_item)

        try {
            // A failing lookup is reported as non-fatal and leaves clearButton null, so the
            // safe-call block below is skipped.
            clearButton = mFFbToolbar.findViewById(R.id.refine_clear_button)
        } catch (e: Exception) {
            ErrorUtils.throwNonFatal(e)
        }

        clearButton?.apply {
            // The clear button starts disabled here.
            isEnabled = false
            text = getString(R.string.clear)
            setOnClickListener { onClearButtonClickListener() }
        }

        try {
            showResultsButton = view.findViewById(R.id.refine_screen_cta)
        } catch (e: Exception) {
            ErrorUtils.throwNonFatal(e)
        }

        // Label and click handler are set only with an activity callback, since onShowResultsClick
        // acts only then.
        if (activityCallback != null) {
            val entries: Int = RefineManager.getItemCount()
            // With 3 items, getQuantityString picks the plural form for 3 and formats 3 into it.
            showResultsButton.text = resources.getQuantityString(
                R.plurals.show_results,
                entries,
                entries
            )

            showResultsButton.setOnClickListener { onShowResultsClick() }
        }
    }

    override fun removeError() {
        super.removeError()
        // After an error is removed, filters reload through loadFilters, which does nothing unless
        // overridden.
        loadFilters()
    }

    override fun showMainLoading(show: Boolean) {
        // Loading changes are ignored while the fragment is not visible.
        if (isVisible) super.showMainLoading(show)
    }

    open fun updateShowResultsCTA() {
        val entries: Int = RefineManager.getItemCount()
        showResultsButton.text = resources.getQuantityString(
            R.plurals.show_results,
            entries,
            entries
        )

        // A count of 0 disables the button, for example 0 gives a disabled button and 5 gives an
        // enabled one labelled with 5.
        showResultsButton.isEnabled = entries > 0
    }
}
