/*
 * Creates a fresh checkout order and loads the address schemas at the same time, then reports how
 * initialization ended over the checkout broadcast. createCheckoutOrderInParallel first stores the
 * session callback and clears checkout data. It then zips two streams: one chain creates the
 * order, stores it, flags overselling and sets the last used payment, while the other loads the
 * billing and shipping schemas. The resulting Single emits the order only when both streams
 * succeed. The fragment reads showOversellingDialog after that success and calls
 * broadcastCheckoutInitializationEnd with null or the error.
 */
package com.raldeno.checkout.ui.splash

import android.content.Context

import com.raldeno.business.repositories.search.FFSearchRepositoryV2
import com.raldeno.checkout.data.models.config.LocalizationData
import com.raldeno.checkout.data.repositories.checkout.CheckoutRepository
import com.raldeno.checkout.data.repositories.geographic.GeographicRepository
import com.raldeno.checkout.data.repositories.merchant.MerchantRepository
import com.raldeno.checkout.data.repositories.payments.PaymentsRepository
import com.raldeno.checkout.data.repositories.user.UserRepository
import com.raldeno.checkout.ui.base.BaseCheckoutCallback
import com.raldeno.checkout.ui.base.BaseCheckoutDataSource
import com.raldeno.checkout.ui.models.CheckoutError
import com.raldeno.checkout.ui.models.FFCheckoutBagData
import com.raldeno.checkout.usecases.CreateCheckoutOrderUseCase
import com.raldeno.checkout.usecases.LoadAddressSchemaUseCase
import com.raldeno.checkout.usecases.lastPayments.SetLastUsedPaymentUseCase
import com.raldeno.checkout.utils.CheckoutHelper
import com.raldeno.core.tracking_v2.TrackingFragment
import com.raldeno.sdk.models.checkout.CheckoutOrderDTO
import com.raldeno.toolkit.http.RequestError

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single

/**
 * Singletons are the defaults, and the default use cases are built from these same parameters, so
 * passing other repositories also changes what those use cases use.
 */
class CheckoutSplashPresenter(
    private val checkoutRepository: CheckoutRepository = CheckoutRepository.getInstance(),
    merchantsRepository: MerchantRepository = MerchantRepository.getInstance(),
    userRepository: UserRepository = UserRepository.getInstance(),
    paymentsRepository: PaymentsRepository = PaymentsRepository.getInstance(),
    localizationData: LocalizationData = LocalizationData.getInstance(),
    searchRepository: FFSearchRepositoryV2 = FFSearchRepositoryV2.instance(),
    checkoutHelper: CheckoutHelper = CheckoutHelper.getInstance(),
    geographicRepository: GeographicRepository = GeographicRepository.getInstance(),
    private val createCheckoutOrderUseCase: CreateCheckoutOrderUseCase = CreateCheckoutOrderUseCase(
        userRepository,
        checkoutRepository,
        localizationData,
        paymentsRepository,
        merchantsRepository,
        searchRepository
    ),
    private val loadAddressSchemaUseCase: LoadAddressSchemaUseCase = LoadAddressSchemaUseCase(
        geographicRepository,
        checkoutRepository
    ),
) : BaseCheckoutDataSource<BaseCheckoutCallback, TrackingFragment>() {

    /**
     * Kept as a field so the order chain can pass the user id to the last-payment step.
     */
    private val userRepository = userRepository

    private val searchRepository = searchRepository

    private val checkoutHelper = checkoutHelper

    /**
     * Only ever set to true inside the order chain; the fragment sets it back to false after
     * showing the dialog.
     */
    var showOversellingDialog: Boolean = false

    /**
     * Broadcast checkout exiting
     * @param e null in case it finished successfully, [RequestError] otherwise
     */
    fun broadcastCheckoutInitializationEnd(e: RequestError?) {
        if (e != null) {
            // The error's message is used when present, and otherwise the name of its type, so the
            // broadcast CheckoutError always carries text.
            mCheckoutBroadcast.onInitilizationFailed(
                CheckoutError(
                    e.code,
                    e.message ?: e.type.name
                )
            )
        } else {
            mCheckoutBroadcast.onInitializationSuccessful()
        }
    }

    /**
     * Creates a new checkout in parallel
     */
    fun createCheckoutOrderInParallel(
        context: Context,
        bagId: String,
        sessionCallback: FFCheckoutBagData.CheckoutSessionValidationCallback?
    ): Single<CheckoutOrderDTO> {
        // These two calls run immediately when the method is called, while the rest of the work
        // waits until the returned Single is subscribed.
        checkoutHelper.setSessionValidationCallback(sessionCallback)
        checkoutHelper.clearCheckoutData()
        val advertisingId = CheckoutHelper.getInstance().getAdvertisingId()
        // For each created order, the chain stores it in the repository, flags overselling, and
        // then runs the last-payment step with the user id and getTotalSumToPay().
        val createCheckoutOrder = createCheckoutOrderUseCase.invoke(
            bagId,
            advertisingId
        ).flatMap { checkoutOrder: CheckoutOrderDTO ->
            checkoutRepository.setCheckoutOrder(
                checkoutOrder
            )
            //Check Overselling
            if (checkoutOrder.hadUnavailableItems) {
                showOversellingDialog = true
            }

            // check last payments types
            val setLastUsedPaymentUseCase = SetLastUsedPaymentUseCase()
            // Mapping this result back to the order drops the value of the payment step but keeps
            // its failure, which then fails the whole chain.
            val result = setLastUsedPaymentUseCase(
                context,
                userRepository.userId,
                getTotalSumToPay()
            )

            result.map { checkoutOrder }
        }
        // zip subscribes to both sources and emits the order only when both succeed, and an error
        // from either fails the result. The Completable schema load is turned into a Single with
        // toSingleDefault(true) so zip can combine the two, and that boolean is discarded.
        return Single.zip(
            createCheckoutOrder,
            loadAddressSchema(mLocalizationData.countryId, mLocalizationData.countryCode, true, true).toSingleDefault(true)
        ) { order, _ -> order }
    }

    fun loadAddressSchema(
        countryId: Int,
        countryCode: String,
        fetchBillingAddressSchema: Boolean,
        fetchShippingAddressSchema: Boolean,
    ): Completable {
        // ignoreElement keeps only the completion or error of the schema fetch and drops its
        // value.
        return loadAddressSchemaUseCase.getAddressSchema(
            countryId,
            countryCode,
            fetchBillingAddressSchema,
            fetchShippingAddressSchema
        ).ignoreElement()
    }
}
