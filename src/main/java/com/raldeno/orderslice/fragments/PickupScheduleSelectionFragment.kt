/*
 * Lets the user choose a pickup schedule for an order return and hands the choice back to the
 * previous screen. The view model is built from the return process in the navigation arguments. It
 * supplies the UI state and the time slot loading to a Compose view, which routes the save, retry
 * and support actions. Saving sends the chosen schedule as JSON and then leaves the screen. Time
 * slot events drive the loading overlay and a failure toast.
 */
package com.raldeno.orderslice.fragments

import android.os.Bundle
import android.view.View

import androidx.navigation.fragment.navArgs

import com.raldeno.appkit.common.EventObserver
import com.raldeno.appkit.common.Result
import com.raldeno.appkit.common.moshi
import com.raldeno.appkit.navigator.navigator
import com.raldeno.appkit.ui.fragments.BaseComposeFragment
import com.raldeno.appkit.ui.fragments.sendData
import com.raldeno.appkit.ui.utils.localizedString
import com.raldeno.appservice.order.OrderReturn
import com.raldeno.orderslice.OrderContentDescription
import com.raldeno.orderslice.R
import com.raldeno.orderslice.ui.PickupScheduleSelectionView
import com.raldeno.orderslice.viewmodels.PickupScheduleSelectionViewModel
import com.raldeno.pandakit.automation.setupContentDescription

import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class PickupScheduleSelectionFragment : BaseComposeFragment() {

    private val navArgs: PickupScheduleSelectionFragmentArgs by navArgs()
    /**
     * The view model is created lazily with navArgs.orderReturnProcess, so the fragment's
     * navigation arguments must be present the first time viewModel is read.
     */
    private val viewModel by viewModel<PickupScheduleSelectionViewModel> {
        parametersOf(navArgs.orderReturnProcess)
    }

    // Join point for PickupScheduleSelectionFragmentAspect.
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupViews()
    }

    // Also tracked by PickupScheduleSelectionFragmentAspect once it returns.
    private fun returnPickupSchedule(pickupSchedule: OrderReturn.PickupSchedule) {
        // The schedule travels as a JSON string under the key "ON_PICKUP_SCHEDULE_SELECTED", so
        // the receiver must read that key and parse it with the OrderReturn.PickupSchedule
        // adapter.
        sendData(
            moshi.adapter(OrderReturn.PickupSchedule::class.java).toJson(pickupSchedule),
            key = "ON_PICKUP_SCHEDULE_SELECTED"
        )

        navigator.pop()
    }

    private fun setupViews() {
        setNavTitle(localizedString(R.string.order_return_process_pickup_time_page_title))
        setupContentDescription(binding.root to OrderContentDescription.PAGE_RETURN_PICKUP_DATE)

        setContent {
            PickupScheduleSelectionView(
                uiState = viewModel.uiState,
                onSaveAndContinue = ::returnPickupSchedule,
                onRetry = viewModel::loadTimeSlots,
                onContactSupport = viewModel::contactSupport,
            )
        }

        // Observing with viewLifecycleOwner ties the observer to this view, so it is removed when
        // the view is destroyed.
        viewModel.timeSlotsEventLiveData.observe(viewLifecycleOwner, EventObserver { data ->
            if (data is Result.Loading) {
                // Every non-Loading result, success included, hides the overlay, and only a
                // Failure also shows a warning toast.
                showLoading(false, data.message)
            } else {
                hideLoading(false)
            }

            when (data) {
                is Result.Failure -> showToast(data.message, R.drawable.ic_warning)
                else -> Unit
            }
        })
    }
}
