/*
 * Backs a return summary screen: it holds the chosen pickup address and pickup schedule as Compose
 * state, checks them, and builds an OrderReturnRequest from the parameter's product items to send
 * through the order repository. Outcomes reach observers through submitResult as Events wrapping
 * Loading, Success or Failure. The Boolean in a Success pair is true only when the return came
 * through publishOrderReturn. After a successful create, a similar address-book entry may get the
 * new state and city, but only if updateAddress ran first.
 */
package com.raldeno.orderslice.viewmodels

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.raldeno.appkit.common.Event
import com.raldeno.appkit.common.Result
import com.raldeno.appkit.logger.Logger
import com.raldeno.appkit.ui.utils.localizedString
import com.raldeno.appservice.address.Address
import com.raldeno.appservice.order.OrderReturn
import com.raldeno.appservice.order.OrderReturnRequest
import com.raldeno.appservice.order.ReturnRequestItem
import com.raldeno.orderslice.R
import com.raldeno.orderslice.models.asUTCPickupSchedule
import com.raldeno.orderslice.models.pickupDate
import com.raldeno.orderslice.models.toPickupSchedule
import com.raldeno.orderslice.repos.OrderRepository
import com.raldeno.pandakit.citypicker.AddressRepository
import com.raldeno.pandakit.citypicker.StateWithCitiesViewModel
import com.raldeno.pandakit.utils.CodeGuards
import com.raldeno.pandakit.utils.detail
import com.raldeno.pandakit.utils.getUserId
import com.raldeno.pandakit.utils.isSimilar
import com.raldeno.pandakit.utils.needCorrectCity
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class ReturnSummaryViewModel(
    private val orderRepository: OrderRepository,
    private val addressRepo: AddressRepository,
    val parameter: ReturnSummaryParameter,
) : StateWithCitiesViewModel() {
    /**
     * Set only by createOrderReturn(true). publishOrderReturn re-posts it instead of creating a
     * second return, and mockCreateOrderReturn does nothing while it is null.
     */
    private var createdOrderReturn: OrderReturn? = null

    /**
     * Set from outside this class; isSubmitInProgress treats true as busy.
     */
    var submitting: Boolean = false
    /**
     * Set to true by updateAddress and never reset here, so it stays true after the first change.
     */
    private var addressChanged: Boolean = false
    private var previousAddress: Address? = null

    private val _submitResult: MutableLiveData<Event<Result<Pair<Boolean, OrderReturn>>>> = MutableLiveData()
    val submitResult: LiveData<Event<Result<Pair<Boolean, OrderReturn>>>>
        get() = _submitResult

    /**
     * Built once at construction; for three items it reads the section title, then " (", the unit
     * string formatted with 3, then ")".
     */
    val sectionTitle: String = R.string.order_return_process_select_item_section_title.localizedString() +
            " (" + R.string.order_return_process_select_item_change_number_panel_unit.localizedString(
        parameter.productItems.size
    ) + ")"

    // for section: address select
    val addressState: MutableState<Address?> = mutableStateOf(parameter.address)

    /**
     * Stays null until updatePickupSchedule receives text that parses, and submitReturn refuses to
     * proceed while it is null.
     */
    val pickupScheduleState: MutableState<OrderReturn.PickupSchedule?> = mutableStateOf(null)

    /**
     * Recomputed whenever pickupScheduleState changes; a multi-line date is flattened to one line
     * so it can be shown and passed on as pickupTime.
     */
    val pickupDateText: State<String?> = derivedStateOf {
        pickupScheduleState.value?.let { pickupSchedule ->
            pickupSchedule.pickupDate()?.replace("\n", " ")
        }
    }

    private fun buildOrderReturnRequest(): OrderReturnRequest {
        val orderId = parameter.orderId
        // The merchant comes from the first item only; with no items or no merchantId it is an
        // empty string.
        val merchantId = parameter.productItems.firstOrNull()?.boutiqueItemCellModel?.merchantId ?: ""

        return OrderReturnRequest(
            orderId = orderId,
            merchantId = merchantId,
            userId = getUserId(),
            returnItemCount = parameter.productItems.size,
            nonSkuItemCount = 1,
            pickupAddress = addressState.value,
            returnRequestItems = parameter.productItems.map {
                // The localized reason title fills both reason and comment; a missing reason gives
                // empty strings.
                val reason = it.returnReason?.titleRes?.localizedString() ?: ""
                ReturnRequestItem(
                    orderItemId = it.boutiqueItemCellModel.itemId,
                    productId = it.boutiqueItemCellModel.productId ?: "",
                    reason = reason,
                    comment = reason,
                    attachments = it.attachments
                )
            },
            pickupSchedule = pickupScheduleState.value?.asUTCPickupSchedule
        )
    }

    /**
     * Runs only when the address was changed and the new one is similar to the one it replaced.
     * The first fetched entry that is similar to the old address and still needs a city correction
     * gets the new state and city, and it is saved only if it has an id.
     */
    private suspend fun correctAddressInAddressBook() {
        addressState.value?.let { currentAddress ->
            previousAddress?.let { previousAddress ->
                if (addressChanged && previousAddress.isSimilar(currentAddress)) {
                    // Errors are swallowed so that a failed correction cannot turn an already
                    // created return into a Failure.
                    try {
                        addressRepo.fetchAddresses("*")
                            .firstOrNull {
                                it.isSimilar(previousAddress) && it.needCorrectCity
                            }?.let { defaultAddress ->

                                defaultAddress.state = currentAddress.state
                                defaultAddress.city = currentAddress.city

                                defaultAddress.id?.let { id ->
                                    addressRepo.updateAddress(id, defaultAddress)
                                }
                            }
                    } catch (exception: Exception) {
                        // no action
                    }
                }
            }
        }
    }

    // @param createReturnRole - it will create return for select then confirm function
    private fun createOrderReturn(createReturnRole: Boolean = false) {
        viewModelScope.launch {
            val orderReturnRequest = buildOrderReturnRequest()
            try {
                // With createReturnRole the Loading message is null, so no processing text is
                // shown.
                _submitResult.postValue(
                    Event(
                        Result.Loading(
                            if (createReturnRole) null else R.string.pandakit_submit_page_toast_processing.localizedString()
                        )
                    )
                )

                // Any exception from here on skips the Success post and ends in the Failure
                // branch.
                val orderReturn = orderRepository.createOrderReturn(orderReturnRequest)

                // create return for select then confirm function
                if (createReturnRole) {
                    createdOrderReturn = orderReturn
                }

                // Called only after the return exists, so the address book is never touched when
                // creation fails.
                correctAddressInAddressBook()

                _submitResult.postValue(Event(Result.Success(Pair(createReturnRole, orderReturn))))
            } catch (e: Exception) {
                Logger.error("Create order return fails", e)
                _submitResult.postValue(Event(Result.Failure(R.string.order_return_process_generic_error.localizedString())))
            }
        }
    }

    /**
     * postValue applies on the main thread later, so right after a post this may still see the
     * previous result.
     */
    internal val isSubmitInProgress: Boolean
        get() = submitting || (_submitResult.value?.peekContent() is Result.Loading)

    /**
     * Makes no repository call: it re-posts the cached return after a one-second Loading phase,
     * with the flag false.
     */
    private fun mockCreateOrderReturn() {
        createdOrderReturn?.let { orderReturn ->
            viewModelScope.launch {
                _submitResult.postValue(
                    Event(
                        Result.Loading(
                            R.string.pandakit_submit_page_toast_processing.localizedString()
                        )
                    )
                )
                delay(1000)
                _submitResult.postValue(Event(Result.Success(Pair(false, orderReturn))))
            }
        }
    }

    /**
     * Checks run in a fixed order: an address needing city correction first, then a missing
     * address or schedule, then the double-submit guard. Each failing check calls the callback
     * once and returns.
     */
    fun submitReturn(shippingInfoMissingCallback: (resId: Int) -> Unit) {
        addressState.value?.let { address ->
            if (address.needCorrectCity) {
                shippingInfoMissingCallback(R.string.order_order_return_address_need_correct_toast)
                return@submitReturn
            }
        }

        if (addressState.value == null || pickupScheduleState.value == null) {
            shippingInfoMissingCallback(R.string.order_return_process_summary_pickup_address_section_toast)
            return@submitReturn
        }

        if (!isSubmitInProgress) {
            if (CodeGuards.MOCK_CREATE_ORDER_RETURN.isEnable()) {
                mockCreateOrderReturn()
            } else {
                createOrderReturn()
            }
        }
    }

    fun updateAddress(addressCopy: Address) {
        // Saved before the overwrite so that correctAddressInAddressBook can find the old entry.
        previousAddress = addressState.value

        addressState.value = addressCopy
        addressChanged = true
    }

    fun updatePickupSchedule(pickupScheduleText: String?) {
        // Null or unparseable text leaves the current schedule unchanged.
        pickupScheduleText.toPickupSchedule?.let {
            pickupScheduleState.value = it
        }
    }

    /**
     * Missing pickup time or address becomes an empty string, and the reference flag is false when
     * references are null or empty.
     */
    fun buildConfirmationParameter(orderReturn: OrderReturn): ReturnConfirmationParameter {
        return ReturnConfirmationParameter(
            orderId = parameter.orderId,
            returnId = orderReturn.id,
            pickupTime = pickupDateText.value ?: "",
            deliveryMethodRaw = orderReturn.returnMethod,
            deliveryComment = orderReturn.returnMethodComments,
            isReturnReferenceAvailable = !orderReturn.references.isNullOrEmpty(),
            pickupAddress = addressState.value?.let { address ->
                address.detail
            } ?: "",
            merchantInfo = parameter.merchantInfo,
            products = parameter.productItems.map { it.boutiqueItemCellModel },
            orderLiveChatCardInfo = parameter.orderLiveChatCardInfo,
            returnSummaryParameter = parameter,
        )
    }

    fun publishOrderReturn() {
        // Reuses the cached return if there is one; otherwise creates it with the flag true, which
        // also caches it for the next call.
        createdOrderReturn?.let {
            _submitResult.postValue(Event(Result.Success(Pair(true, it))))
        } ?: createOrderReturn(true)
    }
}
