package com.raldeno.farfetchshop.features.explore.search

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.navigation.fragment.navArgs
import androidx.transition.Transition
import androidx.viewpager2.widget.ViewPager2
import callbacks.ExploreSearchCallback
import com.raldeno.branding.ds.navigation.DSTabLayout
import com.raldeno.branding.widgets.edittext.FFbEditText
import com.raldeno.branding.widgets.snackbar.FFSnackBar
import com.raldeno.common.extensions.showSoftKeyboard
import com.raldeno.domain.usecase.search.GetDepartmentNameByIdUseCase
import com.raldeno.farfetchshop.R
import com.raldeno.farfetchshop.core.FFParentFragment
import com.raldeno.farfetchshop.features.explore.gender.components.ExploreByDepartmentPagerAdapter
import com.raldeno.farfetchshop.transitions.OffsetTransition
import com.raldeno.farfetchshop.utils.ViewUtils
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTExtendedContract
import com.raldeno.searchspotlight.tracking.models.SearchQueryModel
import com.raldeno.toolkit.rx.RxTextChangeObservable
import com.raldeno.tracking.omnitracking.events.search.NoSearchResultAction
import com.raldeno.ui.adapters.ClearTextClickListener
import com.google.android.material.tabs.TabLayoutMediator
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit

/**
 * Search screen with one pager page per department; typing drives pager visibility, the loading
 * spinner and a debounced search.
 */
class ExploreSearchFragment : FFParentFragment<ExploreSearchPresenter>(), TrackingCallBack {

    companion object {

        /**
         * When the search input's tag equals this, the next text change is tracked as a remove-all
         * rather than ordinary typing.
         */
        const val CLEAR_TAG = "clear"

        /**
         * Minimum text length before the pager and tabs show and tracking fires; shorter text
         * hides them again.
         */
        const val START_SEARCH_VALUE = 3

        const val CLEAR_TEXT_SHOW_VALUE = 0

        const val TAG = "ExploreSearchFragment"

        private const val SELECTED_TAB = "selectedTab"

        /** Opens with content offset by [animationOffsetY], on department tab [selectedTab]. */
        @JvmStatic
        fun newInstance(animationOffsetY: Int, selectedTab: Int) = ExploreSearchFragment().apply {
            arguments = ExploreSearchFragmentArgs.Builder(animationOffsetY).build().toBundle()
                .apply { putInt(SELECTED_TAB, selectedTab) }
        }
    }


    private val args by navArgs<ExploreSearchFragmentArgs>()

    private var isSearchActive = false

    private var departmentList: List<*>? = null

    private lateinit var viewPager: ViewPager2
    private lateinit var searchInput: FFbEditText
    private lateinit var clearText: TextView
    private lateinit var tabLayout: DSTabLayout

    private val departmentAdapter by lazy {
        ExploreByDepartmentPagerAdapter(this)
    }

    override fun getResourceLayout(): Int = R.layout.content_explore_search
    override fun getFragmentTag(): String = TAG
    override fun getExitInteraction(): String? = dataSource.exitInteraction

    private val pageChangeCallback: ViewPager2.OnPageChangeCallback =
        object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                // The callback can still fire when the fragment has no context; tracking and
                // dispatch are skipped then.
                if (context != null) {
                    trackGenderAndDepartment()
                    dataSource.dispatchChangeDepartment(
                        currentDepartmentId = getCurrentTopCategory().toInt(),
                        searchQuery = searchInput.text.toString()
                    )
                }
            }
        }

    private fun getCurrentTopCategory() =
        dataSource.getTopCategory(viewPager.currentItem)

    private fun trackGenderAndDepartment() {
        dataSource.trackUserGender(dataSource.getApplicationGender())
        dataSource.trackQueryDepartment(
            GetDepartmentNameByIdUseCase().invoke(
                getCurrentTopCategory().toInt()
            )
        )
    }

    override fun onBackPress(): Boolean {
        // Back press counts as a cancel, and the submitted query is cleared before the default
        // back handling runs.
        dataSource.trackSearchExitInteraction("Search Box Cancel")
        dataSource.clearSubmittedQuery()
        return super.onBackPress()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        //apply enter animation that offsets fragment content
        val view = super.onCreateView(inflater, container, savedInstanceState)
        // Content enters offset by the vertical amount passed in the navigation arguments.
        enterTransition = OffsetTransition(args.animationOffsetY)
        return view
    }

    override fun onDestroyView() {
        // The lazy adapter lives as long as the fragment, so it is detached from the pager whose
        // view is being destroyed.
        viewPager.adapter = null
        super.onDestroyView()
    }

    override fun onNoSuggestionTrack(
        noResultType: NoSearchResultAction.NoResultValue
    ) {
        dataSource.dispatchNoResultsAction(
            userSearchTerm = searchInput.text.toString(),
            currentDepartment = getCurrentTopCategory(),
            noResultsType = noResultType
        )
    }

    override fun onPause() {
        // The snackbar is a shared instance, so its dismiss listener is held only while resumed
        // and set again in onResume.
        FFSnackBar.getInstance().setDismissListener(null)
        showKeyBoard(false)
        super.onPause()
    }

    override fun onResume() {
        FFSnackBar.getInstance().setDismissListener(ExploreSearchCallback(this))
        super.onResume()
    }

    override fun onSendFragmentToBackground() {
        super.onSendFragmentToBackground()
        // While backgrounded, page changes are neither tracked nor dispatched; the callback is
        // registered again in onSendFragmentToForeground.
        viewPager?.unregisterOnPageChangeCallback(pageChangeCallback)
    }

    override fun onSendFragmentToForeground() {
        super.onSendFragmentToForeground()
        viewPager?.registerOnPageChangeCallback(pageChangeCallback)
    }

    override fun onSuggestionTapped(searchQueryModel: SearchQueryModel) {
        dataSource.setSearchResultsType(searchQueryModel.suggestionType)
        // The suggestion is attributed to the department of the currently selected page.
        dataSource.dispatchSuggestionTap(
            searchQueryModel.copy(department = getCurrentTopCategory())
        )
    }

    override fun onTabTapped(tabTag: String?) {
        // A null tag skips exit tracking and query clearing, but the default tab handling still
        // runs.
        if (tabTag != null) {
            dataSource.trackSearchExitInteraction(dataSource.getExitInteraction(tabTag))
            dataSource.clearSubmittedQuery()
        }
        super.onTabTapped(tabTag)
    }

    override fun onTransitionEnd(transition: Transition) {
        super.onTransitionEnd(transition)
        // The keyboard opens only once the view is fully opaque.
        if (requireView().alpha == 1f) {
            // Show the keyboard once the view is fully visible
            searchInput.showSoftKeyboard(requireContext())
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Initializing UI components with findViewById()
        viewPager = requireView().findViewById(R.id.exploreSearchViewPager)
        searchInput = requireView().findViewById(R.id.exploreSearchInput)
        clearText = requireView().findViewById(R.id.searchClearText)
        tabLayout = requireView().findViewById(R.id.exploreSearchTabLayout)

        // Setting click listeners and visibility for UI components
        clearText.setOnClickListener(ClearTextClickListener(this, 23))
        // INVISIBLE means the text is shorter than START_SEARCH_VALUE; GONE on the tabs means the
        // no-results state.
        viewPager.visibility = View.INVISIBLE
        tabLayout.visibility = View.INVISIBLE
        val currentTab = arguments?.takeIf { it.containsKey(SELECTED_TAB) }?.getInt(SELECTED_TAB)
            ?: dataSource.getSelectedTab()

        // Configuring ViewPager2 with an adapter and handling current item
        viewPager.offscreenPageLimit = 3
        // The pager does not restore its own position; the page comes from the selected tab
        // instead.
        viewPager.isSaveEnabled = false
        viewPager.adapter = departmentAdapter
        // The current item is applied only once the pager is attached; the listener removes
        // itself, so it runs once.
        if (viewPager.isAttachedToWindow) {
            // Jumps straight to the saved tab with no scroll animation.
            viewPager.setCurrentItem(currentTab, false)
        } else {
            viewPager.addOnAttachStateChangeListener(
                object : View.OnAttachStateChangeListener {
                    override fun onViewAttachedToWindow(v: View) {
                        viewPager.removeOnAttachStateChangeListener(this)
                        viewPager.setCurrentItem(currentTab, false)
                    }

                    override fun onViewDetachedFromWindow(v: View) {}
                }
            )
        }

        // Registering a callback for the page change function
        viewPager.registerOnPageChangeCallback(pageChangeCallback)

        // Setting up a TabLayoutMediator to synchronize tab selection with ViewPager2 item change
        TabLayoutMediator(
            tabLayout, viewPager, ExploreSearchCallback(this)
        ).attach()

        // Selecting the current tab in the TabLayout
        tabLayout.getTabAt(currentTab)?.select()

        // Setting an action listener for the keyboard actions of the search input
        searchInput.setOnEditorActionListener(SearchEditorActionListener(this))

        // Adding a text changed listener for the search input
        var previousText: String = ""
        searchInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(sequence: CharSequence?, p1: Int, p2: Int, p3: Int) {
                // this function intentionally left empty
            }

            // When the text changes, track the user's typing actions.
            override fun onTextChanged(sequence: CharSequence?, p1: Int, p2: Int, p3: Int) {
                // This listener only tracks typing; searching is done by the debounced stream
                // below.
                val isRemoveAll = searchInput.tag == CLEAR_TAG
                dataSource.trackTypingActions(
                    previousSearchText = previousText,
                    searchText = sequence.toString(),
                    isClearButton = isRemoveAll
                )
                // Stored after tracking, so the next change is compared against this text.
                previousText = sequence.toString()
            }

            override fun afterTextChanged(p0: Editable?) {
                // this function is left empty as we do not perform any action here
            }
        })

        // Adding a disposable for when the text changes in the search input
        // This will handle the logic for when the text changes in the search input.
        addDisposable(RxTextChangeObservable.textChanges(searchInput).doOnNext { sequence ->
            // If the tab layout is visibly gone, hide the no results view in the fragment
            if (tabLayout.visibility == View.GONE) {
                // This runs on every change; only text left unchanged for 300 ms reaches
                // searchForText, even when it is short or empty. Tabs set to GONE mean no results
                // are shown, so any new text clears that view from the current page.
                val currentFragment = departmentAdapter.getFragment(viewPager.currentItem)
                currentFragment?.hideNoResults()
            }

            // Show or hide the clear text based on whether the sequence length is greater than 0
            ViewUtils.showView(clearText, sequence.isNotEmpty())

            // If the view pager is invisible and the sequence length is greater than or equal to START_SEARCH_VALUE, show the loading spinner
            if (viewPager.visibility == View.INVISIBLE && sequence.length >= START_SEARCH_VALUE) {
                // The spinner starts only when the text first reaches the threshold while the
                // pager is still hidden, e.g. at the third character.
                showMainLoading(true)
            }

            // If the sequence length is greater than or equal to START_SEARCH_VALUE, show the view pager and tab layout, and track the gender and department
            if (sequence.length >= START_SEARCH_VALUE) {
                if (viewPager.visibility == View.INVISIBLE) {
                    // Show the view pager and tab layout, and track the gender and department when the sequence length is greater than or equal to START_SEARCH_VALUE
                    tabLayout.visibility = View.VISIBLE
                    viewPager.visibility = View.VISIBLE
                } else {
                    // If the tab layout visibility is View.GONE, set it to VISIBLE
                    if (tabLayout.visibility == View.GONE) {
                        // Leaves the no-results state but keeps the pager as it is.
                        tabLayout.visibility = View.VISIBLE
                    }
                }
                // Track the gender and department when the sequence length is greater than or equal to START_SEARCH_VALUE
                trackGenderAndDepartment()
            } else {
                // If the view pager visibility is View.VISIBLE, set it to INVISIBLE
                if (viewPager.visibility == View.VISIBLE) {
                    // Dropping below the threshold, e.g. from 3 characters to 2, hides both views
                    // again.
                    tabLayout.visibility = View.INVISIBLE
                    viewPager.visibility = View.INVISIBLE
                }
            }
        }.debounce(300, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread())
            .subscribe { sequence ->
                dataSource.searchForText(sequence.toString())
            }
        )
        // Focus is taken here; the keyboard itself waits for onTransitionEnd.
        searchInput.requestFocus()
    }

    /** Empties the search field; the change is tracked as a remove-all. */
    fun clearSearchText() {
        searchInput.tag = CLEAR_TAG
        searchInput.setText("")
        searchInput.tag = null
    }

    /** Searches the typed text as it stands, as the keyboard search action does. */
    fun searchForStopWord() {
        showKeyBoard(false)
        dataSource.searchForText(searchInput.text.toString())
    }

    override fun searchMade(searchType: OTExtendedContract.SearchType?) {
        dataSource.searchMade(searchType)
    }

    override fun showSearchNoResults(searchTerm: String) {
        val currentFragment = departmentAdapter.getFragment(viewPager.currentItem)
        // GONE marks the no-results state that the text-change handler checks to restore the tabs.
        tabLayout.visibility = View.GONE
        currentFragment?.showNoResults(searchTerm)
        onNoSuggestionTrack(
            NoSearchResultAction.NoResultValue.RESULTS
        )
    }
}
