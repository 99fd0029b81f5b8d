/*
 * Loads in-app content models with one searchContents request for every code in inAppCodes. It
 * then parses each code's components from that same page into at most one model per code. A code
 * is dropped when it has no components, gives a null result or fails to parse. A failure of the
 * request itself is not caught here and reaches the caller.
 */
package com.raldeno.farfetchshop.repo

import com.raldeno.appkit.logger.Logger
import com.raldeno.appservice.common.ApiClient
import com.raldeno.appservice.content.BWCustomizable
import com.raldeno.appservice.content.BWNumber
import com.raldeno.appservice.content.ContentService
import com.raldeno.appservice.content.ContentType
import com.raldeno.appservice.content.convert
import com.raldeno.appservice.content.pageToComponents
import com.raldeno.pandakit.content.models.InAppLoginModel
import com.raldeno.pandakit.content.models.NewFeatureReleaseBoardModel

class InAppRepository(
    private val contentService: ContentService =
        ApiClient.retrofit.create(ContentService::class.java)
) {

    suspend fun fetchInAppModelList(): List<BWCustomizable> {
        val codes = inAppCodes.keys.joinToString(",")
        val page = contentService.searchContents(codes, ContentType.VIEWS)
        return inAppCodes.entries.mapNotNull { map ->
            try {
                // Handle exception by each map.
                pageToComponents(page, map.key)?.let { components ->
                    when (map.key) {
                        IN_APP_LOGIN_CODE -> {
                            // The model is built even when the first component is not a BWNumber,
                            // in which case lastBuildNumber is null.
                            val bwNumber = components.firstOrNull() as? BWNumber
                            InAppLoginModel(lastBuildNumber = bwNumber?.value)
                        }

                        NEW_FEATURE_CODE -> {
                            // Of the components that convert to a release board, the first
                            // available one wins; if none is available, the code is dropped.
                            components.mapNotNull {
                                it.convert(map.value) as? NewFeatureReleaseBoardModel
                            }
                                .firstOrNull { it.isAvailable() }
                        }

                        else -> {
                            components.firstOrNull()?.convert(map.value)
                        }
                    }
                }
            } catch (e: Exception) {
                Logger.error("Parse in app models error.", e)
                null
            }
        }
    }
}
