/*
 * Builds a sale label from a string resource and a discount percentage, then pairs it with the
 * discount amount inside an RxJava Single. A whole-number percentage fills the resource's argument
 * as an integer string, and a fractional one is passed as the raw Double. Any error goes to
 * ErrorUtils.throwNonFatal and is then replaced with an empty string and 0.0.
 */
package com.raldeno.farfetchshop.usecases.promotions

import androidx.core.util.Pair

import com.raldeno.common.di.factory.DIFactory
import com.raldeno.data.providers.ResourceProvider
import com.raldeno.domain.usecase.SimpleUseCase
import com.raldeno.farfetchshop.usecases.models.GetSaleLineData
import com.raldeno.farfetchshop.utils.ErrorUtils

import io.reactivex.rxjava3.core.Single

import kotlin.math.ceil
import kotlin.math.roundToInt

// The resource provider is resolved through the DI factory when not supplied
class FormatSaleStringUseCase(private val resourceProvider: ResourceProvider = run {
    val instance = DIFactory.factoryStrategy.getInstanceOf(
        ResourceProvider::class.java
    ) as? ResourceProvider
    DIFactory.checkInstance(instance, ResourceProvider::class.java)
    instance!!
}) : SimpleUseCase<GetSaleLineData, Single<Pair<String, Double>>>() {
    override fun execute(query: GetSaleLineData): Single<Pair<String, Double>> {

        return Single.create<Pair<String, Double>> {

            // For example, 30.0 equals its ceiling and becomes "30", but 12.5 does not and is
            // passed unchanged.
            val stringRes = if (query.discountPercentage == ceil(query.discountPercentage)) {
                resourceProvider.getString(
                    query.stringId,
                    query.discountPercentage.roundToInt().toString()
                )
            } else {
                resourceProvider.getString(query.stringId, query.discountPercentage)
            }
            it.onSuccess(Pair(stringRes, query.discount))
        }.doOnError { error ->
            ErrorUtils.throwNonFatal(error)
        }
            .onErrorReturnItem(Pair("", 0.0))
    }
}
