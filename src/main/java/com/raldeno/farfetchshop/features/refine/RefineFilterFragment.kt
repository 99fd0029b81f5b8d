package com.raldeno.farfetchshop.features.refine

import android.os.Bundle
import android.view.View

import com.raldeno.core.utils.extensions.uiSubscribe
import com.raldeno.data.extensions.toLowerCaseFirstChar
import com.raldeno.data.model.search.FFFilterValue
import com.raldeno.farfetchshop.extensions.addDisposable
import com.raldeno.farfetchshop.features.refine.uimodels.FilterQueueUIModel
import com.raldeno.farfetchshop.features.refine.uimodels.FilterUIModel
import com.raldeno.farfetchshop.managers.RefineManager

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable

import java.util.Stack

abstract class RefineFilterFragment<T : RefineFilterPresenter<*>> : BaseRefineFragment<T>() {

    /**
     * Pending toggles. Each entry records a value and whether it was selected before the tap.
     */
    private val filterQueue: Stack<FilterQueueUIModel> = Stack()

    abstract val filterArgument: FilterUIModel

    open fun addRemoveFilterValue(selectedFilterValue: FFFilterValue) {
        if (selectedFilterValue.isAvailable && dataSource != null) {
            val isSelected = selectedFilterValue.isSelected
            selectedFilterValue.isSelected = !selectedFilterValue.isSelected
            // Stores the state from before the toggle, so true here means the user deselected the
            // value and it is removed from the query.
            val filterToReset = FilterQueueUIModel(selectedFilterValue, isSelected)
            filterQueue.add(filterToReset)

            // If the queue has only one element, we need to process it. Otherwise will be processed from here.
            if (filterQueue.size == 1) {
                addDisposable(applyQueuedFilter())
            }
        }
    }

    @Suppress("TooGenericExceptionCaught")
    private fun applyQueuedFilter(): Disposable {
        if (filterQueue.isEmpty()) {
            return Observable.empty<Any>().subscribe()
        }
        // Toggles are sent to the search one at a time, in tap order. The entry stays queued until
        // its request ends, so taps made meanwhile wait for it.
        val toApply = filterQueue.firstElement()
        try {
            val toRemove = toApply.isSelected
            val queryToApply = if (toRemove) {
                dataSource.removeQueryFilterValue(toApply.filter)
            } else {
                dataSource.addQueryFilterValue(toApply.filter)
            }
            val request = dataSource.searchProductsWithParameters(queryToApply)
            // On completion this runs again to apply anything queued in the meantime. An empty
            // queue returns an already-completed subscription, which ends the chain.
            return request.uiSubscribe(
                {
                    // The query is posted only on success. On error the filters are still reloaded
                    // so the list reflects the current query.
                    RefineManager.postCurrentSearchQuery(queryToApply)
                    loadFilters()
                },
                { loadFilters() },
                { isLoading ->
                    // false arrives once the request ends, after success or error: the entry then
                    // leaves the queue and the next queued toggle is applied.
                    if (!isLoading) {
                        filterQueue.remove(toApply)
                        addDisposable(applyQueuedFilter())
                    }
                }
            )
        } catch (exception: NullPointerException) {
            // A missing current query or filter makes the presenter throw NullPointerException.
            // This tap is then skipped without searching and its selected flag is restored.
            filterQueue.remove(toApply)
            toApply.filter.isSelected = toApply.isSelected
            return applyQueuedFilter()
        }
    }

    abstract fun setAvailableFilterValues(availableFilters: Map<FFFilterValue, List<FFFilterValue>>)

    override fun loadFilters() {
        dataSource.searchAvailableFilters().uiSubscribe(
            { availableFilters -> setAvailableFilterValues(availableFilters) },
            { setAvailableFilterValues(emptyMap()) },
            { updateClearButton() }
        ).addDisposable(this)
    }

    override fun onDestroyView() {
        // Requests still running are disposed with the view, so their entries would never leave
        // the queue and later taps would wait behind them.
        filterQueue.clear()
        super.onDestroyView()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Runs after onViewCreated, which sets the presenter's filter that loadFilters depends on.
        loadFilters()
    }

    override fun onClearButtonClickListener() {
        dismissNotification()
        val queryToApply = dataSource.clearFilterSearchQuery
        val request = dataSource.searchProductsWithParameters(queryToApply)
        request.uiSubscribe(
            {
                // Nothing is posted when the presenter returns no cleared query.
                queryToApply?.let { RefineManager.postCurrentSearchQuery(it) }
                loadFilters()
            },
            { loadFilters() },
            { updateClearButton() }
        ).addDisposable(this)
    }

    override fun onRefineNewFilters(filters: List<FilterUIModel>) {
        dataSource.updateFilter(filters)
        updateClearButton()
    }

    override fun onShowResultsClick() {
        dataSource.trackApplyFilter(filterArgument.type.toString().toLowerCaseFirstChar())
        super.onShowResultsClick()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Setup happens only when a current query exists. Otherwise the presenter keeps no filter
        // and updateClearButton leaves the button unchanged.
        val originalSearchQuery = RefineManager.currentSearchQuery
        originalSearchQuery?.let {
            dataSource.setFilter(filterArgument)
            dataSource.onCreate(it)
            dataSource.setNavigateAway("RefineMainFragment")
        }
    }

    open fun updateClearButton() {
        // getFilter is null until setup in onViewCreated has run.
        if (dataSource.getFilter() != null) {
            mClearButton.isEnabled = dataSource.canShowClearButton()
        }
    }
}
