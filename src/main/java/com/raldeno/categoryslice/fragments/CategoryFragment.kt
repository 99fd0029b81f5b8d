/*
 * Hosts the root category page: a toolbar with search and wish-list shortcuts, a ViewPager2 with
 * one page per entry of categoryGenderSet, and a gender tab strip tied to the pager by
 * TabLayoutMediator. Pager position and gender are mapped through categoryGenderSet's iteration
 * order in both directions: a page change calls viewModel.selectGender, and a switch-gender event
 * from the shared view model moves the pager. The categoryResult stream decides whether content, a
 * loading indicator or a retry error page is shown. Views, the page callback and the mediator are
 * wired in onViewCreated and released in onDestroyView.
 */
package com.raldeno.categoryslice.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2
import com.raldeno.appkit.automation.setContentDesc
import com.raldeno.appkit.common.EventObserver
import com.raldeno.appkit.common.Result
import com.raldeno.appkit.navigator.navigator
import com.raldeno.appkit.ui.fragments.BaseFragment
import com.raldeno.appkit.ui.utils.drawable
import com.raldeno.appkit.ui.utils.localizedString
import com.raldeno.appkit.ui.viewpager.TabLayoutMediator
import com.raldeno.appkit.ui.views.NavToolbar
import com.raldeno.appkit.utils.addTextView
import com.raldeno.appservice.common.accountRepo
import com.raldeno.appservice.models.GenderType
import com.raldeno.categoryslice.R
import com.raldeno.categoryslice.adapters.CategoryPageFragmentAdapter
import com.raldeno.categoryslice.automation.CategoryContentDescription
import com.raldeno.categoryslice.databinding.FragmentCategoryRootBinding
import com.raldeno.categoryslice.model.categoryGenderSet
import com.raldeno.categoryslice.viewmodel.CategoryViewModel
import com.raldeno.pandakit.R as PandaKitR
import com.raldeno.pandakit.automation.PandaKitContentDescription
import com.raldeno.pandakit.automation.getContentDesc
import com.raldeno.pandakit.inappmessage.InAppMessagePage
import com.raldeno.pandakit.navigations.SearchPageParameter
import com.raldeno.pandakit.navigations.getPageName
import com.raldeno.pandakit.ui.DoubleBackPressToExit
import com.raldeno.pandakit.utils.setContentDesc as setViewContentDesc
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.activityViewModel

@InAppMessagePage(name = "category")
internal class CategoryFragment :
    BaseFragment<FragmentCategoryRootBinding>(),
    DoubleBackPressToExit {

    /**
     * Kept outside the binding so onDestroyView can unregister the page callback, then cleared so
     * the destroyed pager is not held by the fragment.
     */
    private var viewPager: ViewPager2? = null

    /**
     * Obtained with activityViewModel, so the selected gender and result state belong to the
     * activity and outlive this fragment's view.
     */
    private val viewModel by activityViewModel<CategoryViewModel>()

    private var tabLayoutMediator: TabLayoutMediator? = null

    /**
     * Position indexes categoryGenderSet, so the adapter must use the same order; for example,
     * settling on page 1 selects the set's second gender.
     */
    private val pageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            viewModel.selectGender(categoryGenderSet.elementAt(position))
        }
    }

    /**
     * Runs once per tab when the mediator attaches, labelling each tab with the gender at that
     * position.
     */
    private val configCallback =
        TabLayoutMediator.OnConfigureTabCallback { tab, position ->
            val tabTitle = when (categoryGenderSet.elementAt(position)) {
                GenderType.WOMAN -> localizedString(PandaKitR.string.pandakit_tab_title_woman)
                GenderType.MAN -> localizedString(PandaKitR.string.pandakit_tab_title_man)
                GenderType.KID -> localizedString(PandaKitR.string.pandakit_tab_title_kid)
                // UNISEX tabs get an empty title but still receive a content description below.
                GenderType.UNISEX -> ""
            }
            tab.addTextView(tabTitle)
            // Add cd to tab
            val genderType = categoryGenderSet.elementAt(position)
            tab.setViewContentDesc(getContentDesc(genderType))
        }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val binding: FragmentCategoryRootBinding =
            FragmentCategoryRootBinding.inflate(inflater, container, false)
        // The binding is registered with BaseFragment before super.onCreateView, whose result is
        // returned as this fragment's view.
        attachBinding(binding)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onDestroyView() {
        // Unregistered and detached before super.onDestroyView so neither the callback nor the
        // mediator keeps acting on views that are being destroyed.
        viewPager?.unregisterOnPageChangeCallback(pageChangeCallback)
        tabLayoutMediator?.detach()
        viewPager = null
        tabLayoutMediator = null
        super.onDestroyView()
    }

    override fun onStop() {
        super.onStop()
    }

    /**
     * Reports this fragment to the base class as a root page.
     */
    override fun isRootPage(): Boolean {
        return true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setNavTitle(localizedString(R.string.category_navigation_title))
        navToolbar()?.apply {
            // Search opens with the account's current gender, so results start filtered to it.
            val searchItem = NavToolbar.NavItem(
                drawable(R.drawable.ic_search),
                onClickListener = {
                    navigator.navigate(
                        getPageName(R.string.page_search),
                        SearchPageParameter(accountRepo.currentGender())
                    )
                },
                contentDesc = PandaKitContentDescription.NAV_SEARCH.value
            )
            val wishItem = NavToolbar.NavItem(
                drawable(R.drawable.ic_wish_list),
                onClickListener = {
                    navigator.navigate(getPageName(R.string.page_wishlist))
                },
                startMargin = R.dimen.spacing_M,
                contentDesc = PandaKitContentDescription.NAV_WISHLIST.value
            )
            // Replaces the toolbar's trailing items with these two, search first and wish list
            // after it.
            setTrailingNavItems(listOf(searchItem, wishItem))
            setTitleContentDes(CategoryContentDescription.TV_CATEGORY_TITLE.value)
        }

        with(binding) {
            viewPager = vpCategory
            vpCategory.apply {
                // The adapter builds its pages from categoryGenderSet, the same set the tab and
                // page callbacks index, which keeps tab, page and gender aligned.
                adapter = CategoryPageFragmentAdapter(
                    genderTypes = categoryGenderSet,
                    fragment = this@CategoryFragment
                )
            }
            vpCategory.registerOnPageChangeCallback(pageChangeCallback)
            tabLayoutMediator = TabLayoutMediator(
                tabLayout = tlGender,
                viewPager = vpCategory,
                configCallback = configCallback
            )
            tlGender.setContentDesc(CategoryContentDescription.TL_GENDER.value)
            root.setContentDesc(PandaKitContentDescription.PAGE_CATEGORY.value)
            // Attached only after the adapter is set, so a tab exists for every page when
            // configCallback runs.
            tabLayoutMediator?.attach()
        }

        observeResults()
    }

    private fun observeResults() {
        // Moving the pager here also fires pageChangeCallback when the page actually changes,
        // which reports the same gender back through selectGender.
        viewModel.switchGenderEvent().observe(viewLifecycleOwner, EventObserver {
            switchGender(it)
        })
        viewModel.categoryResult().observe(viewLifecycleOwner, object : Observer<Result<Any>> {
            override fun onChanged(result: Result<Any>) {
                handleResult(result)
            }

            private fun handleResult(result: Result<Any>) {
                // Loading shows the indicator and hides content and the error page; the indicator
                // is an overlay when isOverlay says so.
                val isBusy = result is Result.Loading
                if (isBusy) {
                    showLoading(false, isTransparentLoading = (result as Result.Loading).isOverlay())
                } else {
                    hideLoading(false)
                }
                when {
                    isBusy -> {
                        setContentVisible(false)
                        hideErrorPage()
                    }

                    // Only Success reveals the tabs and pager; any other non-loading result falls
                    // through to the error branch.
                    result is Result.Success<Any> -> {
                        // Show content
                        setContentVisible(true)
                        hideErrorPage()
                    }

                    else -> {
                        // Show error
                        setContentVisible(false)
                        showErrorPage()
                    }
                }
            }
        })
    }

    private fun showErrorPage() {
        binding.flErrorContainer.visibility = View.VISIBLE
        // The retry action calls viewModel.retry, whose new results arrive again through
        // categoryResult and pass through handleResult.
        this.showRetryError(R.id.fl_error_container) {
            viewModel.retry()
        }
    }

    private fun hideErrorPage() {
        binding.flErrorContainer.visibility = View.GONE
        hideRetryError()
    }

    private fun setContentVisible(show: Boolean) {
        // Tabs and pager are always shown or hidden together.
        binding.tlGender.visibility = if (show) View.VISIBLE else View.GONE
        binding.vpCategory.visibility = if (show) View.VISIBLE else View.GONE
    }

    private fun switchGender(genderType: GenderType) {
        // Launched in the view's lifecycle scope, so the jump is dropped if the view is destroyed
        // before it runs.
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
            // Passing false jumps straight to the page instead of animating through the pages
            // between.
            binding.vpCategory.setCurrentItem(categoryGenderSet.indexOf(genderType), false)
        }
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onPause() {
        super.onPause()
    }
}
