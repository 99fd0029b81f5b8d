/*
 * Shows a searchable list of brands split into department tabs, with a ViewPager2 and a tab strip,
 * driven by the presenter exposed as dataSource. onCreate either reloads a search session from the
 * "SearchQuerySessionID" argument or creates a new one from the navigation args. onResume binds
 * the search field with a 600 ms debounce and subscribes to the designer search. Each result is
 * stored in dataSource.uiState and passed to BrandsTabAdapter, which reloads its page fragments.
 * onPause clears the subscriptions, so onResume must rebuild them each time. Page changes save the
 * tab position in dataSource and send a page-view event to the page being left.
 */
package com.raldeno.farfetchshop.features.explore.designers.v2

import android.os.Bundle
import android.view.View
import android.widget.Button

import androidx.navigation.fragment.navArgs
import androidx.viewpager2.widget.ViewPager2

import com.raldeno.branding.R as BrandingR
import com.raldeno.branding.ds.navigation.DSTabLayout
import com.raldeno.branding.ds.navigation.setStyle
import com.raldeno.branding.widgets.FFbSearchView
import com.raldeno.common.extensions.navigateTo
import com.raldeno.core.utils.extensions.uiSubscribe
import com.raldeno.domain.usecase.search.GetDepartmentNameByIdUseCase
import com.raldeno.domainmodels.brand.Brand
import com.raldeno.farfetchshop.R
import com.raldeno.farfetchshop.core.FFParentFragment
import com.raldeno.farfetchshop.extensions.addDisposable
import com.raldeno.farfetchshop.extensions.setDebounceClickListener
import com.raldeno.farfetchshop.features.explore.designers.v2.components.BrandsTabAdapter
import com.raldeno.farfetchshop.models.SectionRecyclerUIModel
import com.raldeno.toolkit.http.RequestError
import com.raldeno.toolkit.rx.RxTextChangeObservable
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers

import java.util.concurrent.TimeUnit

class BrandsTopLevelFragment : FFParentFragment<BrandsTopLevelPresenter>() {
    private val argsLazy = navArgs<BrandsTopLevelFragmentArgs>()
    private lateinit var tabAdapter: BrandsTabAdapter
    private lateinit var searchBrandView: FFbSearchView
    private lateinit var brandsNavTab: DSTabLayout
    private lateinit var brandsNavPager: ViewPager2
    private lateinit var refineButton: Button
    /**
     * Copied from dataSource.topLevelCategoryIds in onViewCreated and shared with the adapter;
     * each entry goes through toInt() to label its tab, so entries must be numeric strings.
     */
    private lateinit var topLevelCategories: MutableList<String>
    /**
     * A single instance, so the mediator's per-tab callback can remove it and add it back and it
     * stays registered only once.
     */
    private val kickerTabSelectedListener = KickerTabSelectedListener()

    /**
     * Keeps the saved tab position in step with the pager and reports a page-view event for the
     * page being left.
     */
    private val pageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            if (context != null) {
                val previousFragment: BrandsListFragment? =
                    tabAdapter.getFragment(tabAdapter.previousPosition)
                // A page-view event fires only when the position really changes; reselecting the
                // same page sends nothing.
                if (tabAdapter.previousPosition != position) {
                    dataSource.topLevelCategories?.let { map ->
                        val topCategory = when (position) {
                            0 -> map["TopCategoryIdWomen"]
                            1 -> map["TopCategoryIdMen"]
                            2 -> map["TopCategoryIdKids"]
                            else -> null
                        }

                        if (topCategory != null) {
                            // toInt() throws NumberFormatException if the stored value is not
                            // numeric.
                            val id = topCategory.toInt()
                            previousFragment?.dispatchOnPageViewEvent(id)
                        }
                    }
                }

                // Updated only while the fragment has a context, but the position below is saved
                // in dataSource either way, so a recreated view opens on the last tab.
                tabAdapter.previousPosition = position
            }
            dataSource.tabPosition = position
        }
    }

    /**
     * Sends -1 to the current page fragment before the parent dispatch. It needs tabAdapter, so it
     * must run after onViewCreated.
     */
    override fun dispatch() {
        val previousFragment: BrandsListFragment? =
            tabAdapter.getFragment(position = tabAdapter.previousPosition)
        previousFragment?.dispatchOnPageViewEvent(-1)
        super.dispatch()
    }

    override fun getResourceLayout() = R.layout.fragment_brands_top_level

    /**
     * Runs from onResume and again from removeError, after an error screen is cleared.
     */
    private fun subscribeDesigners() {
        dataSource.searchForDesigners().uiSubscribe(
            onNext = ::onBrandListReceived,
            onError = dataSource::onFullScreenError,
            isLoading = ::showMainLoading,
        ).addDisposable(this)
    }

    private fun bindSearchInput() {
        // Seeds the stored string with the current (possibly restored) text, so a debounced
        // emission equal to it fails the check below and causes no reload.
        dataSource.uiState.searchString = searchBrandView.searchInputText.text.toString()

        addDisposable(RxTextChangeObservable.textChanges(searchBrandView.searchInputText)
            .debounce(600, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread()).subscribe {
                // Reloads the tabs only when the text differs from the last value applied.
                if (dataSource.uiState.searchString != it.toString()) {
                    dataSource.uiState.searchString = it.toString()
                    tabAdapter.reloadFragments(uiState = dataSource.uiState)
                }
            })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // containsKey tells an absent argument apart from a stored 0, because getInt would return
        // 0 in both cases.
        val cachedSessionID: Int? =
            if (arguments?.containsKey("SearchQuerySessionID") == true)
                arguments?.getInt("SearchQuerySessionID") else null

        // cached search session
        if (cachedSessionID != null) {
            addDisposable(
                dataSource.loadSearchSession(cachedSessionID).uiSubscribe(
                    onComplete = ::onSessionReady,
                    onError = ::onBrandListFailed,
                )
            )

            // new search session
        } else {
            addDisposable(
                dataSource.createNewSession(argsLazy.value.appPage).uiSubscribe(
                    onComplete = ::onSessionReady,
                    onError = ::onSessionCreationFailed,
                )
            )
            // Only a new session receives the department from the navigation args; a cached
            // session keeps its own state.
            dataSource.setReceivedDepartment(argsLazy.value.department, true)
        }
    }

    override fun onPause() {
        super.onPause()
        // Pairs with onResume, which rebinds the search field and re-subscribes on every resume.
        clearCompositeDisposable()
    }

    override fun onResume() {
        super.onResume()

        bindSearchInput()
        subscribeDesigners()
    }

    override fun onSendFragmentToBackground() {
        super.onSendFragmentToBackground()
        // Undoes the registration made in onViewCreated, so a backgrounded fragment no longer
        // records page changes.
        brandsNavPager.unregisterOnPageChangeCallback(pageChangeCallback)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        topLevelCategories = dataSource.topLevelCategoryIds.toMutableList()
        tabAdapter = BrandsTabAdapter(
            categories = topLevelCategories,
            currentUIState = dataSource.uiState,
            fragmentManager = childFragmentManager,
            lifecycle = lifecycle
        )

        searchBrandView = requireView().findViewById(R.id.searchBrandView)
        brandsNavTab = requireView().findViewById(R.id.brandsNavTab)
        brandsNavPager = requireView().findViewById(R.id.brandsNavPager)
        refineButton = requireView().findViewById(R.id.refineButton)

        // Keeps the search text across state restore, which bindSearchInput then reads as its
        // starting value.
        searchBrandView.searchInputText.setFreezesText(true)

        val tabPosition = dataSource.tabPosition
        brandsNavPager.apply {
            adapter = tabAdapter
            // The saved page is set at once if the pager is attached; otherwise a one-shot attach
            // listener, which removes itself on first use, sets it later. Setting previousPosition
            // to the same value stops that initial jump from counting as a page change.
            if (isAttachedToWindow) {
                setCurrentItem(tabPosition, false)
                tabAdapter.previousPosition = tabPosition
            } else {
                addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
                    override fun onViewAttachedToWindow(v: View) {
                        removeOnAttachStateChangeListener(this)
                        setCurrentItem(tabPosition, false)
                        tabAdapter.previousPosition = tabPosition
                    }

                    override fun onViewDetachedFromWindow(v: View) {}
                })
            }
        }

        brandsNavPager.registerOnPageChangeCallback(pageChangeCallback)

        // The mediator runs this block for every tab. Removing the kicker listener before adding
        // it again leaves exactly one copy however many tabs there are.
        TabLayoutMediator(brandsNavTab, brandsNavPager) { tab, position ->
            tab.text = GetDepartmentNameByIdUseCase().invoke(topLevelCategories[position].toInt())
            tab.setStyle(BrandingR.style.ds_kicker)
            brandsNavTab.removeOnTabSelectedListener(kickerTabSelectedListener)
            brandsNavTab.addOnTabSelectedListener(kickerTabSelectedListener)
        }.attach()

        // Selects the saved tab, so the strip matches the page set above.
        brandsNavTab.getTabAt(tabPosition)?.select()

        refineButton.setDebounceClickListener {
            navigateTo(
                BrandsTopLevelFragmentDirections.openBrandsRefine(dataSource.uiState.searchQuerySession?.sessionId ?: -1)
            )
        }

        // touching the fragment's content dismisses the keyboard
        this.view?.setOnTouchListener { _, _ ->
            showKeyBoard(false)
            // Returns false, so the touch is not consumed and still reaches the views.
            false
        }

        brandsNavTab.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                // A null tab falls back to page 0.
                brandsNavPager.currentItem = tab?.position ?: 0
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
                showKeyBoard(false)
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
            }
        })

        searchBrandView.searchInputText.setOnEditorActionListener { _, _, _ ->
            showKeyBoard(false)
            // Returning true consumes the editor action, so the keyboard action only hides the
            // keyboard.
            true
        }
    }

    //region private functions

    private fun onBrandListReceived(response: List<Pair<String, List<SectionRecyclerUIModel<Brand>>>>) {
        // Calls the parent directly, because this class's removeError override would start a new
        // search subscription.
        super.removeError()
        dataSource.uiState.brands = response
        tabAdapter.reloadFragments(dataSource.uiState)

        showMainLoading(false)
    }

    private fun onBrandListFailed(itemDetailResponseError: RequestError) {
        showMainLoading(false)
        searchBrandView.toggleFilterContainer(false)
        dataSource.onFullScreenError(itemDetailResponseError)
    }

    /**
     * Brand data arrives through searchForDesigners, not through the session completion.
     */
    private fun onSessionReady() {
        // nothing to do
    }

    private fun onSessionCreationFailed(itemDetailResponseError: RequestError) {
        showMainLoading(false)
        searchBrandView.toggleFilterContainer(false)
        dataSource.onFullScreenError(itemDetailResponseError)
    }

    override fun removeError() {
        super.removeError()
        // Re-subscribes after the error is cleared, so the user gets a retry.
        subscribeDesigners()
    }

    override fun showKeyBoard(isShow: Boolean) {
        // Clears focus first, so the search field does not keep the keyboard target.
        view?.clearFocus()
        super.showKeyBoard(isShow)
    }

    //endregion

    class KickerTabSelectedListener : TabLayout.OnTabSelectedListener {
        override fun onTabSelected(tab: TabLayout.Tab) {
            tab.setStyle(BrandingR.style.ds_kicker)
        }

        override fun onTabUnselected(tab: TabLayout.Tab) {
            tab.setStyle(BrandingR.style.ds_kicker)
        }

        override fun onTabReselected(tab: TabLayout.Tab) {}
    }
}
