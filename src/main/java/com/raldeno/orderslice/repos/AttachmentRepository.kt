/*
 * Builds one multipart form part from a file and passes it to the order service's upload call,
 * returning whatever that call returns.
 */
package com.raldeno.orderslice.repos

import com.raldeno.appservice.common.ApiClient
import com.raldeno.appservice.order.OrderService
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import java.io.File

/** Uploads the photos attached to returned items. */
class AttachmentRepository(private val service: OrderService = ApiClient.retrofit.create(OrderService::class.java)) {

    /**
     * The part is named "file", keeps the file's own name and is labelled image/jpeg whatever the
     * file holds.
     */
    suspend fun uploadAttachment(file: File) = service.uploadAttachment(
        MultipartBody.Part.createFormData("file", file.name, file.asRequestBody("image/jpeg".toMediaType()))
    )
}
