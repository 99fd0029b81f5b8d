/*
 * Builds the account settings screen: it inflates a view binding, registers observers on
 * SettingViewModel's one-shot events, then wires each table cell to a navigation target, a web
 * page or a view-model action, and tags views with automation content descriptions. Control flows
 * from a cell click to a tracking call on SettingFragmentAspect and then to the navigator or the
 * view model, whose logout, cache and gender events come back through observeEvents to update
 * loading overlays, toasts and the gender label. The only mutable field the fragment itself keeps
 * is genderValueView, set once setupGenderCell has rebuilt that cell. onViewCreated fixes the
 * order of work: observers first, then the cache size request, then the views, then content
 * descriptions.
 */
package com.raldeno.accountslice.fragments.setting

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.compose.ui.platform.ComposeView
import androidx.core.view.isGone
import androidx.core.view.isVisible
import com.raldeno.accountslice.R
import com.raldeno.accountslice.analytics.SettingFragmentAspect
import com.raldeno.accountslice.automation.AccountContentDescription
import com.raldeno.accountslice.databinding.FragmentSettingBinding
import com.raldeno.accountslice.models.isSelected
import com.raldeno.accountslice.viewmodels.SettingExitEntry
import com.raldeno.accountslice.viewmodels.SettingViewModel
import com.raldeno.accountslice.views.CacheSizeView
import com.raldeno.appkit.automation.ContentDescription
import com.raldeno.appkit.automation.setContentDesc
import com.raldeno.appkit.common.EventObserver
import com.raldeno.appkit.common.Result
import com.raldeno.appkit.common.appConfig
import com.raldeno.appkit.navigator.navigator
import com.raldeno.appkit.ui.fragments.BaseFragment
import com.raldeno.appkit.ui.utils.colorInt
import com.raldeno.appkit.ui.utils.drawable
import com.raldeno.appkit.ui.utils.localizedString
import com.raldeno.appkit.ui.views.NavToolbar
import com.raldeno.appkit.ui.views.TableCell
import com.raldeno.appkit.utils.appendParameter
import com.raldeno.appservice.models.GenderType
import com.raldeno.pandakit.automation.setupContentDescription
import com.raldeno.pandakit.fragments.openPandaWeb
import com.raldeno.pandakit.fragments.openPortalWeb
import com.raldeno.pandakit.navigations.getPageName
import com.raldeno.pandakit.utils.WebUriUtil
import com.raldeno.pandakit.utils.login
import com.raldeno.pandakit.utils.navigateEnsureLogin
import com.raldeno.pandakit.utils.setDebounceClickListener
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory
import org.koin.androidx.viewmodel.ext.android.viewModel

class SettingFragment : BaseFragment<FragmentSettingBinding>() {

    /**
     * Resolved lazily through Koin's viewModel delegate, so every use inside this fragment talks
     * to the same instance.
     */
    private val viewModel: SettingViewModel by viewModel()

    // Reference to the gender value text view in the Gender cell
    private var genderValueView: TextView? = null

    /** Bindings, helpers and initialization **/

    override fun onCreate(savedInstanceState: Bundle?) {
        // The join point captures this fragment and the saved state, so the aspect can see what
        // onCreate received.
        val joinPoint = Factory.makeJP(ON_CREATE_STATIC_PART, this, this, savedInstanceState)
        try {
            super.onCreate(savedInstanceState)
        } finally {
            // Placed in finally so the aspect is notified even when super.onCreate throws; in the
            // normal case it runs after the base class has finished.
            SettingFragmentAspect.aspectOf().onCreate(joinPoint)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The binding is stored with setBinding before the base class's onCreateView runs, and the
        // view returned is whatever the base class yields, not the inflated root directly;
        // attachToParent is false because the fragment manager attaches the view itself.
        return FragmentSettingBinding.inflate(inflater, container, false).also { setBinding(it) }
            .let { super.onCreateView(inflater, container, savedInstanceState) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Observers are registered before any view-model request, and they are bound to
        // viewLifecycleOwner, so they detach when the view is destroyed.
        observeEvents()
        // Starts the cache size calculation for the clear-cache row.
        viewModel.calculateCacheSpaceSize()

        initView()
        // Runs after initView so the cells it tags already have their final visibility and, for
        // the gender cell, the children that setupGenderCell built.
        setupContentDescriptions(view)
    }

    override fun onStop() {
        super.onStop()
    }

    private fun setupContentDescriptions(view: View) {
        requireBinding().apply {
            // Pairs each cell and the logout button with an automation identifier, and the root
            // view with the page identifier, in a single call.
            setupContentDescription(
                // Row cells
                informationCell to AccountContentDescription.RV_INFORMATION,
                addressCell to AccountContentDescription.RV_ADDRESS,
                ffidCell to AccountContentDescription.RV_FFID,
                messageBookCell to AccountContentDescription.RV_MESSAGE_SUBSCRIPTION,
                recommendationCell to AccountContentDescription.RV_RECOMMENDATION,
                tableGenderSelect to AccountContentDescription.RV_SELECT_GENDER,
                aboutRaldenoCell to AccountContentDescription.RV_ABOUT_RALDENO,
                conditionsCell to AccountContentDescription.RV_CONDITIONS,
                tablePrivacyPolicyAbstract to AccountContentDescription.RV_ABSTRACT_PRIVACY_POLICY,
                privacyPolicyCell to AccountContentDescription.RV_PRIVACY_POLICY,
                sensitiveInformationCell to AccountContentDescription.RV_SENSITIVE_INFORMATION,
                tablePersonalInformationCollected to AccountContentDescription.RV_PERSONAL_INFORMATION_LIST,
                personalInformationSharingDirectoryCell to AccountContentDescription.RV_INFORMATION_SHARING,
                thirdPartySdkDirectoryCell to AccountContentDescription.RV_SDK_DIRECTORY,
                faqsGuidesCell to AccountContentDescription.RV_FAQ_GUIDE,
                tableQualification to AccountContentDescription.RV_QUALIFICATION,
                // Logout button
                logoutButton to AccountContentDescription.BTN_LOGOUT,
                tableFeedback to AccountContentDescription.RV_FEEDBACK,
                // Page
                view to AccountContentDescription.PAGE_SETTING
            )
        }
    }

    /** Event observing **/

    private fun observeEvents() {
        // Each EventObserver callback handles one emitted event; a Loading event shows the overlay
        // and any other value hides it, before the outcome itself is checked.
        viewModel.logoutResult.observe(viewLifecycleOwner, EventObserver<Result<Unit>> { logoutResult ->
            if (logoutResult is Result.Loading) {
                // The message carried by the Loading result is shown in the overlay.
                showLoading(true, logoutResult.message)
            } else {
                hideLoading(true)
            }
            if (logoutResult is Result.Failure) {
                // Failure only shows a generic system error toast with an alert icon; the fragment
                // stays on screen.
                showToast(localizedString(R.string.pandakit_system_error), R.drawable.ic_error_alert)
            } else if (logoutResult is Result.Success) {
                // A successful logout leaves the settings page by popping the back stack.
                navigator.pop()
            }
        })
        // Opens the login flow whenever the view model emits this event.
        viewModel.loginRequiredEvent.observe(viewLifecycleOwner, EventObserver<Unit> {
            navigator.login()
        })
        // This observer is the fragment's only path to the address list; the address cell itself
        // only calls the view model.
        viewModel.addressNavigationEvent.observe(viewLifecycleOwner, EventObserver<Unit> {
            navigator.navigate(R.id.addressListFragment)
        })
        // Only records the cache-cleared event; the visible feedback comes from the
        // cacheClearResult observer below.
        viewModel.clearCacheEvent.observe(viewLifecycleOwner, EventObserver<Unit> {
            trackCacheCleared()
        })

        // Refreshes the label built in setupGenderCell; before that has run, genderValueView is
        // null and the update does nothing.
        viewModel.genderChangedEvent.observe(viewLifecycleOwner, EventObserver<Unit> {
            updateGenderText()
        })

        // Loading shows a clearing-cache overlay; Success with data true hides it quietly, while
        // data false replaces it with the success message and icon; any other result leaves the
        // overlay as it is.
        viewModel.cacheClearResult.observe(viewLifecycleOwner, EventObserver<Result<Boolean>> { result ->
            when (result) {
                is Result.Loading -> {
                    showLoading(false, localizedString(R.string.account_me_setting_clearing_cache))
                }
                is Result.Success -> {
                    if (result.data) hideLoading(false)
                    else {
                        showLoadingResult(
                            false,
                            localizedString(R.string.account_me_setting_clear_cache_success),
                            drawable(R.drawable.ic_loading_success)
                        )
                    }
                }
                else -> {
                    // Do nothing
                }
            }
        })
    }

    /** On UI event callback **/

    private fun logout() {
        // Tracked before the view model starts logout, so the click is recorded whatever the
        // result.
        trackLogoutButtonClick()
        
        // Progress and outcome come back through logoutResult in observeEvents.
        viewModel.doLogout()
    }

    /** UI initializing and updating **/

    private fun initView() {
        // Initialize toolbar
        setNavTitle(localizedString(R.string.account_me_settings_title))
        // Only set when the base fragment finds a toolbar; the single leading item is a back arrow
        // wired to navigateBack.
        findNavToolbar()?.let { toolbar ->
            toolbar.leadingNavItems = listOf(
                NavToolbar.NavItem(
                    iconDrawable = drawable(R.drawable.ic_back),
                    dimensionResId = R.dimen.spacing_S_PLUS,
                    onClickListener = { navigateBack() },
                    accessibilityText = ContentDescription.NAV_BACK.lowerName,
                )
            )
        }

        requireBinding().also { binding ->
            // Logout button
            binding.logoutButton.also { logoutButton ->
                logoutButton.visibility = viewModel.getLoginVisibility()
                logoutButton.isClickable = true
                logoutButton.setOnClickListener {
                    // Turns clicking off as soon as the first tap arrives, so further taps are not
                    // treated as clicks while that logout request runs.
                    logoutButton.isClickable = false
                    logout()
                }
            }

            binding.appVersionText.text = viewModel.getVersionText()

            // Delegates to the view model; the addressNavigationEvent observer does the actual
            // screen change.
            binding.addressCell.setOnClickListener {
                trackAddressCellClick()
                viewModel.navigateToAddress()
            }
            // Star project cell
            binding.starProjectCell.also { starProject ->
                starProject.isGone = !viewModel.isSkinAvailable()

                // Exposure is tracked only when the cell is actually shown, matching the isGone
                // check above.
                if (viewModel.isSkinAvailable()) {
                    trackStarProjectCellView()
                }

                // A ComposeView hosts starTableTrailingContent as the cell's trailing widget; a
                // new one is created each time initView runs.
                val switchWidget = ComposeView(requireContext()).apply {
                    setContent(starTableTrailingContent)
                }
                starProject.setTrailingCustomView(switchWidget)
                // This is the only cell here that uses setDebounceClickListener instead of
                // setOnClickListener.
                starProject.setDebounceClickListener {
                    trackSkinSwitchClick()
                    starProject.navigator.navigate(R.string.page_skin_switch.getPageName())
                }
            }
            // Information
            binding.informationCell.setOnClickListener {
                trackInformationCellClick()
                // The localized page string is parsed and its query cleared, so a value such as a
                // page path ending in ?from=x is navigated to with no query; navigateEnsureLogin
                // receives the stripped Uri.
                Uri.parse(localizedString(R.string.page_personal_info))
                    .buildUpon().clearQuery().build()
                    .let { navigator.navigateEnsureLogin(it) }
            }
            binding.ffidCell.setOnClickListener {
                trackFfidCellClick()

                // Same query stripping as the information cell, applied to the FFID page string.
                Uri.parse(localizedString(R.string.page_ffid)).buildUpon().clearQuery().build()
                    .let { navigator.navigateEnsureLogin(it) }
            }
            // User comment
            binding.userCommentCell.setOnClickListener {
                trackUserCommentCellClick()
                // Portal pages open through openPortalWeb with a localized title; the policy and
                // directory pages below use openPandaWeb instead.
                openPortalWeb(
                    navigator,
                    WebUriUtil.userCommentsUri(),
                    localizedString(R.string.account_me_secondary_navigation_user_comments)
                )
            }
            // About raldeno
            binding.aboutRaldenoCell.setOnClickListener {
                trackAboutRaldenoCellClick()
                openPortalWeb(
                    navigator,
                    viewModel.getAboutUri(),
                    localizedString(R.string.account_me_help_about_raldeno_title)
                )
            }
            // Feedback
            binding.tableFeedback.isVisible = viewModel.isRegionSupported()
            // The listener is set even when the row is hidden because the region is unsupported; a
            // hidden row simply never receives clicks.
            binding.tableFeedback.setOnClickListener {
                trackFeedbackCellClick()
                navigator.navigate(R.id.feedbackEntranceFragment)
            }
            // Normative
            binding.conditionsCell.setOnClickListener {
                trackConditionsCellClick()
                openPortalWeb(
                    navigator,
                    WebUriUtil.termsConditionsUri(),
                    localizedString(R.string.account_me_secondary_navigation_terms_conditions)
                )
            }
            // Shown only when the skin locale check passes, while the qualification row below uses
            // the about locale check.
            binding.tablePrivacyPolicyAbstract.also { privacyPolicyAbstractCell ->
                privacyPolicyAbstractCell.isVisible = viewModel.isLocaleSupportedForSkin()
                privacyPolicyAbstractCell.setOnClickListener {
                    trackPrivacyPolicyAbstractCellClick()
                    openPandaWeb(
                        navigator,
                        WebUriUtil.privacyPolicyAbstractUri(),
                        localizedString(R.string.account_me_secondary_navigation_abstract_of_privacy)
                    )
                }
            }
            binding.privacyPolicyCell.setOnClickListener {
                trackPrivacyPolicyCellClick()
                openPandaWeb(
                    navigator,
                    WebUriUtil.privacyPolicyUri(),
                    localizedString(R.string.account_me_secondary_navigation_privacy_policy)
                )
            }
            binding.sensitiveInformationCell.setOnClickListener {
                trackSensitiveInformationClick()
                openPandaWeb(
                    navigator,
                    WebUriUtil.sensitiveInformationUri(),
                    localizedString(R.string.pandakit_sensitive_information)
                )
            }
            binding.tablePersonalInformationCollected.also { personalInformationCollectedCell ->
                personalInformationCollectedCell.isVisible = viewModel.isAddressSectionVisible()
                personalInformationCollectedCell.setOnClickListener {
                    trackPersonalInformationCollectedCellClick()

                    // Keeps only the first and last character, e.g. abcdef becomes a*******f; ids
                    // of two characters or fewer pass through unchanged, and the middle is always
                    // exactly seven asterisks whatever the id length.
                    var maskedDeviceId = appConfig.deviceId
                    if (maskedDeviceId.length > 2) {
                        val sb = StringBuilder(maskedDeviceId)
                        sb.replace(1, maskedDeviceId.length - 1, "*******")
                        maskedDeviceId = sb.toString()
                    }
                    // appendParameter adds the masked id as the deviceId query parameter of the
                    // collected-information page link.
                    val targetLink =
                        WebUriUtil.personalInformationCollectedUri().appendParameter(
                            mapOf(
                                "deviceId" to maskedDeviceId
                            )
                        )
                    openPandaWeb(
                        navigator,
                        targetLink,
                        localizedString(R.string.account_me_secondary_navigation_list_of_collected_personal_information)
                    )
                }
            }
            binding.personalInformationSharingDirectoryCell.setOnClickListener {
                trackPersonalInformationSharingDirectoryCellClick()
                openPandaWeb(
                    navigator,
                    WebUriUtil.personalInformationSharingDirectoryUri(),
                    localizedString(R.string.pandakit_personal_information_sharing_directory)
                )
            }
            binding.thirdPartySdkDirectoryCell.setOnClickListener {
                trackThirdPartySdkDirectoryCellClick()
                openPandaWeb(
                    navigator,
                    WebUriUtil.thirdPartySdkDirectoryUri(),
                    localizedString(R.string.pandakit_third_party_sdk_directory)
                )
            }
            // FAQs
            binding.faqsGuidesCell.setOnClickListener {
                trackFaqsGuidesCellClick()
                openPortalWeb(
                    navigator,
                    WebUriUtil.faqsGuidesUri(),
                    localizedString(R.string.account_me_secondary_navigation_faqs_guides)
                )
            }
            // Qualification and rules
            binding.tableQualification.also { qualificationCell ->
                qualificationCell.isVisible = viewModel.isLocaleSupportedForAbout()
                qualificationCell.setOnClickListener {
                    trackQualificationCellClick()
                    openPandaWeb(
                        navigator,
                        WebUriUtil.qualificationsUri(),
                        localizedString(R.string.account_me_secondary_navigation_qualifications_and_rules)
                    )
                }
            }
            // The trailing Compose view renders viewModel.formatCacheSize through CacheSizeView
            // inside the row.
            binding.clearCacheCell.also { clearCacheRow ->
                val composeView = ComposeView(requireContext()).apply {
                    setContent {
                        CacheSizeView(viewModel.formatCacheSize)
                    }
                }
                clearCacheRow.setTrailingCustomView(composeView)
                // Passes the clicked view's context to clearCache; the fragment reacts to the
                // outcome only through the cacheClearResult and clearCacheEvent observers.
                clearCacheRow.setOnClickListener { viewModel.clearCache(it.context) }
            }
            // Gender
            binding.tableGenderSelect.also { genderCell ->
                // Add view cache for gender text and update the text in the cell
                setupGenderCell(genderCell)
                // Opens the gender picker by page name; the label here changes only when
                // genderChangedEvent fires.
                genderCell.setOnClickListener {
                    navigator.navigate(R.string.page_me_gender_select.getPageName())
                }
            }

            binding.recommendationCell.setOnClickListener {
                trackRecommendationCellClick()
                navigator.navigate(R.id.recommendationFragment)
            }
            binding.messageBookCell.setOnClickListener {
                trackMessageSubscriptionCellClick()
                navigator.navigate(R.id.subscriptionFragment)
            }
        }

        // Called last, after every listener and observer is in place, so anything the view model
        // runs here meets a fully built screen.
        viewModel.runPendingAfterLogin()
    }
    
    /**
     * Sets up the Gender cell trailing layout.
     * Adds a cached TextView before the arrow and sets content descriptions.
     */
    private fun setupGenderCell(genderCell: TableCell) {
        // Find the original arrow view
        val arrowView = genderCell.findViewById<View>(R.id.ivArrow)
        
        // Remove arrow from its current parent
        (arrowView.parent as ViewGroup).removeView(arrowView)
        
        // Create a TextView for gender text
        val genderText = TextView(genderCell.context).apply {
            setTextColor(colorInt(R.color.text2))
        }
        
        // Add gender text first, then add the arrow back
        genderCell.addView(genderText)
        // Re-adding the arrow after the text puts the text before it; the arrow keeps its own
        // layout params, which must be LinearLayout.LayoutParams for the margin reset below, and
        // ivArrow must exist in the cell or reading its parent fails.
        genderCell.addView(arrowView)
        
        // Reset the arrow's left margin
        arrowView.layoutParams?.let { params ->
            (params as LinearLayout.LayoutParams).leftMargin = 0
        }
        
        // Keep a reference to update text later
        genderValueView = genderText
        // Set initial content description for the gender value text
        genderText.setContentDesc(AccountContentDescription.TV_GENDER_VALUE.value)
        // Fills the label right away, so it shows the current gender before any change event
        // arrives.
        updateGenderText()
    }

    /**
     * Updates the gender text based on the current selected gender.
     */
    private fun updateGenderText() {
        // Whenever isSelected(GenderType.WOMAN) is false, the man label is shown.
        val textRes = if (isSelected(GenderType.WOMAN)) {
            R.string.pandakit_tab_title_woman
        } else {
            R.string.pandakit_tab_title_man
        }
        genderValueView?.text = localizedString(textRes)
    }

    /**
     * Logout, skin exposure, skin click and cache clearing each call their own aspect method; the
     * other cell clicks go through trackEntryClick.
     */
    private fun trackLogoutButtonClick() = SettingFragmentAspect.aspectOf().onLogoutClick()

    /**
     * Routes a cell click to onExitEntryClick with the SettingExitEntry value that names that
     * cell.
     */
    private fun trackEntryClick(entry: SettingExitEntry) =
        SettingFragmentAspect.aspectOf().onExitEntryClick(entry)

    private fun trackAddressCellClick() = trackEntryClick(SettingExitEntry.ADDRESS)
    
    private fun trackFfidCellClick() = trackEntryClick(SettingExitEntry.FF_ID)

    private fun trackInformationCellClick() = trackEntryClick(SettingExitEntry.INFORMATION)

    private fun trackUserCommentCellClick() = trackEntryClick(SettingExitEntry.USER_COMMENT)

    private fun trackAboutRaldenoCellClick() = trackEntryClick(SettingExitEntry.ABOUT_RALDENO)

    private fun trackFeedbackCellClick() = trackEntryClick(SettingExitEntry.FEEDBACK)

    private fun trackConditionsCellClick() = trackEntryClick(SettingExitEntry.CONDITIONS)

    private fun trackPrivacyPolicyAbstractCellClick() =
        trackEntryClick(SettingExitEntry.PRIVACY_POLICY_ABSTRACT)

    private fun trackPrivacyPolicyCellClick() = trackEntryClick(SettingExitEntry.PRIVACY_POLICY)

    private fun trackSensitiveInformationClick() =
        trackEntryClick(SettingExitEntry.SENSITIVE_INFORMATION)

    private fun trackPersonalInformationCollectedCellClick() =
        trackEntryClick(SettingExitEntry.PERSONAL_INFORMATION_COLLECTED)

    private fun trackPersonalInformationSharingDirectoryCellClick() =
        trackEntryClick(SettingExitEntry.PERSONAL_INFORMATION_SHARING_DIRECTORY)

    private fun trackThirdPartySdkDirectoryCellClick() =
        trackEntryClick(SettingExitEntry.THIRD_PARTY_SDK_DIRECTORY)

    private fun trackFaqsGuidesCellClick() =
        trackEntryClick(SettingExitEntry.FAQS_GUIDES)

    private fun trackQualificationCellClick() = trackEntryClick(SettingExitEntry.QUALIFICATION)

    private fun trackRecommendationCellClick() = trackEntryClick(SettingExitEntry.RECOMMENDATION)

    private fun trackMessageSubscriptionCellClick() =
        trackEntryClick(SettingExitEntry.MESSAGE_BOOK)

    private fun trackStarProjectCellView() = SettingFragmentAspect.aspectOf().onSkinSwitchExposure()

    private fun trackSkinSwitchClick() = SettingFragmentAspect.aspectOf().onSkinSwitchClick()

    private fun trackCacheCleared() = SettingFragmentAspect.aspectOf().onCacheCleared()

    /**
     * The static part is built once when the companion initializes and is reused by every onCreate
     * call; the file name, signature strings and location number are passed to the Factory as
     * given.
     */
    private companion object {
        // Static join point of onCreate handed to the aspect
        val ON_CREATE_STATIC_PART: JoinPoint.StaticPart =
            Factory("SettingFragment.kt", SettingFragment::class.java).let { factory ->
                factory.makeSJP(
                    "method-execution",
                    factory.makeMethodSig(
                        "1",
                        "onCreate",
                        "com.raldeno.accountslice.fragments.setting.SettingFragment",
                        "android.os.Bundle",
                        "savedInstanceState",
                        "",
                        "void"
                    ),
                    106
                )
            }
    }
}
