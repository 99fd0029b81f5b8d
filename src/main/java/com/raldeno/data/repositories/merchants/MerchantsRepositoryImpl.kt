package com.raldeno.data.repositories.merchants

import com.raldeno.common.rx.MerchantRx
import com.raldeno.domainmodels.merchant.Merchant
import com.raldeno.mappers.merchant.toDomain
import com.raldeno.sdk.models.merchants.MerchantDTO
import com.raldeno.sdk.models.merchants.SellerDetailsDTO
import io.reactivex.rxjava3.core.Single

/**
 * Caches are per instance; a failed fetch leaves the previous cache in place.
 */
class MerchantsRepositoryImpl : MerchantsRepository {

    /**
     * Cache for all merchants.
     */
    private var allMerchants: List<MerchantDTO> = listOf()


    /**
     * Cache for merchant ids owned by tenant.
     */
    private val ownedTenantMerchantIds = hashSetOf<Int>()


    /**
     * Returns merchant ids owned by tenant to the caller.
     */
    override fun isOwnedByTenantMerchants() = ownedTenantMerchantIds


    /**
     * Creates a set with merchants owned by the tenant.
     * Side effect, clears the previous set
     * for a clean state.
     */
    private fun filterMerchants() {
        val tenantMerchants = allMerchants.filter {
            it.isOwnedByTenant
        }

        // Cleared and refilled in place because isOwnedByTenantMerchants hands out this same set,
        // so holders see the refresh and ids no longer owned drop out.
        ownedTenantMerchantIds.clear()
        ownedTenantMerchantIds.addAll(tenantMerchants.map { it.id })
    }


    override fun fetchAllMerchants(): Single<List<Merchant>> {
        // The DTO cache is refreshed before mapping to domain models.
        return MerchantRx.getAllMerchants().doOnSuccess {
            allMerchants = it
            filterMerchants()
        }.map { merchants ->
            merchants.map {
                it.toDomain()
            }
        }
    }


    override fun getAllMerchants(): Single<List<MerchantDTO>> {
        return MerchantRx.getAllMerchants().doOnSuccess {
            allMerchants = it
            filterMerchants()
        }
    }

    override fun getMerchantById(merchantId: Int): Single<MerchantDTO> {
        // Never served from allMerchants; always asks MerchantRx.
        return MerchantRx.getMerchantById(merchantId)
    }

    override fun getSellerDetails(merchantOrderCode: String): Single<SellerDetailsDTO> {
        return MerchantRx.getSellerDetails(merchantOrderCode)
    }
}
