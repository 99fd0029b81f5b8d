/*
 * Builds and maintains the account and settings tab: credits, language and region, support links,
 * department choice, sign-in prompt, subscription banner, contact options and the biometric
 * switch. onViewCreated binds views and wires listeners from presenter (dataSource) values, then
 * refreshUser switches between the signed-in and guest layouts and reloads the user's name. Rx
 * results are delivered through uiSubscribe and registered with addDisposable. Authentication
 * opens as an activity for result; onActivityResult reloads, publishes a fragment result, and
 * shows the welcome message directly or after access onboarding reports back. Lifecycle hooks
 * re-check biometrics and the banner, and detach or reattach the department listener.
 */
package com.raldeno.farfetchshop.features.me

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.LinearLayout
import android.widget.RadioGroup
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.ComposeView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.setFragmentResultListener
import com.raldeno.branding.ds.action.DSButtonPrimary
import com.raldeno.branding.ds.dialogs.DSAlertDialog
import com.raldeno.branding.ds.dialogs.DSDialogConfiguration
import com.raldeno.branding.ds.widgets.DSListCell
import com.raldeno.branding.utils.BrandingAnimationUtils
import com.raldeno.branding.utils.FlagUtils
import com.raldeno.branding.utils.gone
import com.raldeno.branding.utils.visible
import com.raldeno.business.utils.PhoneFormatUtils
import com.raldeno.codeguards.AppCodeGuards
import com.raldeno.common.Constants
import com.raldeno.common.R as common
import com.raldeno.common.di.factory.DIFactory
import com.raldeno.common.extensions.createEmailIntent
import com.raldeno.common.extensions.navigateTo
import com.raldeno.core.utils.extensions.uiSubscribe
import com.raldeno.data.repositories.settings.SettingsRepository
import com.raldeno.domain.services.contracts.SystemDialogsService
import com.raldeno.effects.core.SideEffect
import com.raldeno.farfetchshop.R
import com.raldeno.farfetchshop.core.AuthenticationActivity
import com.raldeno.farfetchshop.features.home.BaseNavFragment
import com.raldeno.farfetchshop.features.me.events.PersonalDetailsEvent
import com.raldeno.farfetchshop.helpers.AccessHelper
import com.raldeno.farfetchshop.helpers.FingerprintHelper
import com.raldeno.farfetchshop.helpers.NetworkingHelper
import com.raldeno.farfetchshop.tracker.providers.ExitInteraction
import com.raldeno.farfetchshop.utils.CurrencyUtils
import com.raldeno.farfetchshop.utils.StringUtils
import com.raldeno.toolkit.http.RequestError
import com.raldeno.ui.listeners.ConvenienceAlertDialogListener
import com.google.android.material.materialswitch.MaterialSwitch

/**
 * Account or settings fragment
 */
class MeNavFragment : BaseNavFragment<MePresenter>(), View.OnClickListener,
                      CompoundButton.OnCheckedChangeListener {

    override fun getResourceLayout(): Int {
        return R.layout.content_new_me
    }

    /**
     * Cached application department id. It is reloaded from dataSource before each comparison, so
     * the radio listener opens the change dialog only when the tapped department differs from the
     * stored one.
     */
    private var department = 0

    private lateinit var departmentRadioGroup: RadioGroup

    private lateinit var logoutButton: DSButtonPrimary

    private lateinit var signInViewCompose: ComposeView

    private lateinit var subscriptionBannerCompose: ComposeView

    private lateinit var notificationsRow: DSListCell

    private lateinit var fingerprintSwitch: MaterialSwitch

    private lateinit var scrollView: NestedScrollView

    private lateinit var contactUsCompose: ComposeView

    private val loadingState = mutableStateOf(false)

    /**
     * Null until onAttach registers it. It is handed to subscribeToAll, and any permission result,
     * granted or denied, re-evaluates the banner.
     */
    private var permissionLauncher: ActivityResultLauncher<String>? = null

    /**
     * The lateinit views are bound here before refreshUser and checkBiometricState run at the end.
     * Both read fingerprintSwitch, logoutButton, notificationsRow and the compose views, so moving
     * those calls earlier would throw UninitializedPropertyAccessException.
     */
    @SuppressLint("SwitchIntDef", "CheckResult")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        scrollView = view.findViewById(R.id.me_scroll_view)

        val creditText = view.findViewById<DSListCell>(R.id.me_details_password_row)
        creditText?.setOnClickListener(this)
        // The credits row is shown and clickable only when the credit feature is enabled;
        // otherwise it is removed from layout.
        view.findViewById<View>(R.id.me_credits_and_refunds)?.let { creditAndRefunds ->
            if (dataSource.isFFCreditEnabled()) {
                creditAndRefunds.visible()
                creditAndRefunds.setOnClickListener(this)
            } else {
                creditAndRefunds.gone()
            }
        }
        view.findViewById<TextView>(R.id.content_access_row)?.setOnClickListener(this)

        val regionId = dataSource.getCountryId()
        val currencyCode = dataSource.getCurrencyCode()
        val currencyCulture = dataSource.getCurrencyCulture()
        val countryName = dataSource.getCountryName()
        // The language and region section is filled only when a region id other than -1 and a
        // non-empty currency code, currency culture and country name are all present. Otherwise it
        // keeps its layout default.
        if (regionId != -1 && !StringUtils.isNullOrEmpty(currencyCode) && !StringUtils.isNullOrEmpty(currencyCulture) && !StringUtils.isNullOrEmpty(countryName)) {
            val flagId = FlagUtils.getFlagIdForCountryId(regionId)
            // A null currency symbol throws here, so the code assumes the culture and code always
            // resolve to a symbol.
            val currencySymbol = CurrencyUtils.getCurrencySymbol(currencyCulture, currencyCode)!!
            val regionRow = view.findViewById<DSListCell>(R.id.settings_region_row)
            val languageRow = view.findViewById<DSListCell>(R.id.settings_language_row)
            val currencyInfoTextView = view.findViewById<TextView>(R.id.settings_language_and_location_currency_info)

            // Show the language and region section
            view.findViewById<LinearLayout>(R.id.language_and_region_section)?.run {
                visibility = View.VISIBLE
                // The rows are assumed present whenever the section exists; a missing row throws
                // at its !!.
                languageRow!!.setOnClickListener(this@MeNavFragment)
                languageRow.visibility = View.VISIBLE
                languageRow.setFootnote(getString(R.string.me_languages_list_fragment))
                // When the presenter reports no current language, the cell keeps its layout text.
                if (dataSource.getCurrentLanguage() != null) {
                    languageRow.setCellText(dataSource.getCurrentLanguage())
                }
                regionRow!!.setOnClickListener(this@MeNavFragment)
                regionRow.visibility = View.VISIBLE
                regionRow.setStartIcon(flagId)
                regionRow.setCellText(dataSource.getCountryName())
                regionRow.setAuxiliaryText(CurrencyUtils.getCurrencyCodeWithSymbolString(
                    dataSource.getCurrencyCode(),
                    currencySymbol
                ))
                regionRow.setFootnote(getString(R.string.region))
                currencyInfoTextView!!.text = CurrencyUtils.getRegionStringWithCountryAndCurrency(
                    requireContext(),
                    dataSource.getCountryName(),
                    dataSource.getCurrencyCulture(),
                    dataSource.getCurrencyCode()
                )
            }
        }


        // These rows only get the click listener here; their actions are chosen by view id in
        // onClick.
        listOf(
            R.id.support_about_row,
            R.id.support_terms_and_conditions_row,
            R.id.support_privacy_policy_row,
            R.id.support_faqs_guides_row,
            R.id.me_orders_returns_row,
            R.id.me_address_book_row
        ).forEach { viewId ->
            view.findViewById<View>(viewId)?.setOnClickListener(this)
        }
        // config payback

        view.findViewById<View>(R.id.support_payback_row)?.let { payback ->
            if (dataSource.isPaybackEnabled()) {
                payback.visible()
                payback.setOnClickListener(this)
            } else {
                payback.gone()
            }
        }

        // The row is clickable at once, but its visibility follows each value of showCCPA. Errors
        // are ignored, so the row keeps its current visibility.
        view.findViewById<View>(R.id.do_not_sell_info_row)?.let {
            it.setOnClickListener(this)
            addDisposable(dataSource.showCCPA().uiSubscribe(
                { showCcpa -> if (showCcpa) it.visible() else it.gone() },
                { }
            ))
        }

        // Uses the first space-separated word, so a name "First Last" becomes "First". A null user
        // or name falls back to nav_me. An empty name splits to one empty string, which ifEmpty on
        // the next line replaces with nav_me.
        val userName = dataSource.getUser()?.name?.split(" ")?.firstOrNull() ?: getString(R.string.nav_me)
        mFFbToolbar.title = userName.ifEmpty { getString(R.string.nav_me) }
        mFFbToolbar.showSearchButton(true)
        if (!AppCodeGuards.ME_CREDIT.isEnabled()) {
            view.findViewById<View>(R.id.me_credit_row)?.visibility = View.GONE
        }
        // updateDepartmentSelection both checks the stored department and attaches the listener,
        // so the radio group is live from here on.
        departmentRadioGroup = view.findViewById(R.id.settings_department)
        updateDepartmentSelection()

        signInViewCompose = view.findViewById(R.id.sign_in_view_compose)
        signInViewCompose.visible()
        // Sign-in passes authenticationType 0 and register passes 1. openAuthentication maps 1 to
        // the sign-up exit tag and anything else to sign-in.
        signInViewCompose.setContent {
            SignInView(
                onSignInClick = { openAuthentication(0) },
                onRegisterClick = { openAuthentication(1) }
            )
        }

        subscriptionBannerCompose = view.findViewById(R.id.subscription_banner_compose)
        // At creation the banner is set up only when the presenter flag is true. Later,
        // observeSubscriptionBanner can show or hide it.
        if (dataSource.showSubscriptionsBanner) {
            setupSubscriptionBanner()
        }

        logoutButton = view.findViewById(R.id.logout_button)
        logoutButton.setOnClickListener(this)

        notificationsRow = view.findViewById(R.id.me_notifications_row)
        // This heading is set again by refreshUser whenever the sign-in state is re-read.
        notificationsRow.setCellText(
            when (dataSource.isSignIn()) {
                true -> R.string.settings_push_notifications_header
                false -> R.string.settings_push_notifications_header_guest
            }
        )
        notificationsRow.setOnClickListener(this)

        contactUsCompose = requireView().findViewById(R.id.contact_us_compose)

        // On success the contact view shows the loaded contacts. On error it is removed from
        // layout. The third callback drives the main loading indicator.
        addDisposable(dataSource.loadCoreMediaContacts().uiSubscribe(
            { contacts ->
                contactUsCompose.setContent {
                    ContactUsView(
                        contacts = contacts,
                        onEmailClick = ::onEmailClick,
                        onPhoneClick = ::onPhoneNumberClick
                    )
                }
            },
            { contactUsCompose.gone() },
            this::showMainLoading
        ))

        fingerprintSwitch = view.findViewById(R.id.use_fingerprint_toggle)
        fingerprintSwitch.setText(R.string.biometric_authentication)

        // fingerprint switch
        checkBiometricState()
        // Passes false so the user is read from cache on first display; reload passes true.
        refreshUser(false)
    }

    /**
     * The view is looked up again, then height is set to wrap content and alpha to fully opaque.
     * This keeps the banner at full size and opacity even if an earlier hide changed those values.
     * Tapping the close id hides the banner; any other id subscribes to all.
     */
    private fun setupSubscriptionBanner() {
        subscriptionBannerCompose = requireView().findViewById(R.id.subscription_banner_compose)
        subscriptionBannerCompose.setContent {
            SubscriptionBanner(
                onClick = { id ->
                    if (id == R.id.banner_close) hideSubscriptionBanner() else observeAllSubscriptions()
                }
            )
        }
        subscriptionBannerCompose.layoutParams.run {
            height = ViewGroup.LayoutParams.WRAP_CONTENT
            // Reassigning layoutParams makes the view request a new layout; changing height on the
            // existing object alone would not re-measure it.
            subscriptionBannerCompose.layoutParams = this
        }
        subscriptionBannerCompose.alpha = 1.0f
    }

    @SuppressLint("CheckResult")
    private fun observeSubscriptionBanner() {
        addDisposable(dataSource.shouldShowSubscriptionBanner().uiSubscribe(
            { show -> if (show) setupSubscriptionBanner() else hideSubscriptionBanner() },
            { }
        ))
    }

    /**
     * On success the banner is hidden. On failure it is not hidden directly; its visibility is
     * recomputed from shouldShowSubscriptionBanner instead.
     */
    private fun observeAllSubscriptions() {
        addDisposable(
            (dataSource.subscribeToAll(requireActivity(), permissionLauncher, requireContext())).uiSubscribe(
                { hideSubscriptionBanner() },
                { observeSubscriptionBanner() }
            )
        )
    }

    /**
     * Biometrics are revalidated and the switch resynced only while the switch is on. Visibility
     * is updated only while the fragment has a view, since onResume also calls this method.
     */
    fun checkBiometricState() {
        if (fingerprintSwitch.isChecked) {
            dataSource.checkBiometricsStillValid()
            syncFingerprintSwitch()
        }

        if (view != null) {
            updateFingerprintVisibility()
        }
    }

    /**
     * The listener is detached while isChecked is set from the stored value. Otherwise the change
     * would call onCheckedChanged, which opens authentication or turns fingerprint use off.
     */
    private fun syncFingerprintSwitch() {
        fingerprintSwitch.setOnCheckedChangeListener(null)
        fingerprintSwitch.isChecked = dataSource.checkBiometric()
        fingerprintSwitch.setOnCheckedChangeListener(this)
    }

    /**
     * The switch shows only when the presenter approves, given the device's biometric
     * availability.
     */
    private fun updateFingerprintVisibility() {
        val isBiometricAvailable = FingerprintHelper.isBiometricsAvailable(context)
        val shouldShowSwitch = dataSource.shouldShowBiometricsToggle(isBiometricAvailable)

        fingerprintSwitch.visibility = if (shouldShowSwitch) View.VISIBLE else View.GONE
    }

    /**
     * Runs only while mActivityCallback is non-null. Turning the switch on routes by session: a
     * session flagged by isFacebookUserSession gets a snackbar and the switch is reverted; another
     * signed-in user is sent to authentication mode 4; a guest is sent to mode 1, type 0. Turning
     * it off disables fingerprint use at once. refreshUser then resyncs the switch to the stored
     * setting, whether or not the callback is null.
     */
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        if (mActivityCallback != null) {
            if (isChecked) {
                var bundle: Bundle? = null
                if (dataSource.isSignIn()) {
                    if (dataSource.isFacebookUserSession()) {
                        mActivityCallback.showSnackBar(getString(R.string.fingerprint_facebook_message), 1)
                        val settingsRepository: SettingsRepository = DIFactory.getInstance(SettingsRepository::class.java)
                        // Assigning isChecked with this listener still attached re-enters the
                        // method. A revert to false takes the else branch and calls
                        // setApplicationUseFingerprint(false).
                        fingerprintSwitch.isChecked = FingerprintHelper.checkBiometric(settingsRepository)
                    } else {
                        // Email user
                        bundle = Bundle()
                        bundle.putSerializable("AUTHENTICATION_MODE", 4)
                        dataSource.setNavigateAway(
                            AuthenticationActivity.getFragmentTag(4, 0)
                        )
                    }
                } else {
                    bundle = Bundle()
                    bundle.putInt("AUTHENTICATION_MODE", 1)
                    bundle.putInt("authenticationType", 0)
                    dataSource.setNavigateAway(
                        AuthenticationActivity.getFragmentTag(1, 0)
                    )
                }

                // Only the branches that built a bundle open authentication; its result arrives in
                // onActivityResult.
                bundle?.let { b ->
                    Intent(requireContext(), AuthenticationActivity::class.java).putExtras(b)
                    openActivityForResult(AuthenticationActivity::class.java, b, Constants.AUTHENTICATION_REQUEST_CODE)
                }
            } else {
                dataSource.setApplicationUseFingerprint(false)
            }
        }
        refreshUser(false)
    }

    /**
     * Registered in onCreate so the result sent under this key by the access onboarding screen
     * shows the welcome message once this fragment resumes.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setFragmentResultListener(
            requestKey = "MeNavFragmentAccessRequestKey"
        ) { _: String, _: Bundle -> showWelcomeMessage() }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Registration happens in onAttach, before the fragment is created, as the activity result
        // API requires.
        permissionLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission()) {
            observeSubscriptionBanner()
        }
    }

    /**
     * Passes true so the user is fetched afresh instead of from cache.
     */
    override fun reload() {
        refreshUser(true)
    }

    /**
     * Any PersonalDetailsEvent, even null, triggers a cached refresh; the event's contents are not
     * read.
     */
    fun onEventMainThread(event: PersonalDetailsEvent?) {
        refreshUser(false)
    }

    override fun removeError() {
        super.removeError()
        refreshUser(false)
    }

    override fun onResume() {
        super.onResume()
        checkBiometricState()
        observeSubscriptionBanner()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Because && binds tighter than ||, this means (authentication request and RESULT_OK) or
        // request code 700 with any result code.
        if (requestCode == Constants.AUTHENTICATION_REQUEST_CODE && resultCode == Activity.RESULT_OK ||
            requestCode == 700
        ) {
            // The welcome path is taken only for a successful authentication that returns SignIn
            // true. A 700 result or a non-sign-in authentication only reloads and publishes the
            // result below.
            if (requestCode == Constants.AUTHENTICATION_REQUEST_CODE && data != null && data.extras?.getBoolean("SignIn") == true) {
                if (AccessHelper.showAccessOnBoarding()) {
                    navigateTo(MeNavFragmentDirections.openAccessOnboarding("MeNavFragmentAccessRequestKey"))
                } else {
                    showWelcomeMessage()
                }
            }
            // refresh user
            reload()
            // After any qualifying result, listeners on "signInRequestKey" receive signInBundle =
            // true.
            setFragmentResult(
                "signInRequestKey",
                bundleOf("signInBundle" to true)
            )
        }
    }

    override fun onSideEffectReceive(sideEffect: SideEffect) {
        super.onSideEffectReceive(sideEffect)
        // Only a completed SIGN_IN side effect re-evaluates the banner; other actions and statuses
        // are left to the base class.
        if ("SIGN_IN" == sideEffect.action) {
            if (SideEffect.Status.COMPLETE == sideEffect.status) {
                observeSubscriptionBanner()
            }
        }
    }

    override fun doubleTap() {
        scrollView.fullScroll(View.FOCUS_UP)
    }

    /**
     * Detaching the listener stops selection changes made while in the background from opening the
     * department dialog. onSendFragmentToForeground attaches it again with the current ids.
     */
    override fun onSendFragmentToBackground() {
        super.onSendFragmentToBackground()
        departmentRadioGroup.setOnCheckedChangeListener(null)
    }

    override fun onSendFragmentToForeground() {
        super.onSendFragmentToForeground()
        setDepartmentListener(mDataSource.getMenCategoryId(), mDataSource.getWomenCategoryId())
    }

    /**
     * Clicks are ignored while activityCallback is null. Support rows pass a section path that
     * showOpenBrowserDialog resolves through getUrlForSection; the about row passes a complete
     * address.
     */
    override fun onClick(v: View) {
        if (activityCallback != null) {
            when (v.id) {
                R.id.content_access_row -> navigateTo(
                    MeNavFragmentDirections.openAccessDashboard(true)
                )
                R.id.me_details_password_row -> navigateTo(
                    MeNavFragmentDirections.openPersonalDetails()
                )
                R.id.me_notifications_row -> navigateTo(
                    MeNavFragmentDirections.openMeNotifications()
                )
                R.id.me_orders_returns_row -> navigateTo(
                    MeNavFragmentDirections.openOrders()
                )
                R.id.me_address_book_row -> navigateTo(
                    MeNavFragmentDirections.openMeAddresses()
                )
                R.id.do_not_sell_info_row -> navigateTo(
                        MeNavFragmentDirections.openNotSellInfo()
                    )
                R.id.settings_language_row -> {
                    dataSource.tracking(MeNavTrackingEvent.LanguageClick)
                    navigateTo(
                        MeNavFragmentDirections.openLanguages()
                    )
                }
                R.id.settings_region_row -> {
                    dataSource.tracking(MeNavTrackingEvent.RegionClick)
                    navigateTo(
                        MeNavFragmentDirections.openRegion()
                    )
                }
                R.id.support_about_row -> showOpenBrowserDialog("https://www.corporate.example")
                R.id.support_terms_and_conditions_row -> showOpenBrowserDialog("/terms-and-conditions")
                R.id.support_privacy_policy_row -> showOpenBrowserDialog("/privacy-policy")
                R.id.support_faqs_guides_row -> showOpenBrowserDialog("/faqs")
                // Offline, a network RequestError is reported and sign-out is not attempted. A
                // guest tap does nothing. For a signed-in user, bottom navigation is disabled for
                // the duration of sign-out and re-enabled on success and on failure.
                R.id.logout_button -> {
                    if (!NetworkingHelper.isNetworkAvailable(requireContext())) {
                        dataSource.onError(
                            RequestError(
                                RequestError.Type.NETWORK,
                                null
                            )
                        )
                    } else if (dataSource.isSignIn()) {
                        enableBottomNavigation(false)
                        addDisposable(
                            (dataSource.signOut(
                                    requireContext()
                                )).uiSubscribe(
                                {
                                    enableBottomNavigation(true)
                                    // reload re-reads the now-guest state.
                                    reload()
                                    // The banner shown to the signed-in user is evaluated again for the guest.
                                    observeSubscriptionBanner()
                                },
                                { enableBottomNavigation(true) },
                                { isLoading -> showMainLoading(isLoading) }
                            )
                        )
                    }
                }
                R.id.support_payback_row -> {
                    // The open is tracked first. The confirmation prompt then tracks ok, cancel or
                    // dismiss separately, and only ok opens the payback page.
                    dataSource.tracking(
                        MeNavTrackingEvent.PaybackTermsAndConditions(
                            "payback",
                            "readPolicy"
                        )
                    )
                    DIFactory.getInstance(SystemDialogsService::class.java).askConfirmationToLeaveTheApp(
                        this,
                        {
                            openBrowser(mDataSource.getUrlForSection("/stories/payback"))
                            dataSource.tracking(MeNavTrackingEvent.PaybackTermsAndConditions("payback", "ok"))
                        },
                        { dataSource.tracking(MeNavTrackingEvent.PaybackTermsAndConditions("payback", "cancel")) },
                        { dataSource.tracking(MeNavTrackingEvent.PaybackTermsAndConditions("payback", "dismiss")) }
                    )
                }
                R.id.me_credits_and_refunds -> {
                    // Same leave-app prompt as payback, but with no tracking and no-op cancel and
                    // dismiss handlers.
                    DIFactory.getInstance(SystemDialogsService::class.java).askConfirmationToLeaveTheApp(this,
                        { openBrowser(mDataSource.getUrlForSection("/useraccount.aspx?h=creditsandrefunds")) },
                        { },
                        { }
                    )
                }
            }

        }
    }

    /**
     * Order matters. The field and the stored department are updated before
     * updateDepartmentSelection, so its check() does not re-prompt. Pushes are marked unsynced
     * before the restart, and the restart runs only while activityCallback is present. Clusters
     * are updated last.
     */
    private fun changeDepartmentAndRestartApp(newDepartment: Int) {
        dataSource.tracking(MeNavTrackingEvent.ChangeShop(newDepartment))
        department = newDepartment
        dataSource.setApplicationDepartment(department)

        updateDepartmentSelection()
        dataSource.updateSyncedPushStatus(false)
        if (activityCallback != null) {
            // Ensure we call the restart application action
            restartApplication()
        }

        // Re-sync the application clusters after changing the store
        dataSource.updateAllClusters()
    }

    /**
     * Any stored department other than the men id, including an unset value, selects the women
     * button.
     */
    fun updateDepartmentSelection() {
        val menDepartmentId = dataSource.getMenCategoryId()
        val womenDepartmentId = dataSource.getWomenCategoryId()

        // Get the saved application department
        department = dataSource.getApplicationDepartment()
        val departmentButtonId = if (department == menDepartmentId) {
            R.id.settings_department_men
        } else {
            R.id.settings_department_women
        }
        // The still-attached old listener fires here, but department was just reloaded, so the ids
        // match and no dialog opens.
        departmentRadioGroup.check(departmentButtonId)
        setDepartmentListener(menDepartmentId, womenDepartmentId)
    }

    fun setDepartmentListener(menDepartmentId: Int, womenDepartmentId: Int) {
        department = dataSource.getApplicationDepartment()
        // The ids are captured when the listener is created, while department is re-read on every
        // call through the field.
        departmentRadioGroup.setOnCheckedChangeListener { _, checkedId ->
            val newDepartment = if (checkedId == R.id.settings_department_men) menDepartmentId else womenDepartmentId
            if (newDepartment != department) {
                showChangeDepartmentDialog(newDepartment)
            }
        }
    }

    /**
     * Only the positive button applies the change. Negative and cancel re-check the stored
     * department, undoing the user's radio tap.
     */
    private fun showChangeDepartmentDialog(newDepartment: Int) {
        val dsDialogConfiguration = DSDialogConfiguration(
            message = getString(R.string.settings_change_gender_message),
            positiveBtnText = getString(R.string.settings_change_gender_positive_button_text),
            negativeBtnText = getString(R.string.settings_change_gender_negative_button_text)
        )
        DSAlertDialog.newInstance(dsDialogConfiguration,
            object : ConvenienceAlertDialogListener() {
                override fun onPositiveButtonClicked() {
                    changeDepartmentAndRestartApp(newDepartment)
                }

                override fun onNegativeButtonClick() {
                    updateDepartmentSelection()
                }

                override fun onCancel() {
                    updateDepartmentSelection()
                }
            }
        ).show(parentFragmentManager, "DsAlertDialog")
    }

    /**
     * Returns early when there is no view or toolbar, so callers may invoke it at any lifecycle
     * point. Signed in: the account section and logout show, the sign-in view hides, and the user
     * is loaded with clearCache deciding whether cached data is used. Guest: the access and
     * account sections hide, the sign-in view shows, the toolbar title resets and fingerprint
     * visibility is rechecked.
     */
    fun refreshUser(clearCache: Boolean) {
        if (view == null || mFFbToolbar == null) {
            return
        }
        syncFingerprintSwitch()
        if (dataSource.isSignIn()) {
            // Without access, the access section is left as it is. With access, it shows only when
            // the tier logo is not -1, and that logo becomes the row's start icon.
            if (dataSource.hasAccess()) {
                val accessSection = requireView().findViewById<ConstraintLayout>(R.id.my_access_section)
                val accessRow = requireView().findViewById<TextView>(R.id.content_access_row)
                if (accessSection != null && accessRow != null) {
                    val beneftiTier = dataSource.getBenefitTier()
                    val icon = beneftiTier.logo
                    if (icon != -1) {
                        accessSection.visibility = View.VISIBLE
                        accessRow.setCompoundDrawablesRelativeWithIntrinsicBounds(icon, 0, 0, 0)
                    } else {
                        accessSection.visibility = View.GONE
                    }
                }
            }
            requireView().findViewById<View>(R.id.my_account_section).visibility = View.VISIBLE
            // post defers the change to the view's message queue, so it runs after the current
            // layout pass.
            signInViewCompose.post { signInViewCompose.gone() }
            logoutButton.visibility = View.VISIBLE
            addDisposable(
                dataSource.getUserMe(clearCache).uiSubscribe(
                    { user ->
                        showMainLoading(false)
                        if (user != null && !TextUtils.isEmpty(user.name)) {
                            // Splits on single spaces and drops trailing empty parts: "First Last"
                            // gives "First". A leading space gives an empty first part, which
                            // falls back to nav_me on the next line.
                            val firstName = user.name.split(Regex(" ")).dropLastWhile { it.isEmpty() }.toTypedArray()[0]
                            mFFbToolbar.title = firstName.ifEmpty { getString(R.string.nav_me) }
                        }
                    },
                    { showMainLoading(false) },
                    this::showMainLoading
                )
            )
            notificationsRow.setCellText(R.string.settings_push_notifications_header)

        } else {
            // Deferred with post. The banner is hidden only when the presenter flag is false;
            // otherwise it stays as it is.
            subscriptionBannerCompose.post {
                if (!dataSource.showSubscriptionsBanner) {
                    hideSubscriptionBanner()
                }
            }

            requireView().findViewById<View>(R.id.my_access_section).visibility = View.GONE
            requireView().findViewById<View>(R.id.my_account_section).visibility = View.GONE
            signInViewCompose.post { signInViewCompose.visible() }
            logoutButton.visibility = View.GONE

            mFFbToolbar.title = getString(R.string.nav_me)

            // Reset the notification
            notificationsRow.setCellText(R.string.settings_push_notifications_header_guest)
            updateFingerprintVisibility()
        }
        // Forces a re-measure after the section visibility changes.
        requireView().requestLayout()
    }

    private fun hideSubscriptionBanner() {
        BrandingAnimationUtils.fadeOutAndCollapse(subscriptionBannerCompose).start()
    }

    fun showWelcomeMessage() {
        // The user's name fills the welcome string's format argument.
        showSnackBar(String.format(getString(R.string.welcome_after_sign_in), dataSource?.getUserName()), 0)
    }

    /**
     * Only the positive button runs the function; negative and cancel just dismiss.
     */
    fun showConfirmationDialog(string: String, function: () -> Unit) {
        val positiveButton = getString(common.string.ok)
        val negativeButton = getString(common.string.cancel)
        val dsDialogConfiguration = DSDialogConfiguration(message = string, positiveBtnText = positiveButton, negativeBtnText = negativeButton)
        DSAlertDialog.newInstance(dsDialogConfiguration,
            object : ConvenienceAlertDialogListener() {
                override fun onPositiveButtonClicked() {
                    function()
                }
            }
        ).show(parentFragmentManager, "DsAlertDialog")
    }

    /**
     * The URL is resolved before the dialog is shown. SupportLinkPress is tracked as soon as the
     * dialog appears, while OpenUrl with the resolved URL is tracked only on confirm.
     */
    fun showOpenBrowserDialog(urlSection: String) {
        val url: String = dataSource.getUrlForSection(urlSection)
        val dialogMessageId = getString(common.string.settings_leave_app)
        val positiveButton = getString(R.string.settings_change_gender_positive_button_text)
        val negativeButton = getString(R.string.settings_change_gender_negative_button_text)
        val dsDialogConfiguration = DSDialogConfiguration(
            message = dialogMessageId,
            positiveBtnText = positiveButton,
            negativeBtnText = negativeButton
        )
        DSAlertDialog.newInstance(dsDialogConfiguration,
            object : ConvenienceAlertDialogListener() {
                override fun onPositiveButtonClicked() {
                    dataSource.tracking(MeNavTrackingEvent.OpenUrl(url))
                    openBrowser(url)
                }
            }
        ).show(parentFragmentManager, "DsAlertDialog")
        dataSource.tracking(MeNavTrackingEvent.SupportLinkPress)
    }

    /**
     * Always uses authentication mode 1. A type of 1 records the sign-up exit tag; any other value
     * records sign-in. The result returns through onActivityResult.
     */
    fun openAuthentication(authenticationType: Int) {
        val bundle = Bundle()
        bundle.putInt(
            "authenticationType", authenticationType
        )
        bundle.putInt(
            "AUTHENTICATION_MODE",
            1
        )
        val tag =
            if (authenticationType == 1) ExitInteraction.SIGN_UP.value else ExitInteraction.SIGN_IN.value
        dataSource.setNavigateAway(tag)
        openActivityForResult(
            AuthenticationActivity::class.java,
            bundle,
            Constants.AUTHENTICATION_REQUEST_CODE
        )
    }

    /**
     * A null address becomes an empty string. If starting the email activity throws, a
     * confirmation dialog with an empty action is shown instead.
     */
    private fun onEmailClick(mail: String?) {
        dataSource.tracking(MeNavTrackingEvent.ContactType("main", "email"))
        try {
            activityCallback.startActivity(
                createEmailIntent(
                    mail.orEmpty()
                )
            )
        } catch (e: Exception) {
            showConfirmationDialog(getString(R.string.leaving_app_confirmation)) {

            }
        }
    }

    private fun onPhoneNumberClick(
        firstPhoneNumber: String?
    ) {
        dataSource.tracking(MeNavTrackingEvent.ContactType("main", "phone"))
        // A null or empty number falls back to a fixed number. The dialog shows this unformatted
        // value, while the call uses the E.164 form built for the current country.
        val phoneNumberAux = if (firstPhoneNumber == null || firstPhoneNumber.isEmpty()) "+44(0)2079460000" else firstPhoneNumber
        val phoneNumber = PhoneFormatUtils.formatNumberToE164(phoneNumberAux, requireContext(), dataSource.getCurrentCountry())
        showConfirmationDialog(getString(R.string.phone_call_confirmation, phoneNumberAux)) {
            activityCallback!!.callTo(phoneNumber)
        }
    }

    companion object {
        const val TAG = "MeNavFragment"
    }
}
