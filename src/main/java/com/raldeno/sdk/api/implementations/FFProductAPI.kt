/*
 * Implements ProductAPI over mApiClient.productsService and returns Retrofit Calls for attributes,
 * outfits, fitting data, measurements and grouping variations. Several getProductById overloads
 * map onto productsService.getProductById with different argument sets. One deprecated overload
 * instead executes its request through LegacyRxUtils and hands the result to a RequestCallback
 * rather than returning a Call.
 */
package com.raldeno.sdk.api.implementations

import com.raldeno.sdk.api.interfaces.ProductAPI
import com.raldeno.sdk.apiclient.ApiClient
import com.raldeno.sdk.models.products.FittingInformationDTO
import com.raldeno.sdk.models.products.OutfitDTO
import com.raldeno.sdk.models.products.ProductAttributeDTO
import com.raldeno.sdk.models.products.ProductDTO
import com.raldeno.sdk.models.products.ProductGroupingVariationDTO
import com.raldeno.sdk.models.products.VariantMeasurementDTO
import com.raldeno.toolkit.http.RequestCallback
import com.raldeno.toolkit.rx.LegacyRxUtils
import retrofit2.Call

class FFProductAPI(apiClient: ApiClient): FFBaseAPI(apiClient), ProductAPI {
    override fun getAttributesById(id: Int): Call<List<ProductAttributeDTO>> =
        mApiClient.productsService.getAttributesByIdProduct(id)

    override fun getOutfitById(id: Int): Call<List<OutfitDTO>> =
        mApiClient.productsService.getOutfitByIdProduct(id)

    /**
     * Delegates to the four-argument overload with digitalAssetsSizes set to null, so any change
     * to that overload also affects this one.
     */
    override fun getProductById(id: Int, includeOutOfStock: Boolean, fields: String?): Call<ProductDTO> =
        getProductById(id, includeOutOfStock, fields, null)

    override fun getProductById(id: Int, includeOutOfStock: Boolean, fields: String?, digitalAssetsSizes: Int?): Call<ProductDTO> =
        mApiClient.productsService.getProductById(id, includeOutOfStock, fields, digitalAssetsSizes)

    /**
     * Passes only the id, so every other parameter takes whatever the service method declares for
     * it.
     */
    override fun getProductById(id: Int): Call<ProductDTO> =
        mApiClient.productsService.getProductById(id)

    /**
     * Unlike the other overloads, this one fixes includeOutOfStock to false and fields to null. It
     * returns nothing, because the outcome is delivered through sdkCallback by
     * LegacyRxUtils.executeCall.
     */
    @Deprecated("")
    override fun getProductById(id: Int, sdkCallback: RequestCallback<ProductDTO>) {
        LegacyRxUtils.executeCall(mApiClient.productsService.getProductById(id, false, null), sdkCallback)
    }

    override fun getProductById(id: Int, includeOutOfStock: Boolean): Call<ProductDTO> =
        mApiClient.productsService.getProductById(id, includeOutOfStock)

    /**
     * The named fields argument skips includeOutOfStock, leaving it to the service method's
     * declaration.
     */
    override fun getProductById(id: Int, fields: String?): Call<ProductDTO> =
        mApiClient.productsService.getProductById(id, fields = fields)

    override fun getProductFittingInformation(id: Int): Call<List<FittingInformationDTO>> =
        mApiClient.productsService.getFittingInformationByProductID(id)

    override fun getVariantsMeasurementsByProductId(id: Int): Call<List<VariantMeasurementDTO>> =
        mApiClient.productsService.getVariantsMeasurementsByProductId(id)

    /**
     * The field list is handed over as a typed list, and turning it into request parameters is
     * left to productsService.
     */
    override fun getVariationsByProductGroupId(
        id: Int,
        fields: List<ProductGroupingVariationDTO.Field>
    ): Call<List<ProductGroupingVariationDTO>> =
        mApiClient.productsService.getVariationsByProductGroupId(id, fields)
}
