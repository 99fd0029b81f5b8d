/*
 * Adapts the SDK's product API to RxJava: product lookups by id come in five overloads mirroring
 * the API's optional parameters, plus calls for attributes, outfits and variant measurements. Most
 * methods return Observables, while getAttributesById and getProductByIdSingle return Singles, so
 * the stream type a caller needs decides which method to use. Each method fetches the product API
 * from FFSdk per call and hands the resulting call object to RxUtils.
 */
package com.raldeno.common.rx

import com.raldeno.sdk.FFSdk
import com.raldeno.sdk.models.products.OutfitDTO
import com.raldeno.sdk.models.products.ProductAttributeDTO
import com.raldeno.sdk.models.products.ProductDTO
import com.raldeno.sdk.models.products.VariantMeasurementDTO
import com.raldeno.toolkit.rx.RxUtils
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single

object ProductRx {

    @JvmStatic
    fun getProductById(productId: Int, includeOutOfStock: Boolean, fields: String?, imagesSize: Int?): Observable<ProductDTO> {
        val productById = FFSdk.getProductAPI().getProductById(productId, includeOutOfStock, fields, imagesSize)
        return RxUtils.executeCallToObservable(productById)
    }

    @JvmStatic
    fun getProductById(productId: Int, includeOutOfStock: Boolean, fields: String?): Observable<ProductDTO> {
        val productById = FFSdk.getProductAPI().getProductById(productId, includeOutOfStock, fields)
        return RxUtils.executeCallToObservable(productById)
    }

    @JvmStatic
    fun getProductById(productId: Int, fields: String?): Observable<ProductDTO> {
        val productById = FFSdk.getProductAPI().getProductById(productId, fields)
        return RxUtils.executeCallToObservable(productById)
    }

    @JvmStatic
    fun getProductById(productId: Int, includeOutOfStock: Boolean): Observable<ProductDTO> {
        val productById = FFSdk.getProductAPI().getProductById(productId, includeOutOfStock)
        return RxUtils.executeCallToObservable(productById)
    }

    @JvmStatic
    fun getProductById(productId: Int): Observable<ProductDTO> {
        val productById = FFSdk.getProductAPI().getProductById(productId)
        return RxUtils.executeCallToObservable(productById)
    }

    @JvmStatic
    fun getAttributesById(productId: Int): Single<List<ProductAttributeDTO>> {
        val attributesById = FFSdk.getProductAPI().getAttributesById(productId)
        return RxUtils.executeCallToSingle(attributesById)
    }

    @JvmStatic
    fun getOutfitById(productId: Int): Observable<List<OutfitDTO>> {
        // The local is named attributesById but holds the outfit call.
        val attributesById = FFSdk.getProductAPI().getOutfitById(productId)
        return RxUtils.executeCallToObservable(attributesById)
    }

    @JvmStatic
    fun getProductByIdSingle(productId: Int): Single<ProductDTO> {
        val productById = FFSdk.getProductAPI().getProductById(productId, true)
        return RxUtils.executeCallToSingle(productById)
    }

    @JvmStatic
    fun getVariantsMeasurementsByProductId(productId: Int): Observable<List<VariantMeasurementDTO>> {
        // The local outfitById holds the variant measurements call, not an outfit call.
        val outfitById = FFSdk.getProductAPI().getVariantsMeasurementsByProductId(productId)
        return RxUtils.executeCallToObservable(outfitById)
    }

}
