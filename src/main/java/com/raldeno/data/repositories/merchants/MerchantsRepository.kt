package com.raldeno.data.repositories.merchants

import com.raldeno.data.di.annotations.RepositoryComponent
import com.raldeno.domainmodels.merchant.Merchant
import com.raldeno.sdk.models.merchants.MerchantDTO
import com.raldeno.sdk.models.merchants.SellerDetailsDTO
import io.reactivex.rxjava3.core.Single

/**
 * In MerchantsRepositoryImpl, both full-list calls below also rebuild the tenant-owned id set.
 */
@RepositoryComponent
interface MerchantsRepository {

    /**
     * Returns merchant ids, not a flag.
     */
    fun isOwnedByTenantMerchants(): Set<Int>

    /**
     * Fetches all merchants and maps them to domain models.
     *
     * @return [Single] list of all merchants as domain models
     */
    fun fetchAllMerchants(): Single<List<Merchant>>

    /**
     * Gets all merchants as SDK DTOs.
     *
     * @return [Single] list of all merchants as SDK DTOs
     */
    fun getAllMerchants(): Single<List<MerchantDTO>>

    /**
     * Gets merchant by ID as SDK DTO.
     *
     * @param merchantId the merchant ID
     * @return [Single] merchant DTO
     */
    fun getMerchantById(merchantId: Int): Single<MerchantDTO>

    /**
     * Gets seller details for a merchant order.
     *
     * @param merchantOrderCode the merchant order code
     * @return [Single] seller details DTO
     */
    fun getSellerDetails(merchantOrderCode: String): Single<SellerDetailsDTO>
}
