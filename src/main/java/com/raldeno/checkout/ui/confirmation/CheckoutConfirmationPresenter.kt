/*
 * Backs the checkout confirmation screen by reading the placed order, payment and user data from
 * the checkout, payments and user repositories and shaping it for display and analytics.
 * loadItemGroups splits the order's items into pre-order and other items, groups them by merchant
 * into MerchantGroup lists with shipping applied, and records orderGroupingType as a side effect,
 * so that property only means something after a call. loadShippingOptionsTrackingData fills the
 * repository's tracking cache with the selected delivery bundle, its provisioning and its upgrades
 * when the cache holds no bundles, pushes that cache to the tracking dispatcher, then hands off to
 * loadItemGroups. The remaining members format payment and address text, resolve icons and links,
 * gate credits, payback and notification prompts on remote toggles, and forward user actions to
 * the tracking dispatcher; every tracking call is skipped when that dispatcher is null.
 */
package com.raldeno.checkout.ui.confirmation

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import com.raldeno.branding.ds.compose.priceview.DSPriceComponent
import com.raldeno.business.helpers.ProductHelper
import com.raldeno.checkout.R
import com.raldeno.checkout.data.repositories.checkout.CheckoutRepository
import com.raldeno.checkout.data.repositories.payments.PaymentsRepository
import com.raldeno.checkout.data.repositories.user.UserRepository
import com.raldeno.checkout.domain.domainmodels.contactUs.CheckoutContactUs
import com.raldeno.checkout.ui.confirmation.uimodels.SellerContactDetails
import com.raldeno.checkout.domain.domainmodels.creditRewards.toCreditRewardsFormattedPrice
import com.raldeno.checkout.domain.mappers.toDomain
import com.raldeno.checkout.domain.services.CheckoutServiceFactory
import com.raldeno.checkout.domain.services.contracts.ContactUsService
import com.raldeno.checkout.domain.services.contracts.CreditsAndRewardsService
import com.raldeno.checkout.domain.services.contracts.MultiLanguageExternalLinksService
import com.raldeno.checkout.domain.services.contracts.NotificationService
import com.raldeno.checkout.domain.services.contracts.PriceComponentService
import com.raldeno.checkout.domain.usecases.GetEDDUseCase
import com.raldeno.checkout.domain.usecases.GetPaybackPointsFromCheckoutOrder
import com.raldeno.checkout.domain.usecases.IsPaymentMethodSupportedUseCase
import com.raldeno.checkout.trackingv2.dispatcher.confirmation.ConfirmationTrackingDispatcher
import com.raldeno.checkout.ui.base.BaseCheckoutCallback
import com.raldeno.checkout.ui.base.BaseCheckoutDataSource
import com.raldeno.checkout.ui.confirmation.uimodels.PaybackUiState
import com.raldeno.checkout.ui.summary.GetSortedPromotionListUseCase
import com.raldeno.checkout.usecases.credits.IsInstantCreditUserUseCase
import com.raldeno.checkout.usecases.lastPayments.SaveLastUsedPaymentsUseCase
import com.raldeno.checkout.utils.AddressesHelper
import com.raldeno.checkout.utils.CheckoutCodeGuardsRemoteTogglesHelper
import com.raldeno.checkout.utils.MerchantGroup
import com.raldeno.checkout.utils.PriceUtils
import com.raldeno.checkout.utils.payments.SupportedPaymentObject
import com.raldeno.checkout.utils.payments.creditcard.CreditCardTypes
import com.raldeno.checkout.utils.payments.supportedPayments.SupportedPaymentMethods
import com.raldeno.paymentsapi.models.payments.PaymentMethod
import com.raldeno.sdk.models.checkout.CheckoutItemDTO
import com.raldeno.sdk.models.checkout.CheckoutOrderDTO
import com.raldeno.sdk.models.checkout.CheckoutOrderMerchantDTO
import com.raldeno.sdk.models.checkout.DeliveryBundleDTO
import com.raldeno.sdk.models.checkout.DeliveryBundleUpgradeDTO
import com.raldeno.sdk.models.checkout.FulfillmentInfoDTO
import com.raldeno.sdk.models.checkout.ItemDeliveryProvisioningDTO
import com.raldeno.sdk.models.common.BagItemSummaryDTO
import com.raldeno.sdk.models.merchants.MerchantDTO
import com.raldeno.sdk.models.merchants.MerchantLocationDTO
import com.raldeno.sdk.models.promotion.EligiblePromotionDTO
import com.raldeno.sdk.models.promotion.PromotionEvaluationItemDTO
import com.raldeno.sdk.models.shipping.ShippingOptionDTO
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single

/**
 * Each service default is fetched from CheckoutServiceFactory, cast with as? and passed to
 * checkInstance; if the cast yields null, the trailing !! throws during construction unless
 * checkInstance has already rejected it. isFFCreditsEnabled is read once here, while the other
 * toggles in this class are read again on every access.
 */
class CheckoutConfirmationPresenter(
    private val saveLastUsedPayment: SaveLastUsedPaymentsUseCase = SaveLastUsedPaymentsUseCase(),
    private val getPaybackPointsFromCheckoutOrder: GetPaybackPointsFromCheckoutOrder = GetPaybackPointsFromCheckoutOrder(),
    private val getSortedPromotionList: GetSortedPromotionListUseCase = GetSortedPromotionListUseCase(),
    private val multiLanguageExternalLinksService: MultiLanguageExternalLinksService = (
        CheckoutServiceFactory.factoryStrategy.getInstanceOf(MultiLanguageExternalLinksService::class.java)
            as? MultiLanguageExternalLinksService
        ).also { CheckoutServiceFactory.checkInstance(it, MultiLanguageExternalLinksService::class.java) }!!,
    private val checkoutRepository: CheckoutRepository = CheckoutRepository.getInstance(),
    private val paymentsRepository: PaymentsRepository = PaymentsRepository.getInstance(),
    private val userRepository: UserRepository = UserRepository.getInstance(),
    private val priceComponentService: PriceComponentService = (
        CheckoutServiceFactory.factoryStrategy.getInstanceOf(PriceComponentService::class.java)
            as? PriceComponentService
        ).also { CheckoutServiceFactory.checkInstance(it, PriceComponentService::class.java) }!!,
    private val isFFCreditsEnabled: Boolean = CheckoutCodeGuardsRemoteTogglesHelper.isFFCreditsV1Enabled,
    private val isPaymentMethodSupportedUseCase: IsPaymentMethodSupportedUseCase = IsPaymentMethodSupportedUseCase(),
    private val creditsAndRewardsService: CreditsAndRewardsService = (
        CheckoutServiceFactory.factoryStrategy.getInstanceOf(CreditsAndRewardsService::class.java)
            as? CreditsAndRewardsService
        ).also { CheckoutServiceFactory.checkInstance(it, CreditsAndRewardsService::class.java) }!!,
    private val isImmediateCreditUserUseCase: IsInstantCreditUserUseCase = IsInstantCreditUserUseCase(),
    private val contactUsService: ContactUsService = (
        CheckoutServiceFactory.factoryStrategy.getInstanceOf(ContactUsService::class.java)
            as? ContactUsService
        ).also { CheckoutServiceFactory.checkInstance(it, ContactUsService::class.java) }!!,
    private val notificationService: NotificationService = (
        CheckoutServiceFactory.factoryStrategy.getInstanceOf(NotificationService::class.java)
            as? NotificationService
        ).also { CheckoutServiceFactory.checkInstance(it, NotificationService::class.java) }!!,
    private val getEDDUseCase: GetEDDUseCase = GetEDDUseCase(),
) : BaseCheckoutDataSource<BaseCheckoutCallback, ConfirmationTrackingDispatcher>() {
    /**
     * Describes which kinds of items the order contains: in stock, pre-order and final sale.
     */
    var orderGroupingType: OrderItemsType = OrderItemsType.None
        // Only loadItemGroups writes this, so it stays None until that method has run at least
        // once.
        private set

    /**
     * Indicates whether the user utilized payback points to make a purchase
     */
    var didUsePaybackPoints = false

    // Supplies the dispatcher that the base class exposes as tracking; each call builds a new
    // ConfirmationTrackingDispatcher.
    override fun provideTracking(): ConfirmationTrackingDispatcher = ConfirmationTrackingDispatcher()

    // Read through on every access, so it reflects whichever order the repository holds at that
    // moment rather than a copy taken at construction.
    val checkoutOrder: CheckoutOrderDTO?
        get() = checkoutRepository.checkoutOrder

    // Returns -1.0 when there is no order, so callers must treat negative values as "no data"; for
    // example, an original subtotal of 120.0 and a subtotal of 90.0 give 30.0.
    val totalSaleDiscount: Double
        get() = checkoutOrder?.let { getTotalSaleDiscount(it) } ?: -1.0

    // Builds the confirmation list synchronously and wraps it in an Observable that emits once and
    // completes, or emits a NullPointerException when the repository holds no order. Non-pre-order
    // groups come first, then pre-order groups.
    fun loadItemGroups(isFinalSaleEnabled: Boolean): Observable<List<MerchantGroup<CheckoutItemDTO>>> {
        val checkoutOrder = checkoutRepository.checkoutOrder
            ?: return Observable.error(
                NullPointerException("Checkout order is null"),
            )
        // Merchants are looked up per item below; the non-null assertion throws if the merchant
        // repository has no merchant map.
        val merchants = mMerchantRepository.merchants!!

        // Separate items by category
        val preOrderItems = ArrayList<CheckoutItemDTO>()
        // Collects every item that is not a pre-order, final sale and in stock alike; only the
        // flags below keep the two kinds apart.
        val finalSaleItems = ArrayList<CheckoutItemDTO>()
        val merchantGroups:ArrayList<MerchantGroup<CheckoutItemDTO>> = ArrayList<MerchantGroup<CheckoutItemDTO>>()

        // Which kinds of items the order contains
        var hasInStockItems: Boolean = false
        var hasPreOrderItems: Boolean = false
        var hasFinalSaleItems: Boolean = false

        val items = checkoutOrder.items
        for (item in items) {
            // The pre-order check wins: a pre-order item that is also a final-sale product is
            // counted only as pre-order and never sets hasFinalSaleItems.
            if (ProductHelper.isItemIsPreorder(item)) {
                hasPreOrderItems = true
                preOrderItems.add(item)
            } else {
                // With isFinalSaleEnabled false, every non-pre-order item is counted as in stock,
                // even if its id is in the final-sale list.
                if (isFinalSaleEnabled && isFinalSaleProduct(item.productId)) {
                    hasFinalSaleItems = true
                    finalSaleItems.add(item)
                } else {
                    hasInStockItems = true
                    finalSaleItems.add(item)
                }
            }
        }

        // For example, an order with one pre-order item and one ordinary item passes true, true,
        // false.
        orderGroupingType =
            OrderItemsType.fromProducts(hasInStockItems, hasPreOrderItems, hasFinalSaleItems)

        // The two branches differ in how they treat items whose merchant is not in the merchant
        // map and in how pre-order items are grouped.
        if (CheckoutCodeGuardsRemoteTogglesHelper.isAnonymousEnabled) {
            // Create merchant groups for regular items
            val groupMap = LinkedHashMap<Int?, MerchantGroup<CheckoutItemDTO>>()
            // groupMap is a LinkedHashMap, so groups come out in the order each merchant first
            // appears among the items.
            for (item in finalSaleItems) {
                val merchantId = item.merchantId
                var merchantGroup = groupMap.get(merchantId)
                // Only a merchant's first item builds a group; later items reuse the stored group,
                // so shipping is applied once per merchant.
                if (merchantGroup == null) {
                    val merchant: MerchantDTO = merchants.get(item.merchantId)
                    merchantGroup = MerchantGroup(
                        merchant.id,
                        merchant.name, merchant.address.country.id,
                        merchant.address.country.name,
                        merchant.isOwnedByTenant,
                        merchant.address,
                    )
                    // Shipping comes from the order's checkoutOrderMerchants, read again from the
                    // repository; an empty list leaves the group without shipping data.
                    applyShippingToGroup(
                        this.checkoutOrder?.checkoutOrderMerchants.orEmpty(),
                        merchant.id,
                        merchantGroup,
                    )
                    groupMap.put(merchantId, merchantGroup)
                }
                merchantGroup.addItem(item)
            }
            merchantGroups.addAll(groupMap.values)

            // Each pre-order item gets its own group, as if it came from an independent merchant
            val preOrderMerchantGroups = ArrayList<MerchantGroup<CheckoutItemDTO>>()
            // Every pre-order item gets a group of its own carrying its fulfillment info, so three
            // pre-order items from merchant 5 give three separate groups here.
            for (item in preOrderItems) {
                val merchant: MerchantDTO = merchants.get(item.merchantId)
                val fulfillmentInfo = item.fulfillmentInfo
                val merchantGroup: MerchantGroup<CheckoutItemDTO> = MerchantGroup(
                    merchant.id,
                    merchant.name, merchant.address.country.id,
                    merchant.address.country.name,
                    merchant.isOwnedByTenant, fulfillmentInfo,
                )
                applyShippingToGroup(
                    this.checkoutOrder?.checkoutOrderMerchants.orEmpty(),
                    merchant.id,
                    merchantGroup,
                )
                merchantGroup.addItem(item)

                preOrderMerchantGroups.add(merchantGroup)
            }
            merchantGroups.addAll(preOrderMerchantGroups)
        } else {
            // Create merchant groups for regular items
            val regularItemMerchantGroups = LinkedHashMap<Int?, MerchantGroup<CheckoutItemDTO>>()
            // If an item's merchant is missing from the map, merchant is null, no group is stored,
            // merchantGroup stays null and the item is silently left out of the result.
            for (item in finalSaleItems) {
                var merchantGroup = regularItemMerchantGroups[item.merchantId]
                if (merchantGroup == null) {
                    val merchant = merchants[item.merchantId]
                    merchant?.let {
                        val newMerchantGroup: MerchantGroup<CheckoutItemDTO> = MerchantGroup(
                            it.id,
                            it.name, it.address.country.id,
                            it.address.country.name,
                            it.isOwnedByTenant, it.address,
                        )
                        applyShippingToGroup(
                            this.checkoutOrder?.checkoutOrderMerchants.orEmpty(),
                            it.id,
                            newMerchantGroup,
                        )
                        regularItemMerchantGroups[it.id] = newMerchantGroup
                    }
                    // Read back after the insert, which was keyed by the merchant's own id, so
                    // later items of the same merchant find this group.
                    merchantGroup = regularItemMerchantGroups[item.merchantId]
                }
                merchantGroup?.addItem(item)
            }
            merchantGroups.addAll(regularItemMerchantGroups.values.toList())

            // Create merchant groups for pre-order items
            val preOrderMerchantGroups =
                LinkedHashMap<Int?, MutableList<MerchantGroup<CheckoutItemDTO>>>()
            // Pre-order items share a group only when they have the same merchant and the same
            // fulfillment date: merchant 7 with items dated A, A and B yields two groups for
            // merchant 7.
            for (item in preOrderItems) {
                val merchantGroups = preOrderMerchantGroups[item.merchantId]
                var merchantGroup =
                    merchantGroups?.firstOrNull { it.hasTheSameFulfillmentDate(item.fulfillmentInfo) }
                if (merchantGroup == null) {
                    // Unlike the regular path, a pre-order item whose merchant is not in the map
                    // makes this assertion throw.
                    val merchant = merchants[item.merchantId]!!
                    merchantGroup = createMerchantGroup(
                        merchant,
                        preOrderMerchantGroups,
                        item.fulfillmentInfo,
                    )
                }
                merchantGroup.addItem(item)
            }
            // flatten keeps merchants in first-seen order and, within a merchant, the order in
            // which its date groups were created.
            merchantGroups.addAll(preOrderMerchantGroups.values.flatten())
        }
        return Observable.just(merchantGroups)
    }

    // Turns on order update notifications and then records the opt-in.
    fun onSubscriptionEnabled() {
        notificationService.enableOrderUpdateNotification()
        tracking?.trackOrdersSubscriptionEnabled()
    }

    // Records the dismissal with the notification service before tracking it.
    fun onSubscriptionDismissed() {
        notificationService.onDismissOrderUpdatesNotification()
        tracking?.trackOrdersSubscriptionDismissed()
    }

    // Builds a pre-order group, applies the merchant's shipping to it, appends it to that
    // merchant's list in preOrderMerchantGroups and returns it so the caller can add the item.
    private fun createMerchantGroup(
        merchant: MerchantDTO,
        preOrderMerchantGroups: LinkedHashMap<Int?, MutableList<MerchantGroup<CheckoutItemDTO>>>,
        fulfillmentInfo: FulfillmentInfoDTO?,
    ): MerchantGroup<CheckoutItemDTO> {
        val merchantGroup: MerchantGroup<CheckoutItemDTO> = MerchantGroup(
            merchant.id,
            merchant.name, merchant.address.country.id,
            merchant.address.country.name,
            merchant.isOwnedByTenant, fulfillmentInfo,
        )
        applyShippingToGroup(
            checkoutOrder?.checkoutOrderMerchants.orEmpty(),
            merchant.id,
            merchantGroup,
        )
        // Copies any existing groups into a new list, appends the new group and puts the list back
        // under the merchant id, so earlier groups keep their position ahead of the new one.
        val merchantGroups = ArrayList<MerchantGroup<CheckoutItemDTO>>()
        if (preOrderMerchantGroups.containsKey(merchant.id)) {
            preOrderMerchantGroups[merchant.id]?.let { merchantGroups.addAll(it) }
        }
        merchantGroups.add(merchantGroup)
        preOrderMerchantGroups[merchant.id] = merchantGroups
        return merchantGroup
    }

    // The pending-days toggle value turned into text, read again on every access.
    val creditDays: String
        get() = CheckoutCodeGuardsRemoteTogglesHelper.getCreditPendingDays().toString()

    // Delegates to the links service, which resolves the given section URL into its
    // language-specific link.
    fun getUrlForSection(sectionUrl: String): String {
        return multiLanguageExternalLinksService.getLanguageExternalLinks(sectionUrl)
    }

    var contactDetails: SellerContactDetails? = null
        private set

    // Caches the seller contact details on success; contactDetails stays null until the first
    // successful load and is left unchanged on error.
    fun loadCoreMediaContacts(): Single<CheckoutContactUs> = contactUsService.getContactUs()
        .doOnSuccess { contactDetails = SellerContactDetails.from(it) }

    // Read from the remote toggles on each access, so it can change while the screen is shown.
    val isReturnPolicyEnabled: Boolean
        get() = CheckoutCodeGuardsRemoteTogglesHelper.isReturnPolicyEnabled

    val isPaidReturnsEnabled: Boolean
        get() = CheckoutCodeGuardsRemoteTogglesHelper.isPaidReturnsEnabled

    // Returns the raw toggle state untyped; callers must check its type before using it as a
    // number of days.
    val returnPolicyReturnDays: Any?
        get() = CheckoutCodeGuardsRemoteTogglesHelper.FeatureOptions.RETURN_DAYS.state

    /**
     * Grand total of the order minus the credits
     */
    val calculatedGrandTotal: Double
        get() = checkoutRepository.grandTotalMinusCredits

    // Searches the cached per-bundle provisioning lists for the first item with an entry for this
    // merchant and formats that entry's minimum and maximum dates through getEDDUseCase; returns
    // null when no cached item mentions the merchant.
    fun getEdd(merchantId: Int): String? {
        val trackingCacheData = checkoutRepository.trackingCacheData
        val mapItem = trackingCacheData.itemDeliveryToProvisioningMap.values
            .flatten()
            .firstOrNull { item ->
                item.provisioning.any {
                    it.merchantId == merchantId
                }
            }
        // The matched item can list several merchants, so the entry for this merchant is picked
        // again.
        val provisioning = mapItem?.provisioning?.find { it.merchantId == merchantId }
        if (provisioning != null) {
            val minEDD = provisioning.deliveryDateEstimateMinimum
            val maxEDD = provisioning.deliveryDateEstimateMaximum
            return getEDDUseCase(minEDD, maxEDD)
        }
        return null
    }

    // Also feeds featurePayback, where it is passed into the domain conversion of the order.
    val credits: Double
        get() = checkoutRepository.credits

    // Read again on each access; saveLastUsedPayment, featureCredits and trackPaymentMethod all
    // depend on it.
    val selectedPaymentMethod: PaymentMethod?
        get() = paymentsRepository.selectedPaymentMethod

    // Falls back to the selected payment method when the id matches none; returns 0 when neither
    // exists or the method type is neither card, local payment nor customer account.
    fun getPaymentDrawable(methodId: String?): Int {
        val paymentMethod = paymentsRepository.getPaymentMethodById(methodId)
            ?: paymentsRepository.selectedPaymentMethod
        paymentMethod?.run {
            return when (paymentMethod.type) {
                PaymentMethod.PaymentMethodType.CREDIT_CARD -> CreditCardTypes.getIconById(paymentMethod.code)

                PaymentMethod.PaymentMethodType.LOCAL_PAYMENT,
                PaymentMethod.PaymentMethodType.CUSTOMER_ACCOUNT,
                -> SupportedPaymentObject.getDrawableById(paymentMethod.code)

                else -> 0
            }
        }
        return 0
    }

    // Delegates to the use case, which orders the promotions for display.
    fun getSortedPromotionList(promotions: List<EligiblePromotionDTO>): List<EligiblePromotionDTO> =
        getSortedPromotionList.invoke(promotions)

    // Finds the first checkout merchant with the given id, sets its shipping price on the group
    // and marks the group flat-rate when the cost type is FLAT_RATE_ORDER; with no match the group
    // is left untouched.
    private fun applyShippingToGroup(
        merchants: List<CheckoutOrderMerchantDTO>,
        merchantId: Int,
        merchantGroup: MerchantGroup<*>,
    ) {
        merchants.firstOrNull { it.merchantId == merchantId }?.let { checkoutMerchant ->
            merchantGroup.setEstimatedShipping(
                checkoutMerchant.shipping.price,
            )
            if (checkoutMerchant.shipping.shippingCostType == ShippingOptionDTO.ShippingCostType.FLAT_RATE_ORDER) {
                merchantGroup.setFlatRateShipping()
            }
        }
    }

    // The ACTION_SEND intent carries the recipient, while its selector, an ACTION_SENDTO intent
    // with a mailto: URI, limits which apps can resolve it to ones that handle email.
    fun createEmailIntent(email: String): Intent =
        Intent(Intent.ACTION_SENDTO).apply {
            data = Uri.parse("mailto:")
        }.let { emailSelectorIntent ->
            Intent(Intent.ACTION_SEND).apply {
                putExtra(Intent.EXTRA_EMAIL, arrayOf(email))
                selector = emailSelectorIntent
            }
        }

    val isFinalSaleEnabled: Boolean
        get() = CheckoutCodeGuardsRemoteTogglesHelper.isFinalSaleEnabled

    // True when any order item's product id is in the final-sale list, whatever the final-sale
    // toggle says; false when there is no order.
    fun hasNonReturnableItems(): Boolean = checkoutOrder?.items.orEmpty().any { isFinalSaleProduct(it.productId) }

    // Builds a one-line payment description; when context is null nothing is appended and an empty
    // Spanned is returned.
    fun getSpannedPayment(context: Context?, methodId: String?): Spanned {
        val paymentsRepository = paymentsRepository
        val paymentMethod =
            paymentsRepository.getPaymentMethodById(methodId) ?: paymentsRepository.selectedPaymentMethod
        val creditCard = paymentsRepository.paymentCreditCard
        // Without a resolvable method, a stored credit card implies CREDIT_CARD, otherwise
        // LOCAL_PAYMENT is assumed.
        val paymentMethodType = paymentMethod?.type
            ?: if (creditCard != null) {
                PaymentMethod.PaymentMethodType.CREDIT_CARD
            } else {
                PaymentMethod.PaymentMethodType.LOCAL_PAYMENT
            }

        val builder = SpannableStringBuilder()

        // Append components to the Spanned String
        if (context != null) {
            when (paymentMethodType) {
                PaymentMethod.PaymentMethodType.CREDIT_CARD -> {
                    // A saved payment token takes precedence over a card entered for this order;
                    // the holder name falls back to an empty string.
                    if (paymentsRepository.selectedPaymentToken != null) {
                        val token = paymentsRepository.selectedPaymentToken
                        builder.append(token?.holderName ?: "")
                        builder.append(" ")
                        builder.append(
                            context.getString(
                                R.string.ffcheckout_fragment_credit_card_hidden_number_bob,
                                token?.cardLast4Numbers,
                            ),
                        )
                    } else if (creditCard != null) {
                        builder.append(creditCard.cardName)
                        builder.append(" ")
                        // Only the last four digits are shown, so a card number ending in 1234 is
                        // rendered through the hidden-number string with 1234.
                        builder.append(
                            context.getString(
                                R.string.ffcheckout_fragment_credit_card_hidden_number_bob,
                                creditCard.cardNumber.takeLast(4),
                            ),
                        )
                    }
                }
                PaymentMethod.PaymentMethodType.LOCAL_PAYMENT,
                PaymentMethod.PaymentMethodType.CUSTOMER_ACCOUNT,
                -> {
                    paymentMethod?.let { paymentMethod ->
                        val payment = SupportedPaymentObject.getSupportedMethodByCode(paymentMethod.code)
                        val resId = payment.nameRes
                        // A non-positive name resource means no display name is known, and nothing
                        // is appended.
                        if (resId > 0) {
                            builder.append(context.getString(resId))
                        }
                    }
                }
                else -> builder.append(context.getString(R.string.ffcheckout_fragment_checkout_confirmation_payment_method))
            }
        }
        return builder
    }

    val orderId: String
        get() = checkoutRepository.checkoutOrder.orderId

    // Formatted by AddressesHelper; an empty string when the order has no shipping address.
    val spannedShippingAddress: String
        get() = checkoutRepository.checkoutOrder.shippingAddress?.let {
            AddressesHelper.addressToSpannedString(it)
        } ?: ""

    val totalDiscount: Double
        get() = checkoutRepository.checkoutOrder.totalDiscount

    fun getMerchantAddress(merchantId: Int): List<MerchantLocationDTO>? =
        mMerchantRepository.getMerchantLocationsById(merchantId)

    // Empty string when the repository has no email for the user.
    val userEmail: String
        get() = userRepository.userEmail.orEmpty()

    // Sends the order and product data, then the line items with promotion evaluations and
    // final-sale ids; the final-sale ids are copied into a new mutable list before being passed
    // on.
    fun trackOrderData() {
        val checkoutOrder = checkoutRepository.checkoutOrder
        tracking?.run {
            trackOrderData(checkoutOrder, checkoutRepository.products)
            setLineItems(
                checkoutOrder!!,
                checkoutRepository.promotionEvaluationItems,
                checkoutRepository.finalSaleProductIds.toMutableList(),
            )
        }
    }

    // Pushes the cached delivery data to tracking before the order data, because the order
    // tracking fills products from these packages; the upgrade list is sent only when it is
    // non-null.
    fun trackShippingData() {
        val trackingCacheData = checkoutRepository.trackingCacheData
        val deliveryBundleList = trackingCacheData.deliveryBundleList
        val itemDeliveryToProvisioningMap = trackingCacheData.itemDeliveryToProvisioningMap
        val deliveryBundleUpgradeList = trackingCacheData.deliveryBundleUpgradeList
        val upgradeToItemProvisioningMap = trackingCacheData.upgradeToProvisioningMap

        // First Get the Delivery Bundles to create the Packages
        // Second fill the products with provisioning according to a delivery and/or upgrade
        tracking?.run {
            setDeliveryBundleList(deliveryBundleList)
            deliveryBundleUpgradeList?.let {
                setDeliveryBundleUpgradeList(it)
            }
            setItemDeliveryToProvisioningMap(itemDeliveryToProvisioningMap)
            setUpgradeToItemProvisioningMap(upgradeToItemProvisioningMap)
        }

        // Runs even when tracking is null, which still reaches trackOrderData's own null check.
        trackOrderData()
    }

    fun loadShippingOptionsTrackingData(): Observable<List<MerchantGroup<CheckoutItemDTO>>> {
        // Uses the cached shipping data when present, otherwise loads the selected bundle,
        // its provisioning and its upgrades into the tracking cache first
        val trackingCacheData = checkoutRepository.trackingCacheData
        // A non-empty cached bundle list means the cache was already filled, so no network calls
        // are made.
        if (trackingCacheData.deliveryBundleList.isNotEmpty()) {
            trackShippingData()
            return loadItemGroups(isFinalSaleEnabled)
        }
        // Both flags are taken once, before any request, from whether the cached lists are null;
        // later writes to the cache do not change which requests run below.
        val isDeliveryBundleUpgradesEligible =
            trackingCacheData.deliveryBundleUpgradeList != null
        val isItemDeliveryProvisioningEligible =
            trackingCacheData.itemDeliveryProvisioningList != null
        val checkoutOrderId = checkoutRepository.checkoutOrder.id

        return checkoutRepository
            .getDeliveryBundlesOptions(checkoutOrderId)
            .toObservable()
            .flatMap { bundles ->
                val selectedDeliveryBundle = bundles.find { it.isSelected }
                // With no selected bundle the stream completes without emitting, so loadItemGroups
                // never runs and subscribers get no groups, though doOnComplete still pushes the
                // cache to tracking.
                if (selectedDeliveryBundle != null) {
                    Observable.just(selectedDeliveryBundle)
                } else {
                    Observable.empty<DeliveryBundleDTO>()
                }
            }
            .flatMap { selectedBundle ->
                checkoutRepository.getItemDeliveryProvisioning(checkoutOrderId, selectedBundle.id)
                    .toObservable()
                    .doOnNext { itemProvisionings ->
                        checkoutRepository.trackingCacheData.itemDeliveryToProvisioningMap[selectedBundle.id] =
                            itemProvisionings.toMutableList()
                    }
                    .flatMap { provisionings ->
                        val upgradesObservable = if (!isDeliveryBundleUpgradesEligible) {
                            // Upgrades are fetched only when the cached upgrade list was null at
                            // the start; otherwise an empty list is used, which skips the
                            // per-upgrade provisioning below.
                            checkoutRepository.getAvailableUpgrades(checkoutOrderId, selectedBundle.id)
                        } else {
                            Single.just(emptyList<DeliveryBundleUpgradeDTO>())
                        }

                        // ignoreElements waits until every upgrade's provisioning has been
                        // handled, then andThen emits the bundle's provisioning list unchanged.
                        upgradesObservable.toObservable()
                            .flatMapIterable { upgrades ->
                                checkoutRepository.trackingCacheData.deliveryBundleUpgradeList =
                                    upgrades.toMutableList()
                                // Runs even for the empty list, so in that case the cached upgrade
                                // list is replaced by an empty one.
                                upgrades
                            }
                            .flatMap { upgrade ->
                                val upgradeProvisioningObservable = if (!isItemDeliveryProvisioningEligible) {
                                    // Per-upgrade provisioning is requested only when the cached
                                    // item provisioning list was null at the start.
                                    checkoutRepository.getUpgradeDeliveryProvisioning(
                                        checkoutOrderId,
                                        selectedBundle.id,
                                        upgrade.id,
                                    ).toObservable()
                                } else {
                                    Observable.empty<ItemDeliveryProvisioningDTO>()
                                }
                                // Stored under the upgrade id; a second emission for the same id
                                // replaces the first.
                                upgradeProvisioningObservable.doOnNext { upgradeProvisioning ->
                                    checkoutRepository.trackingCacheData.upgradeToProvisioningMap[upgrade.id] =
                                        upgradeProvisioning
                                }
                            }
                            .ignoreElements()
                            .andThen(Observable.just(provisionings))
                    }
            }
            .doOnComplete { trackShippingData() }
            .doOnError { trackOrderData() }
            .flatMap {
                // The inner Observable emits at once, so the item groups reach subscribers before
                // the upstream completes and doOnComplete tracks the shipping data; on error only
                // trackOrderData runs and the error still reaches the subscriber.
                loadItemGroups(isFinalSaleEnabled)
            }
    }

    // Errors from saving are turned into completion, so this never fails; with no selected method
    // it completes at once.
    fun saveLastUsedPayment(): Completable =
        selectedPaymentMethod?.let {
            saveLastUsedPayment.invoke(it).onErrorComplete()
        } ?: Completable.complete()

    // Invokes the callback only when the credits toggle is on, the selected method is supported
    // and the order's credit reward is positive; a total of 0.0 or a missing order gives no call.
    fun featureCredits(callback: ((String) -> Unit)) {
        selectedPaymentMethod?.code?.let { methodId ->
            if (isFFCreditsEnabled && isPaymentMethodSupportedUseCase(methodId)) {
                val creditsTotal = checkoutOrder?.totalCreditReward

                if (creditsTotal != null && creditsTotal > 0.0) {
                    callback.invoke(
                        creditsTotal.toCreditRewardsFormattedPrice(PriceUtils.getCurrencyFormatForCurrentCountry()),
                    )
                }
            }
        }
    }

    fun featurePayback(callback: ((PaybackUiState) -> Unit)) {
        if (CheckoutCodeGuardsRemoteTogglesHelper.isPaybackEnabled) {
            // Falls back to 0 points when there is no order or the use case returns null, so the
            // callback still fires whenever payback is enabled.
            val points = checkoutOrder?.toDomain(credits)?.let { getPaybackPointsFromCheckoutOrder(it) } ?: 0
            callback.invoke(PaybackUiState(points, didUsePaybackPoints))
        }
    }

    fun shouldShowOrderUpdates(): Single<Boolean> =
        notificationService.shouldShowOrderUpdatesNotification()

    // For example, an original subtotal of 80.0 and a subtotal of 60.0 give 20.0; the result is
    // negative if the subtotal exceeds the original.
    fun getTotalSaleDiscount(checkoutOrder: CheckoutOrderDTO): Double =
        checkoutOrder.subTotalOriginalAmount - checkoutOrder.subTotalAmount

    // Passes the summary's original subtotal and grand total with the given discount values to the
    // price component service, which builds the confirmation price rows.
    fun getPriceComponents(
        itemSummary: BagItemSummaryDTO,
        discountAmount: Double,
        discountRate: Double,
        eligiblePromotions: List<EligiblePromotionDTO>,
    ): List<DSPriceComponent> {
        return priceComponentService.getOrderConfirmationPriceComponents(
            itemSummary.subTotalOriginalAmount,
            itemSummary.grandTotal,
            discountAmount,
            discountRate,
            eligiblePromotions,
        )
    }

    val promotionsList: List<PromotionEvaluationItemDTO>
        get() = checkoutRepository.promotionEvaluationItems

    // Membership test against the repository's final-sale product ids; loadItemGroups and
    // hasNonReturnableItems both rely on it.
    fun isFinalSaleProduct(productId: Int): Boolean {
        return productId in checkoutRepository.finalSaleProductIds
    }

    fun trackPaymentMethod() {
        selectedPaymentMethod?.let { method ->
            var paymentMethod = SupportedPaymentObject.getSupportedMethodByCode(method.code).paymentName
            // A method the supported list does not know is still reported as a credit card when
            // its type is CREDIT_CARD; otherwise the not-supported name is sent.
            if (paymentMethod == SupportedPaymentMethods.NOT_SUPPORTED.paymentName) {
                if (selectedPaymentMethod?.type == PaymentMethod.PaymentMethodType.CREDIT_CARD) {
                    paymentMethod = SupportedPaymentMethods.CREDIT_CARD.paymentName
                }
            }
            tracking?.trackPaymentMethod(paymentMethod)
        }
    }

    fun trackNonReturnableTag(productId: Int) {
        tracking?.trackNonReturnableTag(productId)
    }

    // Only Korean localization can return true, and only when the shipping address has no customs
    // clearance code or one made entirely of spaces and control characters.
    fun showPCCCNotification(): Boolean {
        val pccc = checkoutOrder?.shippingAddress?.customsClearanceCode
        return if (mLocalizationData.isKorea) {
            // The trim predicate strips every character at or below the space character, not just
            // spaces.
            pccc == null || TextUtils.isEmpty(pccc.trim { it <= ' ' })
        } else {
            false
        }
    }

    fun trackViewTermConditionCreditTap() {
        tracking?.trackViewTermConditionCreditTap()
    }

    fun trackContactUs(actionArea: String?, buttonAction: String) {
        tracking?.trackContactUs(actionArea, buttonAction)
    }

    // The default reads the dispatcher's flag at call time, so repeated calls track eligibility
    // only once unless a caller passes false; a null creditRewards skips tracking.
    fun trackHasProductsEligibleCredit(
        creditRewards: Double?,
        hasAlreadyTrackedEligibleCredit: Boolean = tracking?.hasProductsEligibleCredit == true,
    ) {
        if (creditRewards != null && !hasAlreadyTrackedEligibleCredit) {
            val hasProductsEligibleCredit =
                creditsAndRewardsService.hasProductEligibleCredit(creditRewards)

            tracking?.trackHasProductsEligibleCredit(hasProductsEligibleCredit)
        }
    }

    // Reads the item's fulfillment info directly, unlike loadItemGroups, which classifies
    // pre-orders through ProductHelper.
    fun isPreOrderItem(checkoutItem: CheckoutItemDTO): Boolean =
        checkoutItem.fulfillmentInfo.isPreOrder

    fun trackOrdersSubscriptionBottomSheetLoad() {
        tracking?.trackOrdersSubscriptionBottomSheetLoad()
    }

    // Delegates entirely to the use case, evaluated on each call.
    fun shouldShowImmediateCredits(): Boolean = isImmediateCreditUserUseCase()

    // Both values are required; if either is null nothing is tracked.
    fun trackBannerAction(paymentMethod: String?, interactionType: String?) {
        if (paymentMethod == null || interactionType == null) return
        tracking?.trackBannerAction(paymentMethod, interactionType)
    }
}
