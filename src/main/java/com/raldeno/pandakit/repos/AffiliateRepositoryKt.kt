package com.raldeno.pandakit.repos

import com.raldeno.appkit.logger.Logger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * Runs on Dispatchers.IO because execute() blocks. Returns the raw body text of a successful
 * response. Any other HTTP status or any exception gives null.
 */
internal suspend fun fetchAffiliateId(
    camRef: String,
    pubRef: String?,
): String? =
    withContext(Dispatchers.IO) {
        // A null or blank pubRef is left out of the path.
        val trackingUrl =
            if (pubRef.isNullOrBlank()) {
                "https://prf.hn/click/camref:${camRef}/mode:api"
            } else {
                "https://prf.hn/click/camref:$camRef/pubref:${pubRef}/mode:api"
            }

        var clickRefJson: String? = null

        try {
            val client = OkHttpClient()
            val request = Request.Builder().url(trackingUrl).build()

            val response = client.newCall(request).execute()
            if (response.isSuccessful) response.body?.string()?.let {
                clickRefJson = it
            }
        } catch (e: Exception) {
            Logger.error("Failed to fetch affiliate ID", e)
        }

        clickRefJson
    }
