/*
 * Backs a return screen that runs in one of two modes, chosen by the parameter's page: choosing
 * which order items to return, or entering a reason and photos for each item. Per-item Compose
 * states are built once from the parameter, and the selection, reason and attachment callbacks
 * write into them. A picked image is loaded and compressed on the IO dispatcher, recorded in the
 * shared attachmentUploads set and then sent through the repository. Each change to that set is
 * followed by refreshItemAttachments, which copies the filtered set into the item's state.
 * setPendingItemReason must be called before uploadAttachment, or a compressed image is discarded.
 */
package com.raldeno.orderslice.viewmodels

import android.graphics.Bitmap
import android.net.Uri
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.bumptech.glide.Glide
import com.raldeno.appkit.common.Event
import com.raldeno.appkit.common.appConfig
import com.raldeno.appkit.logger.Logger
import com.raldeno.orderslice.R
import com.raldeno.orderslice.analytics.ReturnItemSelectionFragmentAspect
import com.raldeno.orderslice.models.AttachmentUpload
import com.raldeno.orderslice.models.ReturnItemSelectionResult
import com.raldeno.orderslice.models.ReturnItemSelectionUiState
import com.raldeno.orderslice.models.ReturnItemUiState
import com.raldeno.orderslice.repos.AttachmentRepository
import com.raldeno.orderslice.ui.ReturnReason
import com.raldeno.pandakit.imagepick.CacheFile
import com.raldeno.pandakit.imagepick.ImagePreprocessResult
import com.raldeno.pandakit.imagepick.compress
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ReturnItemSelectionViewModel(
    val parameter: ReturnItemSelectionParameter,
    private val attachmentRepo: AttachmentRepository
) : ViewModel() {

    /**
     * Set only by an ENTRANCE-page submit, to the index of the display item that failed
     * validation, so the screen can point at it.
     */
    private val messageStateMutable = mutableStateOf(Event<Int?>(null))
    val messageState: State<Event<Int?>> = messageStateMutable

    private val resultLiveData = MutableLiveData<Event<ReturnItemSelectionResult>>()
    val result: LiveData<Event<ReturnItemSelectionResult>> = resultLiveData

    /**
     * Reasons start as null and attachment lists as empty, so an ENTRANCE submit reports a missing
     * reason until onReasonsSelected fills it in.
     */
    val uiState = ReturnItemSelectionUiState(
        page = parameter.page,
        items = parameter.items.map {
            ReturnItemUiState(
                page = parameter.page,
                selectionState = mutableStateOf(it.isSelected),
                returnReasonState = mutableStateOf(null),
                attachmentsState = mutableStateOf(emptyList()),
                item = it.item
            )
        }
    )

    /**
     * Holds uploads for every item and reason, and entries stay when an item's reason changes.
     * Switching back to an earlier reason therefore shows its uploads again. The UI does not
     * observe this set; it only sees copies pushed into attachmentsState.
     */
    val attachmentUploads = mutableSetOf<AttachmentUpload>()

    /**
     * onCleared reads this, so the cache is created at that point if no image was ever compressed.
     */
    val cacheFile by lazy {
        CacheFile(appConfig.context)
    }

    override fun onCleared() {
        cacheFile.clear()
        super.onCleared()
    }

    fun trackReasonSelected(productId: String, returnReason: ReturnReason) {
        ReturnItemSelectionFragmentAspect.aspectOf().trackReturnReasonSelected(productId, returnReason)
    }

    fun deleteAttachment(id: String, itemId: String, reason: ReturnReason) {
        // Removes every upload with this id, then rebuilds the item's visible list for the given
        // reason only.
        attachmentUploads.removeIf { it.id == id }
        refreshItemAttachments(itemId, reason)
    }

    fun uploadAttachment(uri: Uri) {
        viewModelScope.launch {
            val result = try {
                // Glide's submit().get() and compression both block the thread, so they run off
                // the main thread.
                withContext(Dispatchers.IO) {
                    val bitmap = loadBitmap(uri)
                    compress(bitmap, cacheFile, 2048)
                }
            } catch (e: Exception) {
                // Cancellation is rethrown so that clearing the ViewModel stops the work instead
                // of showing an upload error.
                if (e is CancellationException) throw e
                Logger.error("Load Return Item Attachment Fails", e)
                emitUploadError()
                return@launch
            }
            if (result is ImagePreprocessResult.ValidFile) {
                // The target is read after compression finishes, so a change made meanwhile
                // redirects the image. If no target is set, the image is dropped without any
                // error.
                val pair = pendingItemReason ?: return@launch
                val (pendingItemId, reason) = pair
                val uri = result.uri
                val upload = AttachmentUpload(
                    attachmentName = uri,
                    itemId = pendingItemId,
                    returnReason = reason
                )
                // Added before the network call so the item shows the attachment at once; its
                // status and uploaded name are filled in later through its state fields.
                attachmentUploads.add(upload)
                refreshItemAttachments(pendingItemId, reason)
                try {
                    val attachment = attachmentRepo.uploadAttachment(result.file)
                    upload.uploadedName.value = attachment.name
                    upload.status.value = AttachmentUpload.Status.SUCCESS
                } catch (e: Exception) {
                    Logger.error("Upload Return Item Attachment Fails", e)
                    emitUploadError()
                    attachmentUploads.remove(upload)
                    refreshItemAttachments(pendingItemId, reason)
                }
            } else if (result is ImagePreprocessResult.CompressError) {
                emitUploadError()
            }
        }
    }

    /**
     * postValue allows calls from any thread; observers receive the event on the main thread.
     */
    fun emitUploadError() {
        resultLiveData.postValue(
            Event(
                ReturnItemSelectionResult.Error(
                    messageRes = R.string.pandakit_general_upload_error_image_fail_text,
                    imageRes = R.drawable.ic_error_alert
                )
            )
        )
    }

    fun refreshItemAttachments(itemId: String, reason: ReturnReason) {
        // An unknown item id is a no-op. The filtered list replaces the item's previous list
        // rather than adding to it.
        val itemUiState = uiState.items.find { it.item.itemId == itemId } ?: return
        val attachments = attachmentUploads.filter { it.itemId == itemId && it.returnReason == reason }
        itemUiState.attachmentsState.value = attachments
    }

    // Item and reason that the next picked image gets attached to.
    var pendingItemReason: Pair<String, ReturnReason>? = null

    fun setPendingItemReason(itemId: String, reason: ReturnReason) {
        pendingItemReason = itemId to reason
    }

    /**
     * Blocks the calling thread until Glide finishes, and load failures are thrown to the caller.
     * uploadAttachment calls it inside Dispatchers.IO.
     */
    fun loadBitmap(uri: Uri): Bitmap {
        return Glide.with(appConfig.context)
            .asBitmap()
            .load(uri)
            .submit().get()
    }

    /**
     * Only the first key is used. For a map of A to R1 and B to R2, only A gets R1, and B is
     * ignored. A null map, an empty map or an unknown id changes nothing.
     */
    fun onReasonsSelected(reasons: Map<String, ReturnReason>?) {
        reasons?.let {
            val itemId = reasons.keys.firstOrNull() ?: return
            val itemUiState = uiState.items.find { it.item.itemId == itemId } ?: return
            val reason = reasons[itemId]
            itemUiState.returnReasonState.value = reason
            // Re-filters by the new reason, so uploads made under another reason are hidden but
            // kept.
            itemUiState.attachmentsState.value =
                attachmentUploads.filter { it.itemId == itemId && it.returnReason == reason }
            reason?.let {
                trackReasonSelected(itemUiState.item.productId.orEmpty(), it)
            }
        }
    }

    /**
     * Every entry is applied; return@forEach skips ids that match no item and continues with the
     * next entry.
     */
    fun onSelectionChanged(selections: Map<String, Boolean>?) {
        selections?.let {
            it.forEach { selectionEntry ->
                val itemUiState =
                    uiState.items.find { it.item.itemId == selectionEntry.key } ?: return@forEach
                itemUiState.selectionState.value = selectionEntry.value
            }
        }
    }

    /**
     * Carries the current selections forward so the selection page opens with the choices made so
     * far.
     */
    fun buildSelectionParameter(): ReturnItemSelectionParameter {
        return ReturnItemSelectionParameter(
            page = ReturnItemSelectionPage.SELECTION,
            orderId = parameter.orderId,
            merchantOrderId = parameter.merchantOrderId,
            merchantInfo = parameter.merchantInfo,
            items = uiState.items.map {
                ReturnItemModel(
                    isSelected = it.selectionState.value,
                    item = it.item
                )
            }
        )
    }

    /**
     * Builds one product item per display item, with its current reason and the names from
     * getAttachmentNames.
     */
    fun buildSummaryParameter(): ReturnSummaryParameter {
        return ReturnSummaryParameter(
            orderId = parameter.orderId,
            merchantOrderId = parameter.merchantOrderId,
            address = parameter.address,
            merchantInfo = parameter.merchantInfo,
            productItems = uiState.displayItems.map {
                ReturnProductItem(
                    returnReason = it.returnReasonState.value,
                    attachments = it.getAttachmentNames(),
                    boutiqueItemCellModel = it.item
                )
            },
            orderLiveChatCardInfo = parameter.orderLiveChatCardInfo
        )
    }

    fun submitResult() {
        // The when is an expression: each branch yields exactly one result, which is posted once
        // at the end.
        when (parameter.page) {
            ReturnItemSelectionPage.SELECTION -> {
                // LinkedHashMap keeps the entries in the same order as uiState.items.
                val selections = LinkedHashMap<String, Boolean>()
                uiState.items.forEach {
                    selections[it.item.itemId] = it.selectionState.value
                }
                // With nothing selected, only an error toast is posted and the selections are not
                // sent.
                if (uiState.selectedCount > 0) {
                    ReturnItemSelectionResult.ItemsSelected(selections)
                } else {
                    ReturnItemSelectionResult.Error(
                        messageRes = R.string.order_return_process_select_item_choose_return_item_toast
                    )
                }
            }
            ReturnItemSelectionPage.ENTRANCE -> {
                val firstMissingReasonIndex =
                    (uiState.displayItems.indexOfFirst { it.returnReasonState.value == null })
                // An item counts as missing photos only when requiresAttachments and
                // hasFailedUploads are both true.
                val firstMissingAttachmentIndex =
                    (uiState.displayItems.indexOfFirst { it.requiresAttachments() && it.hasFailedUploads() })

                val error =
                    when {
                        // The photo check wins over the reason check. For display items [no
                        // reason, needs photo with failed uploads], the indexes are 0 and 1, yet
                        // the error is please-add-photo at index 1. indexOfFirst returns -1 when
                        // nothing matches, which leads to the null branch.
                        firstMissingAttachmentIndex >= 0 && firstMissingAttachmentIndex < uiState.displayItems.size ->
                            Pair(R.string.pandakit_general_please_add_photo, firstMissingAttachmentIndex)
                        firstMissingReasonIndex in 0 until uiState.displayItems.size ->
                            Pair(
                                R.string.order_return_process_select_item_return_no_reason_tip,
                                firstMissingReasonIndex
                            )
                        else -> null
                    }

                if (error != null) {
                    // The index goes to messageState for the screen, while the message id is
                    // posted as the result.
                    messageStateMutable.value = Event(error.second)
                    ReturnItemSelectionResult.Error(
                        messageRes = error.first
                    )
                } else {
                    ReturnItemSelectionResult.Summary(buildSummaryParameter())
                }
            }
        }.let {
            resultLiveData.postValue(Event(it))
        }
    }
}
