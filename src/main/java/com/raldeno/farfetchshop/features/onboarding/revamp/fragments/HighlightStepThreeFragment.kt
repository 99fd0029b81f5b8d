/*
 * Onboarding step that shows three sample notifications sliding into a container and asks the user
 * to allow or decline push notifications. The permission launcher is registered in onAttach,
 * setupView wires the two buttons, and onResume builds and animates the sample notifications once.
 * Allow goes through requestNotificationPermission, which either waits for the system dialog
 * result or falls through to handleAllow. Not now goes to handleNotNow. Both handlers run a
 * data-source Completable with the main loading shown, hide it on success or error, and keep the
 * subscription through addDisposable.
 */
package com.raldeno.farfetchshop.features.onboarding.revamp.fragments

import android.content.Context
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import com.raldeno.branding.R
import com.raldeno.branding.extensions.isRTL
import com.raldeno.branding.onboarding.DSSampleNotification
import com.raldeno.branding.utils.gone
import com.raldeno.branding.utils.visible
import com.raldeno.core.utils.extensions.uiSubscribe
import com.raldeno.farfetchshop.features.onboarding.revamp.ClickOnBoardingEvent
import com.raldeno.farfetchshop.features.onboarding.revamp.HighlightPresenter
import com.raldeno.farfetchshop.transitions.onboarding.DSSampleNotificationSlideInAnimation
import com.raldeno.farfetchshop.utils.DeviceUtils
import io.reactivex.rxjava3.core.Completable

class HighlightStepThreeFragment : HighlightFragment<HighlightPresenter>() {
    companion object {
        const val TAG = "HighlightStepThreeFragment"
    }

    /**
     * Assigned in onAttach; touching it before then throws UninitializedPropertyAccessException.
     */
    private lateinit var permissionLauncher: ActivityResultLauncher<String>

    /**
     * Slide time in milliseconds for each sample notification; fadeDuration is derived from it.
     */
    private val slideDuration: Long = 750
    /**
     * With slideDuration at 750 ms this is 375 ms.
     */
    private val fadeDuration: Long = slideDuration / 2
    /**
     * Passed to the slide-in animation together with each notification's list index, so the three
     * cards get indices 0, 1 and 2.
     */
    private val staggerDelay: Long = 1000

    /**
     * Set on the first onResume so that coming back to this step does not add another three
     * notifications to itemsContainer.
     */
    private var notificationsShown = false

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Registered during attach because the Activity Result API requires registration before
        // the fragment is created. The callback ignores the granted flag, so handleAllow runs
        // whether the user grants or denies.
        permissionLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission()) {
            handleAllow()
        }
    }

    override fun onResume() {
        super.onResume()

        if (notificationsShown) return

        notificationsShown = true

        // Both sizes are used on every card: spacing_C8 as top and bottom padding, spacing_C16 as
        // left and right padding.
        val topSecondLineSpace = resources.getDimensionPixelSize(R.dimen.spacing_C8)
        val horizontalSpace = resources.getDimensionPixelSize(R.dimen.spacing_C16)

        val notifications = listOf(
            (DSSampleNotification(requireContext())).apply {
                setTitle(
                    requireContext().getString(
                        com.raldeno.farfetchshop.R.string.onboarding_step_three_first_notification_title
                    )
                )
                setMessage(
                    requireContext().getString(
                        com.raldeno.farfetchshop.R.string.onboarding_step_three_first_notification_description
                    )
                )

                setPadding(
                    horizontalSpace,
                    topSecondLineSpace,
                    horizontalSpace,
                    topSecondLineSpace
                )
            },
            DSSampleNotification(requireContext()).apply {
                setTitle(
                    requireContext().getString(
                        com.raldeno.farfetchshop.R.string.onboarding_step_three_second_notification_title
                    )
                )
                setMessage(
                    requireContext().getString(
                        com.raldeno.farfetchshop.R.string.onboarding_step_three_second_notification_description
                    )
                )

                setPadding(
                    horizontalSpace,
                    topSecondLineSpace,
                    horizontalSpace,
                    topSecondLineSpace
                )
            },
            DSSampleNotification(requireContext()).apply {
                setTitle(
                    requireContext().getString(
                        com.raldeno.farfetchshop.R.string.onboarding_step_three_third_notification_title
                    )
                )
                setMessage(
                    requireContext().getString(
                        com.raldeno.farfetchshop.R.string.onboarding_step_three_third_notification_description
                    )
                )

                setPadding(
                    horizontalSpace,
                    topSecondLineSpace,
                    horizontalSpace,
                    topSecondLineSpace
                )
            }
        )

        // Read once and passed to every animation, so all three cards slide from the same side.
        val isRTL = resources.isRTL()
        notifications.forEachIndexed { index, notification ->
            itemsContainer.addView(notification)
            notification.startAnimation(
                DSSampleNotificationSlideInAnimation(
                    isRTL,
                    slideDuration,
                    fadeDuration,
                    staggerDelay,
                    index
                )
            )
        }
    }

    override fun setupView() {
        title.text = requireContext().getString(com.raldeno.farfetchshop.R.string.onboarding_step_three_title)
        description.text =
            requireContext().getString(com.raldeno.farfetchshop.R.string.onboarding_step_three_description)
        bottomInformationContainer.background = null
        singleButtonContainer.gone()
        bottomInformationContainer.background = null
        overlay.gone()
        notificationsGradientOverly.visible()
        doubleButtonContainer.visible()
        notificationsNotNowCTA.setOnClickListener {
            handleNotNow()
        }
        notificationsAllowCTA.setOnClickListener {
            // ALLOW_PUSH is reported before the permission flow starts, whatever its outcome.
            onClick?.invoke(ClickOnBoardingEvent.ALLOW_PUSH)
            requestNotificationPermission()
        }
        title.setTextColor(ContextCompat.getColor(requireContext(), R.color.text1))
        description.setTextColor(ContextCompat.getColor(requireContext(), R.color.text1))
    }

    private fun requestNotificationPermission() {
        val context = requireActivity()
        // When a dialog is launched, handleAllow runs later from the launcher callback registered
        // in onAttach, not here.
        if (DeviceUtils.launchPermissionDialog(context, permissionLauncher)) {
            // The system permission dialog was shown; its result arrives through permissionLauncher
            return
        }

        // Make sure the notification channels exist before checking them
        DeviceUtils.createNotificationChannelsAndShouldWait()
        // The channel id and the negated enabled flag decide whether settings are needed; when
        // they are, this method stops without calling handleAllow.
        if (DeviceUtils.needsToOpenSystemPreferences(
                "STOCK_UPDATES_CHANNEL_ID",
                !DeviceUtils.areNotificationsEnabled()
            )
        ) {
            return
        }

        // Reached only when no dialog was launched and no settings are needed, so the step
        // completes at once.
        handleAllow()
    }

    /**
     * Needs both mActivityCallback and mDataSource. If either is null, an error Completable is
     * used instead, and its error callback still hides the loading indicator. The loading
     * indicator is hidden on success and on error alike.
     */
    private fun handleAllow() {
        (
            if (mActivityCallback != null && mDataSource != null) {
                showMainLoading(true)
                mDataSource.onNotificationEnabled()
            } else {
                Completable.error(Throwable("ActivityCallback or DataSource is null"))
            }
        ).uiSubscribe(
            {
                showMainLoading(false)
            },
            {
                showMainLoading(false)
            }
        ).apply { addDisposable(this) }
    }

    private fun handleNotNow() {
        // Reported before the null check, so NOT_NOW_PUSH fires even when the data-source call
        // cannot run.
        onClick?.invoke(ClickOnBoardingEvent.NOT_NOW_PUSH)

        addDisposable(
            (
                if (mActivityCallback != null && mDataSource != null) {
                    showMainLoading(true)
                    // Mirrors handleAllow but calls onNotificationDisabled, and the subscription
                    // is passed straight to addDisposable.
                    mDataSource.onNotificationDisabled()
                } else {
                    Completable.error(Throwable("ActivityCallback or DataSource is null"))
                }
            ).uiSubscribe(
                {
                    showMainLoading(false)
                },
                {
                    showMainLoading(false)
                }
            )
        )
    }
}
