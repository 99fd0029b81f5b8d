/*
 * Declares a call fetching routes for a URL and culture code.
 */
package com.raldeno.contentapi.api.interfaces

import com.raldeno.contentapi.models.routes.RouteDTO

import retrofit2.Call

interface RoutesAPI {
	fun getRoutes(
		url: String,
		cultureCode: String
	): Call<List<RouteDTO>>
}
