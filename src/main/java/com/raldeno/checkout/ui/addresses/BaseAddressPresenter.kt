/*
 * Sets the user's default shipping or billing address and, unless a restart is requested, writes
 * it to the checkout order, refetches the order with its promotions, then reloads the address book
 * and payment data. updateAddresses drives the flow, and updateUserAddresses turns the
 * default-address calls into a partial CheckoutOrderModelDTO. The refetched order is stored on
 * checkoutRepository before addresses and payments are reloaded and joined with zip.
 * validateUserTokens reconciles the selected payment token with the reloaded token list. Address
 * and payment reload failures fall back to empty objects, so the result depends only on the order
 * update and refetch.
 */
package com.raldeno.checkout.ui.addresses

import com.raldeno.checkout.data.models.config.LocalizationData
import com.raldeno.checkout.data.repositories.checkout.CheckoutRepository
import com.raldeno.checkout.data.repositories.merchant.MerchantRepository
import com.raldeno.checkout.data.repositories.payments.PaymentsRepository
import com.raldeno.checkout.data.repositories.user.UserRepository
import com.raldeno.checkout.ui.base.BaseCheckoutCallback
import com.raldeno.checkout.ui.base.BaseCheckoutDataSource
import com.raldeno.checkout.ui.models.AddressBook
import com.raldeno.checkout.ui.models.CheckoutPayments
import com.raldeno.checkout.usecases.GetCheckoutAndUpdateMerchantsUseCase
import com.raldeno.core.tracking_v2.TrackingFragment
import com.raldeno.sdk.models.addresses.FlatAddressDTO
import com.raldeno.sdk.models.addresses.FlatAddressViewModelDTO
import com.raldeno.sdk.models.checkout.CheckoutOrderModelDTO
import com.raldeno.sdk.models.geographic.CountryDTO
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single

/**
 * Updates the user's default addresses and resyncs the checkout order, addresses and payments.
 */
open class BaseAddressPresenter<T : BaseCheckoutCallback, S : TrackingFragment>(
    private val checkoutRepository: CheckoutRepository = CheckoutRepository.getInstance(),
    merchantRepository: MerchantRepository = MerchantRepository.getInstance(),
    val paymentsRepository: PaymentsRepository = PaymentsRepository.getInstance(),
    private val userRepository: UserRepository = UserRepository.getInstance(),
    private val localizationData: LocalizationData = LocalizationData.getInstance(),
    private val getChangeCountryDataUseCase: GetChangeCountryDataUseCase = GetChangeCountryDataUseCase(),
    private val getCheckoutAndUpdateMerchantsUseCase: GetCheckoutAndUpdateMerchantsUseCase = GetCheckoutAndUpdateMerchantsUseCase(
        checkoutRepository,
        merchantRepository
    )
) : BaseCheckoutDataSource<T, S>() {

    /**
     * Mutates payments in place so the selected token refers to an entry of the freshly loaded
     * list. With tokens and a selected method, the selected token is replaced by the list entry
     * with the same id, or cleared if none matches. If a method is selected but no token is,
     * nothing changes. With no method and no card, the first token becomes default. With an empty
     * list, any selected token is cleared.
     */
    private fun validateUserTokens(payments: CheckoutPayments) {
        val userPaymentTokens = payments.userPaymentTokens
        if (userPaymentTokens.isNotEmpty()) {
            if (payments.selectedPaymentMethod != null) {
                payments.selectedPaymentToken?.let { selectedPaymentToken ->
                    var tokenMatch = false
                    for (userPaymentToken in userPaymentTokens) {
                        if (userPaymentToken.id == selectedPaymentToken.id) {
                            tokenMatch = true
                            // The second value of the edit pair is read before
                            // setDefaultPaymentWithToken runs and reused, so only the token half
                            // of the pair is repointed.
                            val editCreditCard = payments.editToken.second
                            payments.setDefaultPaymentWithToken(userPaymentToken)
                            payments.setEditToken(userPaymentToken, editCreditCard)
                            break
                        }
                    }
                    // No token in the list has the selected id, so the default token is cleared.
                    if (!tokenMatch) {
                        payments.setDefaultPaymentWithToken(null)
                    }
                }
            } else if (payments.creditCard == null) {
                // No method selected and no card entered, use the first token as default
                payments.setDefaultPaymentWithToken(userPaymentTokens.first())
            }
        } else if (payments.selectedPaymentToken != null) {
            payments.setDefaultPaymentWithToken(null)
        }
    }

    /**
     * Each default-address call becomes a Boolean: true on completion, false on error or when
     * skipped, so a failed call never fails the zip. For example, isShippingAddress=true with
     * useAsBilling=false sets only shippingAddress, and isShippingAddress=false sets only
     * billingAddress. A null flatAddress skips both calls and yields an empty model.
     */
    fun updateUserAddresses(
        flatAddress: FlatAddressDTO?,
        isShippingAddress: Boolean,
        useAsBilling: Boolean
    ): Single<CheckoutOrderModelDTO> {
        var setShippingAddress: Single<Boolean> = Single.just(false)
        if (isShippingAddress && flatAddress != null) {
            setShippingAddress = userRepository
                .setDefaultShippingAddress(flatAddress.id)
                .toSingleDefault(true)
                .onErrorReturnItem(false)
        }

        var setBillingAddress: Single<Boolean> = Single.just(false)
        // Billing is set for a billing address, or for a shipping address that is also used for
        // billing.
        if ((!isShippingAddress || useAsBilling) && flatAddress != null) {
            setBillingAddress = userRepository
                .setDefaultBillingAddress(flatAddress.id)
                .toSingleDefault(true)
                .onErrorReturnItem(false)
        }

        return Single.zip(setShippingAddress, setBillingAddress) { newShippingAddress, newBillingAddress ->
            val model = CheckoutOrderModelDTO()
            val flatAddressViewModelDTO = if (flatAddress != null) {
                // The view model id comes from addressId, while the default-address calls above
                // use id.
                FlatAddressViewModelDTO(flatAddress).copy(id = flatAddress.addressId)
            } else {
                null
            }
            if (newShippingAddress) {
                model.shippingAddress = flatAddressViewModelDTO
            }
            if (newBillingAddress) {
                model.billingAddress = flatAddressViewModelDTO
            }
            model
        }
    }

    fun loadCurrencyAndLanguageInfoForCountry(country: CountryDTO): Observable<ChangeCountryData> {
        return getChangeCountryDataUseCase.execute(country, localizationData.appLanguage)
    }

    /**
     * Fails with IllegalArgumentException when checkoutRepository has no order id. With
     * needsRestart the default addresses are set and true is returned without touching the order.
     */
    fun updateAddresses(
        flatAddress: FlatAddressDTO?,
        isShippingAddress: Boolean,
        useAsBilling: Boolean,
        needsRestart: Boolean
    ): Single<Boolean> {
        return checkoutRepository.checkoutOrder?.id?.let { checkoutOrderId ->
            if (needsRestart) {
                updateUserAddresses(flatAddress, isShippingAddress, useAsBilling).map { true }
            } else {
                updateUserAddresses(flatAddress, isShippingAddress, useAsBilling)
                    .doOnSuccess {
                        if (isShippingAddress) {
                            // A shipping change clears the edit token before the order is updated.
                            paymentsRepository.setEditToken(null, null)
                        }
                    }
                    .flatMapCompletable { checkoutRepository.updateCheckoutOrder(checkoutOrderId, it) }
                    .andThen(Single.defer {
                        // Runs only after updateCheckoutOrder completes. The promotions result is
                        // dropped and the fetched order is passed on.
                        getCheckoutAndUpdateMerchantsUseCase(checkoutOrderId)
                            .flatMap { checkoutOrder ->
                                checkoutRepository.getPromotionsInformation(checkoutOrder)
                                    .flatMap { Single.just(checkoutOrder) }
                            }
                    })
                    .doOnSuccess { checkoutOrder -> checkoutRepository.checkoutOrder = checkoutOrder }
                    .flatMap {
                        // The address book is cleared when the reload subscribes. An error yields
                        // an empty AddressBook rather than failing the zip.
                        val addresses =
                            userRepository.getCheckoutAddresses()
                                .doOnSubscribe { userRepository.addressesBook.clear(true) }
                                .onErrorReturnItem(AddressBook())

                        // The credit balance is fetched after the payments and stored on
                        // checkoutRepository. If it fails, the loaded paymentData is discarded for
                        // an empty CheckoutPayments.
                        val payments =
                            paymentsRepository
                                .getCheckoutPaymentsSingle(userRepository.userId, checkoutOrderId)
                                .doOnSubscribe {
                                    // Clearing happens on subscribe, so after a failed load these
                                    // lists stay empty while the fallback CheckoutPayments is
                                    // returned.
                                    paymentsRepository.clearUserPaymentTokens()
                                    paymentsRepository.clearCountryPaymentMethods()
                                }
                                .doOnSuccess { validateUserTokens(it) }
                                .flatMap { paymentData ->
                                    paymentsRepository
                                        .getCreditBalance(userRepository.userId.toString())
                                        .doOnSuccess { checkoutRepository.creditBalance = it }
                                        .flatMap { Single.just(paymentData) }
                                }
                                .onErrorReturnItem(CheckoutPayments())

                        // Both values are ignored. The zip only waits for both reloads, and since
                        // each falls back on error it emits true.
                        Single.zip(
                            addresses,
                            payments
                        ) { _: AddressBook, _: CheckoutPayments ->
                            return@zip true
                        }
                    }
            }
        } ?: Single.error(IllegalArgumentException("Checkout order is null"))
    }
}
