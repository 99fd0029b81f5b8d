/*
 * Fetches home content entries for a gender from the content service. Each query adds the POS code
 * and the codes of the user's active benefits.
 */
package com.raldeno.homeslice.repos

import com.raldeno.appservice.common.ApiClient
import com.raldeno.appservice.common.ApiRepository
import com.raldeno.appservice.common.accountRepo
import com.raldeno.appservice.content.BWEntry
import com.raldeno.appservice.content.ContentService
import com.raldeno.appservice.content.ContentType
import com.raldeno.appservice.models.GenderType
import com.raldeno.appservice.models.Page
import com.raldeno.homeslice.viewmodels.ContentCode
import retrofit2.create

class HomeContentRepository(
) : ApiRepository {

    /**
     * A Retrofit proxy of ContentService built from the shared client.
     */
    private val service = ApiClient.retrofit.create<ContentService>()

    /**
     * Joins the given codes and appends POS with a trailing comma; codes A and B become "A,B,P,"
     * where P is POS's raw value.
     */
    private fun generateContentsCode(vararg code: String) =
        code.joinToString(separator = ",") + "," + ContentCode.POS.rawValue + ","

    /**
     * Only MAN gets the men codes; every other gender value gets the women codes.
     */
    suspend fun fetchContent(genderType: GenderType): Page<BWEntry> {
        return when (genderType) {
            GenderType.MAN -> searchContents(
                generateContentsCode(ContentCode.MEN.rawValue, ContentCode.POS_MEN.rawValue)
            )
            else -> searchContents(
                generateContentsCode(ContentCode.WOMEN.rawValue, ContentCode.POS_WOMEN.rawValue)
            )
        }
    }

    suspend fun searchContents(
        contentsCode: String
    ): Page<BWEntry> {
        // Keeps only benefits whose isActive is exactly true, so null counts as inactive, and
        // drops null codes. With no user the benefits parameter is null.
        val benefitsCode = accountRepo.user?.benefits
            ?.filter { it.isActive == true }
            ?.mapNotNull { it.code }?.joinToString(",")
        return service.searchContents(
            codes = contentsCode,
            contentTypeCode = ContentType.VIEWS,
            benefits = benefitsCode
        )
    }

}
