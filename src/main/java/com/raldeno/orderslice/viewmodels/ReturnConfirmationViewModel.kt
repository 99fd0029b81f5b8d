/*
 * Loads the created return once at start. It exposes rows, product cells and two explanation cards
 * built from the navigation parameter, and downloads the return's reference PDFs on request. The
 * loaded return is kept in Compose state and reused by the download, which fetches it again only
 * while that state is still null. Download results go out as one-shot LiveData events. Contact
 * support opens live chat or a dial dialog.
 */
package com.raldeno.orderslice.viewmodels

import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.raldeno.appkit.common.CommonException
import com.raldeno.appkit.common.Event
import com.raldeno.appkit.common.Result
import com.raldeno.appkit.logger.Logger
import com.raldeno.appkit.ui.utils.localizedString
import com.raldeno.appkit.utils.FileUtil
import com.raldeno.appservice.order.OrderReturn
import com.raldeno.orderslice.R
import com.raldeno.orderslice.models.BoutiqueItemCellModel
import com.raldeno.orderslice.models.ReturnConfirmationItemUiState
import com.raldeno.orderslice.repos.OrderRepository
import com.raldeno.pandakit.fragments.DialFragment
import com.raldeno.pandakit.livechat.LiveChatEntranceEnum
import com.raldeno.pandakit.livechat.LiveChatManager
import com.raldeno.pandakit.livechat.shouldShowLiveChatEntrance
import com.raldeno.pandakit.uimodel.OrderInfoRowUiState
import com.raldeno.pandakit.utils.MerchantInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/** The confirmation of a created return: its summary rows, items and how-to-return guide. */
class ReturnConfirmationViewModel(
    val parameter: ReturnConfirmationParameter,
    private val orderRepository: OrderRepository = OrderRepository()
) : ViewModel() {

    companion object {
        /**
         * The delivery method is compared to this case-insensitively to choose the courier-pickup
         * guide steps.
         */
        private const val COURIER_PICK_UP = "CourierPickUp"
    }

    data class ReturnOrder(val orderInfo: MerchantInfo, val boutiqueItems: List<BoutiqueItemCellModel>)

    val returnOrder = ReturnOrder(parameter.merchantInfo, parameter.products)

    private val orderInfoState = mutableStateOf<OrderReturn?>(null)
    val orderInfoResponse: State<OrderReturn?> = orderInfoState

    private val _returnReferenceResult = MutableLiveData<Event<Result<List<String>>>>()
    val returnReferenceResult: LiveData<Event<Result<List<String>>>> = _returnReferenceResult

    val orderInfoRows: List<OrderInfoRowUiState>
        get() = listOf(
            OrderInfoRowUiState(localizedString(R.string.order_order_number, parameter.orderId), null),
            OrderInfoRowUiState(
                localizedString(R.string.order_return_process_summary_item_pickup_time_section_header),
                parameter.pickupTime
            ),
            OrderInfoRowUiState(
                localizedString(R.string.order_return_process_summary_pickup_address_section_header),
                parameter.pickupAddress
            )
        )

    /**
     * Each product but the last is flagged; for example, three products give true, true, false.
     */
    val productUiStates: List<ReturnConfirmationItemUiState.Product> =
        parameter.products.mapIndexed { index, item ->
            ReturnConfirmationItemUiState.Product(item, index < parameter.products.lastIndex)
        }

    /**
     * A getter, so the guide texts are resolved through localizedString on every read.
     */
    val howToReturnUiState: ReturnConfirmationItemUiState.ReturnExplain
        get() = ReturnConfirmationItemUiState.ReturnExplain(
            R.string.order_order_detail_info_card_how_to_return,
            howToReturnItems(
                parameter.deliveryMethodRaw.equals(COURIER_PICK_UP, ignoreCase = true),
                parameter.isReturnReferenceAvailable
            )
        )

    /**
     * Built once at construction, unlike howToReturnUiState, so its texts are resolved only at
     * that moment.
     */
    val returnStandardUiState = ReturnConfirmationItemUiState.ReturnExplain(
        R.string.order_order_detail_info_card_return_standard,
        getReturnStandardItems()
    )

    /**
     * A failed load is only logged; orderInfoResponse then stays null, and the download later
     * fetches the return itself.
     */
    init {
        viewModelScope.launch {
            try {
                orderInfoState.value = orderRepository.fetchOrderReturn(parameter.returnId)
            } catch (e: Exception) {
                Logger.error("Failed to load the return ${parameter.returnId}", e)
            }
        }
    }

    /** Saves each reference document of the return as "<id>-<type>.pdf" and posts their paths. */
    fun downloadReturnReference() {
        _returnReferenceResult.value = Event(Result.Loading())
        viewModelScope.launch {
            try {
                val id = parameter.returnId
                // Uses the already loaded return if there is one, or else fetches it; a return
                // without references yields an empty success.
                val references = (orderInfoResponse.value ?: orderRepository.fetchOrderReturn(id)).references.orEmpty()
                // References without a type are skipped, as is any file that FileUtil cannot
                // create.
                val filePaths = references.mapNotNull { reference ->
                    val type = reference.type ?: return@mapNotNull null
                    val file = FileUtil.createFile("$id-$type", "pdf") ?: return@mapNotNull null
                    // A file that already exists is reused without being downloaded again.
                    if (!file.exists()) {
                        // Only the stream write is moved to the IO dispatcher; the download call
                        // itself runs in the launching context.
                        withContext(Dispatchers.IO) { FileUtil.writeToFile(orderRepository.downloadReturnReference(id, type).byteStream(), file) }
                    }
                    file.path
                }
                _returnReferenceResult.value = Event(Result.Success(filePaths))
            } catch (e: Exception) {
                // Any failure, even on a single reference, fails the whole batch; a missing
                // message falls back to the generic one.
                _returnReferenceResult.value = Event(Result.Failure(e.message ?: CommonException.Generic().message))
            }
        }
    }

    fun onContactUs() {
        // With live chat enabled but no chat card, nothing happens; otherwise a dial dialog is
        // shown.
        if (shouldShowLiveChatEntrance) {
            parameter.orderLiveChatCardInfo?.also {
                LiveChatManager.startLiveChat(LiveChatEntranceEnum.ODP_CONTACT_US, it.chatCard)
            }
        } else {
            DialFragment().show()
        }
    }
}
