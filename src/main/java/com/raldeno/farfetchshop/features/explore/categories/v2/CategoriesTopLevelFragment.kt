package com.raldeno.farfetchshop.features.explore.categories.v2

import android.os.Bundle
import android.view.View
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayoutMediator
import com.raldeno.branding.ds.navigation.DSTabLayout
import com.raldeno.core.utils.extensions.uiSubscribe
import com.raldeno.domainmodels.menu.CategoryMegaNav
import com.raldeno.farfetchshop.R
import com.raldeno.farfetchshop.core.FFParentFragment
import com.raldeno.farfetchshop.extensions.addDisposable
import com.raldeno.toolkit.http.RequestError

/**
 * Hosts the top-level category tabs and sends menu tracking as the user switches pages.
 */
open class CategoriesTopLevelFragment : FFParentFragment<CategoriesTopLevelPresenter>() {
    override fun onBackPress(): Boolean {
        dataSource.onBackExitInteraction()
        return super.onBackPress()
    }

    override fun getResourceLayout(): Int = R.layout.fragment_categories_top_level

    /**
     * Registered only while the fragment is in the foreground, so pages changed in the background
     * send no tracking.
     */
    private val onPageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            // Nothing runs once the fragment is detached from its context.
            context?.run {
                if (position != -1) {
                    dataSource.setDepartmentExitInteraction(
                        tabAdapter.getCategoryMegaNavById(position).label
                    )
                    dataSource.updateCategoryDataTracking(
                        tabAdapter.getCategoryMegaNavById(
                            position
                        )
                    )
                    dataSource.updateUniqueViewId()
                    // This reads tabPosition before it is overwritten, so the list belongs to the
                    // tab being left; it is empty when that tab has no fragment.
                    val list = tabAdapter.getFragment(dataSource.tabPosition)?.getSubCategorySeenTrackingList()
                        ?.joinToString(COMMA_WITH_SPACE_SEPARATOR)
                        ?: ""

                    dataSource.trackTopCategoryListSeenTracking(list)
                    dispatch()
                }
                // The position is stored after the exit tracking, which needs the previous tab.
                dataSource.tabPosition = position
                // This runs whether or not the position was -1.
                dataSource.updateCategoryDataTracking(tabAdapter.getCategoryMegaNavById(position))
                // Children with no list send no load tracking.
                tabAdapter
                    .getCategoryMegaNavById(position)
                    .children
                    ?.joinToString(COMMA_WITH_SPACE_SEPARATOR) { (it as CategoryMegaNav).label }?.run {
                        dataSource.shopMenuLoadActionTracking(
                            this
                        )
                    }
            }
        }
    }

    /**
     * Paired with the registration in onSendFragmentToForeground so the callback is never added
     * twice.
     */
    override fun onSendFragmentToBackground() {
        super.onSendFragmentToBackground()
        categoriesNavPager.unregisterOnPageChangeCallback(onPageChangeCallback)
    }

    override fun onSendFragmentToForeground() {
        super.onSendFragmentToForeground()
        categoriesNavPager.registerOnPageChangeCallback(onPageChangeCallback)
    }

    override fun onTabTapped(tabTag: String) {
        dataSource.bottomBarExitInteraction(tabTag)
    }

    private lateinit var tabAdapter: CategoriesTabAdapter
    private lateinit var categoriesNavTab: DSTabLayout
    private lateinit var categoriesNavPager: ViewPager2

    /**
     * Called immediately after [onCreateView]
     * has returned, but before any saved state has been restored in to the view.
     * This gives subclasses a chance to initialize themselves once
     * they know their view hierarchy has been completely created.  The fragment's
     * view hierarchy is not however attached to its parent at this point.
     * @param view The View returned by [onCreateView].
     * @param savedInstanceState If non-null, this fragment is being re-constructed
     * from a previous saved state as given here.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        categoriesNavTab = requireView().findViewById(R.id.categoriesNavTab)
        categoriesNavPager = requireView().findViewById(R.id.categoriesNavPager)
        // The lateinit views are assigned before the load starts.
        loadData()
    }

    private fun loadData() {
        dataSource
            .loadMenu()
            .uiSubscribe(::setupTabsWithFragments, ::onErrorLoading, ::showMainLoading)
            .addDisposable(this)
    }

    /** One tab and page per top-level category, opened on the department's tab. */
    private fun setupTabsWithFragments(menu: List<CategoryMegaNav>) {
        tabAdapter = CategoriesTabAdapter(menu, childFragmentManager, viewLifecycleOwner.lifecycle)
        categoriesNavPager.adapter = tabAdapter
        categoriesNavTab.addOnTabSelectedListener(KickerTabSelectedListener())
        TabLayoutMediator(categoriesNavTab, categoriesNavPager) { tab, position ->
            tab.text = menu[position].label
        }.attach()
        val position = dataSource.tabPosition.coerceIn(0, (menu.size - 1).coerceAtLeast(0))
        if (categoriesNavPager.isAttachedToWindow) {
            categoriesNavPager.setCurrentItem(position, false)
        } else {
            categoriesNavPager.addOnAttachStateChangeListener(
                PagerAttachListener(categoriesNavPager, categoriesNavPager, position)
            )
        }
    }

    /** A failed menu load shows the generic full-screen error; its retry calls removeError. */
    private fun onErrorLoading(@Suppress("UNUSED_PARAMETER") error: RequestError) = showError("")

    override fun removeError() {
        super.removeError()
        // Once the error is cleared, the menu is requested again.
        loadData()
    }

    companion object {
        const val TAG = "ExploreCategoriesFragment"
        const val COMMA_WITH_SPACE_SEPARATOR = ", "
    }
}
