package com.raldeno.pandakit.utils

import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Streaming
import retrofit2.http.Url

/** Downloads files from absolute URLs. */
interface FileDownloadService {
    @Streaming
    @GET
    suspend fun downloadFile(@Url url: String): ResponseBody

    /** Sends [lastModified] as If-Modified-Since, so an unchanged file comes back as 304. */
    @Streaming
    @GET
    suspend fun downloadFileWithCache(
        @Url url: String,
        @Header("If-Modified-Since") lastModified: String? = null,
    ): Response<ResponseBody>
}
