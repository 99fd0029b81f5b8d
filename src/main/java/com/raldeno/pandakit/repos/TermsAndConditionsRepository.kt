package com.raldeno.pandakit.repos

import com.raldeno.appservice.common.ApiClient
import com.raldeno.appservice.common.accountRepo
import com.raldeno.appservice.content.BWHtml
import com.raldeno.appservice.content.ContentService
import com.raldeno.appservice.content.ContentType
import com.raldeno.appservice.content.convert
import com.raldeno.appservice.content.pageToComponents

class TermsAndConditionsRepository {

    private val contentService: ContentService by lazy { ApiClient.retrofit.create(ContentService::class.java) }
    private var cacheContent = ""

    suspend fun fetchTAndCContent(codes: String, fallback: String): String {
        // The first non-blank result is reused for this instance's life, whatever codes or
        // fallback later calls pass.
        if (cacheContent.isNotBlank()) return cacheContent

        var content = fallback

        try {
            val contentPage = contentService.searchContents(
                codes = codes,
                contentTypeCode = ContentType.WIDGETS,
                benefits = accountRepo.user?.benefits?.filter { category -> category.isActive == true }?.mapNotNull { it.code }?.joinToString(",")
            )

            val components = contentPage.pageToComponents()
            val termsAndConditions = components?.firstOrNull()?.convert(BWHtml::class)
            // If any step yields null, content stays as the fallback.
            content = termsAndConditions?.content ?: content
        } catch (e: Exception) {
            // Return the fallback without caching it, so a later call fetches again
            return content
        }

        // A fallback used when the fetch yields no content is cached too, so later calls retry
        // only while it is blank.
        cacheContent = content
        return content
    }
}
