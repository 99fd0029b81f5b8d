/*
 * Shows a switch for order-update tracking and keeps it in step with two inputs: the notification
 * permission check in OrderUpdatesHelper and a boolean publisher shared from outside the holder.
 * bind sets the starting state, attaches the change listener and subscribes to the publisher,
 * returning the holder so calls can be chained. User toggles are passed out through
 * onOrdersTrackStateChange.
 */
package com.raldeno.farfetchshop.features.orderDetails.components.viewholders

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.raldeno.farfetchshop.R
import com.raldeno.farfetchshop.helpers.OrderUpdatesHelper
import com.google.android.material.materialswitch.MaterialSwitch
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.subjects.BehaviorSubject
import io.reactivex.rxjava3.disposables.CompositeDisposable

class TrackerCardViewHolder(
    private val view: View,
    private val onOrdersTrackStateChange: (enable: Boolean) -> Unit,
    private val isOrdersUpdatesEnabled: Boolean,
    private val ordersPublisher: BehaviorSubject<Boolean>?,
    private val disposable: CompositeDisposable,
) : RecyclerView.ViewHolder(view) {

    fun bind(): TrackerCardViewHolder {
        val context = itemView.context

        val enableSwitch = view.findViewById<MaterialSwitch>(R.id.home_unit_tracker_order_switch)
        // The switch starts checked only when notifications are allowed and the constructor flag
        // is true; it is set before the listener is attached, so this first value does not call
        // onOrdersTrackStateChange.
        enableSwitch.isChecked =
            OrderUpdatesHelper.areAppAndOrdersNotificationsAllowed(context) && isOrdersUpdatesEnabled
        enableSwitch.setOnCheckedChangeListener(::onSwitchCheckedChanged)

        // A BehaviorSubject replays its latest value to each new subscriber, so the switch is
        // corrected at once on bind. Values are moved to the main thread because they touch the
        // view, and a null publisher skips the subscription.
        ordersPublisher?.observeOn(AndroidSchedulers.mainThread())?.subscribe { enable ->
            validSwitchState(
                enableSwitch,
                enable && OrderUpdatesHelper.areAppAndOrdersNotificationsAllowed(context),
            )
        }?.let {
            // The subscription is held by the caller's CompositeDisposable and stays active until
            // that container is cleared or disposed.
            disposable.add(it)
        }

        return this
    }

    // We update the screen when the state of the switch is changed
    private fun validSwitchState(enableSwitch: MaterialSwitch, isChecked: Boolean) {
        // Setting isChecked fires onSwitchCheckedChanged, so a published value that differs from
        // the switch is also reported through onOrdersTrackStateChange; an equal value changes
        // nothing.
        if (enableSwitch.isChecked != isChecked) {
            enableSwitch.isChecked = isChecked
        }
    }

    // When the state of the switch changes, we notify the interface with a lambda.
    private fun onSwitchCheckedChanged(button: View, isCheck: Boolean) {
        onOrdersTrackStateChange.invoke(isCheck)
    }
}
