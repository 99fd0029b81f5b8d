/*
 * Loads the delivery bundles of the checkout order, each bundle's per-item provisioning, the
 * upgrades of the selected bundle with their provisioning, and any merchants the merchant
 * repository lacks, then turns these results into per-merchant option cards for the delivery
 * screen. getCheckoutShippingOptions fills the shared lists and maps in that order, and only when
 * the chain completes does it build the cards and push an update to uiUpdates. Selection methods
 * send the choice to the repository and then refresh the order, failing with RemovedItemsException
 * when items became unavailable. The getters and tracking helpers read whatever the last load left
 * behind, and resetValues empties all of it.
 */
package com.raldeno.checkout.ui.delivery

import android.util.SparseArray
import com.raldeno.checkout.data.repositories.checkout.CheckoutRepository
import com.raldeno.checkout.data.repositories.merchant.MerchantRepository
import com.raldeno.checkout.data.repositories.payments.PaymentsRepository
import com.raldeno.checkout.domain.usecases.GetTaxesStringUseCase
import com.raldeno.checkout.domain.usecases.GetTaxesTypeUseCase
import com.raldeno.checkout.trackingv2.dispatcher.deliverymethod.DeliveryMethodTrackingDispatcher
import com.raldeno.checkout.trackingv2.mappers.toTotalLineItemsVal
import com.raldeno.checkout.ui.base.BaseCheckoutCallback
import com.raldeno.checkout.ui.base.BaseCheckoutDataSource
import com.raldeno.checkout.ui.delivery.models.BundleShippingOptionsCard
import com.raldeno.checkout.ui.delivery.models.DeliveryBundleOptions
import com.raldeno.checkout.ui.delivery.models.DeliveryShippingGroupInfo
import com.raldeno.checkout.ui.delivery.models.GroupingType
import com.raldeno.checkout.ui.delivery.models.ItemShippingOption
import com.raldeno.checkout.ui.models.FFShippingOptionProduct
import com.raldeno.checkout.usecases.RefreshCheckoutUseCase
import com.raldeno.checkout.utils.DeliveryOptionUtils
import com.raldeno.checkout.utils.exceptions.RemovedItemsException
import com.raldeno.sdk.models.checkout.CheckoutOrderDTO
import com.raldeno.sdk.models.checkout.DeliveryBundleDTO
import com.raldeno.sdk.models.checkout.DeliveryBundleUpgradeDTO
import com.raldeno.sdk.models.checkout.ItemDeliveryProvisioningDTO
import com.raldeno.sdk.models.merchants.MerchantDTO
import com.raldeno.sdk.models.price.ProductPriceDTO
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.subjects.PublishSubject

class ShippingOptionsPresenter(
    private val checkoutRepository: CheckoutRepository = CheckoutRepository.getInstance(),
    private val merchantRepository: MerchantRepository = MerchantRepository.getInstance(),
    paymentsRepository: PaymentsRepository = PaymentsRepository.getInstance(),
    private val getTaxesStringUseCase: GetTaxesStringUseCase = GetTaxesStringUseCase(),
    private val refreshCheckoutUseCase: RefreshCheckoutUseCase = RefreshCheckoutUseCase(
        checkoutRepository, merchantRepository, paymentsRepository
    ),
    private val getTaxesTypeUseCase: GetTaxesTypeUseCase = GetTaxesTypeUseCase()
) : BaseCheckoutDataSource<BaseCheckoutCallback, DeliveryMethodTrackingDispatcher>() {

    /**
     * A new dispatcher is returned on each call, so the base class decides how often one is
     * created.
     */
    override fun provideTracking(): DeliveryMethodTrackingDispatcher {
        return DeliveryMethodTrackingDispatcher()
    }

    /**
     * Replaced on each load with the bundles sorted by ascending rank; selectedDeliveryBundle and
     * the count checks read this list.
     */
    var deliveryBundlesList: List<DeliveryBundleDTO> = emptyList()
    private var deliveryBundleUpgrades = emptyList<DeliveryBundleUpgradeDTO>()

    /**
     * Tags are kept per merchant id in a set, so a tag reported by several products of one
     * merchant is stored once.
     */
    var priceTagsByMerchant: HashMap<Int, MutableSet<ProductPriceDTO.PriceTag>> = hashMapOf()

    /**
     * Cleared and rebuilt by createMerchantGroupsAndShippingOptions; shippingGroupList and the
     * upgrade tracking read it.
     */
    var groupedDeliveryBundles: MutableList<BundleShippingOptionsCard> = mutableListOf()

    // Provisioning
    private val bundleProvisioningMap = hashMapOf<String, List<ItemDeliveryProvisioningDTO>>()
    /**
     * Keyed by bundle id (one list of item provisioning per bundle) and by upgrade id (one
     * provisioning per upgrade); both are filled during loading and merged when merchant ids are
     * collected.
     */
    private val upgradeProvisioningMap = hashMapOf<String, ItemDeliveryProvisioningDTO>()

    /**
     * Holds at most one upgrade per item id, because selectUpgrade removes an item's previous
     * entry before adding a new one.
     */
    val selectedDeliveryUpgrades = arrayListOf<ItemShippingOption>()

    /**
     * Emits true after each completed load, once the cards have been rebuilt.
     */
    private val uiUpdates = PublishSubject.create<Boolean>()

    /**
     * Collects every merchant id found in the loaded provisioning; it only grows until resetValues
     * clears it.
     */
    private val missingMerchants = mutableSetOf<Int>()

    private fun addPriceTags(merchantId: Int, priceTags: List<ProductPriceDTO.PriceTag>) {
        // The map entry is reused when present and written back afterwards, so tags from earlier
        // products of the same merchant are kept.
        var tags = priceTagsByMerchant[merchantId]
        if (tags == null) {
            tags = mutableSetOf()
        }
        priceTags.forEach {
            tags.add(it)
        }
        priceTagsByMerchant[merchantId] = tags
    }

    fun createMerchantGroupsAndShippingOptions() {
        // The cards are rebuilt from the cached bundles and provisioning, so this must run after
        // those caches are filled; it throws if no bundle is selected.
        groupedDeliveryBundles.clear()
        val selectedBundle = selectedDeliveryBundle

        // Grouping applies only when the order has at most one item and more than one bundle, so
        // every bundle's options describe that same item.
        if (shouldGroupBundles()) {

            deliveryBundlesList.forEach { bundle ->
                bundleProvisioningMap[bundle.id]?.forEach { provisioning ->
                    val option = DeliveryBundleOptions.fromBundle(bundle, provisioning)
                    // Options without a merchant id are grouped under -1.
                    val merchantID = option.merchantID ?: -1

                    val product =
                        checkoutRepository.checkoutOrder.items.find { it.id == option.itemId }

                    if (product != null) {
                        // Only the first card is ever created here, so the options of every bundle
                        // end up as upgrade options on that single card; for example, three
                        // bundles give one card with three options.
                        var card = groupedDeliveryBundles.firstOrNull()
                        if (card == null) {
                            card = BundleShippingOptionsCard(merchantID)
                            card.addProduct(product)
                            product.price?.tags?.let { priceTags ->
                                addPriceTags(merchantID, priceTags)
                            }
                            groupedDeliveryBundles.add(card)
                        }

                        card.addUpgradeShippingOption(
                            DeliveryBundlesOptionsHelper.buildItemUpgradeShippingOptions(
                                option,
                                bundle
                            )
                        )
                    }
                }
            }
        } else {
            // Without grouping, only the selected bundle is used, and each provisioned item that
            // is still in the order gets its own card.
            bundleProvisioningMap[selectedBundle.id]?.forEach { provisioningDTO ->
                val option: DeliveryBundleOptions =
                    DeliveryBundleOptions.fromItemDeliveryProvisioning(provisioningDTO)
                val merchantID = option.merchantID ?: -1

                val product =
                    checkoutRepository.checkoutOrder.items.find { it.id == option.itemId }
                if (product != null) {
                    // The merchant name comes from the first order item sharing the merchant id;
                    // it falls back to an empty string if none matches.
                    val merchantName =
                        checkoutRepository.checkoutOrder.items.find { it.merchantId == merchantID }?.merchantName
                            ?: ""
                    val card = BundleShippingOptionsCard(merchantID, merchantName)
                    card.addProduct(product)
                    product.price?.tags?.let { priceTags ->
                        addPriceTags(merchantID, priceTags)
                    }

                    groupedDeliveryBundles.add(card)
                    card.addShippingOption(
                        DeliveryBundlesOptionsHelper.buildItemShippingOptions(
                            option,
                            selectedBundle
                        )
                    )
                }
            }
        }

        // Each upgrade is attached to the first card with the same merchant id; an upgrade whose
        // merchant has no card is dropped.
        deliveryBundleUpgrades.forEach { bundleUpgrade ->
            val option =
                DeliveryBundleOptions.fromDeliveryBundleUpgrade(
                    bundleUpgrade,
                    upgradeProvisioningMap[bundleUpgrade.id]
                )

            val card = groupedDeliveryBundles.find { cards -> cards.merchantId == option.merchantID }
            card?.addUpgradeShippingOption(
                DeliveryBundlesOptionsHelper.buildItemUpgradeShippingOptions(
                    option,
                    selectedBundle
                )
            )
        }
    }

    private val checkoutOrder = mCheckoutRepository.checkoutOrder

    /**
     * The returned Completable finishes only after the options have been reloaded in retry mode,
     * so cached upgrade provisioning is cleared and the order is refreshed from the server.
     */
    fun setDeliveryBundle(deliveryBundleId: String): Completable {
        // The options are loaded again with the refreshed order, so the screen redraws with the
        // new selection and totals.
        return checkoutRepository.setDeliveryBundleOptionsForOrder(
            checkoutRepository.checkoutOrder.id,
            deliveryBundleId
        ).andThen(getCheckoutShippingOptions(true).ignoreElements())
    }

    fun getCheckoutShippingOptions(
        isRetry: Boolean,
    ): Observable<CheckoutOrderDTO> {
        // A null order fails the stream instead of throwing.
        val checkoutOrder =
            checkoutRepository.checkoutOrder ?: return Observable.error(
                IllegalArgumentException(
                    "Checkout Order == null"
                )
            )

        // On retry, upgrade provisioning is always fetched again, while cached bundle provisioning
        // may be reused below.
        if (isRetry) {
            upgradeProvisioningMap.clear()
        }

        tracking?.run {
            setLineItems(checkoutOrder)
            setTagList(checkoutOrder)
            setOrderId(checkoutOrder.id)
        }

        return checkoutRepository
            .getDeliveryBundlesOptions(checkoutOrder.id)
            .doOnSuccess { options ->
                deliveryBundlesList = options.sortedBy { bundle -> bundle.rank }
            }
            .toObservable()
            .concatMapIterable { bundles -> bundles }
            .flatMapSingle { bundle ->
                val hasBundle = bundleProvisioningMap.keys.contains(selectedDeliveryBundle.id)
                // If the selected bundle's provisioning is already cached on a retry, no bundle is
                // fetched again, even though other bundles may be missing from the map.
                if (isRetry && hasBundle) {
                    // We got the necessary bundles
                    Single.just(bundleProvisioningMap)
                } else {
                    checkoutRepository
                        .getItemDeliveryProvisioning(checkoutOrder.id, bundle.id)
                        .map {
                            // Each fetched result is stored under its bundle id; last() then waits
                            // for every request and falls back to the map itself when there were
                            // no bundles.
                            bundleProvisioningMap[bundle.id] = it
                            bundleProvisioningMap
                        }
                }
            }
            .last(bundleProvisioningMap)
            .flatMapObservable {
                // Upgrades are requested only for the selected bundle, and the list is cached
                // before its items are emitted one by one.
                checkoutRepository.getAvailableUpgrades(
                    checkoutOrder.id,
                    selectedDeliveryBundle.id
                )
                    .toObservable()
                    .flatMapIterable { upgrades ->
                        deliveryBundleUpgrades = upgrades
                        upgrades
                    }
            }
            .flatMapSingle { upgrade ->
                checkoutRepository
                    .getUpgradeDeliveryProvisioning(
                        checkoutOrder.id,
                        selectedDeliveryBundle.id,
                        upgrade.id
                    )
                    .map { provisioning ->
                        upgradeProvisioningMap[upgrade.id] = provisioning
                        // As with bundles, last() here waits for all upgrade requests and emits
                        // the map even when there are no upgrades.
                        upgradeProvisioningMap
                    }
            }
            .last(upgradeProvisioningMap)
            .toObservable()
            .flatMapIterable {
                val provisioning = mutableListOf<ItemDeliveryProvisioningDTO>()
                // Merchant ids are taken from bundle and upgrade provisioning alike, and the set
                // removes duplicates before any merchant is fetched.
                bundleProvisioningMap.values.forEach { provisioning.addAll(it) }
                provisioning.addAll(upgradeProvisioningMap.values)
                provisioning.forEach { dto ->
                    dto.provisioning.forEach {
                        missingMerchants.add(it.merchantId)
                    }
                }
                missingMerchants
            }
            .flatMapSingle { id ->
                if (merchantRepository.merchants[id] == null) {
                    // Only merchants not yet held by the repository are requested; known ones are
                    // passed through without a network call.
                    merchantRepository.saveMerchantAndLocations(id).map { merchantRepository.merchants }
                } else {
                    Single.just(merchantRepository.merchants)
                }
            }
            .last(merchants)
            .flatMapObservable {
                // A first load returns the cached order, while a retry refreshes it and fails with
                // RemovedItemsException if the server dropped unavailable items.
                if (!isRetry) {
                    // if it isn't retry just return the checkout order
                    Observable.just(checkoutOrder)
                } else {
                    refreshCheckoutUseCase.invoke(false)
                        .doOnSuccess { dto ->
                            if (dto.hadUnavailableItems) {
                                throw RemovedItemsException()
                            }
                        }.toObservable()
                }
            }
            .doOnComplete {
                // This runs only when the whole chain completes; on an error, the cards are not
                // rebuilt and uiUpdates does not emit.
                createMerchantGroupsAndShippingOptions()
                // The screen draws the loaded cards and totals on this update.
                uiUpdates.onNext(true)
            }
    }

    val merchants: SparseArray<MerchantDTO>
        get() {
            return merchantRepository.merchants
        }

    fun getResourceIdForTaxes(
        priceTags: List<ProductPriceDTO.PriceTag>,
        merchantCountryId: Int
    ): Int {
        // The tag list first decides the tax type, and that type together with the merchant
        // country picks the string resource id.
        val taxesType = getTaxesTypeUseCase.invoke(priceTags)
        return getTaxesStringUseCase.invoke(taxesType, merchantCountryId)
    }

    val selectedDeliveryBundle: DeliveryBundleDTO
        get() {
            // The first selected bundle in rank order wins; before a load, or if none is selected,
            // this throws IllegalStateException.
            return deliveryBundlesList.firstOrNull { bundle -> bundle.isSelected }
                ?: throw IllegalStateException("No delivery bundle selected")
        }

    val shippingGroupList: List<DeliveryShippingGroupInfo>
        get() {
            val result = ArrayList<DeliveryShippingGroupInfo>(groupedDeliveryBundles.size)
            // Every card is wrapped with the same grouping type, and the card order is kept.
            groupedDeliveryBundles.forEach { cards ->
                result.add(
                    DeliveryShippingGroupInfo.fromDeliveryOptionCard(
                        GroupingType.INTERNACIONAL,
                        cards
                    )
                )
            }
            return result
        }

    fun hasMultipleDeliveryBundles(): Boolean {
        return deliveryBundlesList.size > 1
    }

    fun hasMultipleItems(): Boolean {
        return checkoutRepository.checkoutOrder.items.size > 1
    }

    fun hasMultipleUpgrades(): Boolean {
        return deliveryBundleUpgrades.size > 1
    }

    fun hasOneDeliveryBundle(): Boolean {
        return deliveryBundlesList.size == 1
    }

    fun hasOneOrMoreUpgrades(): Boolean {
        return deliveryBundleUpgrades.isNotEmpty()
    }

    fun hasPreOrderItems(): Boolean {
        return checkoutRepository.checkoutOrder.items.any { it.fulfillmentInfo.isPreOrder }
    }

    /**
     * A product counts as a pre-order only when an order item with the same product id is flagged
     * as a pre-order.
     */
    fun hasPreorders(products: List<FFShippingOptionProduct>): Boolean {
        return products.any { product ->
            checkoutRepository.checkoutOrder.items
                .any { item -> item.productId == product.id && item.fulfillmentInfo.isPreOrder }
        }
    }

    fun resetValues() {
        // This clears every cache and list filled by loading and selection, so the next load
        // starts with no reused provisioning or merchants.
        groupedDeliveryBundles.clear()
        deliveryBundlesList = listOf()
        priceTagsByMerchant.clear()
        deliveryBundleUpgrades = listOf()
        bundleProvisioningMap.clear()
        upgradeProvisioningMap.clear()
        selectedDeliveryUpgrades.clear()
        missingMerchants.clear()
    }

    fun selectUpgrade(upgrade: ItemShippingOption): Observable<CheckoutOrderDTO> {
        val existingUpgrade = selectedDeliveryUpgrades.find { it.itemId == upgrade.itemId }
        val checkoutId = checkoutRepository.checkoutOrder.id
        val bundleId = upgrade.bundleId
        val upgradeId = upgrade.upgradeId

        // An empty upgrade id together with an existing choice for the item means deselecting that
        // stored upgrade, using its own bundle and upgrade ids.
        val singleRequest = if (upgradeId.isEmpty() && existingUpgrade != null) {
            selectedDeliveryUpgrades.remove(existingUpgrade)
            checkoutRepository.selectDeliveryBundleUpgrade(
                checkoutId,
                existingUpgrade.bundleId,
                existingUpgrade.upgradeId,
                false
            )
        } else {
            // Otherwise the item's previous upgrade is replaced. The local list changes as soon as
            // this method runs, before the returned request is subscribed to.
            if (existingUpgrade != null) {
                selectedDeliveryUpgrades.remove(existingUpgrade)
            }
            selectedDeliveryUpgrades.add(upgrade)
            checkoutRepository.selectDeliveryBundleUpgrade(
                checkoutId,
                bundleId,
                upgradeId,
                true
            )
        }

        // The refresh runs only after the selection call succeeds and turns removed items into an
        // error.
        val getRefreshCheckoutSingle = refreshCheckoutUseCase.invoke(false).doOnSuccess { dto ->
            if (dto.hadUnavailableItems) {
                throw RemovedItemsException()
            }
        }

        return singleRequest
            .andThen(getRefreshCheckoutSingle)
            .toObservable()
    }

    fun shouldGroupBundles(): Boolean {
        // For example, one item with three bundles groups them, while two items with three bundles
        // do not.
        return !hasMultipleItems() && hasMultipleDeliveryBundles()
    }

    fun shippingTotal(): String {
        // The fee is read from the shared repository instance rather than the injected one.
        return DeliveryOptionUtils.formatPrice(CheckoutRepository.getInstance().checkoutOrder.totalShippingFee)
    }

    fun uiUpdatesObserver(): PublishSubject<Boolean> {
        return uiUpdates
    }

    fun updateTrackData() {
        val currentCheckoutOrder = CheckoutRepository.getInstance().checkoutOrder
        val selectedBundle = selectedDeliveryBundle
        val upgrades = selectedDeliveryUpgrades
        // Track data is sent only if the provisioning of the selected bundle is cached; this
        // throws if no bundle is selected.
        val provisioning = bundleProvisioningMap[selectedBundle.id]
        val merchantRepositoryInstance = MerchantRepository.getInstance()
        if (provisioning != null) {
            tracking?.updateTrackData(
                currentCheckoutOrder,
                upgrades,
                provisioning,
                merchantRepositoryInstance
            )
        }
    }

    fun trackSelectedBundle(bundle: DeliveryBundleDTO) {
        // The merchant id is taken from the first provisioning entry of the bundle's first item,
        // or 0 when nothing is cached.
        val merchantId =
            bundleProvisioningMap[bundle.id]?.firstOrNull()?.provisioning?.firstOrNull()?.merchantId
                ?: 0
        tracking?.trackSelectedBundle(bundle, merchantId)
    }

    fun trackSelectedUpgrade(upgrade: ItemShippingOption) {
        // The merchant id comes from the first card offering an upgrade with the same upgrade id,
        // or 0 if no card does.
        val card =
            groupedDeliveryBundles.firstOrNull { it.upgradeShippingOptions.any { opt -> opt.upgradeId == upgrade.upgradeId } }
        tracking?.trackSelectedUpgrade(upgrade, card?.merchantId ?: 0)
    }

    fun trackSaleInfo() {
        // This uses the order captured when the presenter was built.
        tracking?.trackDidHavePromotion(checkoutOrder.toTotalLineItemsVal())
    }

    /** Continuing to payment is possible once a delivery bundle is selected. */
    val isPaymentSectionAvailable: Boolean
        get() = deliveryBundlesList.any { it.isSelected }

    /** Sends the delivery method data gathered on this screen. */
    fun trackContinueAction() {
        // This sends whatever the earlier tracking calls gathered, so updateTrackData should run
        // before it.
        tracking?.dispatchEvent()
    }

    /**
     * These only forward the pre-order dialog actions to the dispatcher, if one is present.
     */
    fun trackPreOrderCloseAction() {
        tracking?.trackPreOrderCloseAction()
    }

    fun trackPreOrderGotItAction() {
        tracking?.trackPreOrderGotItAction()
    }
}
