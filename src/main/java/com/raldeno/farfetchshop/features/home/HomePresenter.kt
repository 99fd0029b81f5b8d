/*
 * Presents the shop home screen: it builds the content request for the current department, turns
 * the returned modules into UI models with three fixed modules on top, and hands each loader
 * module to a HomeLoaderHelper that fills it in. Callers are expected to call initLoaders before
 * loadItems, reloadModules or openModule, because every loader call goes through the nullable
 * homeLoaderHelper and is skipped while it is null. loadHomeModules rebuilds the shared lists
 * refreshableHomeModules and homeModulesIdsOrder, which the wishlist observer and
 * reloadOrderModule later read to refresh single modules. Around this, the presenter keeps sign-in
 * dismissal, launch and consent flags in SettingsRepository and forwards many screen events to the
 * tracking dispatcher.
 */
package com.raldeno.farfetchshop.features.home

import android.app.Activity
import android.content.Context
import android.content.res.Resources
import android.net.Uri
import android.os.Bundle
import androidx.activity.result.ActivityResultLauncher
import com.raldeno.access.repository.AccessTiers
import com.raldeno.auth.Authentication
import com.raldeno.codeguards.CodeGuardsService
import com.raldeno.common.Constants
import com.raldeno.common.di.factory.DIFactory
import com.raldeno.contentapi.api.interfaces.SearchContentAPI
import com.raldeno.contentapi.models.homepage.HomeModuleDTO
import com.raldeno.contentapi.models.homepage.homemodules.DynamicCardDTO
import com.raldeno.contentapi.models.homepage.homemodules.ErrorModuleDTO
import com.raldeno.contentapi.models.homepage.homemodules.FSTType
import com.raldeno.contentapi.models.homepage.homemodules.PremiumBrandsDTO
import com.raldeno.contentapi.models.homepage.homemodules.ProductCardDTO
import com.raldeno.contentapi.models.homepage.homemodules.shared.CtaDTO
import com.raldeno.core.datasources.callbacks.FFBaseCallback
import com.raldeno.data.extensions.convertIntToFilterValues
import com.raldeno.data.managers.LocalizationRepository
import com.raldeno.data.managers.WishlistManager
import com.raldeno.data.model.home.HomeModulesPair
import com.raldeno.data.model.search.FFSearchQuery
import com.raldeno.data.model.subscriptions.SubscriptionsTopics
import com.raldeno.data.repositories.benefits.BenefitsRepository
import com.raldeno.data.repositories.configuration.ConfigurationRepository
import com.raldeno.data.repositories.home.HomeUnitRepository
import com.raldeno.data.repositories.orders.OrdersRepository
import com.raldeno.data.repositories.preferences.PreferencesRepository
import com.raldeno.data.repositories.search.SearchRepository
import com.raldeno.data.repositories.settings.SettingsRepository
import com.raldeno.data.repositories.user.UserRepository
import com.raldeno.data.requests.CoreMediaContentRequest
import com.raldeno.data.utils.Constants.Department
import com.raldeno.domain.helper.SearchQueryHelper
import com.raldeno.domain.models.module.OpenModuleAction
import com.raldeno.domain.usecase.changeCultureUseCase.ChangeUserPreferenceCultureUseCase
import com.raldeno.domain.usecase.contextualmessages.GetContextualMessageUseCase
import com.raldeno.domain.usecase.module.OpenModuleUseCase
import com.raldeno.domain.usecase.search.GetDepartmentNameByIdUseCase
import com.raldeno.domain.usecase.subscriptions.SubscriptionsUseCase
import com.raldeno.domainmodels.content.FFHomeUnitProduct
import com.raldeno.domainmodels.content.Reference
import com.raldeno.domainmodels.contextualmessages.ContextualMessageResult
import com.raldeno.domainmodels.wishlist.WishlistItem
import com.raldeno.farfetchshop.core.BaseDataSource
import com.raldeno.farfetchshop.features.access.usecases.ShouldOpenAccessEnrolAtStartupUseCaseBuilder
import com.raldeno.farfetchshop.features.home.extensions.mapToUI
import com.raldeno.farfetchshop.features.home.loaders.HomeLoaderHelper
import com.raldeno.farfetchshop.features.home.mappers.tracking.ContentTrackingMapper
import com.raldeno.farfetchshop.features.home.mappers.tracking.mapModuleChildrenContent
import com.raldeno.farfetchshop.features.home.uimodels.ErrorUIModel
import com.raldeno.farfetchshop.features.home.uimodels.HeroFSTUIModel
import com.raldeno.farfetchshop.features.home.uimodels.HeroListUIModel
import com.raldeno.farfetchshop.features.home.uimodels.HeroShoppableUIModel
import com.raldeno.farfetchshop.features.home.uimodels.HomeBannersUIModel
import com.raldeno.farfetchshop.features.home.uimodels.HomeModuleUI
import com.raldeno.farfetchshop.features.home.uimodels.HomeOrderTrackerUIModel
import com.raldeno.farfetchshop.features.home.uimodels.HomeSignInUIModel
import com.raldeno.farfetchshop.features.home.uimodels.HomeUnitUIModel
import com.raldeno.farfetchshop.features.home.uimodels.LoaderModuleUIModel
import com.raldeno.farfetchshop.features.home.uimodels.PremiumBrandsUIModel
import com.raldeno.farfetchshop.helpers.SalesHelper
import com.raldeno.farfetchshop.managers.OrdersManager
import com.raldeno.farfetchshop.tracker.omnitracking.home.HomeTrackingDispatcher
import com.raldeno.farfetchshop.tracker.providers.ExitInteraction
import com.raldeno.farfetchshop.usecases.subscriptions.SubscribeToAllPushesUseCase
import com.raldeno.mappers.contextualmessages.request.toHomePopUpSearchContext
import com.raldeno.marketingapi.models.recommendations.subscriptions.SubscriptionsDTO
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTExtendedContract
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTFieldValues
import com.raldeno.push.managers.MoEngageManager
import com.raldeno.push.managers.EvdeNorResponsysManager
import com.raldeno.tracking.mappers.toBestPriceTagListTracking
import com.raldeno.tracking.models.contextualMessage.ContextualTrackingActionArea
import com.raldeno.tracking.models.contextualMessage.ContextualTrackingInteractionType
import com.raldeno.tracking.models.subscriptions.SubscriptionsTrackingActionArea
import com.raldeno.tracking.models.subscriptions.SubscriptionsTrackingInteractionType
import com.raldeno.tracking.omnitracking.manager.content.events.ContentTrackingEvent
import com.raldeno.tracking.omnitracking.manager.content.models.ContentChildrenModuleModel
import com.raldeno.tracking.omnitracking.manager.content.models.ContentTrackingId
import com.raldeno.tracking.omnitracking.manager.content.models.ContentTrackingModel
import com.raldeno.tracking.provider.appsflyer.AppsFlyerTrackingProvider
import com.raldeno.tracking.provider.firebase.FirebaseTrackingProvider
import com.raldeno.ui.mappers.asPopUpUIModel
import com.raldeno.ui.models.HomePDPCalloutUIModel
import com.raldeno.ui.models.MessagingToolNavigationInformation
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.subjects.BehaviorSubject
import io.reactivex.rxjava3.subjects.PublishSubject
import java.util.concurrent.TimeUnit

/**
 * Resolves an instance of [T] through the [DIFactory] strategy.
 */
private inline fun <reified T : Any> instanceOf(): T {
    // The lookup result is cast with as?, so an instance of the wrong type becomes null just like
    // a missing one; the !! below throws NullPointerException if the value is still null after
    // checkInstance returns.
    val instance = DIFactory.factoryStrategy.getInstanceOf(T::class.java) as? T
    DIFactory.checkInstance(instance, T::class.java)
    return instance!!
}

/**
 * Every collaborator has a default, resolved through instanceOf or built directly when the
 * presenter is created, so tests can pass their own instances instead. The base class supplies
 * tracking and mTracking from provideTracking.
 */
class HomePresenter(private val userRepository: UserRepository = instanceOf(),
                    private val accessTiers: AccessTiers = instanceOf(),
                    private val homeUnitRepository: HomeUnitRepository = instanceOf(),
                    private val searchRepository: SearchRepository = instanceOf(),
                    private val benefitsRepository: BenefitsRepository = instanceOf(),
                    private val ordersRepository: OrdersRepository = instanceOf(),
                    private val authenticationManager: Authentication = instanceOf(),
                    private val wishlistManager: WishlistManager = instanceOf(),
                    private val preferencesRepository: PreferencesRepository = instanceOf(),
                    private val localizationManager: LocalizationRepository = instanceOf(),
                    private val configurationRepository: ConfigurationRepository = instanceOf(),
                    private val settingsRepository: SettingsRepository = instanceOf(),
                    private val codeGuardService: CodeGuardsService = instanceOf(),
                    private val getContextualMessageUseCase: GetContextualMessageUseCase = instanceOf(),
                    private val changeUserPreferenceCultureUseCase: ChangeUserPreferenceCultureUseCase =
                        ChangeUserPreferenceCultureUseCase(),
                    private val subscriptionsUseCase: SubscriptionsUseCase = SubscriptionsUseCase(),
                    private val subscribeToAllTopicsUseCase: SubscribeToAllPushesUseCase = SubscribeToAllPushesUseCase(),
                    private val openModuleUseCase: OpenModuleUseCase = instanceOf(),
                    private val moEngageManager: MoEngageManager = instanceOf(),
                    private val evdeNorResponsysManager: EvdeNorResponsysManager = instanceOf(),
                    private val firebaseTrackingProvider: FirebaseTrackingProvider = instanceOf(),
                    private val appsFlyerTrackingProvider: AppsFlyerTrackingProvider = instanceOf()) :
    BaseDataSource<FFBaseCallback, HomeTrackingDispatcher>() {

    // Null until initLoaders runs; the helper keeps the department it was built with until
    // setDepartment overwrites its categoryId.
    var homeLoaderHelper: HomeLoaderHelper? = null

    /**
     * Keep track of the userId when the screen are loaded.
     */
    private var lastUserId: Long = -1L

    /**
     * Hold only the [HomeModuleUI] that needs to be refreshed in case something changes like Your Wishlist (wishlist items info) and Your Orders
     */
    var refreshableHomeModules: MutableList<HomeModuleUI> = mutableListOf()
    // Ids of the displayed modules in screen order, cleared on each load result; after a
    // successful load the banner, order tracker and sign-in ids sit at positions 0, 1 and 2.
    var homeModulesIdsOrder: MutableList<String> = mutableListOf()
    // Category id of the department being shown, first taken from the saved application
    // department; it picks the content code in loadHomeModules and is passed to the loaders and to
    // tracking.
    var homeDepartment: Int = settingsRepository.applicationDepartment
    // Starts with an empty list so new subscribers get a value at once;
    // getFavouriteDesignersObservable and observeFavouriteDesignerChanges both hand out this same
    // subject.
    private val favouriteDesignersSubject: BehaviorSubject<List<String>> = BehaviorSubject.createDefault(emptyList())

    // The sub type comes from the first sale check that passes, so VIP private sale wins over
    // private sale, which wins over sale; MAIN is used only when none applies.
    override fun provideTracking(): HomeTrackingDispatcher {
        return HomeTrackingDispatcher(
            accessTiers.benefitTier.tier,
            when {
                SalesHelper.isVIPPrivateSaleBenefitsAvailable() -> OTFieldValues.ViewSubType.VIP_PRIVATE_SALE
                SalesHelper.isPrivateSaleBenefitsAvailable() -> OTFieldValues.ViewSubType.PRIVATE_SALE
                SalesHelper.isSaleBenefitsAvailable() -> OTFieldValues.ViewSubType.SALE
                else -> OTFieldValues.ViewSubType.MAIN
            }
        )
    }

    // These assignments write to type-level members of HomeModuleValidationHelper, so they are
    // shared by every user of that helper, and the presenter created last decides which
    // repositories validation uses.
    init {
        HomeModuleValidationHelper.userRepository = userRepository
        HomeModuleValidationHelper.authManager = authenticationManager
        HomeModuleValidationHelper.userPrefRepository = preferencesRepository
    }

    // Must run before any module loading, since loadItems, reloadModules and reloadOrderModule
    // reach the loaders only through homeLoaderHelper; the given CompositeDisposable is handed to
    // the helper.
    fun initLoaders(disposable: CompositeDisposable) {
        homeLoaderHelper =
            HomeLoaderHelper(disposable, homeDepartment, userRepository, searchRepository, authenticationManager)
    }

    // Both parameters default to zero, so a call with no arguments clears the dismissal counter
    // and the dismissal timestamp together.
    private fun updateSignInDismissal(numberOfDimissals: Int = 0, dismissalTimdstamp: Long = 0L) {
        settingsRepository.run {
            hasDimsissedSignInModuleIndex = numberOfDimissals
            lastSigninModuleDismissalTimestamp = dismissalTimdstamp
        }
    }

    // Recommended category and designer references search under the recommendation page, every
    // other reference under the home page. The department filter comes from the loader helper's
    // categoryId and is null before initLoaders; a null wishlist list becomes an empty id list.
    fun buildSearchQuery(reference: Reference, wishlistItems: List<String>? = null): FFSearchQuery {
        val appPage =
            when (reference.type) {
                Reference.ReferenceType.RECOMMENDED_CATEGORY, Reference.ReferenceType.RECOMMENDED_DESIGNER ->
                    Constants.AppPage.RECOMMENDATION
                else ->
                    Constants.AppPage.HOME
            }
        return SearchQueryHelper.buildHomeFilters(
            appPage = appPage,
            departments = homeLoaderHelper?.categoryId?.convertIntToFilterValues(),
            ids = wishlistItems ?: arrayListOf(),
            reference = reference
        )
    }

    /**
     * Syncs the push subscriptions and the culture code while they are not synced yet,
     * or forces the culture code update when requested.
     */
    fun checkAndSyncOnAppStart(): Completable {
        // Only a signed-in user who is not yet a customer triggers a request: the user's orders
        // are fetched, an emitted or empty result yields true and a failure yields false. Every
        // branch below ignores this value, so it only delays completion. requireUser runs here,
        // when the Completable is built, not when it is subscribed.
        val checkIsCustomer: Single<Boolean> =
            if (!userRepository.isCustomer() && authenticationManager.isSignIn()) {
                val requiredUser = userRepository.requireUser()
                OrdersManager.getInstance().getUserOrders(requiredUser.id, 1, 10, null)
                    .map { true }
                    .single(true)
                    .onErrorReturn { false }
            } else {
                Single.just(true)
            }
        val changeUserPreferenceCultureUseCase = changeUserPreferenceCultureUseCase

        // This branch runs until push status is recorded as synced: subscriptions, culture code
        // and the customer check are zipped, so an error in any of them fails the Completable. The
        // synced flag is set only when both the subscription and culture updates report true; if
        // either reports false, the next start tries again.
        if (!settingsRepository.syncedPushedStatus) {
            return Single
                .zip(
                    subscriptionsUseCase.updateSubscriptions(),
                    changeUserPreferenceCultureUseCase.execute(localizationManager.appLanguage),
                    checkIsCustomer,
                    { successUpdatingSubscription: Boolean,
                      successUpdatingCultureCode: Boolean,
                      _: Boolean ->
                        if (successUpdatingSubscription && successUpdatingCultureCode) {
                            settingsRepository.updateSyncedPushesStatus(true)
                        }
                    })
                .ignoreElement()
        } else if (settingsRepository.forceUserCultureCode) {
            // Reached only when pushes are already synced but a culture update is forced; the flag
            // is cleared in doOnSuccess, so it is cleared once the update returns, whatever its
            // boolean says, and stays set after an error so the update runs again next time.
            return Single
                .zip(
                    checkIsCustomer,
                    changeUserPreferenceCultureUseCase.execute(localizationManager.appLanguage).doOnSuccess {
                        settingsRepository.forceUserCultureCode = false
                    },
                    { _: Boolean, _: Boolean -> })
                .ignoreElement()
        }
        // With pushes synced and no forced culture update, only the customer check runs.
        return checkIsCustomer.ignoreElement()
    }

    fun clearOrderTrackerData() {
        return ordersRepository.clearOrderTrackerData()
    }

    // Records the sign-up exit for tracking as a side effect, then builds the bundle; it differs
    // from createSignInClickBundle only in the authenticationType value, 1 here and 0 there, while
    // AUTHENTICATION_MODE is 1 in both.
    fun createAccountClickBundle(): Bundle {
        val bundle = Bundle()
        setNavigateAway(ExitInteraction.SIGN_UP.value)
        bundle.putInt("authenticationType", 1)
        bundle.putInt("AUTHENTICATION_MODE", 1)
        return bundle
    }

    fun createSignInClickBundle(): Bundle {
        val bundle = Bundle()
        setNavigateAway(ExitInteraction.SIGN_IN.value)
        bundle.putInt("authenticationType", 0)
        bundle.putInt("AUTHENTICATION_MODE", 1)
        return bundle
    }

    fun getAndUpdateEvdeNorSubscriptionID(): Single<SubscriptionsDTO> {
        // The current user is read when this method runs, not when the returned Single is
        // subscribed.
        val user = userRepository.requireUser()
        return subscriptionsUseCase.getAndUpdateSubscriptionId(user)
    }

    /**
     * Return the update with the content tracking pusblish subject so it can be used in modules to sync the analytics across its elements.
     * @return - The update with the content tracking pusblish subject
     */
    fun getContentTrackingPublisher(): PublishSubject<ContentTrackingEvent> {
        // Returns the subject owned by the dispatcher's content tracking manager, so events pushed
        // by modules and by toggleWishlistProduct all reach that one manager.
        return mTracking.contentTrackingManager.eventTrigger
    }

    fun getFavouriteDesignersObservable(): BehaviorSubject<List<String>> = favouriteDesignersSubject

    // Converts the current department category id into the gender value through the configuration
    // repository.
    fun getHomeGenderConversion(): Int {
        return configurationRepository.departmentToGenderConversion(homeDepartment)
    }

    // Each successful message is tracked as loaded before it is mapped; the !! throws
    // NullPointerException when asPopUpUIModel returns null, which the Single delivers as an error
    // rather than a pop-up.
    fun getHomePopUp(): Single<HomePDPCalloutUIModel> {
        val context = homeDepartment.toHomePopUpSearchContext()
        return getContextualMessageUseCase
            .invoke(context)
            .map {
                trackLoadMessagingTool(it, ContextualTrackingActionArea.HomePopUp)
                it.asPopUpUIModel()!!
            }
    }

    /**
     * Return the publisher of the Orders' push flag status
     * @return - The publisher of the Orders' push flag status
     */
    fun getOrdersPublisher(): BehaviorSubject<Boolean>? {
        // Null when the use case has no publisher for the order updates topic;
        // updateOrdersPublisher works on this same publisher.
        return subscriptionsUseCase.fetchPublisherFor(SubscriptionsTopics.ORDER_UPDATES)
    }

    // Returns an empty string when there is no user or the user has no name.
    fun getUserName(): String {
        userRepository.user?.name?.let { return it }
        return ""
    }

    fun isHomePagePDPCalloutEnabled(): Boolean = codeGuardService.isHomePagePDPCalloutEnabled

    fun isInternal(uri: Uri): Boolean = HomeModuleValidationHelper.isInternal(uri)

    fun isProductOnWishList(productId: Int) = wishlistManager.isProductOnWishlist(productId)

    /**
     * Return true while the SignIn module was dismissed less than [ONE_MONTH] days ago.
     */
    fun isSignInModuleDisabled(): Boolean {
        // A timestamp of zero means the module has not been dismissed up to the limit, so it stays
        // enabled.
        val lastSigninModuleDismissalTimestamp = settingsRepository.lastSigninModuleDismissalTimestamp
        if (lastSigninModuleDismissalTimestamp == 0L) {
            return false
        }

        // Whole days since the dismissal, rounded down. Example: a dismissal 30 days and 23 hours
        // ago gives 30, which is within ONE_MONTH, so the module stays hidden; at 31 days the
        // counter and timestamp are reset and the module shows again.
        val timeStampInDays = TimeUnit.MILLISECONDS.toDays(System.currentTimeMillis() - lastSigninModuleDismissalTimestamp)
        if (timeStampInDays <= ONE_MONTH) {
            return true
        } else {// Reset the dismissal counter and timestamp
            updateSignInDismissal()
        }
        return false
    }

    fun loadHomeModules(): Observable<List<HomeModuleUI>> {
        // The id of the user at load time is saved so profileHasChanged can later tell whether a
        // different user, or none, is signed in; -1 is stored when there is no user.
        lastUserId = instanceOf<UserRepository>().user?.id ?: -1L
        val request: CoreMediaContentRequest = CoreMediaContentRequest.Builder().apply {
            spaceCode = SearchContentAPI.SpaceCode.COREMEDIA
            // The when compares the department id with the men and then the beauty id; any other
            // id, including the women id, loads the women homepage.
            code =
                when(homeDepartment){
                    configurationRepository.getMenCategoryId() -> SearchContentAPI.Code.MEN_HOMEPAGE.def
                    configurationRepository.getBeautyCategoryId() -> SearchContentAPI.Code.BEAUTY_HOMEPAGE.def
                    else -> SearchContentAPI.Code.WOMEN_HOMEPAGE.def
                }
            countryCode = localizationManager.countryCode
            languageCode = localizationManager.appLanguage
            benefits = benefitsRepository.userBenefitsString
            isWorldEnvironment = settingsRepository.isCoreMediaWorldEnabled
            isPreviewEnabled = settingsRepository.isPreviewContentEnabled
        }.build()
        // Both shared lists are cleared on each result before anything is added, so they always
        // describe the latest load; on an unsuccessful result they stay empty and an empty list is
        // emitted.
        return homeUnitRepository.loadHomeModulesWithMetadata(request).flatMapObservable {
            val homeModules: List<HomeModuleDTO> = (it.data as HomeModulesPair).modules
            refreshableHomeModules.clear()
            homeModulesIdsOrder.clear()
            if (it.isSuccessful) Observable.just(homeModules
                .also {
                    // Error modules are reported to tracking one by one and then removed, so they
                    // never reach validation.
                    it.filterIsInstance<ErrorModuleDTO>().forEach {
                        tracking?.trackErrorModules(
                            it.title,
                            it.type.toString(),
                            it.extraInfo,
                            it.errorMessage.orEmpty(),
                            it.causeErrorMessage.orEmpty()
                        )
                    }
                }
                .filter { it !is ErrorModuleDTO }
                .filter {
                    (it is PremiumBrandsDTO)
                            .takeIf { premiumDTO ->
                                premiumDTO && !codeGuardService.isPremiumBrandsHomeEnabled
                            }
                            ?.let { return@filter false }
                    // Premium brand modules are dropped while the premium brands guard is off;
                    // every other module passes this filter.
                    true
                }.let {
                    // Validation and mapping may yield ErrorUIModel entries, which are removed
                    // too. Each remaining hero list or shoppable hero whose reference is wishlist,
                    // favourite designer, recently viewed or weekly edit is kept as refreshable,
                    // and every kept module's id is appended in order.
                    val homeModuleValidationUIs = HomeModuleValidationHelper.validateModules(it).mapToUI()
                    homeModuleValidationUIs.filter {
                        it !is ErrorUIModel
                    }.onEach {
                        when (it) {
                            is HeroListUIModel -> it.reference
                            is HeroShoppableUIModel -> it.reference
                            else -> null
                        }?.let { ref ->
                            when (ref.type) {
                                Reference.ReferenceType.IN_YOUR_WISHLIST,
                                Reference.ReferenceType.FAVOURITE_DESIGNER,
                                Reference.ReferenceType.RECENTLY_VIEWED,
                                Reference.ReferenceType.YOUR_WEEKLY_EDIT -> refreshableHomeModules.add(it)
                                else -> { /*do nothing*/ }
                            }
                        }
                        homeModulesIdsOrder.add(it.id)
                    }.toMutableList().also {
                        // The three fixed modules are inserted at positions 0, 1 and 2 of both the
                        // module list and the id order, in this sequence, so each insert lands
                        // after the previous one. Example: validated modules A and B give ids
                        // banner, order tracker, sign-in, A, B. Only the order tracker joins the
                        // refreshable list, which reloadOrderModule searches.
                        val bannerUIModel =
                            HomeBannersUIModel(
                                GetDepartmentNameByIdUseCase().invoke(homeDepartment))
                        it.add(0, bannerUIModel)
                        homeModulesIdsOrder.add(0, bannerUIModel.id)
                        val orderTrackerModel = HomeOrderTrackerUIModel()
                        it.add(1, orderTrackerModel)
                        homeModulesIdsOrder.add(1, orderTrackerModel.id)
                        refreshableHomeModules.add(orderTrackerModel)
                        val homeSignInUIModel = HomeSignInUIModel()
                        it.add(2, homeSignInUIModel)
                        homeModulesIdsOrder.add(2, homeSignInUIModel.id)
                    }
                }.also {
                    // Content tracking is built from the final list, fixed modules included,
                    // before Observable.just emits it.
                    val contentTracking: ContentTrackingModel =
                        ContentTrackingMapper.mappingTrackingContent(it, homeDepartment, configurationRepository)
                    tracking?.setContentTracking(contentTracking)
                })
            else Observable.just(emptyList())
        }
    }

    // The callback runs first, and only when items is not null. Modules that need no loader are
    // marked loaded in tracking right away with their mapped children and an empty recommendation
    // id; loader modules are then passed on to the helper.
    fun loadItems(items: List<*>?, callback: (() -> Unit)? = null) {
        items?.let {
            callback?.invoke()
            it.filter { it !is LoaderModuleUIModel }
                .filterIsInstance<HomeModuleUI>()
                .forEach { homeModuleUI ->
                    val modulesChildren = arrayListOf<ContentChildrenModuleModel>()
                    homeModuleUI.mapModuleChildrenContent(
                        contentChildren = modulesChildren,
                        department = homeDepartment,
                        configurationRepository
                    )
                    tracking?.setModuleLoadedState(
                        ContentTrackingId(
                            homeModuleUI.id, homeModuleUI.splitModuleIndex
                        ),
                        modulesChildren,
                        ""
                    )
                }
            it.filter { it is LoaderModuleUIModel }
                .filterIsInstance<LoaderModuleUIModel>()
                .forEach {
                    when {
                        // For a static FST hero, the non-empty, distinct reference ids of its
                        // product cards are loaded. The last argument is true when any card has a
                        // reference or fewer ids than cards remain. Example: three cards with ids
                        // a, a and no reference give the ids [a] and true; no cards give [] and
                        // false.
                        it is HeroFSTUIModel && it.fstType == FSTType.STATIC -> {
                            val productCards = it.cards?.filterIsInstance<ProductCardDTO>() ?: emptyList()
                            productCards.map {
                                it.reference?.id
                            }.filterNotNull().filter {
                                it.isNotEmpty()
                            }.distinct().let {reference-> homeLoaderHelper?.load(
                                it,
                                reference,
                                productCards.any { item -> item.reference != null }
                                        || reference.size < productCards.size)
                            }
                        }
                        // A dynamic FST hero loads the same kind of id list built from its dynamic
                        // cards, without the extra flag.
                        it is HeroFSTUIModel && it.fstType == FSTType.DYNAMIC ->
                            (it.cards?.filterIsInstance<DynamicCardDTO>() ?: emptyList()).map { it.reference?.id }
                                .filterNotNull()
                                .filter { it.isNotEmpty() }
                                .distinct().also { reference->
                                homeLoaderHelper?.load(
                                it,
                                reference)
                            }
                        // The fixed modules each have their own loader method; any other loader
                        // module falls to the generic load.
                        it is HomeBannersUIModel -> homeLoaderHelper?.loadTopBanners(it)
                        it is HomeSignInUIModel -> homeLoaderHelper?.loadSignIn(it)
                        it is HomeOrderTrackerUIModel -> homeLoaderHelper?.loadOrders(it)
                        it is PremiumBrandsUIModel -> homeLoaderHelper?.loadPremiumBrands(it)
                        else -> homeLoaderHelper?.load(it)
                    }
                }
        }
    }

    // Forwards the user's push permission answer to the push manager.
    fun moEngagePushEnabled(isAccepteed: Boolean) {
        moEngageManager.setPushEnabled(isAccepteed)
    }

    /**
     * Publisher of the favourite designers changes
     */
    fun observeFavouriteDesignerChanges(): BehaviorSubject<List<String>> = favouriteDesignersSubject

    /**
     * Publisher to notifyItemChanged your wishlist when updated
     */
    fun observeWishlistChanges(): BehaviorSubject<Set<WishlistItem>> {
        return wishlistManager.observeWishlistChanges()
    }

    // Counts dismissals only while no dismissal timestamp is set. With DISMISS_LIMIT at 2, the
    // first dismissal stores a count of 1; the second reaches 2, so the count resets to 0 and the
    // current time is stored, which hides the module for ONE_MONTH. Further clicks change nothing
    // until isSignInModuleDisabled clears the timestamp.
    fun onDismissSignInViewClick() {
        val hasDimsissedSignInModuleIndex = settingsRepository.hasDimsissedSignInModuleIndex
        val lastSigninModuleDismissalTimestamp =
            settingsRepository.lastSigninModuleDismissalTimestamp

        if (lastSigninModuleDismissalTimestamp == 0L) {
            val index = hasDimsissedSignInModuleIndex + 1
            if (index >= DISMISS_LIMIT) {
                updateSignInDismissal(0, System.currentTimeMillis())
            } else {
                updateSignInDismissal(index)
            }
        }
    }

    // On a launch after the first, block runs when hasCountrySelected or hasMLBeenShown is false.
    // On the first launch block does not run; hasLaunched and hasMLBeenShown are set instead.
    // hasCountrySelected ends true in every case.
    fun onResume(block: () -> Unit) {
        settingsRepository.run {
            val hasMLBeenShown = settingsRepository.hasMLBeenShown
            if ((!hasCountrySelected || !hasMLBeenShown) && hasLaunched) {
                hasCountrySelected = true
                block()
            }
            hasCountrySelected = true
            if (!hasLaunched) {
                // this. is needed because the local val hasMLBeenShown shadows the repository
                // property; without it the line would try to reassign a val and not compile.
                hasLaunched = true; this.hasMLBeenShown = true
            }
        }
    }

    // Signing in or creating an account clears both the dismissal counter and the timestamp.
    fun onSignInOrCreateAccountViewClick() {
        updateSignInDismissal()
    }

    // The current department from the loader helper is passed along and is null before
    // initLoaders.
    fun openModule(
        title: String,
        cta: CtaDTO?,
        reference: Reference?
    ): Observable<OpenModuleAction> = openModuleUseCase(
        title,
        cta,
        reference,
        homeLoaderHelper?.categoryId
    )

    // Example: a home loaded with nobody signed in stores -1; once user 42 signs in, this returns
    // true until loadHomeModules runs again.
    fun profileHasChanged(): Boolean {
        val userRepositoryId = instanceOf<UserRepository>().user?.id ?: -1L
        return lastUserId != userRepositoryId
    }

    // Only loader modules whose reference type is among types are reloaded; the order tracker is
    // reloaded afterwards in every call, whatever items holds.
    fun reloadModules(items: List<*>, vararg types: Reference.ReferenceType) {
        items.filterIsInstance<LoaderModuleUIModel>().map {
            if (types.contains(it.reference?.type)) {
                homeLoaderHelper?.load(it)
            }
        }
        reloadOrderModule()
    }

    // Looks for the order tracker among the refreshable modules of the last load; nothing happens
    // before a successful load or before initLoaders.
    fun reloadOrderModule() {
        val module = refreshableHomeModules.filterIsInstance<HomeOrderTrackerUIModel>().firstOrNull()
        if (module != null) {
            homeLoaderHelper?.loadOrders(module)
        }
    }

    fun setDepartment(department: Department) {
        // The page change is reported before the switch. MEN maps to the men category id and every
        // other department to the women id; the loader helper gets the same id so later loads and
        // search queries use it.
        tracking?.homePageChanged()
        homeDepartment =
            when (department) {
                Department.MEN -> configurationRepository.getMenCategoryId()
                else -> configurationRepository.getWomenCategoryId()
            }
        homeLoaderHelper?.categoryId = homeDepartment
    }

    fun setHomeUnit(
        unit: HomeUnitUIModel,
        homeUnitPosition: Int,
        referenceType: Reference.ReferenceType? = null
    ) {

        // The unit counts as a recommendation only for weekly edit references; a null type counts
        // as not one.
        val isRecommendation = referenceType == Reference.ReferenceType.YOUR_WEEKLY_EDIT

        tracking?.setHomeUnit(
            unit = unit,
            position = homeUnitPosition,
            isFarfetched = isRecommendation
        )
    }

    // One consent answer is passed alike to the analytics, attribution and both messaging
    // providers, and the cookies dialog flag is turned off whether consent was given or refused.
    fun setProvidersInformation(accepted: Boolean) {
        firebaseTrackingProvider.setAnalytics(accepted)
        appsFlyerTrackingProvider.setTCFDataCollection(accepted)
        evdeNorResponsysManager.canTrackData(accepted)
        moEngageManager.canTrackData(accepted)
        settingsRepository.shouldShowCookiesDialog = false
    }

    fun setTrackingDepartment() {
        tracking?.setDepartment(homeDepartment)
    }

    // The subscription is added to the given CompositeDisposable, which ends it. Each wishlist
    // emission, whatever its content, reloads the first refreshable module with a wishlist
    // reference and, through reloadModules, the order tracker; nothing happens before modules are
    // loaded.
    fun setWishListObserver(disposable: CompositeDisposable) {
        disposable.add(observeWishlistChanges()
            .subscribeOn(Schedulers.io())
            .subscribe { items ->
                if (refreshableHomeModules.isNotEmpty()) {
                    refreshableHomeModules.firstOrNull {
                        it.reference?.type == Reference.ReferenceType.IN_YOUR_WISHLIST
                    }?.let {
                        reloadModules(listOf(it), Reference.ReferenceType.IN_YOUR_WISHLIST)
                    }
                }
            })
    }

    // Builds and runs the access enrolment check in one call.
    fun shouldOpenAccessEnrol() = ShouldOpenAccessEnrolAtStartupUseCaseBuilder.createAndExecute()

    fun shouldShowAccess(): Boolean = accessTiers.shouldShowAccess()

    // The dialog shows only while the stored flag is still set and the configuration requires GDPR
    // compliance; setProvidersInformation turns the flag off.
    fun shouldShowCookiesDialog() = settingsRepository.shouldShowCookiesDialog && configurationRepository.isGDPRCompliant()

    /**
     * Check if we should show the selectCountry BottomSheet
     * @return [Boolean] that describes if the BottomSheet should appears
     */
    fun showSelectCountryBottomSheet() : Boolean {
        // The first system locale is used, or null when the list is empty; languages are compared
        // by full language tag, so a region difference counts as a different language.
        val systemLanguage = Resources.getSystem().configuration.locales.run {
            if (this.isEmpty) null else get(0)
        }
        val isCurrentLanguageTheSystem =
            localizationManager.languageLocale.toLanguageTag() == systemLanguage?.toLanguageTag()
        settingsRepository.run {
            // After the first launch, if hasMLBeenShown is still false it is set and true is
            // returned only when the app language differs from the system one; otherwise true is
            // returned when they differ and the system language is supported for the country.
            // Before onResume has set hasLaunched, both branches return true, marking
            // hasMLBeenShown on the way.
            if (hasLaunched) {
                when {
                    !hasMLBeenShown -> {
                        hasMLBeenShown = true
                        if (!isCurrentLanguageTheSystem) return true
                    }
                    !isCurrentLanguageTheSystem &&
                            localizationManager.isCountryLanguageSupported(systemLanguage?.toLanguageTag())
                       -> { return true }
                }
            } else {
                return if (!hasMLBeenShown) {
                    hasMLBeenShown = true
                    true
                } else true
            }
            // Reached after the first launch when neither case above returned true.
            return false
        }
    }

    // Delegates to the subscribe-to-all use case; the permission launcher may be null.
    fun subscribeToAllPushes(
        activity: Activity,
        requestPermissionLauncher: ActivityResultLauncher<String>?,
        context: Context
    ): Single<Boolean> = subscribeToAllTopicsUseCase(activity, requestPermissionLauncher, context)

    fun toggleWishlistProduct(
        productId: Int,
        merchantId: Int,
        price: Double,
        moduleId: String
    ): Completable {
        // Whether to add or remove is read from the wishlist state before the toggle. The content
        // event uses split index -1 and, like the add or remove tracking, is sent when this method
        // runs, before the returned Completable is subscribed.
        val isOnWishlist = isProductOnWishList(productId)
        getContentTrackingPublisher().onNext(
            ContentTrackingEvent.WishlistTrackingEvent(
                ContentTrackingId(moduleId, -1), productId,
                if (!isOnWishlist) OTExtendedContract.WishListInteraction.Add
                else OTExtendedContract.WishListInteraction.Remove
            )
        )
        if (!isOnWishlist) {
            tracking?.trackAddToWishList(
                productId = productId,
                currencyCode = localizationManager.currencyCode,
                price = price
            )
        } else {
            tracking?.trackRemoveFromWishList(productId)
        }
        return wishlistManager.toggleWishlistSizelessProduct(productId, merchantId)
    }

    fun trackBestPriceBottomSheetInteraction(
        product: FFHomeUnitProduct,
        interactionType: String
    ) {
        // Maps the product into the best price tracking value and reports the bottom sheet
        // interaction.
        tracking?.trackBestPriceBottomSheetInteraction(
            trackingValue = product.toBestPriceTagListTracking(),
            interactionType = interactionType
        )
    }

    fun trackContextualModalInteraction(
        interactionType: ContextualTrackingInteractionType,
        messageId: String,
        isSubscription: Boolean
    ) {
        // Subscription messages are reported through the subscription component, with Click mapped
        // to Yes and every other interaction to Dismiss; other messages keep the original
        // interaction and message id.
        if (isSubscription) {
            tracking?.trackInteractWithSubscriptionComponent(
                SubscriptionsTrackingActionArea.HomePopUp,
                when (interactionType) {
                    ContextualTrackingInteractionType.Click -> SubscriptionsTrackingInteractionType.Yes
                    else -> SubscriptionsTrackingInteractionType.Dismiss
                }
            )
        } else {
            tracking?.trackContextualModalInteraction(interactionType, messageId)
        }
    }

    fun trackHomeSelectorDepartmentUpdate(department: Department) {
        // The screen name joins the lowercased current and new department names. Example: with a
        // current name of Women and department MEN, the name is women-men and SCREEN_MEN is sent
        // as the screen id; every department other than MEN sends SCREEN_WOMEN.
        val currentDepartment = GetDepartmentNameByIdUseCase().invoke(homeDepartment)?.lowercase()
        val newDepartment = department.name.lowercase()
        val screenName = "$currentDepartment-$newDepartment"
        val screenId = when(department) {
            Department.MEN -> SCREEN_MEN
            else -> SCREEN_WOMEN
        }
        tracking?.trackHomeSelectorDepartmentUpdate(screenName,screenId)
    }

    fun trackLoadMessagingTool(contextualMessageResult: ContextualMessageResult, actionArea: ContextualTrackingActionArea) {
        // Result ids are gathered first but used only for non-subscription messages; subscription
        // messages are always reported with the home pop-up area, whatever actionArea is passed.
        val contextResultIdsList = contextualMessageResult.results.map { it.resultId }
        if (contextualMessageResult.isSubscription()) {
            tracking?.trackLoadSubscriptionBanner(SubscriptionsTrackingActionArea.HomePopUp)
        } else {
            tracking?.trackLoadMessagingToolComponent(actionArea, contextResultIdsList)
        }
    }

    fun trackOmniTrackingSignInClick() {
        tracking?.trackClickOnSignInBanner()
    }

    fun trackOrderTrackerSeen() {
        tracking?.trackerOrderTrackerSeen()
    }

    fun trackOrdersSubscriptionStateChanged(isEnable: Boolean){
        tracking?.trackOrdersSubscriptionStateChanged(isEnable)
    }

    fun trackPOSWidgetAction(navigationInformation: MessagingToolNavigationInformation,
                             messageId: String?,
                             actionArea: ContextualTrackingActionArea,
                             interactionType: ContextualTrackingInteractionType) {
        // The message id and navigation details are set on the dispatcher before the interaction
        // event is sent.
        tracking?.setBannerMessageId(messageId)
        tracking?.setBannerValue(navigationInformation)
        tracking?.trackContextualMessagingInteraction(actionArea, interactionType)
    }

    fun trackShowBestPriceBottomSheet(product: FFHomeUnitProduct) {
        tracking?.trackShowBestPriceBottomSheet(product.toBestPriceTagListTracking())
    }

    fun updateOrdersPublisher() {
        // Re-emits the publisher's current value so its subscribers refresh; nothing is sent when
        // there is no publisher or no value yet.
        getOrdersPublisher()?.let {
            if (it.value != null) {
                it.onNext(it.value)
            }
        }
    }

    fun updateTracking(id: String?, module: LoaderModuleUIModel?, operation: Int) {
        // Nothing is tracked when the id or module is null. Operation 0 marks the module loaded
        // with its children and recommendation id, 1 marks it idle, 2 marks it failed, and any
        // other value is ignored.
        if(module == null || id == null) return
        when (operation) {
            // Module loaded
            0 -> {
                (module as? HomeBannersUIModel)?.let {
                    // Banner modules also report the message ids of their top banners when loaded.
                    tracking?.trackTopBannerLoad(it.topBanners.banners.map { it.messageId })
                }
                val modulesChildren = arrayListOf<ContentChildrenModuleModel>()
                module.mapModuleChildrenContent(modulesChildren, homeDepartment, configurationRepository)
                tracking?.setModuleLoadedState(
                    ContentTrackingId(id,
                        module.splitModuleIndex),
                    modulesChildren,
                    module.recommendationId)
            }
            // Module empty
            1 -> tracking?.setModuleIdleState(
                ContentTrackingId(id,
                    module.splitModuleIndex))
            // Module failed
            2 -> tracking?.setModuleErrorState(
                ContentTrackingId(id, module.splitModuleIndex))
        }

    }

    fun wishlistProductCount() = wishlistManager.getWishlistItemsCount()

    companion object {
        // DISMISS_LIMIT is the number of dismissals that starts the hidden period and ONE_MONTH
        // its length in days; the SCREEN values are sent as screen ids by
        // trackHomeSelectorDepartmentUpdate.
        private const val DISMISS_LIMIT = 2
        private const val SCREEN_MEN = 141259
        private const val SCREEN_WOMEN = 141258
        private const val ONE_MONTH = 30L
    }
}
