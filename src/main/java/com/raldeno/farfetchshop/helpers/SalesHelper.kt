/*
 * Answers whether private-sale, sale and VIP private-sale benefits apply, each as the sales
 * repository's flag or'ed with a debug setting of its own that defaults to false. The repository
 * is resolved from DIFactory on every call. The || short-circuits, so the debug store is read only
 * when the repository flag is false.
 */
package com.raldeno.farfetchshop.helpers

import com.raldeno.common.di.factory.DIFactory
import com.raldeno.data.datastores.local.PersistenceDataStoreFactoryImpl
import com.raldeno.data.repositories.sales.SalesRepository
import kotlin.jvm.JvmStatic

/**
 * Helper class to abstract the sales access that matched with the current user
 */
object SalesHelper {

    private fun salesRepository(): SalesRepository {
        val repository = DIFactory.factoryStrategy.getInstanceOf(SalesRepository::class.java) as? SalesRepository
        DIFactory.checkInstance(repository, SalesRepository::class.java)
        // as? turns a wrong type into null, so the !! throws when resolution yields no
        // SalesRepository and checkInstance has not already stopped it.
        return repository!!
    }

    @JvmStatic
    fun isPrivateSaleBenefitsAvailable(): Boolean =
        salesRepository().isPrivateSaleAvailable ||
                PersistenceDataStoreFactoryImpl.getInstance().run {
                    debugSettingsStore.get(
                        name = "usePrivateSaleBenefits",
                        defValue = false
                    )
                }

    @JvmStatic
    fun isSaleBenefitsAvailable(): Boolean =
        salesRepository().isSalesAvailable ||
                PersistenceDataStoreFactoryImpl.getInstance().run {
                    debugSettingsStore.get(
                        name = "useSalesBenefits",
                        defValue = false
                    )
                }

    @JvmStatic
    fun isVIPPrivateSaleBenefitsAvailable(): Boolean =
        salesRepository().isVIPPrivateSaleAvailable ||
                PersistenceDataStoreFactoryImpl.getInstance().run {
                    debugSettingsStore.get(
                        name = "useVIPPrivateSaleBenefits",
                        defValue = false
                    )
                }
}
