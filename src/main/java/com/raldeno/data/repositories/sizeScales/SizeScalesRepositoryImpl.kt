/*
 * Implements size-scale loading by delegating to SizeScalesRx and converting its result to the
 * domain model.
 */
package com.raldeno.data.repositories.sizeScales

import com.raldeno.common.rx.SizeScalesRx
import com.raldeno.domainmodels.sizeScale.CountrySizeScales
import com.raldeno.mappers.sizeScale.toDomainCountryScale

import io.reactivex.rxjava3.core.Single

class SizeScalesRepositoryImpl : SizeScalesRepository {
    override fun loadSizeScales(categoryId: Int): Single<CountrySizeScales> {
        // Errors from the Rx source pass through map unchanged; only a successful value is
        // converted.
        return SizeScalesRx.getSizeScales(categoryId).map { it.toDomainCountryScale() }
    }
}
