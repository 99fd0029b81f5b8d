/*
 * Declares two Retrofit GET calls on the same search/contents endpoint. They differ in which query
 * parameters they accept and in the type the response is parsed into, PageDTO or Page.
 */
package com.raldeno.contentapi.apiclient.services

import com.raldeno.contentapi.models.bwcontents.Page
import com.raldeno.contentapi.models.homepage.PageDTO
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * In searchPage every parameter except contentZone is nullable and is dropped when null, whereas
 * contentZone is always sent.
 */
interface SearchContentsService {

    /**
     * Retrofit leaves out any query parameter whose value is null, so the nullable target filters
     * are sent only when given, while the four codes are always sent.
     */
    @GET("search/contents")
    fun searchContents(
      @Query("spaceCode") spaceCode: String,
      @Query("codes") codes: String,
      @Query("environmentCode") environmentCode: String,
      @Query("contentTypeCode") contentTypeCode: String,
      @Query("target.subfolder") subfolder: String?,
      @Query("target.benefits") benefits: String?,
      @Query("target.country") country: String?,
      @Query("target.contentzone") contentZone: Int?,
      @Query("target.language") language: String?): Call<PageDTO>

    /** The older search whose entries are read as [com.raldeno.contentapi.models.bwcontents.CMSContent]. */
    @GET("search/contents")
    fun searchPage(
      @Query("spaceCode") spaceCode: String?,
      @Query("codes") codes: String?,
      @Query("environmentCode") environmentCode: String?,
      @Query("target.contentzone") contentZone: Int,
      @Query("target.country") country: String?,
      @Query("target.language") language: String?,
      @Query("target.benefits") benefits: String?,
      @Query("contentTypeCode") contentTypeCode: String?): Call<Page>
}
