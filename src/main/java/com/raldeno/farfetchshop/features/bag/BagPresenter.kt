/*
 * Drives the shopping bag screen: it turns each bag from the repository stream into a BagUIModel
 * and publishes it through a BehaviorSubject that the screen observes. A published model passes
 * through createBaseUIModel, then mapPriceComponent, then getMessagesSingle, and finally
 * emitBagModel. Each edit (remove, move to wishlist, change size or quantity) first records a
 * pending BagOperation on the current model and emits it at once. It then calls the repository and
 * reloads the bag. createBaseUIModel keeps that operation until the refreshed bag reflects it, and
 * an error clears it at once. The class also builds the checkout hand-off data and the
 * remote-toggle maps, and forwards screen events to BagTrackingDispatcher.
 */
package com.raldeno.farfetchshop.features.bag

import android.content.Context
import android.os.Bundle
import android.util.SparseArray
import com.raldeno.auth.Authentication
import com.raldeno.business.usescases.CalculatePaybackPointsUseCase
import com.raldeno.checkout.broadcast.CheckoutBroadcastReceiver
import com.raldeno.checkout.ui.models.FFCheckoutBagData
import com.raldeno.codeguards.CodeGuardsService
import com.raldeno.codeguards.FeatureKey
import com.raldeno.codeguards.RemoteTogglesOption
import com.raldeno.common.Constants
import com.raldeno.common.di.factory.DIFactory
import com.raldeno.common.helpers.AkamaiHelper
import com.raldeno.contentapi.api.interfaces.SearchContentAPI
import com.raldeno.contentapi.models.countryProperties.CountryPropertyDTO
import com.raldeno.core.tracking_v2.performance.ScreenPhase
import com.raldeno.data.datastores.local.PersistenceDataStore
import com.raldeno.data.datastores.local.PersistenceDataStoreFactoryImpl
import com.raldeno.data.managers.LocalizationRepository
import com.raldeno.data.managers.WishlistManager
import com.raldeno.data.repositories.bag.BagRepository
import com.raldeno.data.repositories.benefits.BenefitsRepository
import com.raldeno.data.repositories.configuration.ConfigurationRepository
import com.raldeno.data.repositories.settings.SettingsRepository
import com.raldeno.data.repositories.user.UserRepository
import com.raldeno.domain.contracts.usecases.HasProductEligibleCredit
import com.raldeno.domain.services.contracts.SystemDialogsService
import com.raldeno.domain.usecase.GetChangeCountryDataUseCase
import com.raldeno.domain.usecase.bag.CreateBagUseCase
import com.raldeno.domain.usecase.bag.GetBagPriceTaxesUseCase
import com.raldeno.domain.usecase.contextualmessages.GetContextualMessageUseCase
import com.raldeno.domain.usecase.country.ChangeCountryData
import com.raldeno.domain.usecase.creditsAndRewards.HasProductEligibleCreditUseCase
import com.raldeno.domain.usecase.labels.IsFinalSaleProductUseCase
import com.raldeno.domain.usecase.language.GetMultilanguageExternalLinksUseCase
import com.raldeno.domain.usecase.price.GetPriceComponentUseCase
import com.raldeno.domain.usecase.pricesimplification.GetPriceSimplificationComponentUseCase
import com.raldeno.domain.usecase.product.GetProductByIdUseCase
import com.raldeno.domain.usecase.product.GetProductSizesByMerchantUseCase
import com.raldeno.domain.usecase.product.GetProductVariantUseCase
import com.raldeno.domain.usecase.returns.GetReturnsMessageUseCase
import com.raldeno.domain.usecase.returns.GetReturnsTitleUseCase
import com.raldeno.domain.usecase.returns.ReturnsTouchPoint
import com.raldeno.domainmodels.bag.Bag
import com.raldeno.domainmodels.bag.BagItem
import com.raldeno.domainmodels.bag.BagUI
import com.raldeno.domainmodels.contextualmessages.ContextualMessageResult
import com.raldeno.domainmodels.label.Label
import com.raldeno.domainmodels.contextualmessages.TouchPoint
import com.raldeno.domainmodels.contextualmessages.request.SearchContext
import com.raldeno.domainmodels.price.PriceDisplayContext
import com.raldeno.domainmodels.product.PriceComponentProductPrice
import com.raldeno.domainmodels.product.Product
import com.raldeno.domainmodels.product.ProductSizeModel
import com.raldeno.domainmodels.search.productSummary.ProductSummary
import com.raldeno.domainmodels.variants.VariantAttribute
import com.raldeno.farfetchshop.RaldenoShopApp
import com.raldeno.farfetchshop.R
import com.raldeno.farfetchshop.core.BaseDataSource
import com.raldeno.farfetchshop.extensions.getErrorMessage
import com.raldeno.farfetchshop.features.bag.uimodels.BagBannersViewModel
import com.raldeno.farfetchshop.features.bag.uimodels.BagGroupUIModel
import com.raldeno.farfetchshop.features.bag.uimodels.BagOperation
import com.raldeno.farfetchshop.features.bag.uimodels.BagSummaryUIModel
import com.raldeno.farfetchshop.features.bag.uimodels.BagUIModel
import com.raldeno.farfetchshop.features.bag.usecases.BagHelper
import com.raldeno.farfetchshop.features.bottomsheets.BottomSheetSimpleListFragment
import com.raldeno.farfetchshop.features.product.uimodel.SizeSelectedUIModel
import com.raldeno.farfetchshop.features.sizeguide.SelectSizeSheetFragment
import com.raldeno.farfetchshop.models.messagingtool.CardInformationUIModel
import com.raldeno.farfetchshop.tracker.omnitracking.bag.BagMoEngageEvents
import com.raldeno.farfetchshop.tracker.omnitracking.bag.BagTrackingDispatcher
import com.raldeno.farfetchshop.tracker.providers.ExitInteraction
import com.raldeno.farfetchshop.uimappers.toDomain
import com.raldeno.farfetchshop.utils.CustomUnionUtils
import com.raldeno.mappers.contextualmessages.request.toBagInfoCardSearchContext
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTExtendedContract
import com.raldeno.sdk.models.geographic.CountryDTO
import com.raldeno.tracking.mappers.toBestPriceTagListTracking
import com.raldeno.tracking.mappers.toTotalLineItemsVal
import com.raldeno.tracking.models.contextualMessage.ContextualTrackingActionArea
import com.raldeno.tracking.models.contextualMessage.ContextualTrackingInteractionType
import com.raldeno.tracking.omnitracking.events.bag.ItemCloseBagPageAction
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.subjects.BehaviorSubject
import kotlin.collections.listOf
import kotlin.text.toIntOrNull

/**
 * Every dependency has a default, resolved through getDIInstance or built directly, and any of
 * them can be passed in instead; settingsDataStore defaults to the debug settings store that
 * checkoutData reads.
 */
class BagPresenter(
    private val bagRepository: BagRepository = getDIInstance(),
    private val userRepository: UserRepository = getDIInstance(),
    private val wishListManager: WishlistManager = getDIInstance(),
    private val authRepository: Authentication = getDIInstance(),
    private val localizationRepository: LocalizationRepository = getDIInstance(),
    private val configurationRepository: ConfigurationRepository = getDIInstance(),
    private val settingsRepository: SettingsRepository = getDIInstance(),
    private val benefitsRepository: BenefitsRepository = getDIInstance(),
    private val getChangeCountryData: GetChangeCountryDataUseCase = GetChangeCountryDataUseCase(),
    private val codeGuardsService: CodeGuardsService = getDIInstance(),
    private val getPriceComponentUseCase: GetPriceComponentUseCase = GetPriceComponentUseCase(PriceDisplayContext.Bag),
    private val hasProductEligibleCredit: HasProductEligibleCredit = HasProductEligibleCreditUseCase(),
    private val getReturnsMessageUseCase: GetReturnsMessageUseCase = getDIInstance(),
    private val getReturnsTitleUseCase: GetReturnsTitleUseCase = getDIInstance(),
    private val calculatePaybackPointsUseCase: CalculatePaybackPointsUseCase = CalculatePaybackPointsUseCase(),
    internal val checkoutBroadcastReceiver: CheckoutBroadcastReceiver = CheckoutBroadcastReceiver(),
    private val getProductSizesByMerchantUseCase: GetProductSizesByMerchantUseCase = getDIInstance(),
    internal val systemDialogsService: SystemDialogsService = getDIInstance(),
    private val getMultiLanguageExternalLinksUseCase: GetMultilanguageExternalLinksUseCase = getDIInstance(),
    private val getContextualMessageUseCase: GetContextualMessageUseCase = getDIInstance(),
    private val getProductByIdUseCase: GetProductByIdUseCase = getDIInstance(),
    internal val createBagUseCase: CreateBagUseCase = getDIInstance(),
    private val isFinalSaleProductUseCase: IsFinalSaleProductUseCase = getDIInstance(),
    private val getProductVariantUseCase: GetProductVariantUseCase = getDIInstance(),
    private val getBagPriceTaxesUseCase: GetBagPriceTaxesUseCase = getDIInstance(),
    private val getPriceSimplificationComponentUseCase: GetPriceSimplificationComponentUseCase = getDIInstance(),
    private val settingsDataStore: PersistenceDataStore = PersistenceDataStoreFactoryImpl.getInstance().debugSettingsStore,
) : BaseDataSource<BagFragmentCallback, BagTrackingDispatcher>(),
    TrackingBag {

    // Returns a new BagTrackingDispatcher on every call.
    override fun provideTracking(): BagTrackingDispatcher {
        return BagTrackingDispatcher()
    }

    // Like every tracking helper below that uses getTracking()?, this does nothing when no
    // tracking dispatcher is available.
    fun trackShowBestPriceBottomSheet(product: ProductSummary) {
        getTracking()?.trackShowBestPriceBottomSheet(product.toBestPriceTagListTracking())
    }

    fun trackBestPriceBottomSheetInteraction(product: ProductSummary, interactionType: String) {
        getTracking()?.trackBestPriceBottomSheetInteraction(product.toBestPriceTagListTracking(), interactionType)
    }

    fun trackBestPriceBottomSheetInteraction(bagItem: BagItem, interactionType: String) {
        getTracking()?.trackBestPriceBottomSheetInteraction(bagItem.toBestPriceTagListTracking(), interactionType)
    }

    fun trackShowBestPriceBottomSheet(bagItem: BagItem) {
        getTracking()?.trackShowBestPriceBottomSheet(bagItem.toBestPriceTagListTracking())
    }

    // Falls back to injectBagViewModel() while the subject holds no value; that fallback is not
    // pushed into the subject here, so only emitBagModel makes a model visible to subscribers.
    val bagViewModel: BagUIModel
        get() = bagSubject.value ?: injectBagViewModel()

    // Null until the first model has been emitted into the current subject.
    val cachedBagUiModel: BagUIModel?
        get() = bagSubject.value

    // Holds the repository bag subscription opened in bagUIModelObservable's doOnSubscribe; each
    // new subscription overwrites it, and doOnDispose disposes whatever it holds at that moment.
    private var bagSubscription: Disposable? = null
    // The model being built for the newest bag. A newer bag drops it, so the model of an older bag
    // (such as the empty one a forced reload publishes first) cannot arrive last and replace it.
    private var bagModelLoad: Disposable? = null
    // Set by trackUnavailableItemsSectionIsFullyVisible and read back through
    // getSentUnavailableItemsSectionTracking.
    internal var sentUnavailableItemsSectionTracking: Boolean = false
    // Makes trackStartedBindingUnavailableSection fire at most once for the life of this
    // presenter.
    private var bindingUnavailableSectionTracked: Boolean = false
    // Replaced wholesale by resetBagObservable, so anything already subscribed keeps the old
    // subject.
    internal var bagSubject: BehaviorSubject<BagUIModel> = BehaviorSubject.create()
    // While true, loadBag records the DATA_REQUEST performance phase; the screen clears it through
    // setFirstLoadScreen.
    private var firstLoadScreen: Boolean = true
    // The two anonymous-purchase keys are plain strings used only in
    // createRemoteToggleValuesParam, next to the FeatureKey names.
    private val anonymousPrePurchaseKey = "anonymous_pre_purchase"
    private val anonymousPostPurchaseKey = "anonymous_post_purchase"

    // Records the sign-in exit interaction as a side effect, so calling this counts as navigating
    // away even if the bundle is never used.
    fun createSignInBundle(): Bundle {
        val bundle = Bundle()
        setNavigateAway(ExitInteraction.SIGN_IN.value)
        bundle.putInt("authenticationType", 0)
        bundle.putInt("AUTHENTICATION_MODE", 1)
        return bundle
    }

    // getProduct serves the product from the model cache when present and fetches it otherwise;
    // the observer then hands the product's sizes to function. The subscription is kept by the UI
    // callback, so without a callback it still runs but is not tracked for disposal.
    fun executeTrackingWithProductSizes(item: BagItem, function: (ArrayList<ProductSizeModel>?) -> Unit) {
        val disposable = getProduct(item.productId).subscribe(
            ExecuteTrackingWithProductSizesObserver(
                bagPresenter = this,
                bagItem = item,
                function = function
            )
        )
        mUICallback?.addDisposable(disposable)
    }

    // Pairs the chosen country with the current app language, so the data comes back in the
    // language already in use.
    fun getChangeCountryData(country: CountryDTO): Observable<ChangeCountryData> {
        val language = localizationRepository.appLanguage

        return getChangeCountryData.execute(GetChangeCountryDataUseCase.CountryAndLanguage(country, language))
    }

    // Returns whatever the localization repository reports for the switch.
    fun changeCountry(country: CountryDTO, countryProperty: CountryPropertyDTO): Boolean {
        return localizationRepository.changeAppCountry(country, countryProperty)
    }

    // The pending Remove is added and emitted when this method is called, not when the Completable
    // is subscribed. On success the operation is left in place; createBaseUIModel drops it once
    // the refreshed bag no longer contains the item.
    fun removeItem(bagItem: BagItem): Completable {
        return BagOperation.Remove(bagItem.id, false).let { removeOperation ->
            addPendingOperationAndEmit(removeOperation)

            return@let bagRepository
                .removeFromBag(bagItem.id)
                .andThen(bagRepository.requestBagRefresh())
                .doOnComplete {
                    // Success is tracked only after both the removal and the bag refresh complete.
                    trackRemoveFromBag(bagItem = bagItem, errorMessage = null)
                }
                .doOnError {
                    it.getErrorMessage().let { errorMessage ->
                        trackRemoveFromBag(bagItem = bagItem, errorMessage = errorMessage)
                    }

                    // Clearing the pending operation lets the item show again in the next emitted
                    // model.
                    setBagOperationFinished(removeOperation)
                    // Fire-and-forget refresh that resyncs the bag with the server; its own errors
                    // are swallowed.
                    addDisposable(bagRepository.requestBagRefresh().subscribe({}, {}))
                }
        }
    }

    // Same flow as removeItem, but the product is added to the wishlist first. If that add fails,
    // the bag removal is never attempted and the error path clears the pending operation.
    fun removeItemToWishlist(item: BagItem): Completable {
        return BagOperation.Remove(item.id, true).let { removeOperation ->
            addPendingOperationAndEmit(removeOperation)

            // The item's SIZE attribute, if it has one, is what gets sent to the wishlist as the
            // size.
            val sizeAttribute: VariantAttribute? =
                item.attributes.firstOrNull { it.type == VariantAttribute.VariantAttributeType.SIZE }
            // For a one-size item both size and variant are sent as null. For example, a one-size
            // bag is wishlisted as (productId, merchantId, null, null), while a sized item sends
            // its size value and variantId.
            val isOneSize = BagHelper.isOneSize(item)
            val size: String? = if (isOneSize) null else sizeAttribute?.value
            val variantId: String? = if (isOneSize) null else item.variantId

            return@let wishListManager.addToWishlist(
                item.productId,
                item.merchantId,
                size,
                variantId
            )
                .andThen(bagRepository.removeFromBag(item.id))
                .andThen(bagRepository.requestBagRefresh())
                .doOnComplete {
                    trackMoveProductFromBagToWishlist(bagItem = item, errorMessage = null)
                }
                .doOnError {
                    it.getErrorMessage().let { errorMessage ->
                        trackMoveProductFromBagToWishlist(bagItem = item, errorMessage = errorMessage)
                    }

                    setBagOperationFinished(removeOperation)
                    addDisposable(bagRepository.requestBagRefresh().subscribe({}, {}))
                }
        }
    }

    // Read-and-clear: the first call returns the queued message, and later calls return null until
    // the repository queues another one.
    fun consumeBagMessage(): String? {
        val consumingMessage = bagRepository.queuedMessage
        bagRepository.queuedMessage = null
        return consumingMessage
    }

    // Each subscription to the subject also subscribes to the repository bag stream. Every emitted
    // bag is turned into a UI model, given price components and then contextual messages before it
    // is pushed to the subject; a newer bag drops the model still being built for an older one. A
    // failure in that chain is tracked as a failed bag load and nothing is emitted for that bag,
    // while the repository subscription keeps running. Disposing the returned stream disposes the
    // repository subscription.
    val bagUIModelObservable: Observable<BagUIModel>
        get() {
            // Subscribing does not replay anything new by itself; the repository subscription
            // opened here is what feeds the subject through emitBagModel.
            return bagSubject
                .doOnSubscribe {
                    this.bagSubscription = bagRepository
                        .bagObservable
                        .subscribe { bag ->
                            bagModelLoad?.dispose()
                            // The model build is registered with the UI callback as well as stored
                            // in bagModelLoad, so it is disposed both when a newer bag arrives and
                            // when the UI clears its disposables.
                            addDisposable(
                                createBagUseCase(bag, SparseArray(), bag.promotionEvaluationId)
                                    .map { bagUI -> createBaseUIModel(bagUI, bag).also { mapPriceComponent(it) } }
                                    .flatMap { getMessagesSingle(it) }
                                    .subscribe(
                                        { model -> emitBagModel(model) },
                                        { error -> trackBagLoaded(null, error) }
                                    )
                                    .also { bagModelLoad = it }
                            )
                        }
                }
                .doOnDispose {
                    bagSubscription?.dispose()
                }
                .doOnError {
                    // Only flags the tracking model; the error itself still propagates to the
                    // subscriber.
                    getTracking()?.trackingModel?.hasError = true
                }
        }

    // Does nothing when no UI callback is attached, in which case the disposable is not tracked.
    internal fun addDisposable(disposable: Disposable) {
        mUICallback?.addDisposable(disposable)
    }

    // Starts from the current model, or the injected fallback, so any field not passed to copy
    // below keeps its previous value. availableQuantity sums the quantities of available items
    // only. For example, A with quantity 2 available, B with 1 unavailable and C with 3 available
    // give 5.
    internal fun createBaseUIModel(bagUI: BagUI, bag: Bag): BagUIModel {
        val model = bagSubject.value ?: injectBagViewModel()
        val promotions = bagUI.promotions
        val productsById = bagUI.productsById
        val contactUs = bagUI.contactUs
        val availableQuantity = bag.items.filter { it.isAvailable() }.sumOf { it.quantity }
        val priceTaxesType = getBagPriceTaxesUseCase(bag.items)
        val bagSummaryUIModel = BagSummaryUIModel(
            availableQuantity,
            priceTaxesType,
            bag.bagSummary.subTotalOriginalAmount,
            bag.bagSummary.grandTotal,
            bag.bagSummary.totalShippingFee,
            bag.bagSummary.totalDiscount,
            bag.bagSummary.totalProductPromotionDiscount,
            bag.bagSummary.totalCreditReward
        )
        // Banner flags come from the toggle service, and the final-sale check is applied per
        // product through isFinalSaleProductUseCase.
        val bagBannersViewModel = BagBannersViewModel.from(
            bag,
            bagUI.productsById.values.toList(),
            codeGuardsService.showNonReturnableLabel(),
            codeGuardsService.isPaybackEnabled
        ) { isFinalSaleProductUseCase(it) }
        val loading = bagUI.isLoading
        // Each group is rebuilt from scratch with its items; a group whose merchantId is missing
        // from bagUI.merchants is left without a merchant.
        val availableGroups = bagUI.availableGroups.map { group ->
            BagGroupUIModel(group.merchantId, group.isPreorder, group.fulfillmentDate, codeGuardsService).apply {
                bagItems.addAll(group.bagItems)
                bagUI.merchants[group.merchantId]?.let { setMerchant(it) }
            }
        }.toMutableList()
        val unavailableItems = bagUI.unavailableItems
        val merchants = bagUI.merchants

        // Keeps only the pending operations that the refreshed bag does not reflect yet
        val pendingOperations = SparseArray<BagOperation>()
        // A Remove stays while the item is still in the bag. An UpdateSize stays while the item's
        // size differs from the target; a missing size counts as -1, so target 23 against current
        // 22 is kept and against 23 is dropped. An UpdateQuantity stays if the item is gone or its
        // quantity still differs. The size is parsed with toInt, so a non-numeric size throws, and
        // that reaches the bag stream's error handler, which emits nothing for that bag.
        model.pendingOperations?.let { operations ->
            for (index in 0 until operations.size()) {
                val bagItemId = operations.keyAt(index)
                val operation = operations.valueAt(index)
                val bagItem = bag.items.firstOrNull { it.id == bagItemId }
                when (operation) {
                    is BagOperation.Remove -> {
                        if (bagItem != null) pendingOperations.put(bagItemId, operation)
                    }
                    is BagOperation.UpdateSize -> {
                        val currentSizeId =
                            bagItem?.getAttribute(VariantAttribute.VariantAttributeType.SIZE)?.toInt() ?: -1
                        if (operation.targetSizeId != currentSizeId) pendingOperations.put(bagItemId, operation)
                    }
                    is BagOperation.UpdateQuantity -> {
                        if (bagItem == null || operation.targetQuantity != bagItem.quantity) {
                            pendingOperations.put(bagItemId, operation)
                        }
                    }
                }
            }
        }

        // The first six arguments are positional and follow the copy parameter order of
        // BagUIModel; pendingOperations replaces the old set with the filtered one.
        return model.copy(
            bag,
            promotions,
            productsById,
            model,
            contactUs,
            loading,
            bagSummaryUIModel = bagSummaryUIModel,
            availableGroups = availableGroups,
            unavailableItems = unavailableItems,
            merchants = merchants,
            banners = bagBannersViewModel,
            pendingOperations = pendingOperations,
        )
    }

    // Keys come from each product's productId rather than the map key; a repeated productId keeps
    // the last one put.
    internal fun getLabels(products: Map<Int, Product>): SparseArray<List<Label>> {
        val labels = SparseArray<List<Label>>()
        products.forEach { (_, product) ->
            labels.put(product.productId, product.labels)
        }
        return labels
    }

    // Tracks the load of each returned message before the result continues down the chain
    // unchanged.
    private fun getContextualMessages(searchContext: SearchContext): Single<ContextualMessageResult> {
        return getContextualMessageUseCase(searchContext).map { trackLoadMessagingComponent(it) }
    }

    // For each product the search context gets the promotion ids of its variant for the given
    // merchant, or an empty list when there is no variant, price or promotion. Any error in
    // fetching or mapping messages returns the model as it was, so a messaging failure never
    // blocks the bag from being emitted.
    internal fun getMessagesSingle(model: BagUIModel): Single<BagUIModel> {
        val searchContext = model.bag.toBagInfoCardSearchContext(model.promotions, model.productsById) { product, merchantId ->
            getProductVariantUseCase(product, merchantId)?.price?.promotions?.map { it.id }.orEmpty()
        }
        return getContextualMessages(searchContext)
            .map(MessagesSingleMapper(this, model))
            .onErrorReturn { model }
    }

    // Mutates the item models in place and covers only available groups, so unavailable items get
    // no price component. The auto-applied-promo toggle picks the price-simplification use case
    // over the regular one.
    internal fun mapPriceComponent(model: BagUIModel) {
        model.availableGroups.forEach { group ->
            group.bagItems.forEach { itemModel ->
                val productPrice = PriceComponentProductPrice(
                    itemModel.bagItem.price.promotions,
                    itemModel.bagItem.itemSummary.grandTotal,
                    itemModel.bagItem.price.bestPrice,
                    originalPrice = itemModel.bagItem.itemSummary.subTotalOriginalAmount,
                    discountRate = itemModel.bagItem.price.discountRate,
                    discountInclTaxes = itemModel.bagItem.price.discountInclTaxes,
                    quantity = itemModel.bagItem.quantity,
                    tags = itemModel.bagItem.price.tags,
                )
                itemModel.priceComponentList = if (codeGuardsService.isAutoAppliedPromoEnabled) {
                    getPriceSimplificationComponentUseCase(productPrice, PriceDisplayContext.Bag)
                } else {
                    getPriceComponentUseCase(productPrice)
                }
            }
        }
    }

    // Only removes the operation from the model; nothing is emitted here, so the change shows with
    // the next emission.
    private fun setBagOperationFinished(operation: BagOperation) {
        bagViewModel.removePendingOperation(operation)
    }

    // Emits the same model object that was just changed, so subscribers see the pending state
    // before any server call starts.
    fun addPendingOperationAndEmit(operation: BagOperation) {
        bagViewModel.addPendingOperation(operation)
        emitBagModel(bagViewModel)
    }

    // In a custom union the customs copy is chosen from the countries of the available groups,
    // ignoring groups without a country. If every country is domestic the domestic copy is used,
    // otherwise the international one. For example, ids [A, B] with B not domestic give the
    // international copy. An empty list passes all(), so it also gets the domestic copy; outside a
    // custom union customsMessages is left untouched.
    fun emitBagModel(model: BagUIModel) {
        if (localizationRepository.isCustomUnion()) {
            model.customsMessages = model.availableGroups.mapNotNull { it.country?.id }
                .takeUnless {
                    it.all { countryId ->
                        CustomUnionUtils.isDomesticCountry(localizationRepository.isCustomUnion(), countryId)
                    }
                }
                ?.run {
                    CustomUnionUtils.getInternationalCopy(localizationRepository.countryCode)
                } ?: CustomUnionUtils.getDomesticCopy(localizationRepository.countryCode)
        }

        bagSubject.onNext(model)
    }

    // Persisted through the settings repository, so the count survives across screens and
    // sessions.
    val numberOfTimesBagCellAnimationWasShown: Int
        get() = settingsRepository.numberOfTimesCellAnimationWasShown

    fun saveNumberOfTimesBagCellAnimationWasShown(timesSliderAnimationShown: Int) {
        settingsRepository.numberOfTimesCellAnimationWasShown = timesSliderAnimationShown
    }

    fun getCheckoutBroadcastReceiver(): CheckoutBroadcastReceiver {
        return checkoutBroadcastReceiver
    }

    // Rebuilt on every read and needs a user from requireUser() for id, bag id and email. The
    // preview-content setting picks the PREVIEW content environment over LIVE, and the sandbox
    // flag is read from the debug settings store with false as the default.
    val checkoutData: FFCheckoutBagData
        get() {
            val ffEnvironment = if (settingsRepository.isPreviewContentEnabled) SearchContentAPI.Environment.PREVIEW
            else SearchContentAPI.Environment.LIVE

            return FFCheckoutBagData.newBuilder()
                .withUserId(userRepository.requireUser().id)
                .withBagId(
                    userRepository.requireUser().bagId
                )
                .withCountryId(localizationRepository.countryId)
                .withUserEmail(userRepository.requireUser().email)
                .withAdvertisingId(userRepository.getCorrelationID())
                .withCountryCode(localizationRepository.countryCode)
                .withCountryName(localizationRepository.countryName)
                .withCurrencyCode(localizationRepository.currencyCode)
                .withCurrencyCulture(
                    localizationRepository.currencyCulture
                )
                .withAppLanguage(
                    localizationRepository.appLanguage
                )
                .withTaxDutiesSetting(configurationRepository.getTaxDutiesSetting())
                .withDutiesMode(configurationRepository.getDutiesMode())
                .withPaymentsApiConfig(
                    RaldenoShopApp.application.paymentsApiConfigs
                )
                .withEcommerceApiConfig(RaldenoShopApp.application.apiConfigs)
                .withContentApiConfig(RaldenoShopApp.application.contentApiConfigs)
                .withIsSandbox(settingsDataStore.get("sandbox", false))
                .withOnSessionValidation(SessionValidationCallback())
                .withWeChatKey("WECHAT_APP_ID_PLACEHOLDER")
                .withPreviewValue(ffEnvironment)
                .withAkamaiHelper(AkamaiHelper)
                .withBenefits(benefitsRepository.userBenefitsString)
                .withUserAgent(RaldenoShopApp.application.getFFAndroidUserAgentString())
                .withAnonymousBrands(codeGuardsService.anonymousBlockedBrands())
                .withAnonymousMerchantIds(codeGuardsService.anonymousBlockedMerchants())
                .withAnonymousMerchantNames(codeGuardsService.anonymousBlockedMerchantNames())
                .build()
        }

    // Serves the product from the model's cache when present; otherwise fetches it and caches it
    // on the model on success.
    fun getProduct(productId: Int): Single<Product> {
        return bagViewModel.getProduct(productId)
            ?.let { Single.just(it) }
            ?: getProductByIdUseCase.invoke(productId)
                .doOnSuccess { product -> bagViewModel.addProduct(product) }
    }

    // The default merchantId of -1 is passed straight to the use case.
    fun getProductSizes(product: Product, merchantId: Int = -1): Pair<String, List<ProductSizeModel>> {
        return getProductSizesByMerchantUseCase.invoke(product, merchantId)
    }

    val itemsCountObservable: Observable<Int>
        get() = bagRepository.bagItemCount

    val countryCode: String
        get() = localizationRepository.countryCode

    // True for either of the two countries the localization repository reports.
    fun isUSAOrCanada(): Boolean {
        return with(localizationRepository) {
            isUSA() || isCanada()
        }
    }

    // Points are earned on grandTotal minus shipping only. For example, 120.0 with 20.0 shipping
    // gives 100.0 to the use case, while 15.0 with 15.0 shipping gives 0. No emitted model or
    // summary also gives 0.
    val bagPaybackPoints: Int
        get() {
            val model = bagSubject.value
            val summaryModel = model?.bagSummaryUIModel
            return if (summaryModel != null) {
                val paybackEligibleTotal = summaryModel.grandTotal - summaryModel.shipping
                if (paybackEligibleTotal > 0.0) {
                    calculatePaybackPointsUseCase(paybackEligibleTotal)
                } else {
                    0
                }
            } else {
                0
            }
        }

    fun isUserSignedIn(): Boolean {
        return authRepository.isSignIn()
    }

    val applicationSource: String
        get() = settingsRepository.applicationSource

    val applicationDepartment: Int
        get() = settingsRepository.applicationDepartment

    val applicationGender: Int
        get() = settingsRepository.applicationGender

    // Delegates to the repository.
    fun didItemsBecomeUnavailable() = bagRepository.didItemsBecomeUnavailable()

    // Creates an empty subject. bagUIModelObservable reads the field on each access, so callers
    // must fetch it again after a reset, and bagViewModel falls back to injectBagViewModel until
    // the next emission.
    fun resetBagObservable() {
        bagSubject = BehaviorSubject.create()
    }

    // Snapshot of feature toggles passed to checkout; it is read once when called and not updated
    // afterwards.
    fun createRemoteToggleValuesParam(): HashMap<String, Boolean> {
        return hashMapOf(
            FeatureKey.FINAL_SALE.featureKeyName to codeGuardsService.isFinalSaleEnabled,
            FeatureKey.ANONYMOUS.featureKeyName to codeGuardsService.isAnonymousEnabled,
            anonymousPrePurchaseKey to codeGuardsService.isAnonymousPrePurchaseEnabled,
            anonymousPostPurchaseKey to codeGuardsService.isAnonymousPostPurchaseEnabled,
            FeatureKey.PAYBACK.featureKeyName to codeGuardsService.isPaybackEnabled,
            FeatureKey.RETURN_POLICY.featureKeyName to codeGuardsService.isReturnPolicy30DaysEnabled,
            FeatureKey.EXTERNAL_PAYMENT_FLOW_RESILIENCE.featureKeyName to codeGuardsService.isExternalPaymentFlowResilienceEnabled,
            FeatureKey.REMOVE_SAVE_PAYMENTS_DETAILS.featureKeyName to codeGuardsService.isRemoveSavePaymentsDetailsEnabled,
            FeatureKey.QC_EXTEND_PAYMENT_METHODS.featureKeyName to codeGuardsService.isQuickCheckoutEnabled,
            FeatureKey.PAID_RETURNS.featureKeyName to codeGuardsService.isPaidReturnsEnabled,
            FeatureKey.IMAGE_HEADERS.featureKeyName to codeGuardsService.isImageHeaderEnabled,
            FeatureKey.FF_CREDITS_V1.featureKeyName to codeGuardsService.isFFCreditsV1Enabled,
            FeatureKey.AUTO_APPLIED_PROMO.featureKeyName to codeGuardsService.isAutoAppliedPromoEnabled,
            FeatureKey.PAYPAL_SEND_MAGNES_DATA.featureKeyName to codeGuardsService.isPaypalMagnesEnabled,
            FeatureKey.BR_PAYER.featureKeyName to codeGuardsService.isBRPayerEnabled,
        )
    }

    // Snapshot of toggle options; values are passed through as the service returns them, null
    // included.
    fun createRemoteToggleOptionsParam(): HashMap<String, Any?> {
        return hashMapOf(
            RemoteTogglesOption.RETURN_DAYS.optionKey to codeGuardsService.returnPolicyDays(),
            RemoteTogglesOption.SHOULD_SHOW_CONFIRMATION_ALERT.optionKey to codeGuardsService.showCheckoutConfirmationAlert(),
            RemoteTogglesOption.EXCLUDE_PAYMENTS.optionKey to codeGuardsService.excludeFromRemoveSavePaymentsDetails(),
            RemoteTogglesOption.QC_UNAVAILABLE_PAYMENTS.optionKey to codeGuardsService.quickCheckoutUnavailablePayments,
            RemoteTogglesOption.ACCEPT_HEADER.optionKey to codeGuardsService.imageAcceptHeader,
            RemoteTogglesOption.UNAVAILABLE_PAYMENT_METHODS.optionKey to codeGuardsService.unavailablePaymentMethods,
            RemoteTogglesOption.CREDIT_PENDING_DAYS.optionKey to codeGuardsService.creditPendingDays,
        )
    }

    // Reads the bag from bagViewModel, which may be the injected fallback if nothing has been
    // emitted yet.
    fun trackSaleInfo() {
        getTracking()?.trackDidHavePromotion(bagViewModel.bag.toTotalLineItemsVal())
    }

    // Sends one tracking event per result entry. A BagInformationCard2 touch point maps to its own
    // action area, and any other touch point, or none, maps to BagInformationCard.
    fun trackLoadMessagingComponent(contextualMessageResult: ContextualMessageResult): ContextualMessageResult {
        contextualMessageResult.results.forEach { contextResultEntry ->
            val resultEntryId = contextResultEntry.resultId

            val actionArea = contextResultEntry.touchPoint?.let {
                if (it is TouchPoint.BagInformationCard2) ContextualTrackingActionArea.BagInformationCard2 else ContextualTrackingActionArea.BagInformationCard
            } ?: ContextualTrackingActionArea.BagInformationCard

            getTracking()?.trackLoadMessagingToolComponent(actionArea, listOf(resultEntryId))
        }
        return contextualMessageResult
    }

    fun trackContextualInteractionAction(
        cardInformationUIModel: CardInformationUIModel,
        interactionType: ContextualTrackingInteractionType,
    ) {
        // A card without an id is tracked with an empty action id.
        val bagSummaryCardActionId = cardInformationUIModel.id ?: ""

        // The let is called without a safe call, so a null touch point reaches the check and ends
        // up as BagInformationCard.
        val actionArea = cardInformationUIModel.singleCardModel.touchPoint?.toDomain().let {
            if (it is TouchPoint.BagInformationCard2) ContextualTrackingActionArea.BagInformationCard2 else ContextualTrackingActionArea.BagInformationCard
        }
        getTracking()?.trackContextualInteractionAction(actionArea, bagSummaryCardActionId, interactionType)
    }

    fun trackContextualModalInteraction(interactionType: ContextualTrackingInteractionType, messageId: String) {
        getTracking()?.trackContextualModalInteraction(interactionType, messageId)
    }

    // Sale info is tracked after the base dispatch has run.
    override fun onDispatch() {
        super.onDispatch()
        trackSaleInfo()
    }

    // Resets the fragment when the base class does not handle the retry; either way the click is
    // reported as handled.
    override fun onRetryClicked(context: Context): Boolean {
        if (!super.onRetryClicked(context)) mUICallback.resetFragment()
        return true
    }

    // The edit flows call this with forceReload false after an update; the default forces a
    // reload.
    fun loadBag(forceReload: Boolean = true): Completable {
        if (firstLoadScreen) updateTimePerformanceTracking(ScreenPhase.DATA_REQUEST)
        return bagRepository.requestBagRefresh(forceReload)
    }

    // removeItem is called eagerly for every unavailable item, so all their pending removals are
    // added and emitted at once. Completable.concat then runs the requests one after another and
    // stops at the first error.
    fun deleteAllUnavailable(): Completable {
        val removeObservableList = bagViewModel.unavailableItems
            .map { groupModel -> removeItem(groupModel.bagItem) }

        return Completable.concat(removeObservableList)
    }

    /** Adds the sizeless [product] to the wishlist, or takes it out if it is there. */
    fun toggleWishlistProduct(product: ProductSummary): Completable =
        wishListManager.toggleWishlistSizelessProduct(product.id, product.merchantId)

    // Removes unavailables from bag adding them to the wish list
    fun moveAllUnavailableToWishlist(): Completable {
        // Same eager pattern as deleteAllUnavailable, with each item moved to the wishlist.
        val removeObservableList = bagViewModel.unavailableItems
            .map { groupModel -> removeItemToWishlist(groupModel.bagItem) }
        return Completable.concat(removeObservableList)
    }

    // Returns the localized version of the given section link.
    fun getUrlForSection(sectionUrl: String): String {
        return getMultiLanguageExternalLinksUseCase(sectionUrl)
    }

    fun isBagPassingSizeToPDPEnabled(): Boolean {
        return codeGuardsService.isBagPassingSizeToPDPEnabled
    }

    // Tracks only when event is 0; every other value is ignored.
    fun trackDismissedUnavailableItemsSnackbar(event: Int) {
        if (event == 0) {
            getTracking()?.trackDismissedUnavailableItemsSnackbar()
        }
    }

    fun isFFCreditEnabled(): Boolean {
        return codeGuardsService.isFFCreditsV1Enabled
    }

    // Both content types are resolved for the bag returns touch point; the when covers every
    // ReturnsContent case.
    fun processReturnsEvents(returnsContent: ReturnsContent): String {
        return when (returnsContent) {
            ReturnsContent.ReturnsMessageContent -> getReturnsMessageUseCase(ReturnsTouchPoint.BagReturnsTouchPoint)
            ReturnsContent.ReturnsTitleContent -> getReturnsTitleUseCase(ReturnsTouchPoint.BagReturnsTouchPoint)
        }
    }

    // No-op without a tracking dispatcher.
    fun updateTimePerformanceTracking(screenPhase: ScreenPhase) {
        getTracking()?.updateTimePerformanceTrackingPhase(screenPhase)
    }

    fun isFirstLoadScreen(): Boolean = firstLoadScreen

    fun setFirstLoadScreen(isFirstLoadScreen: Boolean) {
        firstLoadScreen = isFirstLoadScreen
    }

    fun trackPaybackTermsAndConditions(actionArea: String, interactionType: String) {
        getTracking()?.trackPaybackTermsAndConditions(actionArea, interactionType)
    }

    fun getSentUnavailableItemsSectionTracking(): Boolean {
        return sentUnavailableItemsSectionTracking
    }

    fun trackContactUs(actionArea: String, buttonAction: String) {
        getTracking()?.trackContactUs(actionArea, buttonAction)
    }

    fun getSystemDialogsService(): SystemDialogsService {
        return systemDialogsService
    }

    // Does nothing unless newQuantity is positive and different from the current quantity, and
    // both the size and scale attributes parse as integers. For example, quantity 1 to 3 with size
    // "22" and scale "5" proceeds, while a missing scale completes without any request. The
    // pending operation is added at call time, and its error path clears it and tracks the failed
    // change.
    fun updateItemQuantity(bagItem: BagItem, newQuantity: Int): Completable {
        if (newQuantity > 0 && newQuantity != bagItem.quantity) {
            val sizeId = bagItem.getAttribute(VariantAttribute.VariantAttributeType.SIZE)?.toIntOrNull()
            val scaleId: Int? = bagItem.getAttribute(VariantAttribute.VariantAttributeType.SCALE)?.toIntOrNull()
            val operation = BagOperation.UpdateQuantity(bagItem.id, newQuantity)

            if (sizeId != null && scaleId != null) addPendingOperationAndEmit(operation)

            return if (sizeId != null && scaleId != null) {
                bagRepository.updateBagItem(bagItem.id, newQuantity, sizeId, scaleId)
                    .andThen(loadBag(false))
                    .andThen(UpdateQuantityAction(this, bagItem, sizeId, newQuantity))
                    .doOnError { error ->
                        setBagOperationFinished(operation)

                        error.getErrorMessage().let { errorMessage ->
                            trackChangeBagItemInformation(bagItem = bagItem, newSize = sizeId, newQuantity = newQuantity, errorMessage = errorMessage)
                        }
                    }
            } else Completable.complete()
        }
        return Completable.complete()
    }

    /** Applies the quantity picked in the quantity sheet; returns false so the sheet closes itself. */
    fun updateItemQuantity(bagItem: BagItem, quantities: List<String>, result: Bundle): Boolean {
        // The selected index defaults to -1, so a missing selection, an out-of-range index or a
        // non-numeric entry does nothing. For example, with ["1","2","3"] and index 1 the quantity
        // becomes 2.
        quantities.getOrNull(result.getInt(BottomSheetSimpleListFragment.ITEM_SELECTED, -1))?.toIntOrNull()?.let {
            addDisposable(updateItemQuantity(bagItem, it).subscribe({}, { error -> onError(error) }))
        }
        return false
    }

    /** Applies the size chosen in the size sheet (its select button sends no result code); a one-size product keeps its size. */
    fun updateItemSize(bagItem: BagItem, product: Product, result: Bundle, isOneSizeProduct: Boolean): Boolean {
        // A missing result code counts as RESULT_SAVE_SIZE, so a size is saved whenever the bundle
        // carries a size model and the product has more than one size.
        val sizeSelected = result.getSerializable("SIZE_SELECTED_DATA") as? SizeSelectedUIModel
        if (!isOneSizeProduct && sizeSelected != null && result.getInt("result", SelectSizeSheetFragment.RESULT_SAVE_SIZE) == SelectSizeSheetFragment.RESULT_SAVE_SIZE) {
            addDisposable(
                updateItemSize(bagItem, product, sizeSelected.sizeId.toIntOrNull(), sizeSelected.scaleId.toIntOrNull())
                    .subscribe({}, { error -> onError(error) })
            )
        }
        return false
    }

    // Skipped when there is no reward value or when tracking already recorded eligibility; the
    // default reads that flag from the dispatcher, and with no dispatcher it is false.
    fun trackHasProductsEligibleCredit(creditRewards: Double?, hasAlreadyTrackedEligibleCredit: Boolean = getTracking()?.hasProductsEligibleCredit ?: false) {
        if (creditRewards == null || hasAlreadyTrackedEligibleCredit) return

        val hasEligibleCredit = hasProductEligibleCredit(creditRewards)
        getTracking()?.trackHasProductsEligibleCredit(hasEligibleCredit)
    }

    fun trackInteractionWithRewardCreditExplanationBottomSheet(interactionType: OTExtendedContract.CreditsAndRewardsBottomSheetInteractionType) {
        getTracking()?.trackInteractionWithRewardCreditExplanationBottomSheet(interactionType)
    }

    fun trackCreditValue(totalCreditReward: Double) {
        getTracking()?.trackCreditValue(totalCreditReward)
    }

    // Returns null when no tracking dispatcher is available.
    fun updateModelOnReadPolicy(): Unit? {
        return getTracking()?.updateModelOnReadPolicy()
    }

    // Just switches the size of one item
    fun updateItemSize(bagItem: BagItem, product: Product, newSizeId: Int?, newSizeScaleId: Int?): Completable {
        // A result of -1 from getQuantityToUpdate ends with nothing changed and no pending
        // operation. Otherwise the UpdateSize operation is emitted before the update, and on error
        // it is cleared. The failure is tracked with the item's unchanged quantity.
        return if (newSizeId != null && newSizeScaleId != null) {
            BagHelper.getQuantityToUpdate(bagItem, product, newSizeId, newSizeScaleId).let { quantity ->
                if (quantity == -1) Completable.complete()
                else {
                    val operation = BagOperation.UpdateSize(bagItem.id, newSizeId)

                    addPendingOperationAndEmit(operation)

                    bagRepository.updateBagItem(
                        bagItem.id,
                        quantity,
                        newSizeId,
                        newSizeScaleId
                    ).andThen(loadBag(false))
                        .andThen(UpdateSizeAction(this, bagItem, newSizeId))
                        .doOnError { error ->
                            setBagOperationFinished(operation)

                            trackChangeBagItemInformation(
                                bagItem = bagItem,
                                newSize = newSizeId,
                                newQuantity = bagItem.quantity,
                                errorMessage = error.getErrorMessage()
                            )
                        }
                }
            }
        } else {
            // Missing size or scale ids show the generic error and fail the Completable with a
            // message-less Throwable.
            onError(R.string.generic_please_try_again_error)
            Completable.error(Throwable())
        }
    }

    // The size list is fetched first, because the opened-item event carries the product's sizes; a
    // null list is sent as empty.
    fun trackOpenedItem(bagItem: BagItem) {
        executeTrackingWithProductSizes(bagItem) { productSizeList ->
            getTracking()?.trackOpenedBagItem(bagItem, productSizeList.orEmpty())
        }
    }

    // Once per presenter, however many times the unavailable section is bound.
    fun trackStartedBindingUnavailableSection() {
        if (!bindingUnavailableSectionTracked) {
            getTracking()?.trackStartedBindingUnavailableSectionHeader()
            bindingUnavailableSectionTracked = true
        }
    }

    fun trackShowedUnavailableItemsSnackbar() {
        getTracking()?.trackShowedUnavailableItemsSnackbar()
    }

    fun trackTappedUnavailableItemsSection() {
        getTracking()?.trackUnavailableItemsModuleClicked()
    }

    fun trackTappedUnavailableItemsSnackbar() {
        getTracking()?.trackClickedUnavailableItemsSnackbar()
    }

    fun trackUnavailableItemsSectionIsFullyVisible() {
        // The flag is set before tracking, so it is recorded even when no tracking dispatcher is
        // available.
        sentUnavailableItemsSectionTracking = true

        getTracking()?.trackUnavailableItemsModuleInView()
    }

    fun syncPushSubscription() {
        // Marks push subscriptions as not synced.
        settingsRepository.updateSyncedPushesStatus(false)
    }

    // Without a model the line-items value is null, as on the build-error path of
    // bagUIModelObservable.
    fun trackBagLoaded(bagViewModel: BagUIModel?, error: Throwable? = null) {
        getTracking()?.let { tracking ->
            val totalLineItemsValue = bagViewModel?.bag?.toTotalLineItemsVal()

            tracking.trackBagLoaded(totalLineItemsValue, error)
        }
    }

    //region Tracking

    override fun trackRemoveFromBag(bagItem: BagItem, errorMessage: String?) {
        // Checks for tracking before the product lookup, so no product fetch is started when
        // tracking is unavailable.
        getTracking()?.let {
            executeTrackingWithProductSizes(bagItem) { sizes ->
                it.trackRemoveFromBag(bagItem, localizationRepository.currencyCode, sizes, errorMessage)
            }
        }
    }

    override fun trackOpenSizeSelector(bagItem: BagItem) {
        getTracking()?.let {
            executeTrackingWithProductSizes(bagItem) { productSizeList ->
                it.trackOpenSizeSelector(bagItem, productSizeList.orEmpty(), localizationRepository.currencyCode)
            }
        }
    }

    override fun trackTappedCheckout() {
        getTracking()?.setTappedCheckout()
    }

    override fun trackPreOrderCloseAction() {
        getTracking()?.trackPreOrderCloseAction()
    }

    override fun trackProceedToCheckout(errorMessage: String?) {
        getTracking()?.trackProceedToCheckout(errorMessage)
    }

    override fun trackPreOrderGotItAction() {
        getTracking()?.trackPreOrderGotItAction()
    }

    override fun trackOpenQuantitySelector(bagItem: BagItem) {
        getTracking()?.let {
            executeTrackingWithProductSizes(
                bagItem
            ) { productSizeList ->
                it.trackOpenQuantitySelector(
                    bagItem, productSizeList.orEmpty(), localizationRepository.currencyCode
                )
            }
        }
    }

    override fun trackChangeBagItemInformation(
        bagItem: BagItem,
        newSize: Int,
        newQuantity: Int,
        errorMessage: String?
    ) {
        getTracking()?.let {
            executeTrackingWithProductSizes(bagItem) { productSizeList ->
                it.trackChangeBagItemInformation(
                    bagItem,
                    productSizeList,
                    localizationRepository.currencyCode,
                    newSize,
                    newQuantity,
                    errorMessage
                )
            }
        }
    }

    // The MoEngage remove event is dispatched even when no tracking dispatcher is available.
    override fun trackMoveProductFromBagToWishlist(bagItem: BagItem, errorMessage: String?) {
        getTracking()?.let {
            executeTrackingWithProductSizes(bagItem) { productSizeList ->
                it.trackMoveProductFromBagToWishList(
                    bagItem,
                    localizationRepository.currencyCode,
                    productSizeList,
                    errorMessage,
                    uniqueViewId
                )
            }
        }
        BagMoEngageEvents.dispatchRemoveFromBag(bagItem.productId, bagItem.variantId)
    }

    override fun trackTryToMoveProductToWishlist(bagItem: BagItem) {
        getTracking()?.trackMoveToWishList(bagItem, localizationRepository.currencyCode)
    }

    override fun trackMessageId(messageId: String?) {
        getTracking()?.setMessagesId(messageId)
    }

    override fun trackEditItemAction(bag: BagItem, errorMessage: String?) {
        // With an error message and a tracking dispatcher, the event is sent at once with an empty
        // size list. With no error, or no dispatcher, it goes through the product size lookup
        // instead.
        if (errorMessage != null) {
            getTracking()?.let {
                it.trackItemEditAction(bag, localizationRepository.currencyCode, ArrayList(), errorMessage)
                return
            }
        }
        executeTrackingWithProductSizes(bag) {
            getTracking()?.trackItemEditAction(bag, localizationRepository.currencyCode, it.orEmpty(), errorMessage)
        }
    }

    override fun trackItemCloseAction(bag: BagItem, interactionType: ItemCloseBagPageAction.ItemCloseBagInteractionType) {
        getTracking()?.trackItemCloseAction(bag, localizationRepository.currencyCode, interactionType)
    }

    override fun trackGetInspired() {
        getTracking()?.trackGetInspired()
    }

    // Defaults to a click interaction.
    fun trackCardLinkSelected(
        cardInformationUIModel: CardInformationUIModel,
        interactionType: ContextualTrackingInteractionType = ContextualTrackingInteractionType.Click,
    ) = trackContextualInteractionAction(cardInformationUIModel, interactionType)

    // Defaults to close-by-dismiss and tracks the card id, or an empty string when the card has
    // none.
    fun trackCardNavigationFailed(
        cardInformationUIModel: CardInformationUIModel,
        interactionType: ContextualTrackingInteractionType = ContextualTrackingInteractionType.CloseByDismiss,
    ) = trackContextualModalInteraction(interactionType, cardInformationUIModel.id ?: "")

    // Both payback helpers share the "payback" action area and differ only in the interaction
    // string.
    fun trackPaybackLeaveAppConfirmed() = trackPaybackTermsAndConditions("payback", "leaveApp")

    fun trackPaybackLeaveAppCancelled() = trackPaybackTermsAndConditions("payback", "stayInApp")

    fun trackPreOrderTermsClosed() = trackPreOrderCloseAction()

    fun trackPreOrderTermsAccepted() = trackPreOrderGotItAction()

    // Resolves the localized link, then asks the UI to open it; nothing opens without a callback.
    private fun openSection(sectionUrl: String) {
        mUICallback?.openBrowser(getUrlForSection(sectionUrl))
    }

    // The read-policy update runs before the page opens, as in openFreeReturnsPage.
    fun openNonReturnablePolicy() {
        updateModelOnReadPolicy()
        openSection(Constants.NON_RETURNABLES_POLICY_URL)
    }

    fun openFreeReturnsPage() {
        updateModelOnReadPolicy()
        openSection(Constants.SHIPS_FULL_RETURNS_POLICY_INFO_URL)
    }

    fun openPaybackTermsAndConditions() = openSection(Constants.PAYBACK_URL)

    fun openContactUsPage() = openSection(Constants.CONTACT_US_URL)

    fun openCreditRewardTerms() = openSection(Constants.CREDITS_AND_REFUNDS_URL)

    fun trackOmnitrackingSignInClick() {
        getTracking()?.trackClickOnSignIn()
    }
    //endregion
}

// Resolves a dependency through the DI factory strategy and validates it
private inline fun <reified T : Any> getDIInstance(): T {
    // A result of the wrong type becomes null through the safe cast before checkInstance sees it.
    val instance = DIFactory.factoryStrategy.getInstanceOf(T::class.java) as? T
    DIFactory.checkInstance(instance, T::class.java)
    // If the instance is still null at this point, the !! throws NullPointerException.
    return instance!!
}
