/*
 * Loads and shapes the data for the loyalty access dashboard. getAccessInfoAndDetails zips three
 * sources on the IO scheduler into an AccessDashboardUIModel: the tier thresholds in the user's
 * currency, the per-tier rewards and loyalty items fetched by two content searches for the
 * country's content zone, and the customer's spend levels. Along the way it stores the rewards,
 * loyalty items, spend-level snapshot and raw end date in fields. The later helpers read those
 * fields, so that stream, or getSpendLevels for the tier and date helpers, must have emitted
 * first. The benefit tier held by AccessTiers selects which reward list is used and how rewards
 * are ordered.
 */
package com.raldeno.farfetchshop.features.access.dashboard

import com.raldeno.access.constants.BenefitsName
import com.raldeno.access.constants.FFBronzeAccess
import com.raldeno.access.constants.FFBronzeProspect
import com.raldeno.access.constants.FFGoldAccess
import com.raldeno.access.constants.FFPlatinumAccess
import com.raldeno.access.constants.FFPrivateClientAccess
import com.raldeno.access.constants.FFSilverAccess
import com.raldeno.access.models.AccessBenefitModel
import com.raldeno.access.models.AccessCurrenciesModel
import com.raldeno.access.repository.AccessTiers
import com.raldeno.access.utils.RewardsOrderComparators
import com.google.gson.Gson
import com.raldeno.common.Constants
import com.raldeno.common.di.factory.DIFactory
import com.raldeno.contentapi.api.interfaces.SearchContentAPI
import com.raldeno.contentapi.models.bwcontents.AccessLoyaltyItemDTO
import com.raldeno.contentapi.models.bwcontents.AccessLoyaltyItemsListDTO
import com.raldeno.contentapi.models.bwcontents.AccessRewardDetailDTO
import com.raldeno.contentapi.models.bwcontents.AccessRewardsDTO
import com.raldeno.contentapi.models.bwcontents.AccessRewardsItemType
import com.raldeno.core.datasources.callbacks.FFBaseCallback
import com.raldeno.core.utils.DateUtils
import com.raldeno.data.managers.LocalizationRepository
import com.raldeno.data.provider.ContextProvider
import com.raldeno.data.repositories.access.AccessRepository
import com.raldeno.data.repositories.benefits.BenefitsRepository
import com.raldeno.data.repositories.settings.SettingsRepository
import com.raldeno.data.repositories.user.UserRepository
import com.raldeno.data.requests.ContentSearchRequest
import com.raldeno.domain.usecase.CountryZoneUseCase
import com.raldeno.domain.usecase.language.GetMultilanguageExternalLinksUseCase
import com.raldeno.domain.usecase.price.CreateCurrencyFormatForCountryUseCase
import com.raldeno.farfetchshop.core.BaseDataSource
import com.raldeno.farfetchshop.extensions.addYearToDate
import com.raldeno.farfetchshop.features.access.dashboard.uimodels.AccessDashboardUIModel
import com.raldeno.farfetchshop.tracker.omnitracking.access.AccessDashboardDispatcher
import com.raldeno.farfetchshop.utils.PriceUtils

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers

import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.GregorianCalendar
import java.util.Locale
import java.util.concurrent.TimeUnit

class AccessDashBoardPresenter : BaseDataSource<FFBaseCallback, AccessDashboardDispatcher>() {

    /**
     * Resolved once at construction and sent as the benefit id in both content searches, so
     * rewards and loyalty items are filtered by the user's benefits as known at that moment.
     */
    private val benefitId: String = run {
        val benefitsRepository = DIFactory.factoryStrategy.getInstanceOf(BenefitsRepository::class.java) as? BenefitsRepository
        DIFactory.checkInstance(benefitsRepository, BenefitsRepository::class.java)
        benefitsRepository!!.userBenefitsString
    }
    /**
     * Turns the country code into the content zone that both content searches need; see
     * getAccessInfoAndDetails.
     */
    private val countryZoneUseCase: CountryZoneUseCase = CountryZoneUseCase.create()
    private val currencyFormatUseCase = CreateCurrencyFormatForCountryUseCase()
    private val settingsRepository: SettingsRepository = run {
        val repository = DIFactory.factoryStrategy.getInstanceOf(SettingsRepository::class.java) as? SettingsRepository
        DIFactory.checkInstance(repository, SettingsRepository::class.java)
        repository!!
    }

    /**
     * Spend-level snapshot written by getSpendLevels; reading it earlier throws
     * UninitializedPropertyAccessException, which also applies to isPrivateClient,
     * getCurrentTierName and the free-shipping branch of getRewardByTierWithOrder.
     */
    lateinit var accessTier: FFAccess

    /**
     * Last model emitted by getAccessInfoAndDetails; null until the first emission and written on
     * the IO thread.
     */
    var accessDashboardUIModel: AccessDashboardUIModel? = null
        private set

    /**
     * Parses and writes the server timestamps; the two DateFormats below give the locale's SHORT
     * and LONG date text shown in the UI.
     */
    private val dateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault())
    private val uiFormat: DateFormat = DateFormat.getDateInstance(DateFormat.SHORT, Locale.getDefault())
    private val uiExtendedFormat: DateFormat = DateFormat.getDateInstance(DateFormat.LONG, Locale.getDefault())

    /**
     * Both set together inside the zip in getAccessInfoAndDetails and read by
     * getRewardByTierWithOrder and getRewardDetailsByTier.
     */
    lateinit var accessRewards: AccessRewardsDTO

    lateinit var accessLoyaltyItems: AccessLoyaltyItemsListDTO

    /**
     * Cache for getRewardByTierWithOrder: once filled it is returned as is, so later changes to
     * the tier or rewards are not reflected.
     */
    private val orderedRewards = ArrayList<AccessLoyaltyItemDTO>()
    /**
     * Raw server end date of the current spend period, empty until getSpendLevels maps a result;
     * read by getEndUpgradeDate and getIncrementedRetainedDate.
     */
    private var endDate: String = ""

    /**
     * Read once per instance, so both content searches keep the language and country current at
     * construction.
     */
    private val languageCode: String = getLocalizationRepository().appLanguage
    private val countryCode: String = getLocalizationRepository().countryCode

    val isPrivateClient: Boolean
        get() {
            return accessTier.tier == BenefitsName.FFACCESSPrivateClient
        }

    val isDebugVersion: Boolean
        get() {
            return false
        }

    /**
     * Returns the tier constant type from com.raldeno.access.constants, not the nested FFAccess
     * spend-level holder declared at the bottom of this class.
     */
    fun accessTierBenefit(): com.raldeno.access.constants.FFAccess {
        return getAccessTiers().benefitTier
    }

    override fun getTracking(): AccessDashboardDispatcher {
        return super.getTracking() as AccessDashboardDispatcher
    }

    /**
     * The new tracker is tagged with the current benefit tier as soon as it is created; init does
     * the same on an existing tracker.
     */
    override fun initTracking(): AccessDashboardDispatcher {
        return super.initTracking().apply {
            setBenefit(getAccessTiers().benefitTier.tier)
        }
    }

    override fun provideTracking(): AccessDashboardDispatcher = AccessDashboardDispatcher()

    /**
     * Same request as getRewardsByTiers except for the ACCESS_LOYALTY code; the preview setting
     * switches both searches between PREVIEW and LIVE content.
     */
    private fun getLoyaltyItems(contentZone: Int): Single<AccessLoyaltyItemsListDTO> {
        val loyaltyRequest = ContentSearchRequest.Builder()
            .spaceCode(SearchContentAPI.SpaceCode.MOBILE_APP)
            .code(SearchContentAPI.Code.ACCESS_LOYALTY.def)
            .environmentCode(if (settingsRepository.isPreviewContentEnabled) SearchContentAPI.Environment.PREVIEW else SearchContentAPI.Environment.LIVE)
            .contentTypeCode(SearchContentAPI.ContentType.WIDGETS)
            .categoryId(settingsRepository.applicationDepartment)
            .countryCode(countryCode)
            .contentZone(contentZone)
            .languageId(languageCode)
            .benefitId(benefitId)
            .build()

        return getAccessRepository().getAccessLoyaltyItems(loyaltyRequest)
    }

    private fun getRewardsByTiers(contentZone: Int): Single<AccessRewardsDTO> {
        val rewardsRequest = ContentSearchRequest.Builder()
            .spaceCode(SearchContentAPI.SpaceCode.MOBILE_APP)
            .code(SearchContentAPI.Code.ACCESS_REWARDS.def)
            .contentTypeCode(SearchContentAPI.ContentType.WIDGETS)
            .environmentCode(if (settingsRepository.isPreviewContentEnabled) SearchContentAPI.Environment.PREVIEW else SearchContentAPI.Environment.LIVE)
            .categoryId(settingsRepository.applicationDepartment)
            .countryCode(countryCode)
            .contentZone(contentZone)
            .languageId(languageCode)
            .benefitId(benefitId)
            .build()

        return getAccessRepository().getAccessRewardsByTiers(rewardsRequest)
    }

    /**
     * Amount still needed to reach the next tier, clamped at zero. Example: maximum 5000, current
     * 3000, potential 500 gives 1500; current 4800 and potential 400 gives -200, shown as a
     * formatted 0.0.
     */
    fun calculateNextTierValue(currentValue: Double, potentialValue: Double, maximumValue: Double): String {
        val toNextTierValue = maximumValue - (currentValue + potentialValue)
        return if (toNextTierValue > 0) getFormattedValues(toNextTierValue) else getFormattedValues(0.0)
    }

    fun calculateRetainStringValue(currentValue: Double, potentialValue: Double, minValue: Double): String {
        val retainedValue = calculateRetainValue(currentValue, potentialValue, minValue)
        return if (retainedValue > 0) getFormattedValues(retainedValue) else getFormattedValues(0.0)
    }

    /**
     * Unclamped, so a negative result means the minimum is already met. Example: min 1000, current
     * 600, potential 100 gives 300, while current 900 and potential 200 gives -100.
     */
    fun calculateRetainValue(currentValue: Double, potentialValue: Double, minValue: Double): Double {
        return minValue - (currentValue + potentialValue)
    }

    /**
     * Uses the currency format of the user's country with the HOME page formatting rules.
     */
    fun getFormattedValues(value: Double): String {
        return PriceUtils.getFormattedPriceStringToShow(value, currencyFormatUseCase.execute(), Constants.AppPage.HOME)!!
    }

    fun getAccessInfoAndDetails(): Observable<AccessDashboardUIModel> {
        val userCurrencyModel = getAccessCurrenciesJson()

        // Each content zone emitted fires both searches in parallel; Single.zip waits for both and
        // stores them in the fields before pairing them.
        val detailsSource = countryZoneUseCase.getContentZone(countryCode).flatMapSingle { zone ->
                        Single.zip(getRewardsByTiers(zone), getLoyaltyItems(zone),
                                { rewards, loyaltyItems ->
                                    accessRewards = rewards
                                    accessLoyaltyItems = loyaltyItems
                                    Pair(rewards, loyaltyItems)
                                })

            }

        val currentAccessSource = getSpendLevels()

        // Observable.zip pairs emissions by index, so a model is built only once each source has
        // emitted; if no currency item matches, nothing is ever emitted. The subscribeOn puts
        // subscription of the whole chain on the IO scheduler.
        return Observable.zip(userCurrencyModel, detailsSource, currentAccessSource) { currenciesModel: AccessCurrenciesModel, rewardList: Pair<AccessRewardsDTO, AccessLoyaltyItemsListDTO>, spendLevelList: FFAccess ->
            val uiModel = AccessDashboardUIModel(currenciesModel, rewardList, spendLevelList)
            accessDashboardUIModel = uiModel
            uiModel
        }.subscribeOn(Schedulers.io())
    }

    fun init() = getTracking().setBenefit(getAccessTiers().benefitTier.tier)

    /**
     * Renamed for JVM callers because the lateinit property accessTier already generates a
     * getAccessTier() getter, and the two signatures would clash.
     */
    @JvmName("accessTierOf")
    fun getAccessTier(): FFAccess = accessTier

    fun getAccessTierResources() = getAccessTiers().benefitTier

    /** The benefit rows of every tier, read from the bundled access benefits JSON. */
    fun getAccessBenefitsJson(): Observable<AccessBenefitModel> = Observable.fromCallable {
        // The reader is closed by use even if Gson fails; the whole asset is parsed into one
        // AccessBenefitModel.
        ContextProvider.getAppContext().assets.open(ACCESS_BENEFITS_FILE).bufferedReader().use {
            Gson().fromJson(it, AccessBenefitModel::class.java)
        }
    }.subscribeOn(Schedulers.io())

    /** The tier thresholds in the user's currency. */
    fun getAccessCurrenciesJson(): Observable<AccessCurrenciesModel> =
        Observable.fromCallable { getAccessRepository().getAccessCurrencies() }
            .flatMapIterable { it.items }
            .filter { it.currencyCode == getLocalizationRepository().currencyCode }

    /**
     * Maps the spend-level result for the current user and currency into an FFAccess snapshot, and
     * as side effects stores the raw end date and sets accessTier.
     */
    fun getSpendLevels(): Observable<FFAccess> {
        val accessRepository = getAccessRepository()
        val userRepository = DIFactory.factoryStrategy.getInstanceOf(UserRepository::class.java) as? UserRepository
        DIFactory.checkInstance(userRepository, UserRepository::class.java)
        return accessRepository.getCustomerSpendLevels(userRepository!!.requireUser().id, getLocalizationRepository().currencyCode)
                .map {
                    // Keeps the unformatted end date, since the date helpers below parse it again
                    // with dateFormat.
                    this.endDate = it.endDate

                    val dataEndExtended = DateUtils.formatDateString(endDate, dateFormat, uiExtendedFormat)
                    val dataStartExtended = DateUtils.formatDateString(it.startDate, dateFormat, uiExtendedFormat)
                    // This local shadows the field; it holds the SHORT UI text, while the field
                    // keeps the raw value.
                    val endDate = DateUtils.formatDateString(endDate, dateFormat, uiFormat)

                    accessTier = FFAccess().apply {
                        // Hyphens are removed so the server tier string can match a BenefitsName
                        // constant name.
                        tier = BenefitsName.valueOf(if (!it.tier.isNullOrEmpty()) it.tier.replace("-", "") else "")
                        startDataExtended = dataStartExtended
                        endDataExtended = dataEndExtended
                        // Inside apply, this is the new FFAccess, so its endDate gets the SHORT
                        // text from the local val, not the raw field.
                        this.endDate = endDate
                        currentValue = it.currentValue.toDouble()
                        maximumValue = it.maximumValue.toDouble()
                        potentialValue = it.potentialValue.toDouble()
                        minValue = it.minimumValue.toDouble()
                        // A null next tier becomes an empty string.
                        nextTier = it.nextTier?.replace("-", "").orEmpty()
                    }
                    accessTier
                }
    }

    /**
     * Bronze and bronze prospect map to 1, silver to 2, gold to 3, and every other tier, platinum
     * and private client included, to 4.
     */
    fun getAccessTierPosition(): Int {
        return getAccessTiers().benefitTier.let {
            when (it) {
                is FFBronzeAccess,
                is FFBronzeProspect ->
                    1
                is FFSilverAccess ->
                    2
                is FFGoldAccess ->
                    3
                else
                -> 4
            }
        }
    }

    fun getBenefitTier(): com.raldeno.access.constants.FFAccess {
        return getAccessTiers().benefitTier
    }

    fun getCurrentTierName(): String {
        return accessTier.tier.getBenefitName()
    }

    /**
     * One month before the raw end date, in the LONG format.
     */
    fun getEndUpgradeDate(): String {
        return DateUtils.removeMonthsFromDate(endDate, 1, dateFormat, uiExtendedFormat)
    }

    /**
     * Returns two LONG-format dates: index 0 is the day after the end date, index 1 the end date
     * plus one year.
     */
    fun getIncrementedRetainedDate(): List<String> {
        val startDate: MutableList<String> = mutableListOf()

        // Adds 86,400,000 ms, one day, to the parsed end date before formatting.
        startDate.add(DateUtils.formatDate(endDate, dateFormat).apply { time += TimeUnit.DAYS.toMillis(1) }.let {
            uiExtendedFormat.format(it)
        })
        startDate.add(DateUtils.formatDate(endDate, dateFormat).let {
            DateUtils.addYearToDate(it).let { newDate ->
                uiExtendedFormat.format(newDate)
            }
        })
        return startDate
    }

    /**
     * Builds the current tier's reward cards by matching each reward to a loyalty item and sorting
     * them into three buckets. ordered is filled directly, comingSoon is position-sorted for
     * private clients, and useSchedule holds rewards starting within 1 to 10 days. The buckets are
     * joined in that order and then stable-sorted by the active comparator. Needs accessRewards,
     * accessLoyaltyItems and accessTier to be set.
     */
    fun getRewardByTierWithOrder(): List<AccessLoyaltyItemDTO> {
        if (orderedRewards.isNotEmpty()) return orderedRewards

        val rewardsByTier = when (getAccessTiers().benefitTier) {
            is FFBronzeAccess, is FFBronzeProspect -> accessRewards.bronzeRewards
            is FFSilverAccess -> accessRewards.silverRewards
            is FFGoldAccess -> accessRewards.goldRewards
            is FFPlatinumAccess -> accessRewards.platinumRewards
            else -> accessRewards.privateClientRewards
        }

        /*
        * This part of the code pairs AccessLoyaltyItems with their corresponding
        * rewards.
        */

        val ordered: MutableList<AccessLoyaltyItemDTO> = mutableListOf()
        val comingSoon: MutableList<AccessLoyaltyItemDTO> = mutableListOf()
        val useSchedule: MutableList<AccessLoyaltyItemDTO> = mutableListOf()

        // Rewards are visited in date order, so within each bucket the items keep that order.
        rewardsByTier.sortedWith(RewardsOrderComparators.DateComparator())
                .forEach { rewards ->
                    var type = rewards.type
                    // A vipSale reward is matched to the earlySaleAccess loyalty item. If several
                    // items share the type, the first one whose tiers list holds the current
                    // benefit name is taken. With no match, a blank AccessLoyaltyItemDTO stands
                    // in.
                    val loyaltyItem = accessLoyaltyItems.items.filter {
                        if (type == AccessRewardsItemType.vipSale) {
                            it.type == AccessRewardsItemType.earlySaleAccess
                        } else {
                            it.type == type
                        }
                    }.let {
                        when {
                            it.isEmpty() -> null
                            it.size == 1 -> it[0]
                            else -> it.first { loyaltyItem -> loyaltyItem.tiers?.contains(getAccessTiers().benefitTier.benefitName) == true }
                        }
                    } ?: AccessLoyaltyItemDTO()

                    // filter returns the same item objects, so the isActive, isComingSoon and type
                    // changes below also change the entries inside accessLoyaltyItems.
                    when (type) {
                        AccessRewardsItemType.privateVipSales -> {
                            ordered.add(loyaltyItem.apply {
                                isActive = false
                            })
                        }
                        AccessRewardsItemType.receiveAffair -> {
                            ordered.add(loyaltyItem)
                        }
                        AccessRewardsItemType.freeShipping -> {
                            // The branch follows the spend-level tier in accessTier, while the
                            // reward list was chosen from AccessTiers.
                            when (accessTier.tier) {
                                BenefitsName.FFACCESSPlatinum,
                                BenefitsName.FFACCESSPrivateClient -> {
                                    // A private client reward must be a
                                    // FreeShippingPrivateClientDTO and a platinum one a
                                    // FreeShippingDTO; any other subtype throws
                                    // ClassCastException.
                                    val daysUntilStart: Int = if (accessTier.tier == BenefitsName.FFACCESSPrivateClient) {
                                        val dto = (rewards as AccessRewardDetailDTO.FreeShippingPrivateClientDTO)
                                        DateUtils.diffDates(dateFormat.format((Calendar.getInstance() as GregorianCalendar).time), dto.startDate).toInt()
                                    } else {
                                        val dto = (rewards as AccessRewardDetailDTO.FreeShippingDTO)
                                        DateUtils.diffDates(dateFormat.format((Calendar.getInstance() as GregorianCalendar).time), dto.startDate).toInt()
                                    }
                                    loyaltyItem.isActive = true
                                    // A DateUtils.diffDates result of 1 to 10 marks the item as
                                    // coming soon and moves it to useSchedule. Example: 3 goes to
                                    // useSchedule, while 0 or 11 goes to comingSoon for these two
                                    // tiers.
                                    if (daysUntilStart in 1..10) {
                                        loyaltyItem.isComingSoon = true
                                        useSchedule.add(loyaltyItem)
                                    } else {
                                        comingSoon.add(loyaltyItem)
                                    }
                                }
                                else -> {
                                    val dto = (rewards as AccessRewardDetailDTO.FreeShippingDTO)
                                    val daysUntilStart = DateUtils.diffDates(dateFormat.format((Calendar.getInstance() as GregorianCalendar).time), dto.startDate).toInt()
                                    // For other tiers, free shipping is active only if the reward
                                    // flag is set and now, in UTC, is within range of the reward's
                                    // end date. Items not starting within 10 days go to ordered.
                                    loyaltyItem.isActive = rewards.isRewardActive && DateUtils.isCurrentDateWithinRange(DateUtils.getUTCNow(), DateUtils.createUTCTime(dateFormat, dto.endDate))
                                    if (daysUntilStart in 1..10) {
                                        loyaltyItem.isComingSoon = true
                                        useSchedule.add(loyaltyItem)
                                    } else {
                                        ordered.add(loyaltyItem)
                                    }
                                }
                            }
                        }
                        AccessRewardsItemType.vipSale -> {
                            type = AccessRewardsItemType.vipSale
                            // The matched earlySaleAccess item is relabelled as vipSale and shown
                            // inactive in the comingSoon bucket.
                            loyaltyItem.type = type
                            loyaltyItem.isActive = false
                            comingSoon.add(loyaltyItem)
                        }
                        AccessRewardsItemType.exclusiveDiscount -> {
                            // Same schedule rule as free shipping for lower tiers, using the
                            // ExclusiveDiscountsDTO start and end dates.
                            val daysUntilStart = DateUtils.diffDates(dateFormat.format((Calendar.getInstance() as GregorianCalendar).time), (rewards as AccessRewardDetailDTO.ExclusiveDiscountsDTO).startDate).toInt()
                            loyaltyItem.isActive = rewards.isRewardActive && DateUtils.isCurrentDateWithinRange(DateUtils.getUTCNow(), DateUtils.createUTCTime(dateFormat, rewards.endDate))
                            if (daysUntilStart in 1..10) {
                                loyaltyItem.isComingSoon = true
                                useSchedule.add(loyaltyItem)
                            } else {
                                ordered.add(loyaltyItem)
                            }
                        }
                        AccessRewardsItemType.onlinePreviewBooking -> {
                            // Bronze prospects keep whatever isActive the item already had; every
                            // other tier sees it active.
                            if (getAccessTiers().benefitTier !is FFBronzeProspect) {
                                loyaltyItem.isActive = true
                            }
                            ordered.add(loyaltyItem)
                        }
                        else -> {
                            // Any other reward type takes its active state straight from the
                            // reward and goes to comingSoon.
                            loyaltyItem.isActive = rewards.isRewardActive
                            comingSoon.add(loyaltyItem)
                        }
                    }
                }

        // sort
        orderedRewards.addAll(ordered)

        if (getAccessTiers().benefitTier is FFPrivateClientAccess) {
            orderedRewards.addAll(comingSoon.sortedWith(RewardsOrderComparators.PositionComparator()))
        } else {
            orderedRewards.addAll(comingSoon)
        }
        orderedRewards.addAll(useSchedule)
        // sortWith is stable, so items that compare equal keep the ordered, comingSoon,
        // useSchedule sequence built above.
        orderedRewards.sortWith(RewardsOrderComparators.LoyaltyItemsActiveComparators())
        return orderedRewards
    }

    /**
     * Uses the same tier-to-list mapping as getRewardByTierWithOrder. first throws
     * NoSuchElementException when the tier's list has no reward of the given type.
     */
    fun getRewardDetailsByTier(rewardsItemType: AccessRewardsItemType): AccessRewardDetailDTO {
        return when (getAccessTiers().benefitTier) {
            is FFBronzeAccess, is FFBronzeProspect -> accessRewards.bronzeRewards
            is FFSilverAccess -> accessRewards.silverRewards
            is FFGoldAccess -> accessRewards.goldRewards
            is FFPlatinumAccess -> accessRewards.platinumRewards
            else -> accessRewards.privateClientRewards
        }.first { it.type == rewardsItemType }
    }

    /**
     * Resolves the section path to a link for the current language through the multilanguage links
     * use case.
     */
    fun getUrlForSection(sectionUrl: String): String {
        val linksUseCase = DIFactory.factoryStrategy.getInstanceOf(GetMultilanguageExternalLinksUseCase::class.java) as? GetMultilanguageExternalLinksUseCase
        DIFactory.checkInstance(linksUseCase, GetMultilanguageExternalLinksUseCase::class.java)
        return linksUseCase!!.invoke(sectionUrl)
    }

    fun getUsername(): String {
        val userRepository = DIFactory.factoryStrategy.getInstanceOf(UserRepository::class.java) as? UserRepository
        DIFactory.checkInstance(userRepository, UserRepository::class.java)
        // Both requireUser and the !! on name stop with an exception if there is no user or no
        // name.
        return userRepository!!.requireUser().name!!
    }

    companion object {
        private const val ACCESS_BENEFITS_FILE = "access_benefits.json"

        /**
         * Each companion lookup asks the DI factory again on every call instead of caching the
         * instance.
         */
        private fun getAccessRepository(): AccessRepository {
            val repository = DIFactory.factoryStrategy.getInstanceOf(AccessRepository::class.java) as? AccessRepository
            DIFactory.checkInstance(repository, AccessRepository::class.java)
            return repository!!
        }

        private fun getLocalizationRepository(): LocalizationRepository {
            val repository = DIFactory.factoryStrategy.getInstanceOf(LocalizationRepository::class.java) as? LocalizationRepository
            DIFactory.checkInstance(repository, LocalizationRepository::class.java)
            return repository!!
        }

        /**
         * Public because the tier switches throughout this class, and callers outside it, read the
         * current benefit tier from here.
         */
        fun getAccessTiers(): AccessTiers {
            val tiers = DIFactory.factoryStrategy.getInstanceOf(AccessTiers::class.java) as? AccessTiers
            DIFactory.checkInstance(tiers, AccessTiers::class.java)
            return tiers!!
        }
    }

    /**
     * Mutable spend-level snapshot built by getSpendLevels. The dates are display text, and the
     * amounts are converted to Double for the tier calculations above.
     */
    class FFAccess(
            var tier: BenefitsName = BenefitsName.None,
            var startDataExtended: String = "",
            var endDataExtended: String = "",
            var endDate: String = "",
            var currentValue: Double = 0.0,
            var maximumValue: Double = 0.0,
            var potentialValue: Double = 0.0,
            var minValue: Double = 0.0,
            var nextTier: String = ""
    )
}
