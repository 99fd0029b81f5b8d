/*
 * Retrofit declarations for a product and its sub-resources (fittings, outfits, attributes,
 * variations and variant measurements). Each is keyed by an Int product id in the path.
 */
package com.raldeno.sdk.apiclient.services

import com.raldeno.sdk.models.products.FittingInformationDTO
import com.raldeno.sdk.models.products.OutfitDTO
import com.raldeno.sdk.models.products.ProductAttributeDTO
import com.raldeno.sdk.models.products.ProductDTO
import com.raldeno.sdk.models.products.ProductGroupingVariationDTO
import com.raldeno.sdk.models.products.VariantMeasurementDTO
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

internal interface ProductsService {

    /**
     * The three optional queries default to null, and Retrofit omits null query values, so
     * getProductById(id) requests the bare products/{id} path.
     */
    @GET("products/{id}")
    fun getProductById(
        @Path(value = "id") id: Int,
        @Query(value = "includeOutOfStock") outOfStock: Boolean? = null,
        @Query(value = "fields") fields: String? = null,
        @Query(value = "digitalAssetsSizes") imageSizes: Int? = null,
    ): Call<ProductDTO>

    @GET("products/{id}/fittings")
    fun getFittingInformationByProductID(
        @Path(value = "id") id: Int,
    ): Call<List<FittingInformationDTO>>

    @GET("products/{id}/outfits")
    fun getOutfitByIdProduct(
        @Path(value = "id") id: Int,
    ): Call<List<OutfitDTO>>

    @GET("products/{id}/attributes")
    fun getAttributesByIdProduct(
        @Path(value = "id") id: Int,
    ): Call<List<ProductAttributeDTO>>

    @GET("products/{id}/variations")
    fun getVariationsByProductGroupId(
        @Path("id") id: Int,
        @Query("fields") fields: List<ProductGroupingVariationDTO.Field>,
    ): Call<List<ProductGroupingVariationDTO>>

    @GET("products/{id}/variantsMeasurements")
    fun getVariantsMeasurementsByProductId(
        @Path(value = "id") id: Int,
    ): Call<List<VariantMeasurementDTO>>

}
