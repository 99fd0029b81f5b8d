/*
 * Wraps the PID endpoints. save creates or updates a document, depending on whether an id is
 * known. delete removes a document by id. uploadImage sends a JPEG as a multipart part and returns
 * the server's key for it. The key is meant for SaveRequest.frontImage or backImage, so images are
 * uploaded before the save that refers to them.
 */
package com.raldeno.accountslice.repos

import com.raldeno.appservice.common.ApiClient
import com.raldeno.pandakit.uimodel.PidDataModel
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Part
import retrofit2.http.Path
import java.io.File

/** Saves, deletes and uploads the images of the user's identity documents (PIDs). */
class PidFormRepository(private val service: Service = ApiClient.retrofit.create(Service::class.java)) {

    /**
     * A null pidId means a new document, so POST creates it. Otherwise PUT sends the request to
     * the document with that id. Either way, the server's PidDataModel is returned.
     */
    suspend fun save(pidId: String?, request: SaveRequest): PidDataModel =
        if (pidId == null) service.createPid(request) else service.updatePid(pidId, request)

    suspend fun delete(pidId: String) = service.deletePid(pidId)

    /** Uploads [file] and returns the image's key for a [SaveRequest]. */
    suspend fun uploadImage(file: File): String =
        service.uploadImage(MultipartBody.Part.createFormData("file", file.name, file.asRequestBody("image/jpeg".toMediaType()))).image

    /**
     * The body of both create and update. The image fields carry keys returned by uploadImage, not
     * file data.
     */
    data class SaveRequest(
        val name: String,
        val number: String?,
        val type: String,
        val frontImage: String?,
        val backImage: String?,
    )

    /**
     * Only the image key is read from the upload response.
     */
    data class ImageResponse(val image: String)

    interface Service {
        @POST("v1/pids")
        suspend fun createPid(@Body request: SaveRequest): PidDataModel

        @PUT("v1/pids/{id}")
        suspend fun updatePid(@Path("id") pidId: String, @Body request: SaveRequest): PidDataModel

        @DELETE("v1/pids/{id}")
        suspend fun deletePid(@Path("id") pidId: String)

        @Multipart
        @POST("v1/pids/images")
        suspend fun uploadImage(@Part file: MultipartBody.Part): ImageResponse
    }
}
