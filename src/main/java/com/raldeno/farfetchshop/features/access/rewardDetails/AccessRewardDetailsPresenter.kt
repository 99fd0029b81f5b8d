/*
 * Builds the content for a loyalty reward details screen. getRewardType turns a loyalty item and
 * its reward detail into one of the LayoutType variants and emits it through an RxJava Observable.
 * For rewards that show terms and conditions, the code first resolves a content zone for the
 * current country and then fetches the terms through AccessRepository. It then switches to the
 * main thread, where placeholders in the terms message are filled with percentages, day-month
 * dates or currency amounts. The presenter also sets the tracking view subtype, builds email
 * intents and set search queries for screen actions, and loads contact information.
 */
package com.raldeno.farfetchshop.features.access.rewardDetails

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.raldeno.farfetchshop.utils.StringUtils
import com.raldeno.access.constants.BenefitsName
import com.raldeno.access.constants.FFBronzeProspect
import com.raldeno.access.repository.AccessTiers
import com.raldeno.codeguards.CodeGuardsService
import com.raldeno.common.Constants
import com.raldeno.common.ContextProvider
import com.raldeno.common.di.factory.DIFactory
import com.raldeno.contentapi.api.interfaces.SearchContentAPI
import com.raldeno.contentapi.models.bwcontents.AccessLoyaltyItemDTO
import com.raldeno.contentapi.models.bwcontents.AccessRewardDetailDTO
import com.raldeno.contentapi.models.bwcontents.AccessRewardsItemType
import com.raldeno.contentapi.models.bwcontents.TermsAndConditionsDTO
import com.raldeno.business.models.contacts.FFContactUsInfo
import com.raldeno.core.datasources.callbacks.FFBaseCallback
import com.raldeno.core.utils.DateUtils
import com.raldeno.data.managers.LocalizationRepository
import com.raldeno.data.model.search.FFFilterValue
import com.raldeno.data.model.search.FFSearchQuery
import com.raldeno.data.providers.ResourceProvider
import com.raldeno.data.repositories.access.AccessRepository
import com.raldeno.data.repositories.benefits.BenefitsRepository
import com.raldeno.data.repositories.configuration.ConfigurationRepository
import com.raldeno.data.repositories.sales.SalesRepository
import com.raldeno.data.repositories.settings.SettingsRepository
import com.raldeno.data.repositories.user.UserRepository
import com.raldeno.data.requests.ContentSearchRequest
import com.raldeno.domain.constants.MEN_PREMIUM_SELECTION_SET
import com.raldeno.domain.constants.WOMEN_PREMIUM_SELECTION_SET
import com.raldeno.domain.usecase.ContactUsUseCase
import com.raldeno.domain.usecase.CountryZoneUseCase
import com.raldeno.domain.usecase.contacts.GetContactsUseCase
import com.raldeno.domain.usecase.language.GetMultilanguageExternalLinksUseCase
import com.raldeno.domain.usecase.price.CreateCurrencyFormatForCountryUseCase
import com.raldeno.domainmodels.contactus.ContactUs
import com.raldeno.farfetchshop.R
import com.raldeno.farfetchshop.core.BaseDataSource
import com.raldeno.farfetchshop.tracker.omnitracking.accessrewards.AccessRewardTrackingDispatcher
import com.raldeno.farfetchshop.utils.PriceUtils
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTFieldContract.ViewSubType
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTFieldContract.ViewSubType.AccessSubType
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTFieldContract.ViewType
import com.raldeno.sdk.models.promotion.OfferEnum
import com.raldeno.sdk.models.search.FilterConstantsDTO
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * The caller can supply any dependency. A parameter left out is looked up through resolve when the
 * presenter is constructed, except CountryZoneUseCase, which comes from its create factory, and
 * ContextProvider, which is taken as its object. Defaults are evaluated in declaration order. The
 * countryCode and userBenefitsString fields below read their repositories once, during
 * construction.
 */
class AccessRewardDetailsPresenter(
    internal val accessTiers: AccessTiers = resolve(AccessTiers::class.java),
    private val salesRepository: SalesRepository = resolve(SalesRepository::class.java),
    internal val accessRepository: AccessRepository = resolve(AccessRepository::class.java),
    private val localizationManager: LocalizationRepository = resolve(LocalizationRepository::class.java),
    private val userRepository: UserRepository = resolve(UserRepository::class.java),
    private val configurationRepository: ConfigurationRepository = resolve(ConfigurationRepository::class.java),
    private val settingsRepository: SettingsRepository = resolve(SettingsRepository::class.java),
    private val countryZoneUseCase: CountryZoneUseCase = CountryZoneUseCase.create(),
    private val createCurrencyFormatForCountryUseCase: CreateCurrencyFormatForCountryUseCase = resolve(
        CreateCurrencyFormatForCountryUseCase::class.java
    ),
    internal val resourceProvider: ResourceProvider = resolve(ResourceProvider::class.java),
    internal val contextProvider: ContextProvider = ContextProvider,
    private val benefitsRepository: BenefitsRepository = resolve(
        BenefitsRepository::class.java
    ),
    private val getContactsUseCase: GetContactsUseCase = resolve(GetContactsUseCase::class.java),
    private val codeGuardService: CodeGuardsService = resolve(CodeGuardsService::class.java),
    private val getMultiLanguageExternalLinksUseCase: GetMultilanguageExternalLinksUseCase = resolve(
        GetMultilanguageExternalLinksUseCase::class.java
    )
) : BaseDataSource<FFBaseCallback, AccessRewardTrackingDispatcher>() {

    // Closed set of screen layouts that getRewardType can emit. Every variant carries the title
    // and the description already chosen (active or inactive text, possibly formatted) and adds
    // only the fields its layout needs.
    sealed class LayoutType(val title: String, val description: String) {

        /**
         * Layout for the premium selection reward. setId is the selection set chosen by
         * department, and cta is the actions title, or empty when the item has no actions.
         */
        class PremiumSelection(title: String, description: String, val setId: Int, val cta: String = "") : LayoutType(title, description)

        /**
         * Plain expired layout. It is used for inactive exclusive discounts, whose description is
         * formatted with the tier name. It is also used when the mock flag is false for the
         * anniversary gift and for private client free shipping.
         */
        class ExpiredReward(title: String, description: String) : LayoutType(title, description)

        /**
         * Expired welcome gift. expiredStatus holds the localized expired label taken from the
         * resource provider.
         */
        class ExpiredWelcomeGiftReward(title: String, description: String, val expiredStatus: String) :
            LayoutType(title, description)

        /**
         * Reward with a call-to-action button. cta is the button text, and action is a deep-link
         * string that the two derived properties parse again on every read. Every construction in
         * this presenter leaves code and expireDate at their empty defaults.
         */
        class RewardInfoWithAction(
            title: String,
            description: String,
            val code: String = "",
            val expireDate: String = "",
            val cta: String = "",
            val action: String = ""
        ) : LayoutType(title, description) {
            /** The page type the action's deep link opens (its host), e.g. "set". */
            val redirectionType: String get() = Uri.parse(action).host.orEmpty()

            /** The id of the page the action's deep link opens (its last path segment). */
            val redirectionId: String get() = Uri.parse(action).lastPathSegment.orEmpty()
        }

        /**
         * Plain title and description, with no extra content.
         */
        class RewardInfo(title: String, description: String) : LayoutType(title, description)

        /**
         * Reward with terms fetched from the content API. expireDate is set only for exclusive
         * discounts, where it holds the end date in day-month form. code is never set by this
         * presenter, so it stays empty.
         */
        class RewardInfoWithTermsAndConditions(
            title: String,
            description: String,
            val code: String = "",
            val expireDate: String = "",
            val termsAndConditions: TermsAndConditionsDTO
        ) : LayoutType(title, description)

        /**
         * Welcome gift with its terms. This presenter always leaves code and expireDays null, so
         * the layout receives only the title, description and terms.
         */
        class RewardWelcomeGiftWithTermsAndConditions(
            title: String,
            description: String,
            val code: String? = null,
            val expireDays: String? = null,
            val termsAndConditions: TermsAndConditionsDTO
        ) : LayoutType(title, description)
    }

    // Read once when the presenter is built, so a later country change in LocalizationRepository
    // is not reflected in this field. The terms request code reads the country again on each call.
    val countryCode: String = localizationManager.countryCode

    // Tracking starts with the generic rewards subtype. getRewardType replaces it with the
    // specific subtype, but only when it runs without the mock flag.
    override fun provideTracking() = AccessRewardTrackingDispatcher(
            ViewType.Access(AccessSubType.RewardsGeneric)
    )

    // Snapshot of the user's benefits string, taken at construction. It is sent as the benefit id
    // of every terms and conditions request.
    private val userBenefitsString = benefitsRepository.userBenefitsString

    // Chains two requests. The content zone for the current country is resolved first, and each
    // zone the use case emits is turned by flatMapSingle into one terms request for that zone. An
    // error in either step ends the stream with that error. Callers in this class switch to the
    // main thread after this call.
    internal fun getTermsAndConditions(code: SearchContentAPI.Code): Observable<TermsAndConditionsDTO> {
        // The country is read here for the zone lookup and read again inside
        // createTermsAndConditionsRequest when the zone arrives.
        val country = localizationManager.countryCode
        return countryZoneUseCase.getContentZone(country)
                .flatMapSingle { contentZone ->
                    accessRepository.getTermsAndConditions(createTermsAndConditionsRequest(contentZone, code))
                }
    }

    // Builds the content search request for one terms code. It asks for live widget content in the
    // mobile app space, in the given content zone. It filters by the department derived from the
    // app's gender setting, the current country and language, and the benefits snapshot.
    internal fun createTermsAndConditionsRequest(contentZone: Int, code: SearchContentAPI.Code): ContentSearchRequest {
        val builder = ContentSearchRequest.Builder()
        builder.spaceCode(SearchContentAPI.SpaceCode.MOBILE_APP)
        builder.code(code.def)
        builder.environmentCode(SearchContentAPI.Environment.LIVE)
        builder.contentTypeCode(SearchContentAPI.ContentType.WIDGETS)
        // The gender setting is wrapped as a filter value so the configuration repository can map
        // it to a department. That department's value becomes the category id.
        builder.categoryId(
            configurationRepository.convertGenderToDepartment(
                FFFilterValue(settingsRepository.applicationGender)
            ).value
        )
        builder.countryCode(localizationManager.countryCode)
        builder.contentZone(contentZone)
        builder.languageId(localizationManager.appLanguage)
        builder.benefitId(userBenefitsString)
        return builder.build()
    }

    // Returns a send intent addressed to the single given email address. A subject and body are
    // added only for the fashion concierge title.
    fun createEmailIntent(email: String, title: String, context: Context): Intent {
        val selectorIntent = Intent(Intent.ACTION_SENDTO)
        selectorIntent.data = Uri.parse("mailto:")

        val emailIntent = Intent(Intent.ACTION_SEND)
        emailIntent.putExtra(Intent.EXTRA_EMAIL, arrayOf(email))

        // The match is an exact comparison with the localized concierge title. Any title with
        // different wording gets no subject or body.
        if (title == context.resources.getString(R.string.access_benefits_private_client_fashion_concierge)) {
            emailIntent.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.fashion_concierge_email_subject))
            emailIntent.putExtra(Intent.EXTRA_TEXT, context.getString(R.string.fashion_concierge_email_body))
        }

        // The mailto SENDTO selector makes the system resolve this intent against apps that handle
        // mailto. That limits the chooser to email clients, while the address, subject and body
        // extras stay on the SEND intent.
        emailIntent.selector = selectorIntent
        return emailIntent
    }

    // Builds a new search query holding one set filter. For setId 123 and title "Premium", the
    // filter has value "123" and name "Premium".
    fun getSearchQueryWithSet(setId: Int, title: String): FFSearchQuery {

        val setFilter = FFFilterValue(
                value = setId.toString(),
                name = title
        )

        return FFSearchQuery().also {
            it.addFilterValue(FilterConstantsDTO.Keys.SETS, setFilter)
        }
    }

    // Both formats use the device's default locale and are shared by every stream built in
    // getRewardType. The first parses content dates given without a time zone or fractional
    // seconds. The second renders a date as the day number without padding followed by the full
    // month name.
    private val isoDateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault())
    private val dayMonthDateFormat = SimpleDateFormat("d MMMM", Locale.getDefault())

    // Picks the layout for one reward. When allRewardsActiveMock is null, the real state decides:
    // the detail type, loyaltyItem.isActive, the tier name, or the user's welcome gift check. When
    // the flag is true or false, it replaces the active state for most detail types. The welcome
    // gift is the exception: it then depends on accessTiers.hasWelcomeGiftValidDates. Layouts with
    // terms wait for the network and emit on the main thread; all others emit at once.
    fun getRewardType(
        loyaltyItem: AccessLoyaltyItemDTO,
        rewardDetail: AccessRewardDetailDTO,
        tierName: String,
        allRewardsActiveMock: Boolean?
    ): Observable<out LayoutType> {
        // shared by the terms and conditions mappers below
        lateinit var rewardDescription: String

        // The tracking view type is updated only on this path. The mocked path leaves the
        // dispatcher's current view type in place.
        return if (allRewardsActiveMock == null) {
            val trackingSubView = getTrackingSubView(rewardDetail)
            getTracking()?.setViewType(ViewType.Access(trackingSubView))

            // On this path, early sale access always shows the inactive description, whatever the
            // item's active flag says.
            if (rewardDetail is AccessRewardDetailDTO.EarlySaleAccessDTO) {
                Observable.just(
                    (LayoutType.RewardInfo(
                        loyaltyItem.title,
                        loyaltyItem.descriptionInactive
                    ))
                )
            } else if (rewardDetail is AccessRewardDetailDTO.AnniversaryGiftDTO) {
                // The anniversary gift terms message is passed through without formatting, unlike
                // the other terms handled below.
                getTermsAndConditions(SearchContentAPI.Code.ANNIVERSARY_GIFT_TERMS_CONDITIONS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnNext { }
                    .flatMapSingle { termsAndConditions ->
                        Single.just(
                            LayoutType.RewardInfoWithTermsAndConditions(
                                loyaltyItem.title,
                                loyaltyItem.descriptionActive,
                                termsAndConditions = termsAndConditions
                            )
                        )
                    }
            } else if (rewardDetail is AccessRewardDetailDTO.FreeShippingDTO) {
                // Tiers other than Silver and Gold land here. Platinum gets the active
                // description; any other tier name, including an empty one, gets the inactive
                // text.
                if (tierName != BenefitsName.FFACCESSSilver.getBenefitName() &&
                    tierName != BenefitsName.FFACCESSGold.getBenefitName()
                ) {
                    if (tierName == BenefitsName.FFACCESSPlatinum.getBenefitName()) {
                        Observable.just(LayoutType.RewardInfo(loyaltyItem.title, loyaltyItem.descriptionActive))
                    } else {
                        Observable.just(LayoutType.RewardInfo(loyaltyItem.title, loyaltyItem.descriptionInactive))
                    }
                } else {
                    // For Silver and Gold, the inactive description is a format string that takes
                    // the month count and its plural word. months is parsed as a float and
                    // truncated, so "3.0" and "3.7" both give 3; the plural resource then picks
                    // the word for 3. A non-numeric value makes toFloat throw
                    // NumberFormatException.
                    if (rewardDetail.months.isNotEmpty()) {
                        val months = rewardDetail.months.toFloat().toInt()
                        val text = contextProvider.appContext.resources.getQuantityString(
                            R.plurals.months_count,
                            months
                        )
                        val description = String.format(
                            loyaltyItem.descriptionInactive,
                            months,
                            text
                        )
                        Observable.just(LayoutType.RewardInfo(loyaltyItem.title, description))
                    } else {
                        // An empty months string skips formatting, so any format specifiers in the
                        // inactive text stay as written.
                        Observable.just((LayoutType.RewardInfo(loyaltyItem.title, loyaltyItem.descriptionInactive)))
                    }
                }
            } else if (rewardDetail is AccessRewardDetailDTO.FreeShippingPrivateClientDTO) {
                // On this path, private client free shipping always uses the active description.
                Observable.just(LayoutType.RewardInfo(loyaltyItem.title, loyaltyItem.descriptionActive))
            } else if (rewardDetail is AccessRewardDetailDTO.ExclusiveDiscountsDTO) {
                // An active discount uses both dates. The day count between them goes into the
                // description, and the terms message receives the percentage and both dates in
                // day-month form.
                if (loyaltyItem.isActive) {
                    // Computed once when the stream is built rather than on subscription, and
                    // captured by the description formatting below.
                    val conditionsDays = DateUtils.diffDates(rewardDetail.startDate, rewardDetail.endDate).toInt()
                    getTermsAndConditions(SearchContentAPI.Code.EXCLUSIVE_DISCOUNTS_TERMS_CONDITIONS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnNext {
                            val message = it.message
                            // The arguments go in order: the percentage as an integer string, then
                            // the start date, then the end date. With 20 percent they fill the
                            // message's three placeholders as "20" followed by the two day-month
                            // dates.
                            val messageArguments = arrayOf(
                                rewardDetail.discountPercentage.toInt(
                                ).toString(),
                                DateUtils.formatDateString(
                                    rewardDetail.startDate,
                                    isoDateFormat,
                                    dayMonthDateFormat
                                ),
                                DateUtils.formatDateString(
                                    rewardDetail.endDate,
                                    isoDateFormat,
                                    dayMonthDateFormat
                                )
                            )
                            // The DTO is changed in place here, before flatMapSingle runs. That is
                            // why the layout below carries the filled message rather than the raw
                            // one.
                            it.message = formatTermsAndConditionsMessage(
                                message,
                                messageArguments
                            )
                        }
                        .flatMapSingle { termsAndConditions ->
                            rewardDescription = String.format(
                                loyaltyItem.descriptionActive,
                                rewardDetail.discountPercentage.toInt(),
                                conditionsDays
                            )
                            // The active description takes the percentage and then the day count,
                            // so 20 and 7 fill its first two specifiers in that order. expireDate
                            // is the end date in day-month form.
                            Single.just(
                                LayoutType.RewardInfoWithTermsAndConditions(
                                    loyaltyItem.title,
                                    rewardDescription,
                                    expireDate = DateUtils.formatDateString(
                                        rewardDetail.endDate,
                                        isoDateFormat,
                                        dayMonthDateFormat
                                    ),
                                    termsAndConditions = termsAndConditions
                                )
                            )
                        }
                } else {
                    // An inactive exclusive discount is shown as expired, with the tier name
                    // filling the first specifier of the inactive text.
                    val description = String.format(
                        loyaltyItem.descriptionInactive,
                        tierName
                    )
                    Observable.just(LayoutType.ExpiredReward(loyaltyItem.title, description))
                }
            } else if (rewardDetail is AccessRewardDetailDTO.WelcomeGiftDTO) {
                // With no signed-in user, the check is skipped and treated as false, which leads
                // to the expired layout. Otherwise the repository is asked whether this user id
                // has the gift.
                val user = userRepository.user?.let {
                    userRepository.hasWelcomeGiftReward(it.id)
                } ?: Single.just(false)
                user
                    .observeOn(AndroidSchedulers.mainThread())
                    .flatMapObservable { hasWelcomeGift ->
                        if (hasWelcomeGift) {
                            // setTermConditionsAmount fills the terms message with the money-off
                            // amounts. When the promotion is missing or has another offer type,
                            // both placeholders are filled with empty strings.
                            getTermsAndConditions(SearchContentAPI.Code.WELCOME_GIFT_TERMS_CONDITIONS)
                                .observeOn(AndroidSchedulers.mainThread())
                                .map<LayoutType> { termsAndConditions ->
                                    LayoutType.RewardWelcomeGiftWithTermsAndConditions(
                                        loyaltyItem.title,
                                        loyaltyItem.descriptionActive,
                                        termsAndConditions = setTermConditionsAmount(termsAndConditions)
                                    )
                                }
                        } else {
                            // The explicit type argument gives both branches of flatMapObservable
                            // the same LayoutType element type.
                            Observable.just<LayoutType>(
                                LayoutType.ExpiredWelcomeGiftReward(
                                    loyaltyItem.title,
                                    loyaltyItem.descriptionInactive,
                                    resourceProvider.getString(R.string.expired_label)
                                )
                            )
                        }
                    }
            } else {
                // Premium selection is checked first in this fallback and returns from
                // getRewardType directly. Its active flag is never consulted, and it always shows
                // the active description.
                if (rewardDetail is AccessRewardDetailDTO.PremiumSelectionDTO) {
                    // 141259 is the men's department
                    val setId = if (settingsRepository.applicationDepartment == 141259) MEN_PREMIUM_SELECTION_SET else WOMEN_PREMIUM_SELECTION_SET

                    return Observable.just(LayoutType.PremiumSelection(loyaltyItem.title, loyaltyItem.descriptionActive, setId, loyaltyItem.actions?.title ?: ""))
                }

                // Covers every other detail type. Active items with actions get a button layout,
                // active items without actions get a plain one, and inactive items get the
                // inactive description.
                if (loyaltyItem.isActive) {
                    if (loyaltyItem.actions != null) {
                        val cta = loyaltyItem.actions!!.title
                        val action = loyaltyItem.actions!!.action
                        // Only the title and action of the actions object are used.
                        Observable.just(LayoutType.RewardInfoWithAction(
                            loyaltyItem.title,
                            loyaltyItem.descriptionActive,
                            cta = cta,
                            action = action
                        ))
                    } else {
                        Observable.just(LayoutType.RewardInfo(loyaltyItem.title, loyaltyItem.descriptionActive))
                    }
                } else {
                    Observable.just(
                        LayoutType.RewardInfo(
                            loyaltyItem.title,
                            loyaltyItem.descriptionInactive
                        )
                    )
                }
            }
        } else if (rewardDetail is AccessRewardDetailDTO.EarlySaleAccessDTO) {
            val isSaleAvailable = salesRepository.isPrivateSaleAvailable() || salesRepository.isVIPPrivateSaleAvailable()
            // From here on, the flag chooses between the active and inactive description instead
            // of the item's own state.
            if (allRewardsActiveMock) {
                Observable.just(LayoutType.RewardInfo(loyaltyItem.title, loyaltyItem.descriptionActive))
            } else {
                Observable.just(LayoutType.RewardInfo(loyaltyItem.title, loyaltyItem.descriptionInactive))
            }
        } else if (rewardDetail is AccessRewardDetailDTO.AnniversaryGiftDTO) {
            // When the flag is false, the anniversary gift is shown as expired. The real path
            // above never produces that layout for it.
            if (allRewardsActiveMock) {
                getTermsAndConditions(SearchContentAPI.Code.ANNIVERSARY_GIFT_TERMS_CONDITIONS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnNext { }
                    .flatMapSingle { termsAndConditions ->
                        Single.just(
                            LayoutType.RewardInfoWithTermsAndConditions(
                                loyaltyItem.title,
                                loyaltyItem.descriptionActive,
                                termsAndConditions = termsAndConditions
                            )
                        )
                    }
            } else {
                Observable.just((LayoutType.ExpiredReward(loyaltyItem.title, loyaltyItem.descriptionInactive)))
            }
        } else if (rewardDetail is AccessRewardDetailDTO.FreeShippingDTO) {
            if (allRewardsActiveMock) {
                // A mocked-active free shipping fetches the free shipping terms. The terms message
                // receives the start and end dates in day-month form, while the active description
                // receives only the end date.
                getTermsAndConditions(SearchContentAPI.Code.FREE_SHIPPING_TERMS_CONDITIONS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnNext {
                        val message = it.message
                        val messageArguments = arrayOf(
                            DateUtils.formatDateString(
                                rewardDetail.startDate,
                                isoDateFormat,
                                dayMonthDateFormat
                            ),
                            DateUtils.formatDateString(
                                rewardDetail.endDate,
                                isoDateFormat,
                                dayMonthDateFormat
                            )
                        )
                        it.message = formatTermsAndConditionsMessage(
                            message,
                            messageArguments
                        )
                    }
                    .flatMapSingle { termsAndConditions ->
                        rewardDescription = String.format(
                            loyaltyItem.descriptionActive,
                            DateUtils.formatDateString(rewardDetail.endDate, isoDateFormat, dayMonthDateFormat)
                        )
                        Single.just(
                            LayoutType.RewardInfoWithTermsAndConditions(
                                loyaltyItem.title,
                                rewardDescription,
                                termsAndConditions = termsAndConditions
                            )
                        )
                    }
            } else {
                // A mocked-inactive free shipping repeats the month formatting of the real Silver
                // and Gold path, whatever the tier name.
                if (rewardDetail.months.isNotEmpty()) {
                    val months = rewardDetail.months.toFloat().toInt()
                    val text = contextProvider.appContext.resources.getQuantityString(R.plurals.months_count, months)
                    val description = String.format(loyaltyItem.descriptionInactive, months, text)
                    Observable.just(LayoutType.RewardInfo(loyaltyItem.title, description))
                } else {
                    Observable.just((LayoutType.RewardInfo(loyaltyItem.title, loyaltyItem.descriptionInactive)))
                }
            }
        } else if (rewardDetail is AccessRewardDetailDTO.FreeShippingPrivateClientDTO) {
            if (allRewardsActiveMock) {
                // Uses the same terms code as the branch above. Here the dates go through the
                // two-argument formatDateString, and the description is the active text without
                // formatting.
                getTermsAndConditions(SearchContentAPI.Code.FREE_SHIPPING_TERMS_CONDITIONS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnNext {
                        val message = it.message
                        val messageArguments = arrayOf(
                            DateUtils.formatDateString(rewardDetail.startDate, isoDateFormat),
                            DateUtils.formatDateString(rewardDetail.endDate, isoDateFormat)
                        )
                        it.message = formatTermsAndConditionsMessage(
                            message,
                            messageArguments
                        )
                    }
                    .flatMapSingle { termsAndConditions ->
                        rewardDescription = loyaltyItem.descriptionActive
                        Single.just(
                            LayoutType.RewardInfoWithTermsAndConditions(
                                loyaltyItem.title,
                                rewardDescription,
                                termsAndConditions = termsAndConditions
                            )
                        )
                    }
            } else {
                Observable.just((LayoutType.ExpiredReward(loyaltyItem.title, loyaltyItem.descriptionInactive)))
            }
        } else if (rewardDetail is AccessRewardDetailDTO.ExclusiveDiscountsDTO) {
            // Produces the same output as the real active path for exclusive discounts. The
            // day-month format for the terms message is created on each emission, with the same
            // pattern.
            if (allRewardsActiveMock) {
                val conditionsDays = DateUtils.diffDates(rewardDetail.startDate, rewardDetail.endDate).toInt()
                getTermsAndConditions(SearchContentAPI.Code.EXCLUSIVE_DISCOUNTS_TERMS_CONDITIONS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnNext {
                        val sixthDateFormat = SimpleDateFormat("d MMMM", Locale.getDefault())
                        val message = it.message
                        val messageArguments = arrayOf(
                            rewardDetail.discountPercentage.toInt().toString(),
                            DateUtils.formatDateString(
                                rewardDetail.startDate,
                                isoDateFormat,
                                sixthDateFormat
                            ),
                            DateUtils.formatDateString(rewardDetail.endDate, isoDateFormat, sixthDateFormat)
                        )
                        it.message = formatTermsAndConditionsMessage(message, messageArguments)
                    }
                    .flatMapSingle { termsAndConditions ->
                        rewardDescription = String.format(
                            loyaltyItem.descriptionActive,
                            rewardDetail.discountPercentage.toInt(),
                            conditionsDays
                        )
                        Single.just(
                            LayoutType.RewardInfoWithTermsAndConditions(
                                loyaltyItem.title,
                                rewardDescription,
                                expireDate = DateUtils.formatDateString(
                                    rewardDetail.endDate,
                                    isoDateFormat,
                                    dayMonthDateFormat
                                ),
                                termsAndConditions = termsAndConditions
                            )
                        )
                    }
            } else {
                // The tier name fills the inactive text, as on the real path.
                val description = String.format(loyaltyItem.descriptionInactive, tierName)
                Observable.just(LayoutType.ExpiredReward(loyaltyItem.title, description))
            }
        } else if (rewardDetail is AccessRewardDetailDTO.WelcomeGiftDTO) {
            // For the welcome gift, the mock flag is not read. The tier data's valid dates decide
            // between the terms layout and the expired layout.
            if (accessTiers.hasWelcomeGiftValidDates()) {
                getTermsAndConditions(SearchContentAPI.Code.WELCOME_GIFT_TERMS_CONDITIONS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnNext {
                        val message = it.message
                        // The promotion amount comes first, then the condition amount, the same
                        // order setTermConditionsAmount uses.
                        val messageArguments = arrayOf(
                            getPromotionDetailText(),
                            getPromotionConditionText()
                        )
                        it.message = formatTermsAndConditionsMessage(message, messageArguments)
                    }
                    .flatMapSingle { termsAndConditions ->
                        Single.just(
                            LayoutType.RewardWelcomeGiftWithTermsAndConditions(
                                loyaltyItem.title,
                                loyaltyItem.descriptionActive,
                                termsAndConditions = termsAndConditions
                            )
                        )
                    }
            } else {
                val expiredStatus = resourceProvider.getString(R.string.expired_label)
                Observable.just(
                    LayoutType.ExpiredWelcomeGiftReward(
                        loyaltyItem.title,
                        loyaltyItem.descriptionInactive,
                        expiredStatus
                    )
                )
            }
        } else {
            // Fallback for the remaining detail types. A premium selection detail also lands here
            // on this path and gets a RewardInfo or RewardInfoWithAction layout, not
            // PremiumSelection.
            if (allRewardsActiveMock) {
                if (loyaltyItem.actions != null) {
                    val cta = loyaltyItem.actions!!.title
                    val action = loyaltyItem.actions!!.action
                    Observable.just(LayoutType.RewardInfoWithAction(
                        loyaltyItem.title,
                        loyaltyItem.descriptionActive,
                        cta = cta,
                        action = action
                    ))
                } else {
                    Observable.just(LayoutType.RewardInfo(loyaltyItem.title, loyaltyItem.descriptionActive))
                }
            } else {
                Observable.just(LayoutType.RewardInfo(loyaltyItem.title, loyaltyItem.descriptionInactive))
            }
        }
    }

    // Returns the money-off promotion amount formatted in the current currency. It returns an
    // empty string when there is no promotion or its offer type is not OfferMoneyOff. The first
    // value of the pair is converted to a Double before formatting.
    fun getPromotionDetailText(): String {
        val promo = accessTiers.getPromotionDetail()
        val promoString = StringBuilder()
        if (promo != null && promo.second == OfferEnum.OfferMoneyOff) {
            val amount = (promo.first).toDouble()
            val currencyCode = localizationManager.currencyCode
            val currencyFormat = createCurrencyFormatForCountryUseCase.execute(currencyCode)
            val formattedDiscount = PriceUtils.getFormattedPriceStringToShow(amount, currencyFormat, null, Constants.AppPage.HOME, 0)
            promoString.append(formattedDiscount)
        }
        return promoString.toString()
    }

    // Same rules as getPromotionDetailText, applied to the promotion condition pair: formatted
    // only for OfferMoneyOff, otherwise empty.
    fun getPromotionConditionText(): String {
        val promoCondition = accessTiers.getPromotionCondition()
        val result = StringBuilder()
        if (promoCondition != null) {
            if (promoCondition.second == OfferEnum.OfferMoneyOff) {
                val amount = promoCondition.first.toDouble()
                val currencyCode = localizationManager.currencyCode
                val currencyFormat = createCurrencyFormatForCountryUseCase.execute(currencyCode)
                val formattedDiscount = PriceUtils.getFormattedPriceStringToShow(amount, currencyFormat, null, Constants.AppPage.HOME, 0)
                result.append(formattedDiscount)
            }
        }
        return result.toString()
    }

    // Resolves the link through the multi-language external links use case and returns its result
    // unchanged.
    fun getUrlForSection(sectionUrl: String): String {
        return getMultiLanguageExternalLinksUseCase(sectionUrl)
    }

    // Returns the use case's Single directly; the presenter caches nothing.
    fun loadCoreMediaContacts(): Single<ContactUs> {
        return getContactsUseCase()
    }

    // Passes the preview-content setting, country and language, as they are at call time, to the
    // shared ContactUsUseCase instance.
    fun loadContacts(): Observable<FFContactUsInfo> =
        ContactUsUseCase.getInstance()(settingsRepository.isPreviewContentEnabled, localizationManager.countryCode, localizationManager.appLanguage)

    // True only when all three hold: a Bronze prospect tier, an inactive item, and an early sale
    // access item. Every other combination is not locked.
    fun showRewardLocked(loyaltyItem: AccessLoyaltyItemDTO): Boolean = accessTiers.benefitTier is FFBronzeProspect && !loyaltyItem.isActive && loyaltyItem.type == AccessRewardsItemType.earlySaleAccess

    // Copies the code to the clipboard with an empty clip label.
    fun copyRewardCode(code: String) = StringUtils.copyTextToClipboard(contextProvider.appContext, "", code)

    // Maps each listed detail type to its tracking subtype. Any type not listed gets
    // RewardsGeneric.
    fun getTrackingSubView(accessRewardDetailDTO: AccessRewardDetailDTO): ViewSubType.AccessSubType =
        when (accessRewardDetailDTO) {
            is AccessRewardDetailDTO.AnniversaryGiftDTO -> ViewSubType.AccessSubType.RewardsAnniversaryGift
            is AccessRewardDetailDTO.EarlySaleAccessDTO -> ViewSubType.AccessSubType.RewardsEarlySale
            is AccessRewardDetailDTO.ExclusiveDiscountsDTO -> ViewSubType.AccessSubType.RewardsExclusiveDiscounts
            is AccessRewardDetailDTO.FashionConciergeDTO -> ViewSubType.AccessSubType.RewardsFashionConcierge
            is AccessRewardDetailDTO.FreeShippingDTO -> ViewSubType.AccessSubType.RewardsFreeShipping
            is AccessRewardDetailDTO.PersonalStylingDTO -> ViewSubType.AccessSubType.RewardsPersonalStyling
            is AccessRewardDetailDTO.PriorityCustomerCareDTO -> ViewSubType.AccessSubType.RewardsPriorityCustomerCare
            is AccessRewardDetailDTO.VipSaleDTO -> ViewSubType.AccessSubType.RewardsVipSale
            is AccessRewardDetailDTO.WelcomeGiftDTO -> ViewSubType.AccessSubType.RewardsWelcomeGift
            else -> ViewSubType.AccessSubType.RewardsGeneric
        }

    // Does nothing when no tracking dispatcher is available.
    fun trackContactType(actionArea: String, buttonActionType: String) {
        getTracking()?.trackContactType(actionArea, buttonActionType)
    }

    // Fills the first two placeholders with the promotion amount and the condition amount. The
    // given object is changed in place, and the same instance is returned.
    internal fun setTermConditionsAmount(termsAndConditions: TermsAndConditionsDTO): TermsAndConditionsDTO {
        termsAndConditions.message = formatTermsAndConditionsMessage(
            termsAndConditions.message,
            arrayOf(getPromotionDetailText(), getPromotionConditionText())
        )
        return termsAndConditions
    }

    // Turns the "@" placeholders of the content message into format specifiers before filling them in
    internal fun formatTermsAndConditionsMessage(message: String, arguments: Array<String>?): String {
        var formattedString = message
        // With null arguments, the message is returned untouched. Otherwise every "@" becomes "s",
        // not only those after a percent sign, and String.format fills the %s specifiers in order:
        // "Save %@ over %@" with ["10", "50"] gives "Save 10 over 50". A percent sign that does
        // not start a valid specifier, or fewer arguments than specifiers, makes format throw;
        // extra arguments are ignored.
        arguments?.let { strings ->
            formattedString = message.replace("@", "s")
                .format(*strings)
        }
        return formattedString
    }
}

// Looks up the instance registered in DIFactory for the given type
private fun <T : Any> resolve(type: Class<T>): T {
    // Asks the factory's current strategy for an instance of the type.
    val instance = DIFactory.factoryStrategy.getInstanceOf(type)
    // An instance of another type is treated like a missing one, so checkInstance sees null in
    // both cases.
    val typedInstance = if (type.isInstance(instance)) type.cast(instance) else null
    DIFactory.checkInstance(typedInstance, type)
    // If checkInstance returns normally for a null instance, the !! throws NullPointerException.
    // Either way, resolve never returns null.
    return typedInstance!!
}
