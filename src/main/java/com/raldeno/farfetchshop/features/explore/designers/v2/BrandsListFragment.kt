/*
 * Shows one department's brands as a searchable list with a fast scroller and a no-results
 * message, and opens a product listing when a brand is tapped. The fragment keeps no brand data
 * itself: reload hands the brands, search text and search session to the presenter, then
 * subscribes to the presenter's filtered list and updates the adapter, scroller and message. The
 * department id is copied from the arguments into the presenter when the view is created, and the
 * presenter's filtering and page tracking read it from there.
 */
package com.raldeno.farfetchshop.features.explore.designers.v2

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.raldeno.branding.FFbItemDecorator
import com.raldeno.common.extensions.navigateTo
import com.raldeno.core.fragments.FFChildFragment
import com.raldeno.core.utils.extensions.uiSubscribe
import com.raldeno.domain.usecase.search.GetDepartmentNameByIdUseCase
import com.raldeno.domainmodels.brand.Brand
import com.raldeno.farfetchshop.R
import com.raldeno.farfetchshop.extensions.addDisposable
import com.raldeno.farfetchshop.features.explore.designers.v2.components.ExploreDesignersModelAdapter
import com.raldeno.farfetchshop.features.refine.components.SectionRecyclerAdapter
import com.raldeno.farfetchshop.tracker.omnitracking.plp.ListingTrackingType
import com.raldeno.farfetchshop.views.ff.FFbNoResultsTextLayout
import com.raldeno.farfetchshop.views.widgets.recyclerview.FastScroller

class BrandsListFragment : FFChildFragment<BrandsListPresenter>(),
    SectionRecyclerAdapter.SectionRecyclerClickListener<Brand> {

    /**
     * Built on first access in onViewCreated, with this fragment as the listener for brand taps.
     */
    private val designersAdapter by lazy {
        ExploreDesignersModelAdapter(this)
    }

    private lateinit var exploreDesignersFastScroller: FastScroller
    private lateinit var exploreSearchDesignersRecyclerView: RecyclerView
    private lateinit var noResultsLayout: FFbNoResultsTextLayout
    /**
     * Read from the arguments on each access; it is null when there are no arguments, and
     * Bundle.getInt gives 0 if the key is missing.
     */
    private val departmentId: Int? get() = arguments?.getInt(ARG_DEPARTMENT_ID)
    /**
     * Set by newInstance and used in onViewCreated; it is not kept in the arguments, so after
     * recreation it stays null until reload is called with a state.
     */
    private var uiState: BrandsStateUI? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_brands_list, container, false)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Only fills an empty presenter id, so a presenter that already holds a department keeps
        // it; the presenter's setter also passes the id to tracking.
        if (dataSource.departmentId.isEmpty()) {
            dataSource.departmentId = departmentId.toString()
        }

        exploreSearchDesignersRecyclerView =
            requireView().findViewById(R.id.exploreSearchDesignersRecyclerView)
        exploreDesignersFastScroller = requireView().findViewById(R.id.exploreDesignersFastScroller)
        noResultsLayout = requireView().findViewById(R.id.exploreSearchNoResultsLayout)

        exploreDesignersFastScroller.setRecyclerView(exploreSearchDesignersRecyclerView)
        exploreDesignersFastScroller.setViewsToUse(
            R.layout.fast_scroller,
            R.id.fastscroller_bubble,
            R.id.fastscroller_bubble_text,
            R.id.fastscroller_handle
        )
        // Touching the list or the page hides the keyboard
        val fragmentTouchListener = View.OnTouchListener { _, _ ->
            showKeyBoard(false)
            // Returning false leaves the touch unconsumed, so scrolling and taps still work.
            false
        }
        exploreSearchDesignersRecyclerView.setOnTouchListener(fragmentTouchListener)
        this.view?.setOnTouchListener(fragmentTouchListener)

        exploreSearchDesignersRecyclerView.layoutManager = LinearLayoutManager(context)
        exploreSearchDesignersRecyclerView.addItemDecoration(FFbItemDecorator(requireContext()))

        exploreSearchDesignersRecyclerView.adapter = designersAdapter

        // Passes false so the first render goes through the branch that can show the no-results
        // message.
        reload(uiState, false)
    }

    companion object {
        private const val ARG_DEPARTMENT_ID = "departmentId"

        @JvmStatic
        fun newInstance(departmentId: Int, uiState: BrandsStateUI): BrandsListFragment {
            // The department goes in the arguments, so a fragment the system recreates keeps it;
            // the state is a plain field that the tab adapter hands again on reload. Both are only
            // read later, in onViewCreated.
            return BrandsListFragment().apply {
                arguments = bundleOf(ARG_DEPARTMENT_ID to departmentId)
                this.uiState = uiState
            }
        }
    }

    override fun onSectionRecyclerContentClick(brand: Brand) {
        // Null when the presenter has no search session or the session has no query; in that case
        // the user only sees a generic retry error.
        val gaSearchQuery = dataSource.getBrandPLPSearchQuery(brand)

        if (gaSearchQuery != null) {
            exitTransition = null
            enterTransition = null
            val action = BrandsTopLevelFragmentDirections.openPLP(
                brand.name,
                gaSearchQuery,
                ListingTrackingType.DESIGNER
            )
            navigateTo(action)
        } else {
            dataSource.onError(com.raldeno.checkout.R.string.ffcheckout_generic_please_try_again_error)
        }
    }

    fun dispatchOnPageViewEvent(targetId: Int) {
        val currentDepartmentId = dataSource.departmentId.toInt()
        // A target of -1, or the current department, records no navigate-away label; otherwise the
        // label joins both names, so departments named A and B give "A -- B", and a target with no
        // name gives "A -- ". The dispatch below runs in every case.
        if (targetId != -1 && targetId != currentDepartmentId) {
            val departmentName = GetDepartmentNameByIdUseCase().invoke(currentDepartmentId)
            val targetName = GetDepartmentNameByIdUseCase().invoke(targetId)
            dataSource.setNavigateAway("$departmentName -- ${targetName ?: ""}")
        }
        dataSource?.onDispatch()
    }

    override fun onPause() {
        super.onPause()

        // Clears the subscriptions that reload registers with addDisposable.
        clearCompositeDisposable()
    }

    override fun registerToEventBus(): Boolean = false

    fun reload(uiState: BrandsStateUI?, initialLoad: Boolean = true) {
        // Does nothing without a presenter, a state or a search session, because the presenter
        // needs the session to build listing queries.
        if (dataSource != null && uiState != null && uiState.searchQuerySession != null) {
            dataSource.setData(
                uiState.brands,
                uiState.searchString,
                uiState.searchQuerySession!!
            )

            // Without a view the presenter still gets the data, but nothing is drawn until a later
            // reload.
            if (view != null) {
                // An error becomes an empty list, so failures appear as no results and the error
                // callback does nothing.
                dataSource.getFilteredBrandsList().onErrorReturn { emptyList() }.uiSubscribe({
                    val filteredDesigners = it.filterNotNull()

                    if (initialLoad) {
                        exploreDesignersFastScroller.fastScrollerDisplay(filteredDesigners)
                        designersAdapter.submitList(filteredDesigners.toList())
                    } else {
                        // Cases: a visible scroller with zero matches is hidden and the message
                        // shows the search text; an already hidden scroller with zero matches goes
                        // to the else branch, which keeps it hidden and hides the message; any
                        // matches show the scroller and the list.
                        if (exploreDesignersFastScroller.isVisible && filteredDesigners.isEmpty()) {
                            exploreDesignersFastScroller.isGone = true
                            designersAdapter.submitList(emptyList())
                            noResultsLayout.isVisible = true
                            noResultsLayout.getBinding().textView.text = """
                                ${getString(com.raldeno.checkout.R.string.ffcheckout_explore_search_no_results_msg)}
                                "${uiState.searchString}"
                                """.trimIndent()
                        } else {
                            exploreDesignersFastScroller.isVisible = filteredDesigners.isNotEmpty()
                            designersAdapter.submitList(filteredDesigners)
                            noResultsLayout.isGone = true
                        }
                    }
                }, {}).addDisposable(this)
            }
        }
    }

    override fun showKeyBoard(show: Boolean) {
        view?.clearFocus()
        super.showKeyBoard(show)
    }
}
