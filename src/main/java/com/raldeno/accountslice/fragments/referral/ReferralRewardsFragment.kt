/*
 * Shows a tabbed pager with one page per PromoCodeType value and switches the screen between
 * loading, content and retry-error states. onCreate starts the promo code fetch on the shared view
 * model. onViewCreated then builds the pager adapter and tab mediator, keeps the tab touchables
 * and begins observing fetchResult. Each emitted result decides whether the pager is shown,
 * whether the tabs accept taps and whether the error container is shown. onDestroyView detaches
 * the mediator and drops the pager references.
 */
package com.raldeno.accountslice.fragments.referral

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewpager2.widget.ViewPager2
import com.raldeno.accountslice.R
import com.raldeno.accountslice.adapters.PromoCodeType
import com.raldeno.accountslice.adapters.ReferralRewardsPageAdapter
import com.raldeno.accountslice.databinding.FragmentReferralRewardsBinding
import com.raldeno.accountslice.viewmodels.ReferralRewardsViewModel
import com.raldeno.appkit.common.Result
import com.raldeno.appkit.ui.fragments.BaseFragment
import com.raldeno.appkit.ui.utils.localizedString
import com.raldeno.appkit.ui.viewpager.TabLayoutMediator
import com.google.android.material.tabs.TabLayout
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

internal class ReferralRewardsFragment : BaseFragment<FragmentReferralRewardsBinding>() {

    /**
     * viewPager and tabMediator are set in onViewCreated and cleared in onDestroyView.
     */
    private var viewPager: ViewPager2? = null
    private var tabMediator: TabLayoutMediator? = null
    private var touchableViews: ArrayList<View>? = null

    /**
     * The view model is obtained with sharedViewModel, so it is scoped to the host activity and
     * the same instance is reached by ReferralRewardsPageFragment.
     */
    private val viewModel: ReferralRewardsViewModel by sharedViewModel()

    private val onConfigCallback = object : TabLayoutMediator.OnConfigureTabCallback {
        override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
            // The tab position is used as an index into PromoCodeType.values(), so labels match
            // the pages only while the adapter orders them by that same array.
            tab.setText(PromoCodeType.values()[position].localizedHeadline)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Fetching here rather than in onViewCreated runs it once per fragment instance, not again
        // each time the view is recreated.
        viewModel.fetchPromoCodes()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // The binding is registered first and the base class's view is returned; the lambda
        // parameter of let is ignored.
        return FragmentReferralRewardsBinding.inflate(inflater, container, false).also {
            setBinding(it)
        }.let {
            super.onCreateView(inflater, container, savedInstanceState)
        }
    }

    override fun onDestroyView() {
        // The mediator is detached before its reference is dropped, so the tab layout stops
        // following a pager whose view is being destroyed.
        tabMediator?.detach()
        viewPager = null
        tabMediator = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setPageTitle(localizedString(R.string.account_referral_rewards_title_page))
        (requireBinding() as FragmentReferralRewardsBinding).also {
            viewPager = it.vpReferralRewards
            it.vpReferralRewards.adapter = ReferralRewardsPageAdapter(
                PromoCodeType.values().toSet(),
                this,
            )
            tabMediator = TabLayoutMediator(
                it.tlType,
                it.vpReferralRewards,
                configCallback = onConfigCallback,
            ).apply { attach() }

            // The touchables are read after attach() has created the tabs; setContentVisible
            // disables them so tabs cannot be switched while loading or after an error.
            touchableViews = it.tlType.touchables
        }

        observeResults()
    }

    private fun setContentVisible(shouldShow: Boolean) {
        touchableViews?.forEach { it.isEnabled = shouldShow }
        (requireBinding() as FragmentReferralRewardsBinding).vpReferralRewards.visibility =
            if (shouldShow) View.VISIBLE else View.GONE
    }

    private fun showErrorPage() {
        (requireBinding() as FragmentReferralRewardsBinding).flErrorContainer.visibility = View.VISIBLE

        // Retry calls fetchPromoCodes again, and its new results come back through the observer in
        // observeResults.
        showRetryError(R.id.fl_error_container) {
            viewModel.fetchPromoCodes()
        }
    }

    private fun hideErrorContainer() {
        (requireBinding() as FragmentReferralRewardsBinding).flErrorContainer.visibility = View.GONE
        hideRetryError()
    }

    private fun observeResults() {
        // For example, Loading hides the pager and the error, Success shows the pager, and any
        // other result hides the pager and shows the retry page.
        viewModel.fetchResult.observe(
            viewLifecycleOwner,
        ) { result ->
            val isLoading = result is Result.Loading
            if (isLoading) {
                showLoading(false, (result as Result.Loading<Unit>).message)
            } else {
                hideLoading(false)
            }

            if (isLoading) {
                setContentVisible(false)
                hideErrorContainer()
                // Returning here keeps a Loading result out of the branch below, where anything
                // that is not Success would show the error page.
                return@observe
            }

            if (result is Result.Success) {
                setContentVisible(true)
                hideErrorContainer()
            } else {
                setContentVisible(false)
                showErrorPage()
            }
        }
    }
}
