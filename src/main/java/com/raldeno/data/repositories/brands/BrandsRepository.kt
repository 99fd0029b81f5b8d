/*
 * Fetches one page of brands through the SDK brand API and maps the entries to domain brands. A
 * single shared repository is created lazily from FFSdk and can be dropped so that the next access
 * builds a fresh one.
 */
package com.raldeno.data.repositories.brands

import com.raldeno.domainmodels.brand.Brand
import com.raldeno.mappers.brand.toDomain
import com.raldeno.sdk.FFSdk
import com.raldeno.sdk.api.interfaces.BrandAPI
import com.raldeno.sdk.models.Page
import com.raldeno.toolkit.rx.RxUtils

import io.reactivex.rxjava3.core.Single

class BrandsRepository private constructor(private val brandApi: BrandAPI) {

    fun getBrands(
        pageNumber: Int,
        pageSize: Int,
        filters: Map<String, List<String>>,
    ): Single<Page<Brand>> {
        // The call is turned into a Single, so callers get either one mapped page or an error.
        return RxUtils
            .executeCallToSingle(brandApi.getAllBrands(pageNumber, pageSize, filters))
            .map {
                val entries = it.entries.toDomain()
                // Page number and size echo the request, while the third argument is the count of
                // mapped entries actually returned.
                Page(pageNumber, pageSize, entries.size, entries)
            }
    }

    companion object {
        @Volatile
        private var instance: BrandsRepository? = null

        /**
         * Double-checked locking: the volatile read skips the lock once built, and the re-check
         * inside the lock stops racing threads from creating two instances.
         */
        fun getInstance(): BrandsRepository {
            val current = instance
            if (current != null) {
                return current
            }

            synchronized(this) {
                val existing = instance
                if (existing != null) {
                    return existing
                }
                val navigationControlManager = BrandsRepository(FFSdk.getBrandAPI())
                instance = navigationControlManager
                return navigationControlManager
            }
        }

        /**
         * The next getInstance call rebuilds the repository with a fresh FFSdk brand API.
         */
        fun destroyInstance() {
            instance = null
        }
    }
}
