/*
 * Builds the order details screen model from an OrderDTO. Each item's product and merchant are
 * resolved through OrdersManager, the items are grouped per merchant, and each group is marked for
 * click-and-collect and pre-order. That result is then zipped with the notify-me decision and the
 * contact data before OrderDetailsUIMapper runs. The built model is cached: later getOrder calls
 * return it, and removeUIItem edits it in place. The other methods hand off to use cases, the
 * repository, OrderUpdatesHelper or the tracking dispatcher. Tracking calls use safe calls, so
 * nothing is sent while tracking is null.
 */
package com.raldeno.farfetchshop.features.orderDetails

import com.raldeno.codeguards.CodeGuardsService
import com.raldeno.common.ContextProvider
import com.raldeno.common.di.factory.DIFactory
import com.raldeno.core.datasources.callbacks.FFBaseCallback
import com.raldeno.data.managers.LocalizationRepository
import com.raldeno.data.model.subscriptions.SubscriptionsTopics
import com.raldeno.data.repositories.orders.OrdersRepository
import com.raldeno.domain.services.contracts.StringResourcesService
import com.raldeno.domain.usecase.contacts.GetContactsUseCase
import com.raldeno.domain.usecase.infoact.GetInfoActContactsUseCase
import com.raldeno.domain.usecase.language.GetMultilanguageExternalLinksUseCase
import com.raldeno.domain.usecase.orders.ShouldShowNotifyModuleUseCase
import com.raldeno.domain.usecase.seller.GetSellerDetailsUseCase
import com.raldeno.domainmodels.contactus.ContactUs
import com.raldeno.domainmodels.infoact.InfoActContact
import com.raldeno.domainmodels.seller.SellerDetails
import com.raldeno.farfetchshop.core.BaseDataSource
import com.raldeno.farfetchshop.features.orderDetails.uimodels.OrderDetailsUIModel
import com.raldeno.farfetchshop.features.orderDetails.uimodels.OrderItemUIModel
import com.raldeno.farfetchshop.features.orderDetails.uimodels.components.OrderNotifyUIModel
import com.raldeno.farfetchshop.features.orderDetails.uimodels.mapper.OrderDetailsUIMapper
import com.raldeno.farfetchshop.helpers.OrderUpdatesHelper
import com.raldeno.farfetchshop.managers.OrdersManager
import com.raldeno.farfetchshop.tracker.omnitracking.me.orders.list.historical.OrderDetailsTrackingDispatcher
import com.raldeno.farfetchshop.utils.DeviceUtils
import com.raldeno.farfetchshop.utils.OrderUtils
import com.raldeno.sdk.models.order.OrderDTO
import com.raldeno.tracking.omnitracking.events.me.orderdetails.OrdersListTracking
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import java.util.Locale

/**
 * Each injected default is looked up through the DI factory, cast with as?, passed to
 * checkInstance and then forced with !!. A missing or wrongly typed registration therefore ends
 * construction with an exception, unless checkInstance throws first. Callers can pass their own
 * instances instead.
 */
class OrderDetailsPresenter(
    private val infoActContactsUseCase: GetInfoActContactsUseCase = GetInfoActContactsUseCase(),
    private val ordersManager: OrdersManager = OrdersManager.getInstance(),
    private val ordersRepository: OrdersRepository =
        (DIFactory.factoryStrategy.getInstanceOf(OrdersRepository::class.java) as? OrdersRepository)
            .also { DIFactory.checkInstance(it, OrdersRepository::class.java) }!!,
    private val localizationManager: LocalizationRepository =
        (DIFactory.factoryStrategy.getInstanceOf(LocalizationRepository::class.java) as? LocalizationRepository)
            .also { DIFactory.checkInstance(it, LocalizationRepository::class.java) }!!,
    private val stringResourcesService: StringResourcesService =
        (DIFactory.factoryStrategy.getInstanceOf(StringResourcesService::class.java) as? StringResourcesService)
            .also { DIFactory.checkInstance(it, StringResourcesService::class.java) }!!,
    private val orderDetailsUIMapper: OrderDetailsUIMapper = OrderDetailsUIMapper(),
    private val getContactsUseCase: GetContactsUseCase =
        (DIFactory.factoryStrategy.getInstanceOf(GetContactsUseCase::class.java) as? GetContactsUseCase)
            .also { DIFactory.checkInstance(it, GetContactsUseCase::class.java) }!!,
    private val getMultiLanguageExternalLinksUseCase: GetMultilanguageExternalLinksUseCase =
        (DIFactory.factoryStrategy.getInstanceOf(GetMultilanguageExternalLinksUseCase::class.java) as? GetMultilanguageExternalLinksUseCase)
            .also { DIFactory.checkInstance(it, GetMultilanguageExternalLinksUseCase::class.java) }!!,
    private val getSellerDetailsUseCase: GetSellerDetailsUseCase =
        (DIFactory.factoryStrategy.getInstanceOf(GetSellerDetailsUseCase::class.java) as? GetSellerDetailsUseCase)
            .also { DIFactory.checkInstance(it, GetSellerDetailsUseCase::class.java) }!!,
    private val codeGuardsService: CodeGuardsService =
        (DIFactory.factoryStrategy.getInstanceOf(CodeGuardsService::class.java) as? CodeGuardsService)
            .also { DIFactory.checkInstance(it, CodeGuardsService::class.java) }!!,
    private val shouldShowNotifyModuleUseCase: ShouldShowNotifyModuleUseCase =
        (DIFactory.factoryStrategy.getInstanceOf(ShouldShowNotifyModuleUseCase::class.java) as? ShouldShowNotifyModuleUseCase)
            .also { DIFactory.checkInstance(it, ShouldShowNotifyModuleUseCase::class.java) }!!
) : BaseDataSource<FFBaseCallback, OrderDetailsTrackingDispatcher>() {

    /**
     * Order details already built by the mapper; returned directly by later [getOrder] calls.
     */
    private var cachedOrderDetails: OrderDetailsUIModel? = null

    // A new dispatcher is created on every call.
    override fun provideTracking(): OrderDetailsTrackingDispatcher {
        return OrderDetailsTrackingDispatcher()
    }

    // Holds the resolved items of the latest build only, because it is cleared and refilled each
    // time the item stream emits.
    private val merchantOrders = mutableListOf<OrderItemUIModel>()

    fun fetchInfoAct(merchantId: Int): Single<List<InfoActContact>> {
        return infoActContactsUseCase.invoke(merchantId)
    }

    fun getCountryCode(): String = localizationManager.countryCode

    // Upper-casing uses locale-neutral rules, so the code stays plain ASCII.
    fun getCurrentCountry(): String =
        getCountryCode().uppercase(Locale.ROOT)

    // The tracking event is sent on every call, even when the cached model is returned below.
    fun getOrder(order: OrderDTO, isActiveOrders: Boolean): Single<OrderDetailsUIModel> {
        // There is one tracking entry per order item. When items is null the list is empty and no
        // event is sent.
        val trackingModels = order.items?.map {
            OrdersListTracking(
                orderItemId = it.id.toLong(),
                orderCode = order.id,
                status = it.orderItemStatus?.readableName,
                returnRestriction = it.returnRestriction?.readableName,
                orderstatus = it.orderStatus?.readableName,
                productId = it.productId.toString(),
                checkoutOrderId = order.checkoutOrderId,
                orderCodeId = it.merchantOrderCode,
                creditValue = it.creditRewardDTO?.creditReward
            )
        } ?: emptyList()
        if (trackingModels.isNotEmpty()) {
            tracking?.trackOrdersList(trackingModels)
        }
        // The cached model is returned whatever order or isActiveOrders is passed, so the mapper
        // runs at most once per presenter.
        cachedOrderDetails?.let {
            return Single.just(it)
        }
        // Each item is wrapped in an OrderItemUIModel, then its product and its merchant are
        // fetched one after the other. flatMapSingle merges results in the order they complete,
        // not the item order. The grouped values are keyed by merchantOrderId; when two groups
        // share an id, the later one replaces the earlier. A null items list yields an empty map.
        val organizedOrderStream =
            order.items?.let { items ->
                Observable.fromIterable(items).flatMapSingle {
                    ordersManager.getProductById(OrderItemUIModel(it))
                }.flatMapSingle {
                    ordersManager.getMerchant(it)
                }
                    .toList()
                    .map {
                        // Clearing first keeps a repeated build from adding the same items twice.
                        merchantOrders.clear()
                        merchantOrders.addAll(it)
                        // Only the values of the organized map are kept and passed on.
                        OrderUtils.organizeMerchants(merchantOrders).map { item -> item.value }
                    }.flattenAsObservable { organizedMerchants -> organizedMerchants }
                    .map { it }.toMap { it.merchantOrderId }
            } ?: Single.just(mutableMapOf())


        // The merchant orders in the map are changed in place and the same map is passed on. For
        // example, a group whose products are empty gets isClickAndCollect false, and its
        // preOrderInfo stays as it was.
        val organizedOrderWithClickAndCollect = organizedOrderStream
            .map { merchantOrders ->
                merchantOrders.values.forEach { merchantOrder ->
                    if (merchantOrder.products.isNotEmpty()) {
                        // Click-and-collect is decided only from the first product key of the
                        // group, checked against the order-level clickAndCollect data.
                        merchantOrder.isClickAndCollect =
                            OrderUtils.checkClickAndCollect(
                                merchantOrder.products.keys.first(),
                                order.clickAndCollect
                            )
                        merchantOrder.preOrderInfo = merchantOrder.products.keys.firstOrNull()?.preOrder
                    } else {
                        merchantOrder.isClickAndCollect = false
                    }
                }
                merchantOrders
            }

        // The notify-me use case is only asked for active orders, with the current state of the
        // order updates notification channel. Otherwise false is used without calling it.
        val singleIsEnabledNotifyMe = if (isActiveOrders) {
            shouldShowNotifyModuleUseCase.invoke(
                SubscriptionsTopics.ORDER_UPDATES,
                DeviceUtils.isNotificationChannelEnabled(
                    ContextProvider.getAppContext(),
                    "ORDER_UPDATES_CHANNEL_ID"
                )
            )
        } else Single.just(false)

        // All three sources must succeed for the zip to emit. An error in the merchant stream or
        // the notify-me Single fails the whole result, while contact errors are absorbed by
        // loadCoreMediaContacts. The model is cached only on success.
        return Single.zip(
            organizedOrderWithClickAndCollect,
            singleIsEnabledNotifyMe,
            loadCoreMediaContacts()
        ) { merchantsOrder, showDismiss, coreMediaContacts ->
            orderDetailsUIMapper.invoke(
                merchantsOrder,
                showDismiss,
                coreMediaContacts,
                order,
                stringResourcesService
            )
        }.doOnSuccess { uiModel ->
            this.cachedOrderDetails = uiModel
            // This only runs on a fresh build, so the notify-me impression is tracked once per
            // built model that contains a notify component.
            uiModel.componentList.firstOrNull { it is OrderNotifyUIModel }?.let {
                tracking?.trackShowNotifyMe()
            }
        }
    }

    fun getSellerDetails(merchantOrderCode: String): Single<SellerDetails> {
        return getSellerDetailsUseCase.invoke(merchantOrderCode)
    }

    fun getUrlForSection(sectionUrl: String): String = getMultiLanguageExternalLinksUseCase.invoke(sectionUrl)

    fun isFeatureB2B2B2CEnabled(): Boolean = codeGuardsService.isFeatureB2B2B2CEnabled

    // A failed contacts request becomes an empty ContactUs, so it never fails the order details
    // build.
    fun loadCoreMediaContacts(): Single<ContactUs> {
        return getContactsUseCase
            .invoke()
            .onErrorReturn { ContactUs() }
    }

    // The dismiss counter is kept in OrdersRepository, not in this presenter.
    fun onCloseNotifyCard() {
        ordersRepository.increaseCountOfDismissNotifyMe()
    }

    fun onSubscribeToOrderUpdates() {
        OrderUpdatesHelper.onSubscribeToOrderUpdates()
    }

    // This only acts when a model is cached and its componentList is a MutableList at runtime;
    // otherwise nothing happens. An out-of-range position throws IndexOutOfBoundsException.
    // Because the cached model is changed, later getOrder calls return it without the removed
    // item.
    fun removeUIItem(position: Int) {
        (cachedOrderDetails?.componentList as? MutableList)?.removeAt(position)
    }

    fun trackContactUs(actionArea: String, buttonAction: String?) =
        tracking?.trackContactUs(actionArea, buttonAction)

    // uniqueViewId comes from BaseDataSource and ties the event to the current view.
    fun trackNonReturnableTag(itemId: Int) {
        tracking?.trackNonReturnableTag(itemId, uniqueViewId)
    }

    // Like the subscribe event below, this tags the event with uniqueViewId; the dismiss counter
    // itself is only changed by onCloseNotifyCard.
    fun trackOnDismissOrderUpdates() {
        tracking?.trackOnDismissOrderUpdates(uniqueViewId)
    }

    fun trackOnSubscribeToOrderUpdates() {
        tracking?.trackOnSubscribeToOrderUpdates(uniqueViewId)
    }

    fun trackReturnPolicyLearnMore() {
        tracking?.trackReturnPolicyLearnMore()
    }

    fun trackShowSellerDetailsBottomSheet(contactUsSellerDetailsActionArea: String) =
        tracking?.trackShowSellerDetailsBottomSheet(contactUsSellerDetailsActionArea)

    fun trackViewCreditsTap() {
        tracking?.trackViewCreditsTap()
    }
}
