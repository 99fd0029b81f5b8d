/*
 * Runs a search screen made of a text box above a tabbed pager that holds one
 * SearchByDepartmentFragment per top-level category id from dataSource. Typed text goes through an
 * Rx text-change stream. That stream shows or hides the clear icon on every change, waits 300 ms
 * for typing to pause, then passes the query to the pager adapter and saves it. Pages report back
 * through processEvents, which forwards each event to dataSource or navigates to the listing
 * screen. A page-change callback keeps the hint, the tracking and the department in step with the
 * selected tab. A container-transform enter transition runs, and the keyboard opens only once it
 * ends.
 */
package com.raldeno.farfetchshop.features.explore.search.spotlight

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.ImageView
import androidx.core.view.OneShotPreDrawListener
import androidx.navigation.fragment.navArgs
import androidx.transition.Transition
import androidx.viewpager2.widget.ViewPager2
import com.raldeno.branding.ds.navigation.DSTabLayout
import com.raldeno.branding.utils.gone
import com.raldeno.branding.utils.visible
import com.raldeno.branding.widgets.edittext.FFbEditText
import com.raldeno.common.extensions.navigateTo
import com.raldeno.common.extensions.setExitMaterialSharedAxisXTransition
import com.raldeno.common.extensions.showSoftKeyboard
import com.raldeno.domain.usecase.search.GetDepartmentNameByIdUseCase
import com.raldeno.farfetchshop.core.FFParentFragment
import com.raldeno.farfetchshop.utils.ViewUtils
import com.raldeno.search.R
import com.raldeno.searchspotlight.events.OnClearNoResults
import com.raldeno.searchspotlight.events.OnNoResults
import com.raldeno.searchspotlight.events.OnRecentSearchTapped
import com.raldeno.searchspotlight.events.OnSearchQuery
import com.raldeno.searchspotlight.events.OnSuggestionTapped
import com.raldeno.searchspotlight.events.OpenPLP
import com.raldeno.searchspotlight.tracking.SearchEntryPoint
import com.raldeno.toolkit.rx.RxTextChangeObservable
import com.raldeno.ui.Event
import com.google.android.material.tabs.TabLayoutMediator
import com.google.android.material.transition.MaterialContainerTransform
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit

class SearchFragment : FFParentFragment<SearchPresenter>() {

    lateinit var searchTabLayout: DSTabLayout
    lateinit var searchViewPager: ViewPager2
    lateinit var searchEditText: FFbEditText
    lateinit var clearImage: ImageView
    var searchPagerAdapter: SearchPagerAdapter? = null
    private lateinit var topLevelCategories: List<String>
    private val navArgs: SearchFragmentArgs by navArgs()
    /**
     * Quiet period before a query runs. Typing "bag" quickly produces one onSearchInput call, 300
     * ms after the last key.
     */
    private val searchDebounceMillis = 300
    /**
     * Keeps 3 pages alive in the pager. onSearchInput also reuses it as a length threshold: "ab"
     * gives false and "abc" gives true.
     */
    private val offscreenPageLimit = 3
    /**
     * The edit text carries this tag only while the clear icon's click handler runs. This lets the
     * TextWatcher tell a clear apart from typing.
     */
    private val clearTag = "clear"
    /**
     * The clear icon is shown only when the text is longer than this, so any non-empty text shows
     * it.
     */
    private val clearTextShowValue = 0
    override fun getResourceLayout(): Int = R.layout.content_search_layout

    val navigatedFrom: SearchEntryPoint
        get() = navArgs.navigatedFrom

    val transitionName: String
        get() = navArgs.transitionName

    // get current tab category id
    internal fun getCurrentTopCategory(): String {
        // Turns the pager position into a category id through dataSource. Callers parse the result
        // with toInt.
        return dataSource.getTopCategory(searchViewPager.currentItem)
    }

    /**
     * Records a cancel interaction and drops the submitted query before the base back handling
     * runs.
     */
    override fun onBackPress(): Boolean {
        dataSource.setSearchExitInteraction("Search Box Cancel")
        dataSource.clearSubmittedQuery()
        return super.onBackPress()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        shouldBeKeptInBackStack = false
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = super.onCreateView(inflater, container, savedInstanceState)
        // The root view gets the transition name from the nav args so the shared-element container
        // transform can match it to the originating view.
        view?.transitionName = transitionName
        val tranform = MaterialContainerTransform()
        tranform.scrimColor = requireContext().getColor(com.raldeno.branding.R.color.background)
        // Registering the fragment as listener is what routes the transform's end to
        // onTransitionEnd.
        tranform.addListener(this)
        setSharedElementEnterTransition(tranform)
        return view
    }

    override fun onSendFragmentToBackground() {
        super.onSendFragmentToBackground()
        // Stops hint, tracking and department dispatches while the fragment is in the background.
        // onSendFragmentToForeground registers the callback again.
        searchViewPager.unregisterOnPageChangeCallback(onPageChangeCallback)
    }

    override fun onSendFragmentToForeground() {
        super.onSendFragmentToForeground()
        searchViewPager.registerOnPageChangeCallback(onPageChangeCallback)
    }

    override fun onTabTapped(tabTag: String?) {
        // A null tag skips the exit tracking, but the base tab handling still runs.
        tabTag?.let {
            val exitInteraction = dataSource.getExitInteraction(it)
            dataSource.setSearchExitInteraction(exitInteraction)
            dataSource.clearSubmittedQuery()
        }
        super.onTabTapped(tabTag)
    }

    override fun onTransitionEnd(transition: Transition) {
        // The keyboard opens only after the enter transform has finished, not when the view is
        // created.
        searchEditText.showSoftKeyboard(requireContext())
    }

    @Suppress("ComplexCondition")
    @SuppressLint("CheckResult")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        searchTabLayout = requireView().findViewById(R.id.search_tab_layout)
        searchViewPager = requireView().findViewById(R.id.search_view_pager)
        searchEditText = requireView().findViewById(com.raldeno.farfetchshop.R.id.exploreSearchInput)
        clearImage = requireView().findViewById(R.id.cross_clear_image)

        // Pressing the keyboard's search action runs a free search for the current text on the
        // visible page. Returning true consumes the action, and every other action returns false.
        searchEditText.setOnEditorActionListener { _, actionId, _ ->
            when (actionId) {
                EditorInfo.IME_ACTION_SEARCH -> {
                    searchPagerAdapter?.executeFreeSearch(searchEditText.text.toString(), searchViewPager.currentItem)
                    true
                }
                else -> false
            }
        }

        // Lives in this closure, so each created view starts tracking from empty text.
        var previousText = ""

        searchEditText.addTextChangedListener(
            object : TextWatcher {
                override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) = Unit

                override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
                    val current = text.toString()
                    // The third argument is true only during a clear, because the click handler
                    // sets the tag before emptying the text and removes it afterwards.
                    dataSource.trackTypingActions(previousText, current, clearTag == searchEditText.tag)
                    previousText = current
                }

                override fun afterTextChanged(s: Editable?) = Unit
            }
        )

        addDisposable(
            RxTextChangeObservable.textChanges(searchEditText)
                .doOnNext {
                    // Runs before the debounce, so the clear icon reacts on every keystroke rather
                    // than once per pause.
                    ViewUtils.showView(clearImage, it.length > clearTextShowValue)
                }
                .debounce(searchDebounceMillis.toLong(), TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    // Called on the main thread after the debounce with the settled text, which
                    // may be empty after a clear.
                    onSearchInput(it.toString())
                }
        )

        clearImage.setOnClickListener {
            searchEditText.tag = clearTag
            // Setting null empties the field, which fires both the TextWatcher and the Rx stream
            // while the tag is still set.
            searchEditText.text = null
            searchEditText.tag = null
        }

        // The default tab is read before setPreviousDepartment is called; the order of these two
        // calls is kept.
        val defaultSelectedTab = dataSource.getDefaultSelectedTab()
        dataSource.setPreviousDepartment()

        searchViewPager.offscreenPageLimit = offscreenPageLimit

        // Copies the ids into the list that the page fragments below are built from, one per
        // category, in this order.
        topLevelCategories = dataSource.getTopLevelCategoryIds().toMutableList()

        val fragments = topLevelCategories.mapIndexed { position, it ->
            // Category ids are parsed as Int here and in the tracking calls, so a non-numeric id
            // throws NumberFormatException. A view made again (back from a listing) gets the pages
            // the pager restores (tagged "f" + position) instead of new ones it never shows.
            childFragmentManager.findFragmentByTag("f$position") as? SearchByDepartmentFragment
                ?: SearchByDepartmentFragment.newInstance(it.toInt(), dataSource.getTrackingUniqueViewId())
        }

        // The lambda routes every event a department page emits into processEvents.
        searchPagerAdapter =
            SearchPagerAdapter(
                fragments,
                childFragmentManager,
                lifecycle
            ) { processEvents(it) }

        searchViewPager.adapter = searchPagerAdapter

        // setCurrentItem is deferred until the pager is attached to a window. The listener removes
        // itself first, so it runs once.
        if (searchViewPager.isAttachedToWindow) {
            searchViewPager.setCurrentItem(defaultSelectedTab, false)
            setSearchHint(defaultSelectedTab)
        } else {
            searchViewPager.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
                override fun onViewAttachedToWindow(view: View) {
                    searchViewPager.removeOnAttachStateChangeListener(this)
                    searchViewPager.setCurrentItem(defaultSelectedTab, false)
                    setSearchHint(defaultSelectedTab)
                }

                override fun onViewDetachedFromWindow(view: View) {}
            })
        }

        searchViewPager.registerOnPageChangeCallback(onPageChangeCallback)

        // Tab titles are fixed by position: 1 is men, 2 is kids, and any other position is women.
        // setSearchHint uses the same mapping.
        TabLayoutMediator(searchTabLayout, searchViewPager) { tab, position ->
            when (position) {
                1 -> {
                    tab.text = getString(R.string.menu_item_search_men)
                }
                2 -> {
                    tab.text = getString(R.string.menu_item_search_kids)
                }
                else -> {
                    tab.text = getString(R.string.menu_item_search_women)
                }
            }
        }.attach()

        // Selects the default tab in the tab strip as well as in the pager.
        searchTabLayout.getTabAt(defaultSelectedTab)?.select()

        // Tracks the department of the page current at creation, turning its numeric id into a
        // name.
        dataSource.trackQueryDepartment(
            GetDepartmentNameByIdUseCase().invoke(getCurrentTopCategory().toInt())
        )
        dataSource.setNavigatedFrom(navigatedFrom.value)
        // When dataSource reports a new unique view id, every department page currently held by
        // the child fragment manager receives it.
        dataSource.onChangeUniqueViewId { uniqueViewId ->
            childFragmentManager.fragments.filterIsInstance<SearchByDepartmentFragment>().forEach {
                it.setUniqueViewId(uniqueViewId)
            }
        }
        // start the postponed enter transition once the edit text is drawn
        OneShotPreDrawListener.add(searchEditText) {
            startPostponedEnterTransition()
        }
    }

    private fun onSearchInput(text: String) {
        // Passes the text on to the adapter, flagging true once it is at least offscreenPageLimit
        // characters long. Empty text still reaches the adapter but is not saved.
        searchPagerAdapter?.onTextSearch(text, text.length >= offscreenPageLimit)
        // Save last search query text
        if (text.isNotEmpty()) dataSource.setSearchQuery(text)
    }

    // Process events across all department
    private fun processEvents(event: Event) {
        when (event) {
            // User cannot move to another tab when have no result
            is OnNoResults -> {
                // A no-result state hides the tabs and disables swiping, so the user stays on the
                // current department.
                searchTabLayout.gone()
                searchViewPager.isUserInputEnabled = false
            }

            // User move to another tab freely by clear no-result data
            is OnClearNoResults -> {
                searchTabLayout.visible()
                searchViewPager.isUserInputEnabled = true
            }

            is OnSearchQuery -> dataSource.dispatchSearchQuery(event.searchQueryModel)

            is OnRecentSearchTapped -> {
                val department = getCurrentTopCategory()
                // A recent search is re-sent with the department of the visible tab replacing its
                // own.
                val searchQueryModel = event.searchQueryModel.copy(department = department)
                dataSource.dispatchSearchQuery(searchQueryModel)
            }

            is OpenPLP -> {
                // Navigates only when searchQuery is non-null. A null submittedQuery becomes ""
                // for the first argument but is passed unchanged as the last.
                event.searchQuery?.apply {
                    navigateTo(
                        SearchFragmentDirections.fromSearchFagmentToPLP(
                            event.submittedQuery ?: "",
                            event.searchTitle,
                            this,
                            "Search Results Listing",
                            event.submittedQuery
                        )
                    )
                    // Sets the shared-axis exit transition on this fragment as part of leaving for
                    // the listing.
                    setExitMaterialSharedAxisXTransition()
                }
            }

            is OnSuggestionTapped -> {
                val department = getCurrentTopCategory()
                // The tapped suggestion is copied with the visible tab's department before
                // dispatch.
                val suggestion = event.copy(department = department)

                dataSource.dispatchSuggestionTap(suggestion)
            }
        }
    }

    /**
     * Same position mapping as the tab titles: 1 is men, 2 is kids, and anything else is women.
     */
    private fun setSearchHint(position: Int) {
        when (position) {
            1 -> searchEditText.hint = getString(R.string.search_view_hint_men)
            2 -> searchEditText.hint = getString(R.string.search_view_hint_kids)
            else -> searchEditText.hint = getString(R.string.search_view_hint_women)
        }
    }

    private val onPageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            // Does nothing when the fragment has no context, such as when it is detached.
            context?.let {
                setSearchHint(position)
                setTrackingDepartmentTab()
                // Sends the new department with the current text, so the newly selected page can
                // search with what is already typed.
                dataSource.dispatchChangeDepartment(
                    getCurrentTopCategory().toInt(),
                    searchEditText.text.toString()
                )
            }
        }
    }

    private fun setTrackingDepartmentTab() {
        dataSource.trackQueryDepartment(
            GetDepartmentNameByIdUseCase().invoke(getCurrentTopCategory().toInt())
        )
    }

    /**
     * Identifies this screen by its simple class name.
     */
    override fun getFragmentTag(): String = SearchFragment::class.java.simpleName
}
