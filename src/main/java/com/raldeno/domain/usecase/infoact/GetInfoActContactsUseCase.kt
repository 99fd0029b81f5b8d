/*
 * Fetches the seller info for a merchant id and emits only its contacts. The repository comes from
 * DIFactory unless one is passed in.
 */
package com.raldeno.domain.usecase.infoact

import com.raldeno.common.di.factory.DIFactory
import com.raldeno.data.repositories.alpha.AlphaRepository
import com.raldeno.domainmodels.infoact.InfoActContact
import io.reactivex.rxjava3.core.Single

class GetInfoActContactsUseCase(
    private val alphaRepository: AlphaRepository = DIFactory.run {
        val instance = factoryStrategy.getInstanceOf(AlphaRepository::class.java) as? AlphaRepository
        checkInstance(instance, AlphaRepository::class.java)
        instance!!
    }
) {
    operator fun invoke(merchantId: Int): Single<List<InfoActContact>>{
        // Repository errors pass through unchanged; nothing here substitutes a fallback value.
        return alphaRepository.getSellersInfo(merchantId).map { it.contacts }
    }
}
