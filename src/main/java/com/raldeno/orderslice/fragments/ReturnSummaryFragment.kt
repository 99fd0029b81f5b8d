/*
 * Drives the return summary screen: it renders a Compose view from view-model state and routes
 * taps to view-model calls or navigation. It also reacts to two LiveData event streams from the
 * view model. Confirming goes through vm.submitReturn and then submitResult. On success it either
 * opens pickup scheduling, when a pickup is needed, or shows a success state and presents the
 * confirmation screen one second later. A new address comes back either through a back-stack entry
 * observer or through the city picker, which writes an edited copy into the view model. The picker
 * is held in a nullable field and dismissed in onDestroy, and both back paths cancel any pending
 * address preload.
 */
package com.raldeno.orderslice.fragments

import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import com.raldeno.appkit.common.EventObserver
import com.raldeno.appkit.common.Result
import com.raldeno.appkit.common.moshi
import com.raldeno.appkit.navigator.NavMode
import com.raldeno.appkit.navigator.navigator
import com.raldeno.appkit.ui.fragments.BaseComposeFragment
import com.raldeno.appkit.ui.fragments.setupBackStackEntryObserver
import com.raldeno.appkit.ui.utils.drawable
import com.raldeno.appkit.ui.utils.localizedString
import com.raldeno.appservice.address.Address
import com.raldeno.appservice.order.OrderReturn
import com.raldeno.orderslice.OrderContentDescription
import com.raldeno.orderslice.R
import com.raldeno.orderslice.models.ReturnExplanationType
import com.raldeno.orderslice.models.ReturnSummaryItemUiState
import com.raldeno.orderslice.ui.ReturnSummaryView
import com.raldeno.orderslice.ui.buildItemUiStates
import com.raldeno.orderslice.viewmodels.PickupScheduleSelectionParameter
import com.raldeno.orderslice.viewmodels.ReturnExplanationParameter
import com.raldeno.orderslice.viewmodels.ReturnSummaryViewModel
import com.raldeno.pandakit.automation.setupContentDescription
import com.raldeno.pandakit.citypicker.CityPickerView
import com.raldeno.accountslice.models.StateExtend
import com.raldeno.pandakit.events.cancelAddressPreload
import com.raldeno.pandakit.events.onAddressPreload
import com.raldeno.pandakit.navigations.AddressParameter
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class ReturnSummaryFragment : BaseComposeFragment() {

    private val args: ReturnSummaryFragmentArgs by navArgs()
    /**
     * Koin builds the view model with args.parameter, so the navigation arguments must be readable
     * the first time vm is touched.
     */
    val vm: ReturnSummaryViewModel by viewModel { parametersOf(args.parameter) }
    /**
     * Null until showStatePicker first runs, and cleared again in onDestroy.
     */
    private var cityPicker: CityPickerView? = null

    // Advised by ReturnSummaryFragmentAspect
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    // region Observers
    // Hook advised by ReturnSummaryFragmentAspect for analytics
    private fun onSubmitResult(result: Result<Pair<Boolean, OrderReturn>>) {}
    // endregion

    // region Handlers
    private fun onClickShippingInfo(type: ReturnSummaryItemUiState.ShippingInfo.Type) {
        // Every shipping-info tap is ignored while a submit is running.
        if (vm.isSubmitInProgress) return
        when (type) {
            ReturnSummaryItemUiState.ShippingInfo.Type.ADDRESS -> {
                // submitting stays true until the preload callback runs, and is reset there on
                // success and failure alike; only a Failure also shows a toast.
                vm.submitting = true
                val address = vm.addressState.value
                // currentAddressId is null when no address is set yet.
                val parameter = AddressParameter(
                    AddressParameter.SourceType.RETURN_PICKUP,
                    localizedString(R.string.order_address_list_title_pickup),
                    callbackFragmentId = R.id.returnSummaryFragment,
                    currentAddressId = address?.id,
                )
                onAddressPreload(parameter) {
                    vm.submitting = false
                    if (it is Result.Failure) {
                        showToast(it.message, R.drawable.ic_warning)
                    }
                }
            }
            // The pickup-date row publishes the order return instead of navigating; other row
            // types do nothing.
            ReturnSummaryItemUiState.ShippingInfo.Type.PICKUP_DATE -> vm.publishOrderReturn()
            else -> Unit
        }
    }

    private fun onClickReturnStandard() {
        val parameter = ReturnExplanationParameter(ReturnExplanationType.RETURN_STANDARD, null, false)
        // The parameter crosses navigation as a Moshi JSON string rather than as a typed argument.
        val parameterJson = moshi.adapter(ReturnExplanationParameter::class.java).toJson(parameter)
        navigator.navigate(
            destination = R.id.returnExplanationFragment,
            mode = NavMode.PRESENT,
            args = ReturnExplanationFragmentArgs(parameterJson).toBundle(),
        )
    }

    private fun onOrderReturnCreated(result: Pair<Boolean, OrderReturn>) {
        // The Boolean half of the pair decides the branch: true opens pickup scheduling with the
        // new return's id and date.
        val (pickupNeeded, orderReturn) = result
        if (pickupNeeded) {
            // The pickup schedule currently held in the view model is handed to the next screen as
            // JSON.
            val pickupScheduleJson = moshi.adapter(OrderReturn.PickupSchedule::class.java)
                .toJson(vm.pickupScheduleState.value)
            val pickupParameter = PickupScheduleSelectionParameter(
                orderReturn.id,
                orderReturn.createdDate,
                pickupScheduleJson,
                vm.parameter.orderLiveChatCardInfo
            )
            navigator.navigate(
                destination = R.id.pickupScheduleSelectionFragment,
                args = PickupScheduleSelectionFragmentArgs(pickupParameter).toBundle()
            )
        } else {
            // With no pickup needed, a success state is shown first and the confirmation screen
            // opens after the 1000 ms delay below.
            showLoadingResult(
                false,
                localizedString(R.string.pandakit_submit_page_toast_complete),
                drawable(R.drawable.ic_loading_success),
            )
            // Launched in the view's lifecycle scope, so if the view is destroyed during the delay
            // the coroutine is cancelled and no navigation happens.
            viewLifecycleOwner.lifecycleScope.launch {
                delay(1000)
                hideLoading(false)
                val parameter = vm.buildConfirmationParameter(orderReturn)
                navigator.navigate(
                    destination = R.id.returnConfirmationFragment,
                    mode = NavMode.PRESENT,
                    args = ReturnConfirmationFragmentArgs(parameter).toBundle(),
                )
            }
        }
    }
    // endregion

    // region Setup Views
    private fun setupViews() {
        // Toolbar
        setToolbarTitle(localizedString(R.string.order_return_process_select_item_page_title))

        // Content
        setContent {
            // onConfirm passes submitReturn a callback that turns a string resource id into a
            // warning toast.
            ReturnSummaryView(
                itemUiStates = buildItemUiStates(vm),
                onTypeSelected = ::onClickShippingInfo,
                onNotificationClick = ::onClickReturnStandard,
                onConfirm = {
                    vm.submitReturn { stringRes ->
                        showToast(localizedString(stringRes), R.drawable.ic_warning)
                    }
                },
                onClickCorrectCity = {
                    vm.fetchStatesWithCities(
                        "42",
                        title = localizedString(R.string.order_order_return_address_picker_correct_tip)
                    )
                }
            )
        }

        // Handle pickup schedule selection
        setupBackStackEntryObserver(vm::updatePickupSchedule, "ON_PICKUP_SCHEDULE_SELECTED")

        // A null address from the back stack is ignored, so the current address stays in place.
        setupBackStackEntryObserver({ address: Address? ->
            address?.let { vm.addressState.value = it }
        })

        // Setup content descriptions
        setupContentDescription(binding.root to OrderContentDescription.PAGE_RETURN_DETAIL)
    }
    // endregion

    // region Setup Observers
    private fun setupObserver() {
        // A Loading event shows the spinner and any other event hides it. A Success carries the
        // current address string and the state list for the picker, and a Failure is shown in a
        // message bar.
        vm.states.observe(viewLifecycleOwner, EventObserver { result ->
            when (result) {
                is Result.Loading -> showLoading(false, result.message)
                else -> hideLoading(false)
            }
            if (result is Result.Success) {
                val (address, units) = result.data
                showStatePicker(units as ArrayList<StateExtend>, address)
            } else if (result is Result.Failure) {
                showMessageBar(result.message)
            }
        })
        // A Loading event shows the spinner and a Success moves on to onOrderReturnCreated. A
        // Failure hides the spinner and shows a toast.
        vm.submitResult.observe(viewLifecycleOwner, EventObserver { result ->
            when (result) {
                is Result.Loading -> showLoading(false, result.message)
                is Result.Success -> onOrderReturnCreated(result.data)
                is Result.Failure -> {
                    hideLoading(false)
                    showToast(result.message, R.drawable.ic_warning)
                }
            }
            // Runs after every event, Loading included, once the branch above has handled it.
            onSubmitResult(result)
        })
    }

    private fun showStatePicker(statesWithCities: ArrayList<StateExtend>, currentAddressString: String?) {
        // Keeps a second picker from opening over one that is still showing; otherwise a fresh
        // instance replaces the field.
        if (cityPicker?.isCityPickerShowing(requireActivity()) == true) {
            // already showing
            return
        }
        // Initialize city picker
        cityPicker = CityPickerView.newInstance(
            title = localizedString(R.string.order_order_return_address_picker_correct_title),
            unitsList = statesWithCities,
            notice = currentAddressString
        )

        // Select listener
        cityPicker?.setOnAreaSelectListener(object : CityPickerView.OnOptionsSelectListener {
            override fun onSelected(option1Index: Int, option2Index: Int) {
                // With no address in the view model, a selection changes nothing.
                vm.addressState.value?.let { previousAddress ->
                    val address = previousAddress.copy()
                    val targetState = statesWithCities[option1Index]
                    val cities = targetState.cities

                    // Update state info
                    address.state = targetState.state
                    targetState.stateName?.let { StringBuilder(it) }.apply {
                        // Update city info
                        if (cities != null && cities.isNotEmpty()) {
                            // An out-of-range city index leaves the listener early without calling
                            // updateAddress, which drops the whole selection. For example, with 3
                            // cities and option2Index 3 it returns here. A state with no cities
                            // updates only the state field.
                            if (cities.size <= option2Index)
                                return
                            val targetCity = cities[option2Index]
                            this?.append(" ")?.append(targetCity.city.name.orEmpty())
                            // The chosen city replaces the address's city alongside the state set
                            // above.
                            address.city = targetCity.city
                        }
                    }

                    // Update cached address state
                    vm.updateAddress(address)
                }
            }
        })
        cityPicker?.showIn(requireActivity())
    }
    // endregion

    // region Lifecycle
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
        setupObserver()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Dismisses the picker only if it is still showing, then drops the reference.
        if (cityPicker?.isCityPickerShowing(requireActivity()) == true) {
            cityPicker?.dismiss()
        }
        cityPicker = null
    }

    /**
     * Cancels any pending address preload before leaving, so its callback does not run after the
     * fragment is gone.
     */
    override fun onBackPressed() {
        // Cancel any pending address preload
        cancelAddressPreload()

        super.onBackPressed()
    }

    /**
     * Same cancellation as onBackPressed, for the navigateBack path.
     */
    override fun navigateBack() {
        // Cancel any pending address preload
        cancelAddressPreload()

        super.navigateBack()
    }
    // endregion
}
