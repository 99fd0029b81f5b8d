/*
 * Fetches contact information by delegating to the shared search-contents service with the fixed
 * contact-info code and widgets content type.
 */
package com.raldeno.contentapi.api.implementations

import com.raldeno.contentapi.api.interfaces.ContactUsAPI
import com.raldeno.contentapi.api.interfaces.SearchContentAPI
import com.raldeno.contentapi.apiclient.ApiClient
import com.raldeno.contentapi.models.homepage.PageDTO

import retrofit2.Call

class FFContactUsAPI(apiClient: ApiClient) : FFBaseAPI(apiClient), ContactUsAPI {

	override fun getContacts(
		spaceCode: SearchContentAPI.SpaceCode,
		environmentCode: SearchContentAPI.Environment,
		contentZone: Int?,
		country: String?,
		language: String?
	): Call<PageDTO> {
		// Subfolder and benefits are always sent as null, so only space, environment, country,
		// zone and language vary between calls.
		return apiClient.getSearchContentsService().searchContents(
			spaceCode.def,
			SearchContentAPI.Code.CONTACT_INFO.def,
			environmentCode.def,
			SearchContentAPI.ContentType.WIDGETS.def,
			subfolder = null,
			benefits = null,
			country = country,
			contentZone = contentZone,
			language = language
		)
	}

}
