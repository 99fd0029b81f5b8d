/*
 * Keeps the user's benefits in memory, persists them to the benefits store and mirrors them into
 * an SDK request header. The in-memory list is seeded from storage at construction, and
 * setUserBenefits updates memory, storage and header together; both network loads go through it.
 * The activation check reads retry timing from tenant options, then polls the backend until the
 * expected benefit turns active or the timer runs out. A debug settings store can replace or
 * extend the comma-separated code list.
 */
package com.raldeno.data.repositories.benefits

import androidx.core.util.Pair
import com.raldeno.common.di.factory.DIFactory
import com.raldeno.common.rx.UserRx
import com.raldeno.data.datastores.local.PersistenceDataStore
import com.raldeno.data.datastores.local.PersistenceDataStoreFactoryImpl
import com.raldeno.data.mappers.benefits.toDomain
import com.raldeno.data.model.benefits.Benefits
import com.raldeno.data.repositories.tenant.TenantRepository
import com.raldeno.sdk.FFSdk
import com.raldeno.sdk.models.login.user.BenefitsDTO
import com.google.gson.reflect.TypeToken
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import java.util.concurrent.TimeUnit

private const val USER_BENEFITS_DATA = "USER_BENEFITS_DATA"
private const val USER_BENEFITS_RETRY_TIME_INTERVAL = "UserBenefitsRetryTimeInterval"
private const val USER_BENEFITS_THRESHOLD_TIME = "UserBenefitsThresholdTime"

class BenefitsRepositoryImpl(
    private val benefitsPersistenceDataStore: PersistenceDataStore =
        PersistenceDataStoreFactoryImpl.getInstance().benefitsStore,
    private val debugPersistenceDataStore: PersistenceDataStore? =
        PersistenceDataStoreFactoryImpl.getInstance().debugSettingsStore,
    private val tenantRepository: TenantRepository = DIFactory.run {
        val instance = factoryStrategy.getInstanceOf(TenantRepository::class.java) as? TenantRepository
        checkInstance(instance, TenantRepository::class.java)
        instance!!
    }
) : BenefitsRepository {

    // In-memory copy returned by benefits; seeded from storage in init and replaced only by
    // setUserBenefits.
    private var userBenefits: List<Benefits>? = null
    // Grows during activation polling and is read back through retryBenefitsMaxDuration.
    private var retryDuration: Long = 0

    override val benefits: List<Benefits>?
        get() = this.userBenefits

    override val retryBenefitsMaxDuration: Long
        get() = retryDuration

    init {
        userBenefits = getCachedBenefits()
    }

    private fun getCachedBenefits(): List<Benefits>? {
        return try {
            val type = object : TypeToken<ArrayList<Benefits?>?>() {}.type
            benefitsPersistenceDataStore.getObjectByType(
                USER_BENEFITS_DATA,
                type,
                emptyList()
            )
        } catch (exception: Exception) {
            try {
                // Fall back to benefits cached in the old DTO format
                val type = object : TypeToken<ArrayList<BenefitsDTO?>?>() {}.type
                val oldBenefits: List<BenefitsDTO>? = benefitsPersistenceDataStore.getObjectByType(
                    USER_BENEFITS_DATA,
                    type,
                    emptyList()
                )
                oldBenefits?.toDomain()
            } catch (e: Exception) {
                emptyList()
            }
        }
    }

    override fun hasBenefitActive(benefit: String?): Boolean {
        // Only the first entry with a matching code decides; a missing entry or a null list counts
        // as inactive. Unlike the two-argument form, a null code here can match an entry whose
        // code is null.
        return benefits?.firstOrNull { it.code == benefit }?.isActive ?: false

    }

    override fun hasBenefitActive(benefit: String?, benefits: List<Benefits>?): Boolean {
        if (benefit == null) return false
        return benefits?.firstOrNull { it.code == benefit }?.isActive ?: false
    }

    override fun clear() {
        // Wipes only the persisted store; the in-memory list and the request header keep their
        // values.
        benefitsPersistenceDataStore.clearAll()
    }

    override fun checkBenefitAfterActivationCampaign(
        userId: Long?,
        expectedBenefit: String?
    ): Completable {

        return tenantRepository.myTenant()
            .flatMap { tenant -> tenantRepository.tenantOptions(tenant) }
            .map { tenantOptions ->
                var userBenefitsRetryTimeInterval = 0L
                var userBenefitsThresholdTime = 0L

                // Keys compare case-insensitively, and a repeated key keeps its last value. A
                // missing option leaves 0, while a non-numeric value throws, which onErrorComplete
                // below turns into plain completion.
                for (option in tenantOptions) {
                    if (USER_BENEFITS_RETRY_TIME_INTERVAL.equals(option.key, ignoreCase = true)) {
                        userBenefitsRetryTimeInterval = option.value.toInt().toLong()
                    }

                    if (USER_BENEFITS_THRESHOLD_TIME.equals(option.key, ignoreCase = true)) {
                        userBenefitsThresholdTime = option.value.toInt().toLong()
                    }
                }
                // first is the retry interval and second the limit that retryDuration must reach
                // to stop polling.
                Pair.create(userBenefitsRetryTimeInterval, userBenefitsThresholdTime)

            }.flatMapCompletable { retryValues ->
                if (userId != null && expectedBenefit != null) {
                    loadBenefitsWithRetryFlow(userId, expectedBenefit, retryValues.first, retryValues.second)
                        .ignoreElement()
                } else {
                    // Without both a user id and an expected benefit, nothing is fetched.
                    Completable.complete()
                }
            }
            .onErrorComplete()
    }

    // Fetches benefits and re-subscribes after each result, with a fixed rxInterval delay between
    // fetches. After every fetch retryDuration grows by 130% of itself, truncated. Polling stops
    // when the benefit is active, when the duration is not positive, or when it reaches
    // maxInterval. Example: with interval 1000 and max 5000, the first fetch moves 1000 to 2300
    // and the second to 5290, so polling stops after two fetches. With interval 0, it stops after
    // one.
    private fun loadBenefitsWithRetryFlow(
        userId: Long,
        expectedBenefit: String,
        rxInterval: Long,
        maxInterval: Long
    ): Single<List<BenefitsDTO>> {
        retryDuration = rxInterval

        // lastOrError emits the last fetched list, which is stored through setUserBenefits; any
        // error yields an empty list without storing anything.
        return UserRx.getBenefits(userId)
            .repeatWhen { objectFlowable ->
                objectFlowable.delay(
                    rxInterval,
                    TimeUnit.MILLISECONDS
                )
            }
            .takeUntil { benefits ->
                retryDuration += (retryDuration * 1.3).toInt()
                hasBenefitActive(expectedBenefit, benefits.toDomain())
                        || retryDuration <= 0 || retryDuration >= maxInterval
            }
            .lastOrError()
            .doOnSuccess { setUserBenefits(it.toDomain()) }
            .onErrorReturnItem(ArrayList())
    }

    override fun findBenefitByCode(code: String?): Benefits? {
        return benefits?.firstOrNull { it.code == code }
    }

    // A failed fetch becomes an empty list that is still passed to setUserBenefits, so memory,
    // storage and header are emptied as well.
    override fun loadBenefits(userId: Long): Single<List<Benefits>> {
        return UserRx.getBenefits(userId)
            .map { it.toDomain() }
            .onErrorReturnItem(listOf())
            .flatMap { benefits ->
                setUserBenefits(benefits)
                Single.just(benefits)
            }
    }

    // Evaluated on subscription. It falls back to storage only when the in-memory list is null,
    // and groupBy keeps the order in which types first appear.
    override fun requestBenefitCategories(): Single<Map<String, List<Benefits>>> =
        Single.fromCallable { (benefits ?: getCachedBenefits()).orEmpty().groupBy { it.benefitType.orEmpty() } }

    // Memory is updated first, then storage, then the header value built by encodeBenefits from
    // the same list.
    override fun setUserBenefits(userBenefits: List<Benefits>?) {
        this.userBenefits = userBenefits
        benefitsPersistenceDataStore.saveObject(USER_BENEFITS_DATA, userBenefits)
        FFSdk.addRequestsHeader { FF_BENEFITS_HEADER_NAME to encodeBenefits(userBenefits) }
    }

    // Comma-joined codes of the held benefits, with null codes as empty. With a debug store, an
    // enabled non-empty custom string replaces everything. Otherwise each set debug flag appends
    // its campaign name: codes a,b with the sales flag give a,b,sale, and no codes with that flag
    // give sale.
    override val userBenefitsString: String
        get() {
            var specialBenefits = ""
            val coreBenefits = benefits?.joinToString(",") { it.code.orEmpty() }.orEmpty()

            val removedBenefits = ArrayList<String>()

            debugPersistenceDataStore?.let { debugStore ->
                val customBenefits: String = debugStore.get(DEBUG_CUSTOM_BENEFITS, "")
                val useCustomBenefits = debugStore.get(DEBUG_USE_CUSTOM_BENEFITS, false)

                return if (useCustomBenefits && customBenefits.isNotEmpty()) customBenefits
                else {

                    if (debugStore.get(DEBUG_SALES_BENEFITS, false)) {
                        removedBenefits.add(CAMPAIGN_SALES)
                    }
                    if (debugStore.get(DEBUG_PRIVATE_SALE_BENEFITS, false)) {
                        removedBenefits.add(CAMPAIGN_PRIVATE_SALES)
                    }
                    if (debugStore.get(DEBUG_VIP_PRIVATE_SALE_BENEFITS, false)) {
                        removedBenefits.add(CAMPAIGN_VIP_PRIVATE_SALES)
                    }
                    if (debugStore.get(DEBUG_RESTRICTED_BRAND_BENEFIT, false)) {
                        removedBenefits.add(RESTRICTED_BRANDS)
                    }

                    specialBenefits = removedBenefits.joinToString(",")
                    // The separating comma is added only when both parts are non-empty.
                    if(coreBenefits.isNotEmpty() || specialBenefits.isNotEmpty()) "$coreBenefits${if (coreBenefits.isNotEmpty() && specialBenefits.isNotEmpty()) "," else ""}$specialBenefits" else ""
                }
            }
            // Without a debug store, only the codes are returned.
            return if(coreBenefits.isEmpty()) "" else coreBenefits
        }

    companion object {
        @Volatile
        private var instance: BenefitsRepositoryImpl? = null

        /**
         * Double-checked locking: the volatile field is read without the lock, then re-checked
         * inside it so only one instance is built.
         */
        fun getInstance(): BenefitsRepository {
            return instance ?: synchronized(this) {
                instance ?: BenefitsRepositoryImpl().also { instance = it }
            }
        }
    }
}
