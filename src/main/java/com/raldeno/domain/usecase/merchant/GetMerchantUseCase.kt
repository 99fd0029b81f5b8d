package com.raldeno.domain.usecase.merchant

import com.raldeno.common.di.factory.DIFactory
import com.raldeno.data.repositories.merchants.MerchantsRepository
import com.raldeno.domain.di.annotations.UseCaseComponent
import com.raldeno.domainmodels.merchant.Merchant
import com.raldeno.mappers.merchant.toDomain
import io.reactivex.rxjava3.core.Single

@UseCaseComponent
class GetMerchantUseCase(
    // Resolved through the DI factory when not supplied
    private val merchantRepository: MerchantsRepository =
        (DIFactory.factoryStrategy.getInstanceOf(MerchantsRepository::class.java) as? MerchantsRepository)
            .also { DIFactory.checkInstance(it, MerchantsRepository::class.java) }!!
) {
    // The repository's Single is returned with only a map added, so its errors and its threading
    // pass through unchanged.
    operator fun invoke(merchantId: Int): Single<Merchant> {
        return merchantRepository.getMerchantById(merchantId).map {
            it.toDomain()
        }
    }
}
