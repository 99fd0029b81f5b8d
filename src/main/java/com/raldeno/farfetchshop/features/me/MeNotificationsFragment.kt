/*
 * Shows a notification settings screen where five switches each map to a subscription topic, three
 * for push and two for email. Each time the screen resumes, is shown again or has its error
 * cleared, the saved topic states are loaded and applied to the switches without firing their
 * listener. A user toggle goes through onCheckedChanged to updateSubscription, which adds or
 * removes the topic and flips the switch back if that fails. When enabling needs the runtime
 * notification permission, the request is parked in pendingOperation and finished in the launcher
 * callback registered in onAttach. For logged-in users the email rows are shown, with a footnote
 * holding two links that ask for confirmation before opening a browser.
 */
package com.raldeno.farfetchshop.features.me

import android.content.Context
import android.os.Bundle
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.CompoundButton
import android.widget.TextView

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts

import com.raldeno.auth.FFAuthentication
import com.raldeno.branding.dialogs.FFbAlertDialog
import com.raldeno.branding.utils.visible
import com.raldeno.common.R as CommonR
import com.raldeno.core.utils.extensions.uiSubscribe
import com.raldeno.data.model.subscriptions.SubscriptionsTopics
import com.raldeno.data.subscriptions.NotificationInformation
import com.raldeno.farfetchshop.R
import com.raldeno.farfetchshop.core.FFParentFragment
import com.raldeno.farfetchshop.extensions.addDisposable
import com.raldeno.farfetchshop.utils.DeviceUtils
import com.raldeno.farfetchshop.utils.StringUtils
import com.raldeno.ui.listeners.ConvenienceAlertDialogListener
import com.google.android.material.materialswitch.MaterialSwitch

/**
 * The fragment itself is the checked-change listener for all five switches, so every switch
 * toggle, whether by the user or by code, arrives in onCheckedChanged unless the listener is
 * detached first.
 */
class MeNotificationsFragment() : FFParentFragment<MeNotificationsPresenter>(),
                                        CompoundButton.OnCheckedChangeListener {

    private lateinit var pushOrderUpdatesSwitch: MaterialSwitch
    private lateinit var pushPromoNewInSwitch: MaterialSwitch
    private lateinit var pushStockAlertsSwitch: MaterialSwitch
    private lateinit var emailNewsletterSwitch: MaterialSwitch
    private lateinit var emailStockAlertsSwitch: MaterialSwitch
    private lateinit var emailNewsletterFootNote: TextView
    private lateinit var emailNewsletterTitle: TextView
    private lateinit var emailNewsletterDescription: TextView
    private lateinit var emailStockDescription: TextView
    /**
     * Holds the topic and switch of an enable request that is waiting on the permission result; it
     * is set only in updateSubscription and cleared on denial, or when the notification channel
     * check fails on resume or unhide.
     */
    private var pendingOperation: PendingOperation? = null
    /**
     * Assigned in onAttach because activity-result launchers have to be registered before the
     * fragment reaches the started state.
     */
    private lateinit var permissionLauncher: ActivityResultLauncher<String>

    override fun getResourceLayout(): Int =
        R.layout.fragment_me_notifications

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // Runs after the user answers the system permission prompt; with no pendingOperation
        // stored the result is ignored.
        permissionLauncher = registerForActivityResult(
            ActivityResultContracts.RequestPermission(),
        ) { isGranted ->
            pendingOperation?.let {
                if (isGranted) {
                    // continue with operation which requested permission
                    val subscriptionId = dataSource.getNotificationSystemId(it.topic)
                    // If DeviceUtils reports that system preferences are needed for this id, the
                    // callback stops without subscribing, and the switch state is read again in
                    // the next onResume.
                    val launchOSDialog = DeviceUtils.needsToOpenSystemPreferences(subscriptionId, true)

                    if (launchOSDialog) return@registerForActivityResult

                    // A false emission or an error turns the switch back off silently, so the
                    // revert does not start a new unsubscribe request.
                    dataSource.addSubscription(
                        it.topic
                    ).uiSubscribe(
                        onNext = { enabled ->
                            if (!enabled) setSwitchCheckedSilently(it.buttonView, false)
                        },
                        onError = { throwable ->
                            setSwitchCheckedSilently(it.buttonView, false)
                            dataSource.onError(throwable)
                        },
                        isLoading = this::showMainLoading
                    ).addDisposable(this)
                } else {
                    // On denial the switch returns to off and the parked request is dropped, so a
                    // later grant cannot replay it.
                    setSwitchCheckedSilently(it.buttonView, false)
                    this.pendingOperation = null
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The title depends on the sign-in state of FFAuthentication; a null instance counts as a
        // guest.
        mFFbToolbar?.let {
            if (FFAuthentication.getInstance()?.isSignIn() == true) {
                mFFbToolbar.title = getString(R.string.settings_push_notifications_header)
            } else {
                mFFbToolbar.title = getString(R.string.settings_push_notifications_header_guest)
            }
        }

        pushOrderUpdatesSwitch = view.findViewById(R.id.notificationSettingOrderUpdates)
        pushPromoNewInSwitch = view.findViewById(R.id.notificationSettingPromoNewIn)
        pushStockAlertsSwitch = view.findViewById(R.id.notificationSettingStockAlertsPush)
        emailNewsletterSwitch = view.findViewById(R.id.notificationSettingEmailNewsletterRow)
        emailStockAlertsSwitch = view.findViewById(R.id.notificationSettingStockAlertsEmail)
        emailNewsletterFootNote = view.findViewById(R.id.notificationSettingEmailNewsletterFootnote)
        emailNewsletterTitle = view.findViewById(R.id.notificationSettingEmailTitle)
        emailNewsletterDescription = view.findViewById(R.id.notificationSettingEmailNewsletterDescription)
        emailStockDescription = view.findViewById(R.id.notificationSettingStockAlertsEmailDescription)

        // The email switches, their texts and the footnote are made visible only in this branch,
        // and the footnote links are built only here.
        if (dataSource.isUserLoggedIn()) {
            emailNewsletterSwitch.visible()
            emailNewsletterFootNote.visible()
            emailNewsletterTitle.visible()
            emailNewsletterDescription.visible()
            emailStockDescription.visible()
            emailStockAlertsSwitch.visible()

            val terms = getString(R.string.create_account_terms_and_conditions)
            val privacy = getString(R.string.create_account_privacy_policy)

            // The footnote resource is formatted with the terms and privacy strings in that order,
            // and makeLinks later finds those same strings in the text to attach the spans.
            val fullText = String.format(getString(R.string.communication_settings_email_footnote), terms, privacy)
            val spannable = SpannableString.valueOf(fullText)

            // The span order must match arrayOf(terms, privacy) passed to makeLinks below: the
            // first span opens the terms URL and the second opens the privacy URL.
            val arrayForClickables = arrayOf(object : ClickableSpan() {
                override fun onClick(view: View) {
                    val url = dataSource.getUrlForSection("/terms-and-conditions")
                    // The dialog has an empty title and a leave-app message; only the positive
                    // button opens the browser, and cancel does nothing.
                    FFbAlertDialog.newInstance(
                        "",
                        getString(CommonR.string.settings_leave_app),
                        getString(CommonR.string.ok),
                        getString(CommonR.string.cancel),
                        object : ConvenienceAlertDialogListener() {
                            override fun onPositiveButtonClicked() {
                                openBrowser(url)
                            }
                        }
                    ).show(parentFragmentManager, FFbAlertDialog::class.java.simpleName)
                }
            }, object : ClickableSpan() {
                override fun onClick(view: View) {
                    val url = dataSource.getUrlForSection("/privacy-policy")
                    FFbAlertDialog.newInstance(
                        "",
                        getString(CommonR.string.settings_leave_app),
                        getString(CommonR.string.ok),
                        getString(CommonR.string.cancel),
                        object : ConvenienceAlertDialogListener() {
                            override fun onPositiveButtonClicked() {
                                openBrowser(url)
                            }
                        }
                    ).show(parentFragmentManager, FFbAlertDialog::class.java.simpleName)
                }
            })

            (StringUtils.makeLinks(emailNewsletterFootNote, spannable, arrayOf(terms, privacy), arrayForClickables, null, LinkMovementMethod.getInstance()))
        }
    }

    /**
     * Once the error state is cleared, the subscriptions are fetched again so the switches reflect
     * the server.
     */
    override fun removeError() {
        super.removeError()
        loadSubscriptions()
    }

    /**
     * All five switches are refreshed from one emitted list, and the main loading indicator
     * follows the request.
     */
    private fun loadSubscriptions() {
        dataSource.loadSubscriptions(requireContext()).uiSubscribe(
            onNext = {
                updateSwitchState(pushOrderUpdatesSwitch, SubscriptionsTopics.ORDER_UPDATES, it)
                updateSwitchState(pushPromoNewInSwitch, SubscriptionsTopics.PROMO_AND_NEWS, it)
                updateSwitchState(pushStockAlertsSwitch, SubscriptionsTopics.STOCK_UPDATES_PUSH, it)
                updateSwitchState(emailNewsletterSwitch, SubscriptionsTopics.NEWSLETTER, it)
                updateSwitchState(emailStockAlertsSwitch, SubscriptionsTopics.STOCK_UPDATES_EMAIL, it)
            },
            onError = dataSource::onError,
            isLoading = this::showMainLoading
        ).addDisposable(this)
    }


    private fun updateSwitchState(
        switch: MaterialSwitch,
        topic: SubscriptionsTopics,
        notificationsSettings: List<NotificationInformation>
    ) {
        // The listener is detached so that setting isChecked from loaded data does not call
        // onCheckedChanged and send a subscribe or unsubscribe request.
        switch.setOnCheckedChangeListener(null)
        // Takes the first entry whose topic and platform match; a missing entry means off. For
        // example, a list holding only NEWSLETTER enabled=true checks the newsletter switch and
        // unchecks the other four.
        val isOrderUpdatesEnabled = notificationsSettings.firstOrNull { info ->
            info.topic == topic && info.topic.platform == topic.platform
        }?.enabled ?: false
        switch.isChecked = isOrderUpdatesEnabled
        switch.setOnCheckedChangeListener(this)
    }

    /**
     * Maps the toggled switch to its topic; only order updates also report the change for
     * tracking, and any other view is ignored.
     */
    override fun onCheckedChanged(buttonView: CompoundButton, enabled: Boolean) = buttonView.run {
        when (buttonView) {
            pushOrderUpdatesSwitch -> {
                dataSource.trackOrdersSubscriptionStateChanged(enabled)
                updateSubscription(SubscriptionsTopics.ORDER_UPDATES, enabled, buttonView)
            }

            pushPromoNewInSwitch -> {
                updateSubscription(SubscriptionsTopics.PROMO_AND_NEWS, enabled, buttonView)
            }

            pushStockAlertsSwitch -> {
                updateSubscription(SubscriptionsTopics.STOCK_UPDATES_PUSH, enabled, buttonView)
            }

            emailNewsletterSwitch -> {
                updateSubscription(SubscriptionsTopics.NEWSLETTER, enabled, buttonView)
            }

            emailStockAlertsSwitch -> {
                updateSubscription(SubscriptionsTopics.STOCK_UPDATES_EMAIL, enabled, buttonView)
            }

            else -> {}
        }
    }

    private fun updateSubscription(
        topic: SubscriptionsTopics,
        enabled: Boolean,
        buttonView: CompoundButton
    ) {
        // Enabling runs in order: a permission prompt if one is needed, channel creation, a system
        // preferences check, and then the server subscription.
        if (enabled) {
            val subscriptionId = dataSource.getNotificationSystemId(topic)
            // When a permission prompt is launched, the request is stored and this call ends; the
            // launcher callback continues it with the user's answer.
            if (DeviceUtils.launchPermissionDialog(requireActivity(), permissionLauncher)) {
                pendingOperation = PendingOperation(topic, enabled, buttonView)
                return
            }

            // The returned flag is not read here; the call only makes sure the channels exist
            // before the preferences check.
            DeviceUtils.createNotificationChannelsAndShouldWait()

            val launchOSDialog = DeviceUtils.needsToOpenSystemPreferences(subscriptionId, true)
            if (launchOSDialog) return

            dataSource.addSubscription(topic).uiSubscribe(
                onNext = { isAdded ->
                    if (!isAdded) setSwitchCheckedSilently(buttonView, false)
                },
                onError = { throwable ->
                    setSwitchCheckedSilently(buttonView, false)
                    dataSource.onError(throwable)
                },
                isLoading = this::showMainLoading
            ).addDisposable(this)
        } else {
            // On disable, a false emission or an error turns the switch back on silently, so the
            // switch keeps showing the subscription that still exists.
            dataSource.removeSubscription(topic).uiSubscribe(
                onNext = { isRemoved ->
                    if (!isRemoved) setSwitchCheckedSilently(buttonView, true)
                },
                onError = { throwable ->
                    setSwitchCheckedSilently(buttonView, true)
                    dataSource.onError(throwable)
                },
                isLoading = this::showMainLoading
            ).addDisposable(this)
        }
    }

    /**
     * A fragment that is shown again through hide and show does not get onResume, so the same
     * permission check and reload happen here.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            // Validate if notification permission was granted by user and if not reset switch
            if (!DeviceUtils.isNotificationChannelEnabled(context, null)) {
                pendingOperation = null
            }
            loadSubscriptions()
        }
    }

    override fun onResume() {
        super.onResume()

        // Validate if notification permission was granted by user and if not reset switch
        if (!DeviceUtils.isNotificationChannelEnabled(context, null)) {
            pendingOperation = null
        }
        loadSubscriptions()
    }

    /**
     * Used for every revert, so changing the switch from code never sends a new request; the
     * fragment is reattached afterwards as the listener.
     */
    private fun setSwitchCheckedSilently(buttonView: CompoundButton, checked: Boolean) {
        buttonView.setOnCheckedChangeListener(null)
        buttonView.isChecked = checked
        buttonView.setOnCheckedChangeListener(this@MeNotificationsFragment)
    }

    /**
     * Carries what the permission callback needs to finish an enable request: the topic to
     * subscribe and the switch to revert if it fails.
     */
    class PendingOperation(
        var topic: SubscriptionsTopics,
        var enabled: Boolean,
        var buttonView: CompoundButton
    )
}
