/*
 * Loads the shipping-fee tip from the content service and keeps it in memory for later calls. The
 * lazily built service is queried by tip code, widget type and the user's active benefit codes,
 * and the first returned component is read as HTML content. Any failure other than cancellation
 * falls back to a bundled raw resource.
 */
package com.raldeno.bagslice.repos

import com.raldeno.appkit.ui.utils.stringFromRawRes
import com.raldeno.appservice.common.ApiClient
import com.raldeno.appservice.common.accountRepo
import com.raldeno.appservice.content.BWHtml
import com.raldeno.appservice.content.ContentService
import com.raldeno.appservice.content.ContentType
import com.raldeno.appservice.content.convert
import com.raldeno.appservice.content.pageToComponents
import com.raldeno.bagslice.R
import kotlin.coroutines.cancellation.CancellationException

object ContentRepository {
    
    private val contentService: ContentService by lazy {
        ApiClient.retrofit.create(ContentService::class.java)
    }

    /**
     * A blank value means not loaded yet, so an empty tip from the service is never cached and the
     * next call queries again.
     */
    private var cachedTip: String = ""

    suspend fun fetchShippingFeeTip(): String {
        if (cachedTip.isNotBlank()) return cachedTip
        
        cachedTip = try {
            val page = contentService.searchContents(
                codes = "shippingfeetip", 
                contentTypeCode = ContentType.WIDGETS, 
                benefits = accountRepo.user?.benefits?.filter { it.isActive == true }?.mapNotNull { it.code }?.joinToString(",")
            )
            pageToComponents(page)?.firstOrNull()
                ?.convert(BWHtml::class)?.content ?: ""
        } catch (e: Exception) {
            // Cancellation is rethrown so the coroutine really stops instead of storing the
            // fallback tip.
            if (e is CancellationException) throw e
            // Fall back to the bundled tip when the content can't be loaded
            stringFromRawRes(R.raw.default_shipping_fee_tip)
        }
        return cachedTip
    }
}
