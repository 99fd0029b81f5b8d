/*
 * Turns an order and its per-merchant groups into the ordered list of order-detail screen
 * components, handing each section to a dedicated sub-mapper. The constructor defaults get the
 * localization repository and code guards from the DI container, then share them with the
 * sub-mappers, along with one price-formatting use case, the same pair of date formats and the
 * non-returnable flag. invoke builds one currency format per order and appends sections in a fixed
 * order: top summary, optional notify-me, a block per merchant, bottom summary, optional
 * contact-us.
 */
package com.raldeno.farfetchshop.features.orderDetails.uimodels.mapper

import androidx.compose.runtime.internal.StabilityInferred
import com.raldeno.codeguards.CodeGuardsService
import com.raldeno.common.di.factory.DIFactory
import com.raldeno.data.managers.LocalizationRepository
import com.raldeno.domain.services.contracts.StringResourcesService
import com.raldeno.domain.usecase.price.CreateCurrencyFormatForCountryUseCase
import com.raldeno.domain.usecase.price.GetFormattedPriceStringUseCase
import com.raldeno.domainmodels.contactus.ContactUs
import com.raldeno.farfetchshop.features.orderDetails.uimodels.MerchantOrderModel
import com.raldeno.farfetchshop.features.orderDetails.uimodels.OrderDetailsUIModel
import com.raldeno.farfetchshop.features.orderDetails.uimodels.components.OrderDetailComponentUIModel
import com.raldeno.farfetchshop.features.orderDetails.usecase.GetOrderEddUseCase
import com.raldeno.farfetchshop.managers.OrdersManager
import com.raldeno.sdk.models.order.OrderDTO
import java.text.DateFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * Default values refer to earlier parameters (for example, both summary mappers get
 * orderDateFormatted and orderDateUnformatted), so moving a parameter above one it depends on
 * stops the defaults from compiling; passing a sub-mapper explicitly skips the shared values.
 */
@StabilityInferred(parameters = 0)
class OrderDetailsUIMapper(
    // Resolved from the DI container when not supplied
    localizationRepository: LocalizationRepository = (DIFactory.factoryStrategy
        .getInstanceOf(LocalizationRepository::class.java) as? LocalizationRepository)
        .also { DIFactory.checkInstance(it, LocalizationRepository::class.java) }!!,
    codeGuardsService: CodeGuardsService = (DIFactory.factoryStrategy
        .getInstanceOf(CodeGuardsService::class.java) as? CodeGuardsService)
        .also { DIFactory.checkInstance(it, CodeGuardsService::class.java) }!!,
    private val createCurrencyFormatForCountryUseCase: CreateCurrencyFormatForCountryUseCase = CreateCurrencyFormatForCountryUseCase(
        localizationRepository
    ),
    getFormattedPriceStringUseCase: GetFormattedPriceStringUseCase = GetFormattedPriceStringUseCase(localizationRepository),
    getOrderEddUseCase: GetOrderEddUseCase = GetOrderEddUseCase(),
    orderDateFormatted: DateFormat = SimpleDateFormat("dd/MM/yy", Locale.getDefault()),
    orderDateUnformatted: DateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault()),
    showNonReturn: Boolean = codeGuardsService.showNonReturnableLabel(),
    val topSummaryMapper: TopSummaryUIMapper = TopSummaryUIMapper(
        orderDateFormatted,
        orderDateUnformatted,
        getFormattedPriceStringUseCase
    ),
    val bottomSummaryMapper: BottomSummaryUIMapper = BottomSummaryUIMapper(
        orderDateFormatted,
        orderDateUnformatted,
        getFormattedPriceStringUseCase
    ),
    val notifyMeMapper: NotifyMeUIMapper = NotifyMeUIMapper(),
    val contactUsMapper: ContactUsUIMapper = ContactUsUIMapper(),
    val merchantHeaderUIMapper: MerchantHeaderUIMapper = MerchantHeaderUIMapper(
        localizationRepository,
        getOrderEddUseCase,
    ),
    val merchantOrderStatusUIMapper: MerchantOrderStatusUIMapper = MerchantOrderStatusUIMapper(),
    val orderProductsUIMapper: OrderProductsUIMapper = OrderProductsUIMapper(
        showNonReturn,
        getFormattedPriceStringUseCase,
    ),
    val returnableUIMapper: ReturnableUIMapper = ReturnableUIMapper(showNonReturn),
    val preOrderUIMapper: PreOrderUIMapper = PreOrderUIMapper(localizationRepository,),
    val cancelOrderUIMapper: CancelOrderUIMapper = CancelOrderUIMapper(),
) {
    // Returns a fresh model on every call; @Throws only makes ParseException visible to Java
    // callers and does not force Kotlin callers to catch it.
    @Throws(ParseException::class)
    operator fun invoke(
        merchantUIModel: Map<Int, MerchantOrderModel>,
        showNotifyMe: Boolean,
        contactUs: ContactUs?,
        order: OrderDTO,
        stringResourcesService: StringResourcesService,
    ): OrderDetailsUIModel {
        val orderDetails = OrderDetailsUIModel()

        val uiModelList = mutableListOf<OrderDetailComponentUIModel>()
        // A null currency becomes an empty string; the resulting format is reused for the top
        // summary, every merchant's products and the bottom summary.
        val numberFormat = createCurrencyFormatForCountryUseCase.execute(order.currency.orEmpty())

        uiModelList.add(
            topSummaryMapper(
                order = order,
                currencyFormat = numberFormat,
            )
        )

        // The notify-me component is added only when the mapper returns non-null for this flag.
        notifyMeMapper(showNotifyMe)?.let { uiModelList.add(it) }

        // Merchants are emitted in the map's iteration order, each as a contiguous block of
        // header, status, products and optional actions.
        for (entry in merchantUIModel.entries) {
            val merch = entry.value
            // first() throws NoSuchElementException when a merchant has no products, so each
            // merchant is expected to carry at least one.
            val lastProductDto = merch.products.keys.first()
            // The status recorded by OrdersManager for that item id wins; only when it is null is
            // the DTO's orderStatus used, and a null there throws. The one status feeds the
            // status, returnable, pre-order and cancel mappers so they agree.
            val orderStatus = OrdersManager.getInstance().getLastOrderItemStatus(lastProductDto.id) ?: lastProductDto.orderStatus!!

            uiModelList.add(
                merchantHeaderUIMapper(
                    merchant = merch,
                    order = order,
                    stringResourcesService = stringResourcesService,
                )
            )

            uiModelList.add(
                merchantOrderStatusUIMapper(
                    merchant = merch,
                    startStatus = orderStatus,
                )
            )

            // addAll, because the products mapper yields a list of components, not one.
            uiModelList.addAll(
                orderProductsUIMapper(
                    merchant = merch,
                    currencyFormat = numberFormat,
                )
            )

            // The returnable, pre-order and cancel sections are each appended only when non-null,
            // always in this order after the products.
            returnableUIMapper(
                merchant = merch,
                startStatus = orderStatus
            )?.let { uiModelList.add(it) }

            preOrderUIMapper(
                merchant = merch,
                startStatus = orderStatus,
            )?.let { uiModelList.add(it) }

            cancelOrderUIMapper(
                merchant = merch,
                startStatus = orderStatus
            )?.let { uiModelList.add(it) }
        }

        // The bottom summary always follows the last merchant block.
        uiModelList.add(
            bottomSummaryMapper(
                order = order,
                currencyFormat = numberFormat,
            )
        )

        // Contact-us, when present, is the final component.
        contactUs?.let { uiModelList.add(contactUsMapper(it)) }

        orderDetails.componentList = uiModelList

        return orderDetails
    }
}
