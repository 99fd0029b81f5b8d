/*
 * Shows switches for wishlist stock alerts by push and by email, plus one switch for order updates
 * and promotions, and keeps each in step with its subscription topics. onViewCreated binds the
 * views and sets touch listeners. A press calls toggleTopics, which flips the switch at once, asks
 * dataSource to subscribe or unsubscribe that switch's topics, and flips it back if that fails.
 * The push and general switches first go through verifyPushNotificationsPermissions, while email
 * toggles directly. refreshSubscriptions reloads every switch from stored subscriptions whenever
 * the screen resumes or is shown again.
 */
package com.raldeno.farfetchshop.features.wishlist

import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.raldeno.common.extensions.navigateTo
import com.raldeno.core.utils.extensions.uiSubscribe
import com.raldeno.data.model.subscriptions.SubscriptionsTopics
import com.raldeno.data.subscriptions.NotificationInformation
import com.raldeno.farfetchshop.R
import com.raldeno.farfetchshop.core.FFParentFragment
import com.raldeno.farfetchshop.extensions.addDisposable
import com.raldeno.farfetchshop.utils.DeviceUtils
import com.raldeno.farfetchshop.utils.DeviceUtils.verifyPushNotificationsPermissions
import com.google.android.material.materialswitch.MaterialSwitch

class WishlistSubscriptionsFragment : FFParentFragment<WishlistSubscriptionsPresenter>() {

    private lateinit var togglesContainer: LinearLayout
    private lateinit var firstTitle: TextView
    private lateinit var pushToggle: MaterialSwitch
    private lateinit var emailToggle: MaterialSwitch
    private lateinit var secondTitle: TextView
    private lateinit var generalToggle: MaterialSwitch

    /**
     * Topic groups behind each switch; the general switch stands for two topics and reads as on
     * only when both are enabled.
     */
    private val pushTopics = listOf(SubscriptionsTopics.STOCK_UPDATES_PUSH)
    private val emailTopics = listOf(SubscriptionsTopics.STOCK_UPDATES_EMAIL)
    private val generalTopics = listOf(
        SubscriptionsTopics.ORDER_UPDATES, SubscriptionsTopics.PROMO_AND_NEWS
    )
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        togglesContainer = view.findViewById(R.id.subscriptions_toggle)
        firstTitle = view.findViewById(R.id.subscriptions_toggles_first_title)
        pushToggle = view.findViewById(R.id.subscriptions_toggles_push_toggle)
        emailToggle = view.findViewById(R.id.subscriptions_toggles_email_toggle)
        secondTitle = view.findViewById(R.id.subscriptions_toggles_second_title)
        generalToggle = view.findViewById(R.id.subscriptions_toggles_general_toggle)



        firstTitle.text = com.raldeno.farfetchshop.extensions.getString(R.string.subscriptions_toggles_first_title)
        secondTitle.text = com.raldeno.farfetchshop.extensions.getString(R.string.subscriptions_toggles_second_title)
        generalToggle.text = com.raldeno.farfetchshop.extensions.getString(R.string.subscriptions_toggles_general_toggle)



        // Consuming ACTION_DOWN keeps the switch's own press handling from running, so its checked
        // state changes only through toggleTopics; other actions return false and fall through.
        pushToggle.setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_DOWN) {
                pushToggleClick()
                return@setOnTouchListener true
            }
            false
        }

        emailToggle.setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_DOWN) {
                onEmailToggleTouch(event)
                return@setOnTouchListener true
            }
            false
        }

        generalToggle.setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_DOWN) {
                generalToggleClick()
                return@setOnTouchListener true
            }
            false
        }
    }

    private fun pushToggleClick() {
        // Passes the stock channel id, the navigation to the notifications screen and the toggle
        // action; whether the toggle runs is decided inside verifyPushNotificationsPermissions.
        verifyPushNotificationsPermissions(
            requireContext(),
            listOf(
                "STOCK_UPDATES_CHANNEL_ID"
            ),
            ::openMeNotificationsFragment,
            { toggleTopics(pushTopics, pushToggle) }
        )

        dataSource.trackPushToggle(pushToggle.isChecked)
    }

    /**
     * Email needs no notification permission check, so the switch flips and is tracked straight
     * away, and tracking sees the state toggleTopics just set.
     */
    private fun onEmailToggleTouch(event: MotionEvent) {
        if (event.action == MotionEvent.ACTION_DOWN) {
            toggleTopics(emailTopics, emailToggle)
            dataSource.trackEmailToggle(emailToggle.isChecked)
        }
    }

    private fun generalToggleClick() {
        verifyPushNotificationsPermissions(
            requireContext(),
            listOf(
                "ORDER_UPDATES_CHANNEL_ID",
                "RALDENO_ID"
            ),
            ::openMeNotificationsFragment,
            { toggleTopics(generalTopics, generalToggle) }
        )

        dataSource.trackGeneralToggle(generalToggle.isChecked)
    }

    private fun openMeNotificationsFragment() {
        navigateTo(WishlistNavFragmentDirections.openMeNotifications())
    }

    /**
     * Optimistic update: the switch shows the new state before the request finishes. For example,
     * an off email switch turns on and subscribeToTopics runs; if its Single emits false or
     * errors, the switch goes back to off.
     */
    private fun toggleTopics(
        topics: List<SubscriptionsTopics>,
        toggle: MaterialSwitch
    ) {
        val enabling = !toggle.isChecked
        toggle.isChecked = enabling

        val topicsState = if (enabling) {
            dataSource.subscribeToTopics(topics)
        } else {
            dataSource.unsubscribeTopics(topics)
        }

        topicsState.uiSubscribe(
            { success ->
                // Restore the previous state when the change was not applied
                if (!success) {
                    toggle.isChecked = !enabling
                }
            },
            {
                toggle.isChecked = !enabling
            },
            null
        ).addDisposable(this)
    }

    private fun refreshSubscriptions() {
        // The subscription is tied to the fragment through addDisposable, and load failures are
        // handed to dataSource's error handlers.
        dataSource.loadSubscriptions(requireContext()).uiSubscribe(
            { subscriptions ->
                updateToggleState(pushToggle, pushTopics, subscriptions)
                updateToggleState(emailToggle, emailTopics, subscriptions)
                updateToggleState(generalToggle, generalTopics, subscriptions)
            },
            dataSource::onFullScreenError,
            {
                dataSource.onError(it)
            }
        ).addDisposable(this)
    }

    private fun updateToggleState(
        toggle: MaterialSwitch,
        topics: List<SubscriptionsTopics>,
        subscriptions: List<NotificationInformation>
    ) {
        // The switch is on only if each of its topics has a first matching entry, by topic and
        // platform, whose enabled is true; a missing entry counts as off. For example,
        // ORDER_UPDATES enabled but PROMO_AND_NEWS disabled leaves the general switch off.
        toggle.isChecked = topics.all { topic ->
            subscriptions.firstOrNull {
                it.topic == topic &&
                    it.topic.platform == topic.platform
            }?.enabled == true
        }
    }

    /**
     * Reloads on each resume so the switches reflect changes made while the screen was away, such
     * as after returning from the notifications screen.
     */
    override fun onResume() {
        super.onResume()
        refreshSubscriptions()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Fragments shown or hidden by a transaction don't get onResume, so coming back into view
        // refreshes here instead.
        if (hidden.not()) {
            refreshSubscriptions()
        }
    }

    override fun getResourceLayout(): Int {
        return R.layout.content_wishlist_subscriptions_fragment
    }
}
