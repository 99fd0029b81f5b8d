/*
 * Defines the product data calls, each returned as an RxJava Single that emits one value or an
 * error: a product by ID, its attributes and fitting information, size predictions for a user, and
 * the description tool content chosen from a content search.
 */
package com.raldeno.data.repositories.product

import com.raldeno.contentapi.models.bwcontents.DescriptionToolInfoDTO
import com.raldeno.data.di.annotations.RepositoryComponent
import com.raldeno.data.requests.ContentSearchRequest
import com.raldeno.domainmodels.product.SizePredictions
import com.raldeno.sdk.models.prediction.PredictionRequestDTO
import com.raldeno.sdk.models.products.FittingInformationDTO
import com.raldeno.sdk.models.products.ProductAttributeDTO
import com.raldeno.sdk.models.products.ProductDTO
import io.reactivex.rxjava3.core.Single

@RepositoryComponent
interface ProductRepository {
    fun getProductById(productId: Int): Single<ProductDTO>
    fun getAttributesById(productId: Int): Single<List<ProductAttributeDTO>>
    fun getFittingInformation(productId: Int): Single<List<FittingInformationDTO>>
    /**
     * Unlike the other calls, this one emits domain SizePredictions instead of SDK DTOs.
     */
    fun getSizePredictions(userId: String, predictionRequest: PredictionRequestDTO): Single<List<SizePredictions>>
    fun getDescriptionToolInfo(request: ContentSearchRequest): Single<DescriptionToolInfoDTO>
}
