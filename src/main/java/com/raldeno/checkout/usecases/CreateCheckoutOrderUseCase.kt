/*
 * Creates a checkout order for a bag, then loads the data the checkout depends on and returns a
 * refreshed order. invoke runs one Rx chain: it resolves address IDs, creates the order and
 * fetches payments. It then runs the tag update, merchant saving, credit balance and product
 * lookup together through zip, and ends in RefreshCheckoutUseCase. Both private helpers write
 * their results into repositories and hand the same order back.
 */
package com.raldeno.checkout.usecases

import com.raldeno.business.models.search.FFFilterValue
import com.raldeno.business.repositories.search.FFSearchRepositoryV2
import com.raldeno.checkout.data.models.config.LocalizationData
import com.raldeno.checkout.data.repositories.checkout.CheckoutRepository
import com.raldeno.checkout.data.repositories.merchant.MerchantRepository
import com.raldeno.checkout.data.repositories.payments.PaymentsRepository
import com.raldeno.checkout.data.repositories.user.UserRepository
import com.raldeno.checkout.domain.domainmodels.address.AddressesIds
import com.raldeno.checkout.domain.domainmodels.order.OrderTag
import com.raldeno.checkout.domain.usecases.UpdateOrderTagsUseCase
import com.raldeno.checkout.ui.models.CheckoutPayments
import com.raldeno.checkout.utils.CheckoutSearchQueryHelper
import com.raldeno.sdk.models.checkout.CheckoutOrderDTO
import com.raldeno.sdk.models.products.ProductDTO
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single

/**
 * By default, tag updating and refreshing are built on the same repository instances passed in
 * here.
 */
class CreateCheckoutOrderUseCase(
    private val userRepository: UserRepository,
    private val checkoutRepository: CheckoutRepository,
    private val localizationData: LocalizationData,
    private val paymentsRepository: PaymentsRepository,
    private val merchantsRepository: MerchantRepository,
    private val searchRepository: FFSearchRepositoryV2,
    private val updateOrderTags: UpdateOrderTagsUseCase = UpdateOrderTagsUseCase(checkoutRepository),
    private val refreshCheckoutUseCase: RefreshCheckoutUseCase = RefreshCheckoutUseCase(
        checkoutRepository,
        merchantsRepository,
        paymentsRepository,
    ),
) {
    /**
     * getAddressesBook is called while the chain is built, because onErrorReturnItem takes a ready
     * value. The emitted order comes from the refresh step, and a failure in order creation or any
     * zipped step fails the whole Single.
     */
    operator fun invoke(bagId: String, advertisingId: String): Single<CheckoutOrderDTO> =
        userRepository
            .getCheckoutAddresses()
            .onErrorReturnItem(userRepository.getAddressesBook())
            .map {
                val shippingAddress = it.shippingAddress
                val billingAddress = it.billingAddress
                // A shipping address in another country plus a billing address gives an object
                // with only billingAddressId set.
                val addressesIds = AddressesIds()
                // A shipping address is only kept when it belongs to the current country
                if (shippingAddress != null &&
                    localizationData.isCurrentCountry(shippingAddress.country.id)
                ) {
                    addressesIds.shippingAddressId = shippingAddress.addressId
                }
                if (billingAddress != null) {
                    addressesIds.billingAddressId = billingAddress.addressId
                }
                addressesIds
            }
            .flatMap { addressesIds ->
                checkoutRepository.createCheckoutOrder(bagId, addressesIds)
            }
            .flatMap {
                // A payments failure becomes an empty CheckoutPayments and the payments result is
                // dropped, so the order flows on.
                paymentsRepository.getCheckoutPaymentsSingle(userRepository.getUserId(), it.id)
                    .onErrorReturnItem(CheckoutPayments())
                    .map { _ -> it }
            }
            .flatMap {
                val updateTagsSingle = updateOrderTags.invoke(
                    it.id,
                    listOf(OrderTag.TrackingCorrelationID(advertisingId)),
                ).andThen(Single.just(true))

                val getMerchantsSingle = getCheckoutMerchantsSingle(it)

                // Inside doOnSuccess, it is the balance. The next map uses the outer it, so this
                // Single emits the order.
                val getCreditBalanceSingle = paymentsRepository
                    .getCreditBalance(userRepository.getUserId().toString())
                    .doOnSuccess {
                        checkoutRepository.setCreditBalance(it)
                    }
                    .map { _ -> it }

                val getProductsSingle = getProductsSingle(it)

                // zip waits for all four results, fails if any one fails, and ignores their
                // values.
                Single.zip(
                    updateTagsSingle,
                    getMerchantsSingle,
                    getCreditBalanceSingle,
                    getProductsSingle,
                ) { _, _, _, _ -> it }
            }
            .flatMap { refreshCheckoutUseCase.invoke(true) }

    /**
     * Items with product IDs 12 and 34 give the ID filter "12,34", and the FIELDS filter limits
     * the results to four fields.
     */
    private fun getProductsSingle(checkoutOrderDTO: CheckoutOrderDTO): Single<CheckoutOrderDTO> {
        val productIds = checkoutOrderDTO.items.map { it.productId }
        val request = CheckoutSearchQueryHelper.buildProductSearchQuery(
            mutableMapOf(
                "ID" to mutableListOf(FFFilterValue(productIds.joinToString(separator = ","))),
                "FIELDS" to mutableListOf(
                    FFFilterValue(
                        value = arrayOf(
                            ProductDTO.Field.id,
                            ProductDTO.Field.labels,
                            ProductDTO.Field.tag,
                            ProductDTO.Field.categories,
                        ).joinToString(separator = ","),
                    ),
                ),
            ),
        )
        // singleOrError fails unless searchProducts emits exactly one result. The product entries
        // are stored and the order is emitted in their place.
        return searchRepository
            .searchProducts(request, 1, 100)
            .map { searchResult -> searchResult.products.entries }
            .singleOrError()
            .doOnSuccess(checkoutRepository::setProducts)
            .map { checkoutOrderDTO }
    }

    /**
     * One save is made per item, so a merchant shared by two items is saved twice. With no items,
     * the order is returned without any call.
     */
    private fun getCheckoutMerchantsSingle(checkoutOrderDTO: CheckoutOrderDTO):
            Single<CheckoutOrderDTO> {
        val merchantIds = checkoutOrderDTO.items.map { it.merchantId }
        // flatMapSingle runs the saves concurrently, takeLast(1) leaves singleOrError one item,
        // and a failed save fails the Single.
        return merchantIds
            .takeUnless { it.isEmpty() }
            ?.let { merchantIds ->
                Observable
                    .fromIterable(merchantIds)
                    .flatMapSingle { merchantId ->
                        merchantsRepository.saveMerchantAndLocations(merchantId)
                    }
                    .takeLast(1)
                    .singleOrError()
                    .map { checkoutOrderDTO }
            } ?: Single.just(checkoutOrderDTO)
    }
}
