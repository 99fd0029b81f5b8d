/*
 * Declares loading of one category's country size scales as an Rx Single that yields one result or
 * an error.
 */
package com.raldeno.data.repositories.sizeScales

import com.raldeno.data.di.annotations.RepositoryComponent
import com.raldeno.domainmodels.sizeScale.CountrySizeScales

import io.reactivex.rxjava3.core.Single

@RepositoryComponent
interface SizeScalesRepository {
    fun loadSizeScales(categoryId: Int): Single<CountrySizeScales>
}
