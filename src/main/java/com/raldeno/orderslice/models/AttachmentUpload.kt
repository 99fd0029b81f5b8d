package com.raldeno.orderslice.models

import android.net.Uri
import androidx.compose.runtime.mutableStateOf
import com.raldeno.orderslice.ui.ReturnReason
import java.util.UUID

/**
 * A photo attached to a returned item for a reason: the local image [uri], and the name the
 * server gave it once uploaded.
 */
class AttachmentUpload(
    attachmentName: Uri,
    val itemId: String,
    val returnReason: ReturnReason,
) {
    val id: String = UUID.randomUUID().toString()
    val attachmentId: String get() = id
    val uri: Uri = attachmentName

    val uploadedName = mutableStateOf<String?>(null)
    val status = mutableStateOf(Status.UPLOADING)

    /** The uploaded name, which the return request carries; null until the upload succeeds. */
    val attachmentName: String? get() = uploadedName.value

    val isUploading: Boolean get() = status.value == Status.UPLOADING
    val isFailed: Boolean get() = status.value == Status.FAILED

    enum class Status { UPLOADING, SUCCESS, FAILED }
}
