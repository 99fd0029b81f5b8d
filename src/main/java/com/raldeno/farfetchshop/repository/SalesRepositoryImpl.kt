/*
 * Keeps a list of sale date ranges both in memory and in a persistent store, and answers whether
 * sales, private sale and VIP private sale are available from active benefits and debug toggles.
 * The constructor reads any saved list, and init, refreshDataRx and requestAllSales all write new
 * ranges through setSalesDateRange, which isSalesAvailable later reads. Campaign activation goes
 * through MarketingRx and then asks the benefits repository to check benefits again. Dependencies
 * default to DIFactory lookups, and getInstance hands out one lazily created shared object.
 */
package com.raldeno.farfetchshop.repository

import android.annotation.SuppressLint
import androidx.annotation.VisibleForTesting
import androidx.compose.runtime.internal.StabilityInferred
import com.raldeno.common.di.factory.DIFactory
import com.raldeno.common.rx.MarketingRx
import com.raldeno.core.utils.DateUtils
import com.raldeno.data.datastores.local.PersistenceDataStore
import com.raldeno.data.datastores.local.PersistenceDataStoreFactoryImpl
import com.raldeno.data.events.ManagerRefreshedEvent
import com.raldeno.data.model.marketing.FFMarketingCampaign
import com.raldeno.data.model.sale.FFSaleDateRange
import com.raldeno.data.repositories.benefits.BenefitsRepository
import com.raldeno.data.repositories.configuration.ConfigurationRepository
import com.raldeno.data.repositories.marketing.MarketingRepository
import com.raldeno.data.repositories.sales.SalesRepository
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.CompletableEmitter
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import java.text.SimpleDateFormat
import java.util.TimeZone

@SuppressLint("SimpleDateFormat")
@StabilityInferred(parameters = 0)
class SalesRepositoryImpl(
    private val salesStore: PersistenceDataStore = PersistenceDataStoreFactoryImpl.getInstance().salesStore,
    private val debugSettingsStore: PersistenceDataStore = PersistenceDataStoreFactoryImpl.getInstance().debugSettingsStore,
    private val benefitsRepository: BenefitsRepository = DIFactory.let { factory ->
        val instance = factory.factoryStrategy.getInstanceOf(BenefitsRepository::class.java) as? BenefitsRepository
        factory.checkInstance(instance, BenefitsRepository::class.java)
        instance!!
    },
    private val marketingRepository: MarketingRepository = DIFactory.let { factory ->
        val instance = factory.factoryStrategy.getInstanceOf(MarketingRepository::class.java) as? MarketingRepository
        factory.checkInstance(instance, MarketingRepository::class.java)
        instance!!
    }
) : SalesRepository {
    private val gson = GsonBuilder().create()
    // The 'Z' is a quoted literal that is not parsed as a zone, so setting UTC here is what makes
    // the parsed times UTC.
    private val dateFormat: SimpleDateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'").apply {
        timeZone = TimeZone.getTimeZone("UTC")
    }
    // Read once at construction from the same key setSalesDateRange saves to, falling back to an
    // empty list.
    private var salesDates: List<FFSaleDateRange?>? = salesStore.getObject(
        "salesDatesList",
        ArrayList<FFSaleDateRange>(),
        gson,
        object :
            TypeToken<ArrayList<FFSaleDateRange>>() {}.getType()
    )

    override fun activateAllSalesCampaigns(benefitId: Long): Completable {
        val campaigns = marketingRepository.getMarketingCampaignsFromPersistence()
        return if (campaigns.isEmpty()) {
            Completable.complete()
        } else {
            // concatMapEager subscribes to every activation at once but keeps their order, and
            // toList waits for all of them. A failed activation only turns the result into false,
            // and the boolean is ignored, so the benefit check runs either way and its own errors
            // are swallowed.
            Observable.fromIterable(campaigns.entries)
                .concatMapEager { (key, _ ) ->
                    MarketingRx.activateCampaign(key).toObservable<Any>()
                }.toList().map { true }
                .onErrorReturnItem(false).flatMapCompletable {
                    benefitsRepository.checkBenefitAfterActivationCampaign(benefitId, null)
                }.onErrorComplete()
        }
    }

    override fun activateSalesCampaign(
        benefitId: Long,
        activationCode: String,
        createNewInPersistence: Boolean
    ): Completable {
        // The campaign is saved before activation, so it stays saved even if activation fails.
        if (createNewInPersistence) {
            marketingRepository.saveMarketingCampaignToPersistence(FFMarketingCampaign(activationCode))
        }

        // Activation failure maps to false and still leads to a benefit check for "private-sale",
        // so the returned Completable completes in every case.
        return MarketingRx.activateCampaign(activationCode)
            .toSingleDefault(true)
            .onErrorReturnItem(false)
            .flatMapCompletable {
                benefitsRepository.checkBenefitAfterActivationCampaign(
                    benefitId,
                    "private-sale"
                )
            }.onErrorComplete()
    }

    override fun clear() {
        salesStore.clearAll()
    }

    override fun init(salesDates: List<FFSaleDateRange?>): Completable {
        // The ranges are only stored when the result is subscribed to, and any exception thrown
        // while storing is turned into completion.
        return Completable.create { emitter: CompletableEmitter ->
            setSalesDateRange(salesDates)
            emitter.onComplete()
        }.onErrorComplete()
    }

    override fun isPrivateSaleAvailable(): Boolean {
        val activatedSales = benefitsRepository.hasBenefitActive("private-sale")
        val activatedVipContainer =
            benefitsRepository.hasBenefitActive("vip-private-sale")
        val bypassSales = debugSettingsStore["usePrivateSaleBenefits", false]
        val bypassVip = debugSettingsStore["useVIPPrivateSaleBenefits", false]
        // && binds tighter than ||. For example, private-sale active and VIP inactive gives true,
        // while both active gives false unless usePrivateSaleBenefits is on and
        // useVIPPrivateSaleBenefits is off.
        return activatedSales && !activatedVipContainer || bypassSales && !bypassVip
    }

    override fun isSalesAvailable(): Boolean {
        synchronized(this) {
            // When the useSalesBenefits toggle is on, the method returns true without looking at
            // any dates.
            val bypass =
                debugSettingsStore["useSalesBenefits", false]
            if (!bypass) {
                salesDates?.let {
                    for (salesData in it) {
                        // Null entries, and ranges with a null start or end, are skipped. The
                        // first range containing the current time returns true, and an empty or
                        // null list gives false.
                        val startDate = salesData?.getStartDate(dateFormat)
                        val endDate = salesData?.getEndDate(dateFormat)
                        if (startDate != null &&
                            endDate != null &&
                            DateUtils.isCurrentDateWithinRange(startDate.time, endDate.time)
                        ) {
                            return true
                        }
                    }
                }
            } else {
                return true
            }
            return false
        }
    }

    override fun isVIPPrivateSaleAvailable(): Boolean {
        val vipPrivateSales = benefitsRepository.hasBenefitActive("vip-private-sale")
        val bypassToggle = debugSettingsStore["useVIPPrivateSaleBenefits", false]
        return vipPrivateSales || bypassToggle
    }

    // The ranges are stored right away, when this method is called, not when the Single is
    // subscribed to.
    override fun refreshDataRx(salesDates: List<FFSaleDateRange>): Single<ManagerRefreshedEvent> {
        setSalesDateRange(salesDates)
        return Single.just(
            ManagerRefreshedEvent(
                ManagerRefreshedEvent.RefreshReason.OTHER,
                false
            )
        )
    }

    // defer puts off the configuration lookup until subscription. When getSaleDates returns null,
    // the cached ranges without their null entries are stored again.
    override fun requestAllSales(): Single<ManagerRefreshedEvent> = Single.defer {
        val configurationRepository = DIFactory.factoryStrategy.getInstanceOf(ConfigurationRepository::class.java) as? ConfigurationRepository
        DIFactory.checkInstance(configurationRepository, ConfigurationRepository::class.java)
        refreshDataRx(configurationRepository!!.getSaleDates() ?: salesDates.orEmpty().filterNotNull())
    }

    @VisibleForTesting
    override fun setSalesDateRange(salesDateRange: List<FFSaleDateRange?>) {
        salesDates = salesDateRange
        salesStore.save("salesDatesList", salesDateRange, gson)
    }

    companion object {
        @Volatile
        private var instance: SalesRepositoryImpl? = null
        fun getInstance(): SalesRepository =
            instance ?: synchronized(this) { instance ?: SalesRepositoryImpl().also { instance = it } }
    }
}
