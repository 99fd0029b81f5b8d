/*
 * Sends a search context to the marketing API's messaging tooling endpoint and returns the result
 * as a Single.
 */
package com.raldeno.common.rx

import com.raldeno.marketingapi.FFMarketingAPI
import com.raldeno.marketingapi.models.messagingtooling.SearchContextDTO
import com.raldeno.marketingapi.models.messagingtooling.SearchResultDTO
import com.raldeno.toolkit.rx.RxUtils
import io.reactivex.rxjava3.core.Single

object MessagingToolingRx {

    fun contextualMessages(contexts: SearchContextDTO): Single<SearchResultDTO> {
        // The marketing API is looked up through getInstance() on every call instead of being kept
        // in a field, unlike CoreMediaRx.
        return RxUtils.executeCallToSingle(FFMarketingAPI.getInstance().messagingToolingAPI.contextualMessages(contexts))
    }

}
