/*
 * Fetches a seller's details for a merchant order code from the merchants repository and maps the
 * data model to the domain SellerDetails inside the returned Single.
 */
package com.raldeno.domain.usecase.seller

import com.raldeno.common.di.factory.DIFactory
import com.raldeno.data.repositories.merchants.MerchantsRepository
import com.raldeno.domain.di.annotations.UseCaseComponent
import com.raldeno.domainmodels.seller.SellerDetails
import com.raldeno.mappers.seller.toDomain
import io.reactivex.rxjava3.core.Single

@UseCaseComponent
class GetSellerDetailsUseCase(
    private val merchantsRepository: MerchantsRepository =
        (DIFactory.factoryStrategy.getInstanceOf(MerchantsRepository::class.java) as? MerchantsRepository)
            .also { DIFactory.checkInstance(it, MerchantsRepository::class.java) }!!
) {
    // The mapping runs only when the repository Single succeeds. Repository errors reach the
    // subscriber unchanged.
    operator fun invoke(merchantOrderCode: String): Single<SellerDetails> =
        merchantsRepository.getSellerDetails(merchantOrderCode)
            .map { sellerDetailsModel ->
                sellerDetailsModel.toDomain()
            }
}
