/*
 * Shows a single-choice list of price-type filters for the search session named in the navigation
 * arguments, and saves each choice back into that session. On view creation, dataSource first
 * loads the session's query. Then a BrandsRefineStateUI is built from the fixed options and the
 * query's current price types, and each option becomes a cell that is preselected when it matches.
 * Clicking a cell makes it the only selected one and passes its option to dataSource.addFilterBy,
 * so the change is saved at once. The button and the error dialog only navigate up.
 */
package com.raldeno.farfetchshop.features.explore.designers.v2

import android.content.res.Resources
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.raldeno.branding.ds.action.DSButtonPrimary
import com.raldeno.branding.ds.widgets.DSListCell
import com.raldeno.core.utils.extensions.uiSubscribe
import com.raldeno.farfetchshop.R
import com.raldeno.farfetchshop.core.FFParentFragment
import com.raldeno.ui.models.FilterByOptions
import io.reactivex.rxjava3.core.Single

class BrandsRefineFragment : FFParentFragment<BrandsRefinePresenter>(),
    View.OnClickListener {
    /**
     * Both views are lateinit and assigned in onViewCreated, so touching them earlier throws.
     */
    private lateinit var refineBrandsButton: DSButtonPrimary
    private lateinit var filterByRadioGroup: LinearLayout
    private val navArgs: BrandsRefineFragmentArgs by navArgs()
    /**
     * Links each created cell to its option and is the only record of the cells. onClick walks the
     * keys to clear the selection and reads the value for the clicked cell; insertion order
     * follows the option order.
     */
    private val cellFilterOptions: LinkedHashMap<DSListCell, FilterByOptions> =
        LinkedHashMap()

    override fun getResourceLayout(): Int = R.layout.fragment_brands_refine

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        refineBrandsButton = requireView().findViewById(R.id.refineBrandsButton)
        filterByRadioGroup = requireView().findViewById(R.id.filterByRadioGroup)
        // No apply step is needed here, because every click has already saved its filter into the
        // session.
        refineBrandsButton.setOnClickListener {
            findNavController().navigateUp()
        }
        // andThen builds the Single only after loadSearchSession completes, so
        // getCurrentPriceTypes reads the loaded query; without it the query would still be null
        // and no cell would be preselected.
        addDisposable(
            dataSource.loadSearchSession(navArgs.searchSessionId)
                .andThen(Single.create<BrandsRefineStateUI> { emitter ->
                    emitter.onSuccess(
                        BrandsRefineStateUI(
                            dataSource.getSalesOptions(),
                            dataSource.getCurrentPriceTypes()
                        )
                    )
                })
                .uiSubscribe(
                    onNext = { refineState ->
                        refineState.filterByOptions.forEach { filterByOptions ->
                            val cell = createDSListCell(
                                filterByOptions.resId, resources,
                                ::onClick
                            )
                            // Registered before any click can happen, so onClick always finds an
                            // option for cells from this list.
                            cellFilterOptions[cell] = filterByOptions
                            filterByRadioGroup.addView(cell)
                            // A cell is preselected when its values are exactly those in the
                            // query, so at most one cell is selected. With none, no cell is selected.
                            if (refineState.currentPriceTypes.containsAll(
                                    filterByOptions.values
                                ) && filterByOptions.values.containsAll(
                                    refineState.currentPriceTypes
                                )
                            ) {
                                // For example, a query holding only the sale value selects "sale
                                // only" and not the combined "all" cell, because the reverse
                                // containsAll check fails.
                                cell.isSelected = true
                            }
                        }
                    },
                    onError = {
                        context?.let { ctx ->
                            AlertDialog.Builder(ctx)
                                .setMessage(R.string.error_generic_network_body)
                                .setPositiveButton(R.string.ok) { _, _ ->
                                    findNavController().navigateUp()
                                }
                                .show()
                        }
                    })
        )
    }

    override fun onClick(clicked: View?) {
        // A click on the cell that is already selected is ignored, so the same filter is not
        // written again.
        if (clicked is DSListCell && !clicked.isSelected) {
            // Every cell is cleared before the clicked one is selected, which keeps the single
            // choice.
            cellFilterOptions.keys.forEach {
                it.isSelected = false
            }
            clicked.isSelected = true
            // The map lookup gives null for a cell that is not registered; the presenter then
            // leaves the filter unchanged.
            dataSource.addFilterBy(cellFilterOptions[clicked])
        }
    }

    /** One option cell of the single-choice list, reporting its clicks to [onClick]. */
    private fun createDSListCell(@StringRes textId: Int, resources: Resources, onClick: (View?) -> Unit) =
        DSListCell(requireContext()).apply {
            setCellText(resources.getString(textId))
            setOnClickListener(onClick)
        }

    companion object {
        const val TAG: String = "BrandsRefineFragment"
    }
}
