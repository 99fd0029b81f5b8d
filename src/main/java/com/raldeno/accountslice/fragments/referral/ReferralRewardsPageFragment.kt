/*
 * Shows the promo codes of one PromoCodeType inside the host pager, reading them from the same
 * activity-scoped view model. newInstance stores the type in the arguments, and the lazy type
 * property reads it back. The list observer is added in onResume and removed in onPause, so this
 * page gets list updates only while it is resumed. A null or empty list shows the empty-state
 * layout instead of the list. A terms event from the view model opens the terms and conditions
 * page.
 */
package com.raldeno.accountslice.fragments.referral

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.lifecycle.Observer
import com.raldeno.accountslice.R
import com.raldeno.accountslice.adapters.PromoCodeType
import com.raldeno.accountslice.adapters.ReferralPromoCodeAdapter
import com.raldeno.accountslice.databinding.FragmentReferralRewardsPageBinding
import com.raldeno.accountslice.models.ReferralPromoCodeUIModel
import com.raldeno.accountslice.viewmodels.ReferralRewardsViewModel
import com.raldeno.appkit.navigator.navigator
import com.raldeno.appkit.ui.fragments.BaseFragment
import com.raldeno.appkit.ui.utils.localizedString
import com.raldeno.appkit.utils.serializable
import com.raldeno.pandakit.fragments.TermsAndConditionsFragment
import com.raldeno.pandakit.navigations.getPageName
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

internal class ReferralRewardsPageFragment : BaseFragment<FragmentReferralRewardsPageBinding>() {

    /**
     * The adapter is built lazily on first use in setupViews, once the fragment is attached and
     * the shared view model can be resolved.
     */
    private val adapter by lazy { ReferralPromoCodeAdapter(viewModel) }

    private val type: PromoCodeType by lazy {
        // If the argument is missing or cannot be read, the type falls back to AVAILABLE.
        arguments?.serializable(KEY_PROMO_CODE_TYPE, PromoCodeType::class.java) ?: PromoCodeType.AVAILABLE
    }

    private val viewModel: ReferralRewardsViewModel by sharedViewModel()

    /**
     * A null or empty list calls showContent(false), and the list, null included, is still passed
     * to submitList.
     */
    private val promoCodesObserver = Observer<List<ReferralPromoCodeUIModel>?> { codes ->
        showContent(!codes.isNullOrEmpty())
        adapter.submitList(codes)
    }

    override fun hasToolbar() = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        return FragmentReferralRewardsPageBinding
            .inflate(inflater, container, false)
            .also {
                setBinding(it)
            }.let {
                super.onCreateView(inflater, container, savedInstanceState)
            }
    }

    override fun onPause() {
        super.onPause()

        // The removal only works if promoCodes(type) returns the same LiveData that onResume
        // observed, because the observer is removed from that instance.
        viewModel.promoCodes(type).removeObserver(promoCodesObserver)
    }

    override fun onResume() {
        super.onResume()

        // Observing again on resume delivers the LiveData's latest value, so the list is refreshed
        // each time the page becomes current.
        viewModel.promoCodes(type)
            .observe(
                viewLifecycleOwner,
                promoCodesObserver,
            )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupViews()
        observeResults()
    }

    private fun setupViews() {
        (requireBinding() as FragmentReferralRewardsPageBinding).apply {
            rvReferralRewardsPromoCodes.adapter = adapter

            // The empty-state invite button and the dashboard link both navigate to the referral
            // dashboard.
            setOf(
                llReferralRewardsEmpty.btnInvite,
                tvReferralDashboard,
            ).forEach {
                it.setOnClickListener {
                    navigator.navigate(R.id.referralDashboardFragment)
                }
            }
        }
    }

    private fun showContent(shouldShowContent: Boolean = true) {
        (requireBinding() as FragmentReferralRewardsPageBinding).apply {
            groupContent.visibility = if (shouldShowContent) View.VISIBLE else View.GONE
            // The content group and the empty layout are always set to opposite visibilities.
            llReferralRewardsEmpty.root.visibility = if (shouldShowContent) View.GONE else View.VISIBLE
        }
    }

    private fun observeResults() {
        // Navigation happens only when getContentIfNotHandled returns non-null content.
        viewModel.termsAndConditionsEvent.observe(viewLifecycleOwner) { termsData ->
            termsData.getContentIfNotHandled()?.let { terms ->
                navigator.navigate(
                    getPageName(R.string.page_terms_and_conditions),
                    TermsAndConditionsFragment.buildParameters(
                        localizedString(R.string.account_referral_rewards_title_button_terms),
                        terms,
                    ),
                )
            }
        }
    }

    companion object {

        private const val KEY_PROMO_CODE_TYPE = "key_promo_code_type"

        /**
         * The type is stored as a Serializable under KEY_PROMO_CODE_TYPE and read back by the lazy
         * type property.
         */
        fun newInstance(type: PromoCodeType) = ReferralRewardsPageFragment().apply {
            arguments = bundleOf(
                KEY_PROMO_CODE_TYPE to type,
            )
        }
    }
}
