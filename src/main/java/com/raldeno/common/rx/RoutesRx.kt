/*
 * Fetches content routes for a URL and culture code as a Single. It uses one routes API instance,
 * taken from the content API when the object is first initialized.
 */
package com.raldeno.common.rx

import com.raldeno.contentapi.FFContentAPI
import com.raldeno.contentapi.api.implementations.RoutesContentsAPI
import com.raldeno.contentapi.models.routes.RouteDTO
import com.raldeno.toolkit.rx.RxUtils
import io.reactivex.rxjava3.core.Single

object RoutesRx {
    val routesContentsApi: RoutesContentsAPI = FFContentAPI.getInstance().getRoutesContentsAPI()

    fun getRoutes(url: String, cultureCode: String): Single<List<RouteDTO>> {
        return RxUtils.executeCallToSingle(routesContentsApi.getRoutes(url, cultureCode))
    }
}
