package com.raldeno.appservice.newuserzone

import com.raldeno.appservice.product.ProductSummary
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * Service for the new user zone.
 */
interface NewUserZoneService {

    /**
     * Get products by ids.
     *
     * @param ids the product ids
     * @param imageSize the image sizes
     * @return the list of product summary.
     */
    @GET(BATCH_PRODUCTS_PATH)
    suspend fun fetchBatchProducts(
        @Query("ids") ids: String,
        @Query("image-sizes") imageSize: String? = null
    ): List<ProductSummary>?
}
