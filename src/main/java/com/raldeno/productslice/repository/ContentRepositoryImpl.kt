/*
 * Fetches coupon introductions for the current user and maps them to PromoUiModel items; any
 * failure except cancellation is logged and yields an empty list.
 */
package com.raldeno.productslice.repository

import com.raldeno.appkit.logger.Logger
import com.raldeno.appservice.common.ApiClient
import com.raldeno.appservice.common.accountRepo
import com.raldeno.appservice.content.BWList
import com.raldeno.appservice.content.ContentService
import com.raldeno.appservice.content.ContentType
import com.raldeno.appservice.content.convert
import com.raldeno.appservice.content.pageToComponents
import com.raldeno.productslice.model.PromoUiModel
import kotlin.coroutines.cancellation.CancellationException

object ContentRepositoryImpl : ContentRepository {

    /**
     * Created on first access, so the Retrofit service is built only when a fetch runs.
     */
    val contentService by lazy {
        ApiClient.retrofit.create(ContentService::class.java)
    }

    override suspend fun fetchPromoInfo(): List<PromoUiModel> {
        return try {
            // Active benefit codes are joined with commas, e.g. codes A and B give "A,B"; with no
            // user the benefits filter is null.
            val page = contentService.searchContents(
                "coupon_introductions",
                ContentType.VIEWS,
                benefits = accountRepo.user?.benefits
                    ?.filter { it.isActive == true }
                    ?.mapNotNull { it.code }
                    ?.joinToString(",")
            )
            // Only a leading BWList among the first entry's components is read; items that fail
            // conversion are dropped.
            val tags = with(contentService) {
                page.pageToComponents(page.entries.firstOrNull()?.code)
            }?.firstOrNull()
                .let { it as? BWList }
                ?.components
                ?.mapNotNull { item ->
                    item.convert(PromoUiModel::class)
                }
            tags ?: emptyList()
        } catch (e: CancellationException) {
            // Rethrown so coroutine cancellation is not swallowed by the handler below.
            throw e
        } catch (e: Exception) {
            Logger.error("Fetching coupon introductions error", e)
            emptyList()
        }
    }
}
