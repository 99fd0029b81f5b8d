/*
 * Uploads a photo file to the image search endpoint and maps the returned products to product card
 * models. The repository also holds the picked photo path and the last result for the preview,
 * loader and result view models. They see each other's values only when they are given the same
 * instance.
 */
package com.raldeno.listingslice.visualsearch

import com.raldeno.appservice.common.ApiClient
import com.raldeno.appservice.search.SearchResult
import com.raldeno.listingslice.visualsearch.result.ResultUiState
import com.raldeno.pandakit.uimodel.ProductItemUiModel
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import java.io.File

/** The search-by-image endpoint. */
interface VisualSearchService {
    @Multipart
    @POST("v1/search/image")
    suspend fun searchByImage(@Part image: MultipartBody.Part): SearchResult
}

/** Finds the products that look like a photo; the last photo picked is kept for the next screens. */
class VisualSearchRepository(
    private val service: VisualSearchService = ApiClient.retrofit.create(VisualSearchService::class.java)
) {
    var imagePath: String? = null
    var lastResult: ResultUiState? = null

    suspend fun search(imagePath: String): ResultUiState {
        val file = File(imagePath)
        // The file is sent as form part "image" under its own name, always labelled image/jpeg
        // whatever its real format.
        val part = MultipartBody.Part.createFormData("image", file.name, file.asRequestBody("image/jpeg".toMediaType()))
        val products = service.searchByImage(part).products.entries.map {
            ProductItemUiModel.fromProductSummary(it, shouldGenerateLabels = true)
        }
        return ResultUiState(imagePath, products).also { lastResult = it }
    }
}
