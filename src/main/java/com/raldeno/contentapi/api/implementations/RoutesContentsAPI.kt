/*
 * Resolves a URL and culture code to routes by forwarding both to the routes service; the returned
 * call is not executed here.
 */
package com.raldeno.contentapi.api.implementations

import com.raldeno.contentapi.api.interfaces.RoutesAPI
import com.raldeno.contentapi.apiclient.ApiClient
import com.raldeno.contentapi.models.routes.RouteDTO

import retrofit2.Call

class RoutesContentsAPI(apiClient: ApiClient) : FFBaseAPI(apiClient),
	RoutesAPI {

	override fun getRoutes(url: String, cultureCode: String): Call<List<RouteDTO>> {
		return apiClient.getRoutesContentsService().getRoute(
			url, cultureCode
		)
	}
}
