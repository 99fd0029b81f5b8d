package com.raldeno.data.repositories.product

import com.raldeno.common.rx.FittingInformationRx
import com.raldeno.common.rx.ProductRx
import com.raldeno.common.rx.SizePredictionsRx
import com.raldeno.contentapi.models.bwcontents.DescriptionToolInfoDTO
import com.raldeno.data.datastores.remote.ContentRemoteDataStore
import com.raldeno.data.requests.ContentSearchRequest
import com.raldeno.domainmodels.product.SizePredictions
import com.raldeno.mappers.product.toDomain
import com.raldeno.sdk.models.prediction.PredictionRequestDTO
import com.raldeno.sdk.models.products.FittingInformationDTO
import com.raldeno.sdk.models.products.ProductAttributeDTO
import com.raldeno.sdk.models.products.ProductDTO
import io.reactivex.rxjava3.core.Single

class ProductRepositoryImpl(
    private val contentRemoteDataStore: ContentRemoteDataStore
) : ProductRepository {

    override fun getProductById(productId: Int): Single<ProductDTO> {
        return ProductRx.getProductByIdSingle(productId)
    }

    override fun getAttributesById(productId: Int): Single<List<ProductAttributeDTO>> {
        return ProductRx.getAttributesById(productId)
    }

    override fun getFittingInformation(productId: Int): Single<List<FittingInformationDTO>> {
        return FittingInformationRx.getFittingInformation(productId)
    }

    /**
     * The outer map acts on the one emitted list, and the inner map converts each element. Three
     * DTOs become three SizePredictions in the same order, and an empty list stays empty.
     */
    override fun getSizePredictions(userId: String, predictionRequest: PredictionRequestDTO): Single<List<SizePredictions>> {
        return SizePredictionsRx.getSizePredictions(userId, predictionRequest)
            .map { sizePrediction -> sizePrediction.map { sizePredictionDTO -> sizePredictionDTO.toDomain() } }
    }

    /**
     * Both the indexing and the cast run inside map. A page with no entries, an entry with no
     * components, or a first component of another type makes the Single emit an error instead of a
     * value.
     */
    override fun getDescriptionToolInfo(request: ContentSearchRequest): Single<DescriptionToolInfoDTO> {
        // The description tool info is the first component of the page's first entry
        return contentRemoteDataStore.contentRequest(request)
            .map { page -> page.entries[0].components[0] as DescriptionToolInfoDTO }
    }
}
