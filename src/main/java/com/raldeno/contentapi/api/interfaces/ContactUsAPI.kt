/*
 * Contract for building a call that fetches contact content for a space, environment and locale.
 */
package com.raldeno.contentapi.api.interfaces

import com.raldeno.contentapi.models.homepage.PageDTO

import retrofit2.Call

interface ContactUsAPI {
	fun getContacts(
		spaceCode: SearchContentAPI.SpaceCode,
		environmentCode: SearchContentAPI.Environment,
		contentZone: Int?,
		country: String?,
		language: String?
	): Call<PageDTO>
}
