/*
 * Wraps the content API's search calls as reactive streams behind one lazily created shared
 * instance. contentRequest returns an RxJava 3 Single, while getGenderModule turns its RxJava 3
 * Single into an RxJava 2 Single by way of a Flowable, which fromPublisher accepts. Callers reach
 * both through instance.
 */
package com.raldeno.data.datastores.remote

import com.raldeno.contentapi.FFContentAPI
import com.raldeno.contentapi.interfaces.ContentAPI
import com.raldeno.contentapi.models.bwcontents.Page
import com.raldeno.contentapi.models.homepage.PageDTO
import com.raldeno.data.requests.ContentSearchRequest
import com.raldeno.data.requests.home.GenderModuleRequest
import com.raldeno.toolkit.rx.RxUtils

import io.reactivex.rxjava3.core.Single

class ContentRemoteDataStore private constructor(private val contentApi: ContentAPI) {

    fun contentRequest(contentRequest: ContentSearchRequest): Single<PageDTO> {
        // The four !! fields must be set: a null in any of them throws NullPointerException during
        // this call, before any Single is returned.
        return RxUtils.executeCallToSingle(
                contentApi.searchContentsAPI.searchContent(
                        contentRequest.spaceCode!!,
                        contentRequest.code!!,
                        contentRequest.environmentCode!!,
                        contentRequest.contentTypeCode!!,
                        contentRequest.languageId,
                        contentRequest.benefitId,
                        contentRequest.countryCode,
                        contentRequest.contentZone
                )
        )
    }

    /** The gender module's CMS page, searched among the widgets with the request's targets. */
    fun getGenderModule(request: GenderModuleRequest): io.reactivex.Single<Page> =
        io.reactivex.Single.fromPublisher(RxUtils.executeCallToSingle(contentApi.searchContentsAPI.searchContents(
            request.spaceCode, request.code, request.environmentCode, request.contentZone,
            request.countryName, request.languageId, request.benefitId, "widgets"
        )).toFlowable())

    companion object {
        @Volatile
        private var cachedInstance: ContentRemoteDataStore? = null

        val instance: ContentRemoteDataStore
            get() = cachedInstance ?: synchronized(this) {
                cachedInstance ?: ContentRemoteDataStore(FFContentAPI.getInstance()).also {
                    cachedInstance = it
                }
            }
    }
}
