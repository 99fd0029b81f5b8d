/*
 * Retrofit endpoint listing catalogue categories for one gender; the list may come back null.
 */
package com.raldeno.appservice.category

import com.raldeno.appservice.models.GenderType
import retrofit2.http.GET
import retrofit2.http.Query

interface CategoryService {
    @GET("v1/categories")
    suspend fun fetchCategories(@Query("gender") gender: GenderType): List<Category>?
}
