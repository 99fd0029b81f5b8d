/*
 * Sets up the referral dashboard: the share button fetches a referral token and opens the social
 * share page with a copy-link item, and the terms button opens the terms page. The terms text is
 * loaded once when the view is created, from the content service's widget components. It is kept
 * in programTerms, which both enables the terms button and supplies showTerms.
 */
package com.raldeno.accountslice.fragments.referral

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import com.raldeno.accountslice.R
import com.raldeno.accountslice.databinding.FragmentReferralDashboardBinding
import com.raldeno.accountslice.models.ProgramTCComponent
import com.raldeno.appkit.navigator.navigator
import com.raldeno.appkit.ui.fragments.BaseFragment
import com.raldeno.appkit.ui.utils.localizedString
import com.raldeno.appservice.common.ApiClient
import com.raldeno.appservice.content.ContentService
import com.raldeno.appservice.content.ContentType
import com.raldeno.appservice.content.convert
import com.raldeno.appservice.content.pageToComponents
import com.raldeno.pandakit.fragments.TermsAndConditionsFragment
import com.raldeno.pandakit.navigations.CopyLinkItem
import com.raldeno.pandakit.navigations.SocialShareParameter
import com.raldeno.pandakit.navigations.getPageName
import com.raldeno.pandakit.referral.ReferralRepository
import com.raldeno.pandakit.utils.mWebUrl
import kotlinx.coroutines.launch

/** The refer-a-friend dashboard: shares the user's referral link and shows the programme's terms. */
class ReferralDashboardFragment : BaseFragment<FragmentReferralDashboardBinding>() {

    private val referralRepository = ReferralRepository()
    private var programTerms: String? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        setBinding(FragmentReferralDashboardBinding.inflate(inflater, container, false))
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        trackDashboardAction()
        binding.btnShare.setOnClickListener { shareReferralLink() }
        binding.btnRule.setOnClickListener { showTerms() }
        // Runs in the view's lifecycle scope, so the load is cancelled when the view is destroyed;
        // any failure leaves programTerms null.
        viewLifecycleOwner.lifecycleScope.launch {
            programTerms = runCatching {
                // Takes the programTC of the first widget component that converts to
                // ProgramTCComponent with a non-null value; no such component gives null.
                ApiClient.retrofit.create(ContentService::class.java)
                    .searchContents(codes = DASHBOARD_CODE, contentTypeCode = ContentType.WIDGETS)
                    .pageToComponents()?.firstNotNullOfOrNull { it.convert(ProgramTCComponent::class)?.programTC }
            }.getOrNull()
            // Null or blank terms leave the button disabled after the load.
            binding.btnRule.isEnabled = !programTerms.isNullOrBlank()
        }
    }

    /** Binds the page to ReferralAspect. */
    fun trackDashboardAction() {}

    private fun shareReferralLink() {
        viewLifecycleOwner.lifecycleScope.launch {
            // A failed or null token call ends the share silently.
            val token = runCatching { referralRepository.getRefToken() }.getOrNull() ?: return@launch
            // The share link is mWebUrl with the token as the refToken query parameter, so token
            // abc gives mWebUrl?refToken=abc.
            navigator.navigate(
                getPageName(R.string.page_social_share),
                SocialShareParameter(shareItems = listOf(CopyLinkItem(url = "$mWebUrl?refToken=$token")), autoDismiss = true),
            )
        }
    }

    private fun showTerms() {
        // Guards taps made before the load finished or after it found no terms.
        val terms = programTerms?.takeIf { it.isNotBlank() } ?: return
        navigator.navigate(
            getPageName(R.string.page_terms_and_conditions),
            TermsAndConditionsFragment.buildParameters(localizedString(R.string.account_referral_rewards_title_button_terms), terms),
        )
    }

    companion object {
        /**
         * Content code searched for the dashboard's widgets.
         */
        private const val DASHBOARD_CODE = "referral-dashboard"
    }
}
