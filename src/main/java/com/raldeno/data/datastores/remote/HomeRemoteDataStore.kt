/*
 * Loads the home modules as an RxJava 3 Single of a page DTO by handing the request's fields to
 * the CoreMedia page helper; the class is open and inherits from HomeUnitRemoteDataStore.
 */
package com.raldeno.data.datastores.remote

import android.annotation.SuppressLint

import com.raldeno.common.rx.CoreMediaRx
import com.raldeno.contentapi.models.homepage.PageDTO
import com.raldeno.data.requests.CoreMediaContentRequest

import io.reactivex.rxjava3.core.Single

open class HomeRemoteDataStore : HomeUnitRemoteDataStore() {

    @SuppressLint("DefaultLocale")
    fun loadHomeModules(coreMediaContentRequest: CoreMediaContentRequest): Single<PageDTO> {
        // Arguments match the helper by position; the eighth is always null, and the request's
        // subfolder goes last.
        return CoreMediaRx.getCoreMediaPage(coreMediaContentRequest.spaceCode,
                coreMediaContentRequest.code,
                coreMediaContentRequest.environmentCode,
                coreMediaContentRequest.contentTypeCode,
                coreMediaContentRequest.languageCode,
                coreMediaContentRequest.benefits,
                coreMediaContentRequest.countryCode,
                null,
                coreMediaContentRequest.subfolder)
    }
}
