/*
 * Wraps the content API's content search in an RxJava Single that emits a PageDTO.
 */
package com.raldeno.common.rx

import com.raldeno.contentapi.FFContentAPI
import com.raldeno.contentapi.api.interfaces.SearchContentAPI
import com.raldeno.contentapi.interfaces.ContentAPI
import com.raldeno.contentapi.models.homepage.PageDTO
import com.raldeno.toolkit.rx.RxUtils
import io.reactivex.rxjava3.core.Single

object CoreMediaRx {

    @JvmField
    val contentApi: ContentAPI = FFContentAPI.getInstance()

    fun getCoreMediaPage(spaceCode: SearchContentAPI.SpaceCode,
                         codes: String,
                         environmentCode: SearchContentAPI.Environment,
                         contentTypeCode: SearchContentAPI.ContentType,
                         language: String?,
                         benefits: String?,
                         country: String?,
                         contentZone: Int?,
                         subfolder: String?) : Single<PageDTO> {
        // All nine arguments are forwarded in the same order; the nullable ones (language,
        // benefits, country, contentZone, subfolder) go through as given, so null handling rests
        // with searchContent.
        return RxUtils.executeCallToSingle(contentApi.searchContentsAPI.searchContent(spaceCode, codes, environmentCode, contentTypeCode, language, benefits, country, contentZone, subfolder))
    }

}
