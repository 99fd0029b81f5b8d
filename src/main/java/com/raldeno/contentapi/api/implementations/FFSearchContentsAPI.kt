/*
 * Implements two search contracts over one search-contents service: one takes enums and returns a
 * PageDTO, the other forwards raw strings and returns a Page.
 */
package com.raldeno.contentapi.api.implementations

import com.raldeno.contentapi.api.interfaces.SearchContentAPI
import com.raldeno.contentapi.api.interfaces.SearchContentsAPI
import com.raldeno.contentapi.apiclient.ApiClient
import com.raldeno.contentapi.models.bwcontents.Page
import com.raldeno.contentapi.models.homepage.PageDTO

import retrofit2.Call

internal class FFSearchContentsAPI(apiClient: ApiClient) : FFBaseAPI(apiClient),
	SearchContentAPI, SearchContentsAPI {

	override fun searchContent(
		spaceCode: SearchContentAPI.SpaceCode,
		codes: String,
		environmentCode: SearchContentAPI.Environment,
		contentTypeCode: SearchContentAPI.ContentType,
		language: String?,
		benefits: String?,
		country: String?,
		contentZone: Int?,
		subfolder: String?
	): Call<PageDTO> {
		// Enums are unwrapped to their def strings; the optional filters are passed by name, so
		// their order here need not match the service signature.
		return apiClient.getSearchContentsService().searchContents(
			spaceCode.def,
			codes,
			environmentCode.def,
			contentTypeCode.def,
			country = country,
			contentZone = contentZone,
			language = language,
			benefits = benefits,
			subfolder = subfolder
		)
	}

	/**
	 * Arguments are forwarded positionally, so their order must match searchPage; contentZone is
	 * non-null here, unlike the other overload.
	 */
	override fun searchContents(
		spaceCode: String?,
		code: String?,
		environmentCode: String?,
		contentZone: Int,
		country: String?,
		language: String?,
		benefits: String?,
		contentTypeCode: String?
	): Call<Page> = apiClient.getSearchContentsService()
		.searchPage(spaceCode, code, environmentCode, contentZone, country, language, benefits, contentTypeCode)
}
