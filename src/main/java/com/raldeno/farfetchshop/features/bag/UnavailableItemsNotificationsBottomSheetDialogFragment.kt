/*
 * Shows a bottom sheet where the user picks push or email alerts for unavailable items, and
 * reports each interaction as a result bundle. A touch release on either switch, the CTA and the
 * close action all go through dismissWithResult, which builds the bundle and passes it to
 * onResult. setOnResult turns that bundle into an UnavailableItemsSheetResult. The system
 * push-notification status should be set through newInstance or
 * updateSystemPushNotificationsSystemSettingsStatus, because it decides whether a push tap asks
 * for system settings. provideView must run before the switch getters or updatePushSwitch, which
 * touch lateinit views.
 */
package com.raldeno.farfetchshop.features.bag

import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import com.raldeno.branding.ds.action.DSButtonPrimary
import com.raldeno.branding.ds.modals.DSBottomSheetFragment
import com.raldeno.branding.widgets.bottomsheet.FFbBottomSheetLayout
import com.raldeno.farfetchshop.R
import com.google.android.material.materialswitch.MaterialSwitch

class UnavailableItemsNotificationsBottomSheetDialogFragment : DSBottomSheetFragment() {
    /**
     * Defaults to false, so unless it is set, every push switch tap adds a system settings
     * request.
     */
    private var systemPushNotificationsEnabled = false

    private lateinit var rootLayout: FFbBottomSheetLayout
    private lateinit var pushSwitch: MaterialSwitch
    private lateinit var emailSwitch: MaterialSwitch
    private lateinit var cta: DSButtonPrimary

    /**
     * Reads a lateinit switch, so it throws if provideView has not run yet.
     */
    val isPushSwitchEnabled: Boolean
        get() = pushSwitch.isChecked

    private fun updateCtaEnabledState() {
        // The CTA is usable only while at least one channel is checked. provideView and
        // updatePushSwitch call this after a switch value is set.
        cta.isEnabled = pushSwitch.isChecked || emailSwitch.isChecked
    }

    override fun provideView(savedInstanceState: Bundle?): View {
        val rootView = View.inflate(context,
            R.layout.ds_unavailable_items_notifications_bottom_sheet_fragment,
            null)

        rootLayout = rootView.findViewById(R.id.rootLayout)
        pushSwitch = rootView.findViewById(R.id.push_notifications_switch)
        // The listener fires on ACTION_UP, before the switch toggles its own state on click. It
        // returns false so the switch still handles the touch and flips.
        pushSwitch.setOnTouchListener { _, event ->
            if (event?.action == MotionEvent.ACTION_UP)
                dismissWithResult(notiPushSwitchTapped = true)
            false
        }
        emailSwitch = rootView.findViewById(R.id.email_notifications_switch)
        emailSwitch.setOnTouchListener { _, event ->
            if (event?.action == MotionEvent.ACTION_UP)
                dismissWithResult(notiEmailSwitchTapped = true)
            false
        }
        cta = rootView.findViewById(R.id.cta)
        cta.setOnClickListener {
            dismissWithResult()
        }
        // Sets the first CTA state from the switch values in the inflated layout.
        updateCtaEnabledState()
        rootLayout.setActionListener {
            dismissWithResult(
                closeTapped = true
            )
        }
        return rootView
    }

    fun updatePushSwitch(isEnabled: Boolean) {
        pushSwitch.isChecked = isEnabled
        updateCtaEnabledState()
    }

    fun updateSystemPushNotificationsSystemSettingsStatus(isEnabled: Boolean) {
        systemPushNotificationsEnabled = isEnabled
    }

    /** Typed [onResult]: the CTA, a switch tap, or closing, with the switch states. */
    @JvmName("setTypedOnResult")
    fun setOnResult(listener: (UnavailableItemsSheetResult) -> Unit) {
        onResult = { result ->
            listener(
                when {
                    // Close is checked first and carries the current switch states. A switch tap
                    // gives VALUE_CHANGE with true for email and false for push. Anything else,
                    // which is the CTA, becomes BUTTON_CLICKED.
                    result.getBoolean(INTERACTED_WITH_CLOSE_BUTTON_KEY) ->
                        UnavailableItemsSheetResult(Action.CLOSE, emailSwitch.isChecked, isPushSwitchEnabled)
                    result.getBoolean(INTERACTED_WITH_NOTIFICATION_EMAIL_SWITCH_KEY) ||
                        result.getBoolean(INTERACTED_WITH_NOTIFICATION_PUSH_SWITCH_KEY) ->
                        UnavailableItemsSheetResult(Action.VALUE_CHANGE, result.getBoolean(INTERACTED_WITH_NOTIFICATION_EMAIL_SWITCH_KEY))
                    else -> UnavailableItemsSheetResult(Action.BUTTON_CLICKED, emailSwitch.isChecked, isPushSwitchEnabled)
                }
            )
            false
        }
    }

    // Reports the interaction through onResult; only closing also dismisses the sheet.
    private fun dismissWithResult(
        notiPushSwitchTapped: Boolean = false,
        notiEmailSwitchTapped: Boolean = false,
        closeTapped: Boolean = false,
    ) {
        val result = Bundle()

        // Close returns early with a bundle holding only this flag, so no switch data is written.
        if (closeTapped) {
            result.putBoolean(INTERACTED_WITH_CLOSE_BUTTON_KEY, closeTapped)
            onResult?.invoke(result)
            dismiss()
            return
        }

        // Example: a push tap while system pushes are off adds the settings request flag. With
        // system pushes on, or for an email tap or the CTA, the key stays absent.
        if (notiPushSwitchTapped && !systemPushNotificationsEnabled) {
            result.putBoolean(REQUEST_SYSTEM_SETTINGS_INTENT_KEY, true)
        }

        result.putBoolean(INTERACTED_WITH_NOTIFICATION_EMAIL_SWITCH_KEY, notiEmailSwitchTapped)
        result.putBoolean(EMAIL_NOTIFICATION_SWITCH_IS_ENABLED_KEY, emailSwitch.isChecked)
        result.putBoolean(INTERACTED_WITH_NOTIFICATION_PUSH_SWITCH_KEY, notiPushSwitchTapped)
        // The touch listener runs before the switch toggles, so a tapped push switch reports the
        // state it is about to take: checked false is reported as true.
        result.putBoolean(PUSH_NOTIFICATION_SWITCH_IS_ENABLED, if (notiPushSwitchTapped) !isPushSwitchEnabled else isPushSwitchEnabled)
        result.putBoolean(PRESSED_NOTIFY_ME_CTA_KEY, false)

        onResult?.invoke(result)
    }

    companion object {
        const val TAG = "UnavailableItemsNotificationsBottomSheetDialogFragment"

        private const val EMAIL_NOTIFICATION_SWITCH_IS_ENABLED_KEY = "EMAIL_NOTIFICATION_SWITCH_IS_ENABLED"
        private const val INTERACTED_WITH_CLOSE_BUTTON_KEY = "INTERACTED_WITH_CLOSE_BUTTON"
        private const val INTERACTED_WITH_NOTIFICATION_EMAIL_SWITCH_KEY =
            "INTERACTED_WITH_NOTIFICATION_EMAIL_SWITCH"
        private const val INTERACTED_WITH_NOTIFICATION_PUSH_SWITCH_KEY =
            "INTERACTED_WITH_NOTIFICATION_PUSH_SWITCH"
        private const val PRESSED_NOTIFY_ME_CTA_KEY = "PRESSED_NOTIFY_ME_CTA"
        private const val PUSH_NOTIFICATION_SWITCH_IS_ENABLED = "PUSH_NOTIFICATION_SWITCH_IS_ENABLED"
        private const val REQUEST_SYSTEM_SETTINGS_INTENT_KEY = "REQUEST_SYSTEM_SETTINGS_INTENT"

        @JvmStatic
        fun newInstance(areSystemPushNotificationsEnabled: Boolean): UnavailableItemsNotificationsBottomSheetDialogFragment {
            // The setter only writes the field, so it can run here, before provideView has created
            // any view.
            return UnavailableItemsNotificationsBottomSheetDialogFragment().apply {
                updateSystemPushNotificationsSystemSettingsStatus(areSystemPushNotificationsEnabled)
            }
        }
    }
}
