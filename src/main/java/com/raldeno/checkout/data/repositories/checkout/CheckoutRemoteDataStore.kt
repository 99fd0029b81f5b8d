/*
 * Forwards checkout calls to three SDK API interfaces (checkout order, bags, delivery bundle) and
 * turns each call into an RxJava Single or Completable through RxUtils. The class keeps no state
 * of its own; the only shared state is the companion's cached instance. That instance is built
 * lazily from FFSdk's APIs and lives until finalizeInstance drops it. After that, the next
 * getInstance builds a new one from whatever FFSdk returns at that moment. Creating a checkout
 * order and applying a promo code also pass CheckoutAkamaiHelper.akamaiSensor as the first
 * argument.
 */
package com.raldeno.checkout.data.repositories.checkout

import com.raldeno.checkout.utils.CheckoutAkamaiHelper
import com.raldeno.sdk.FFSdk
import com.raldeno.sdk.api.interfaces.BagsAPI
import com.raldeno.sdk.api.interfaces.CheckoutOrderAPI
import com.raldeno.sdk.api.interfaces.DeliveryBundleAPI
import com.raldeno.sdk.models.checkout.BagCheckoutOrderRequestDTO
import com.raldeno.sdk.models.checkout.ChargeOrderRequestDTO
import com.raldeno.sdk.models.checkout.ChargeOrderResponseDTO
import com.raldeno.sdk.models.checkout.CheckoutOrderDTO
import com.raldeno.sdk.models.checkout.CheckoutOrderModelDTO
import com.raldeno.sdk.models.checkout.CheckoutPromoCodeResponseDTO
import com.raldeno.sdk.models.checkout.DeliveryBundleDTO
import com.raldeno.sdk.models.checkout.DeliveryBundleUpgradeDTO
import com.raldeno.sdk.models.checkout.ItemDeliveryProvisioningDTO
import com.raldeno.sdk.models.checkout.OperationDTO
import com.raldeno.toolkit.rx.RxUtils.executeCallToCompletable
import com.raldeno.toolkit.rx.RxUtils.executeCallToSingle

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single

import kotlin.jvm.JvmStatic

/**
 * This repository is responsible for retrieving remote data from the
 * Checkout endpoints.
 * This class is a singleton. You should always access it through the
 * getInstance method or handle its own scope in a DI container.
 */
class CheckoutRemoteDataStore(
    private val mCheckoutOrderApi: CheckoutOrderAPI,
    private val mBagsApi: BagsAPI,
    private val mDeliveryBundleAPI: DeliveryBundleAPI
) {

    fun getDetailsFromCheckoutOrder(checkoutOrderId: Int): Single<CheckoutOrderDTO> =
        mCheckoutOrderApi.getDetailsFromCheckoutOrderV2(checkoutOrderId)
            .executeCallToSingle()

    /**
     * The sensor value is read each time this method is invoked, not when the store is
     * constructed, so every order creation sends the current value.
     */
    fun createCheckoutOrder(bagId: String, body: BagCheckoutOrderRequestDTO) =
        mBagsApi.createBagCheckoutOrder(CheckoutAkamaiHelper.akamaiSensor, bagId, body)
            .executeCallToSingle()

    /**
     * A null chargeOrderId is passed to the API unchanged; this layer adds no defaulting.
     */
    fun getChargeOrder(
        orderId: Int,
        chargeOrderId: String?
    ): Single<ChargeOrderResponseDTO> =
        mCheckoutOrderApi.getChargeOrder(orderId, chargeOrderId)
            .executeCallToSingle()

    fun chargeOrder(
        orderId: Int,
        chargeOrderRequestDTO: ChargeOrderRequestDTO?
    ): Single<ChargeOrderResponseDTO> =
        mCheckoutOrderApi.chargeOrder(orderId, chargeOrderRequestDTO)
            .executeCallToSingle()

    /**
     * Only success or failure comes back, with no order body, so the updated state has to be read
     * again through getDetailsFromCheckoutOrder.
     */
    fun updateCheckoutOrder(
        checkoutOrderId: Int,
        checkoutOrderModel: CheckoutOrderModelDTO?
    ): Completable =
        mCheckoutOrderApi.updateCheckoutOrder(checkoutOrderId, checkoutOrderModel)
            .executeCallToCompletable()

    fun getDeliverBundleOptions(
        orderId: Int
    ): Single<List<DeliveryBundleDTO>> =
        mDeliveryBundleAPI.getDeliveryBundles(orderId).executeCallToSingle()

    /**
     * Unlike getItemDeliveryProvisioning, this method is keyed additionally by an upgrade id and
     * yields a single provisioning object rather than a list.
     */
    fun getUpgradesDeliveryProvisioning(
        checkoutOrderId: Int,
        deliveryBundleId: String,
        upgradeBundleId: String
    ): Single<ItemDeliveryProvisioningDTO> =
        mDeliveryBundleAPI.getProvisioningDetails(checkoutOrderId, deliveryBundleId, upgradeBundleId)
            .executeCallToSingle()

    fun getItemDeliveryProvisioning(
        checkoutOrderId: Int,
        deliveryBundleId: String
    ): Single<List<ItemDeliveryProvisioningDTO>> =
        mDeliveryBundleAPI.getSuppliersAndTimings(checkoutOrderId, deliveryBundleId)
            .executeCallToSingle()

    fun getAvailableUpgrades(
        checkoutOrderId: Int,
        deliveryBundleId: String
    ): Single<List<DeliveryBundleUpgradeDTO>> =
        mDeliveryBundleAPI.getUpgrades(checkoutOrderId, deliveryBundleId)
            .executeCallToSingle()

    /**
     * Sends a one-element operation list pairing the isSelected flag with the "/isSelected" path
     * and a "replace" op, so the same call both selects and deselects an upgrade.
     */
    fun selectDeliveryBundleUpgrade(
        checkoutOrderId: Int,
        deliveryBundleId: String,
        upgradeId: String,
        isSelected: Boolean
    ): Completable =
        mDeliveryBundleAPI.selectUpgrade(
            checkoutOrderID = checkoutOrderId,
            deliveryBundleId = deliveryBundleId,
            deliveryBundleUpsellId = upgradeId,
            operations = listOf(
                OperationDTO(isSelected, "/isSelected", "replace", "")
            )
        ).executeCallToCompletable()


    /**
     * The flag is fixed to true, so this method can only select a bundle, never clear one.
     */
    fun setDeliveryBundleForOrder(
        checkoutOrderId: Int,
        deliveryBundleId: String
    ): Completable =
        mDeliveryBundleAPI.updateDeliveryBundle(
            checkoutOrderID = checkoutOrderId,
            deliveryBundleId = deliveryBundleId,
            operations = listOf(
                OperationDTO(true, "/isSelected", "replace", "")
            )
        ).executeCallToCompletable()

    fun setTagsForOrder(orderId: Int, tags: List<String>?): Completable =
        mCheckoutOrderApi.setTagsForOrder(orderId, tags).executeCallToCompletable()

    fun removePromoCode(orderId: Int, promoCode: String?): Completable =
        mCheckoutOrderApi.removePromoCode(orderId, promoCode)
            .executeCallToCompletable()

    /**
     * Unlike removePromoCode, this returns the server's promo code response and also sends the
     * sensor value.
     */
    fun updateCheckoutOrderWithPromoCode(
        orderId: Int,
        promoCode: String?
    ): Single<CheckoutPromoCodeResponseDTO> =
        mCheckoutOrderApi.updateCheckoutOrderWithPromocode(
            CheckoutAkamaiHelper.akamaiSensor,
            orderId,
            promoCode,
        ).executeCallToSingle()

    companion object {
        // Shared by every caller; it stays null until the first getInstance and again after each
        // finalizeInstance.
        private var instance: CheckoutRemoteDataStore? = null

        // Double-checked creation: the fast path skips locking once an instance exists. The second
        // null check inside the lock stops two racing threads from each building a store.
        fun getInstance(): CheckoutRemoteDataStore {
            return instance ?: kotlin.run {
                synchronized(CheckoutRemoteDataStore::class.java) {
                    instance ?: kotlin.run {
                        CheckoutRemoteDataStore(
                            FFSdk.checkoutOrderAPI,
                            FFSdk.bagsAPI,
                            FFSdk.deliveryBundleAPI
                        ).also { instance = it }
                    }
                }
            }
        }

        @JvmStatic
        fun finalizeInstance() {
            // Takes the same class monitor as getInstance, so clearing cannot interleave with a
            // construction in progress.
            synchronized(CheckoutRemoteDataStore::class.java) {
                instance = null
            }
        }
    }
}
