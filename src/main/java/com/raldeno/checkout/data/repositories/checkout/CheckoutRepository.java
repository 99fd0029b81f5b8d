/*
 * Holds the state of one checkout in a process-wide instance and passes order operations on to a
 * remote data store and a payments repository. The network methods return RxJava Single or
 * Completable values from the data store, and several attach doOnSuccess or doOnError handlers
 * that are built with this repository. Local state (the current order, the credit balance, the
 * address schemas and the product and promotion lists) is set by callers or by those handlers. The
 * money, label and message helpers then read that state, and most of them need checkoutOrder to be
 * set before they are called.
 */
package com.raldeno.checkout.data.repositories.checkout;

import observers.ClearFiltersObserver;

import com.raldeno.business.helpers.ProductHelper;
import com.raldeno.checkout.data.repositories.payments.PaymentsRepository;
import com.raldeno.checkout.domain.domainmodels.address.AddressesIds;
import com.raldeno.checkout.ui.addresses.FFAddressSchema;
import com.raldeno.checkout.utils.rx.PromotionsRx;
import com.raldeno.paymentsapi.models.credits.CreditBalance;
import com.raldeno.paymentsapi.models.payments.PaymentMethod;
import com.raldeno.sdk.enums.ShippingMode;
import com.raldeno.sdk.models.checkout.BagCheckoutOrderRequestDTO;
import com.raldeno.sdk.models.checkout.ChargeOrderRequestDTO;
import com.raldeno.sdk.models.checkout.ChargeOrderResponseDTO;
import com.raldeno.sdk.models.checkout.CheckoutOrderDTO;
import com.raldeno.sdk.models.checkout.CheckoutOrderModelDTO;
import com.raldeno.sdk.models.checkout.CheckoutPromoCodeResponseDTO;
import com.raldeno.sdk.models.checkout.DeliveryBundleDTO;
import com.raldeno.sdk.models.checkout.DeliveryBundleUpgradeDTO;
import com.raldeno.sdk.models.checkout.ItemDeliveryProvisioningDTO;
import com.raldeno.sdk.models.promotion.PromotionEvaluationItemDTO;
import com.raldeno.sdk.models.search.ProductSummaryDTO;

import callables.PaymentsRepositoryCallable;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Single;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

import consumers.CheckoutRepositoryConsumer;

public class CheckoutRepository {
    /**
     * Volatile, so a thread reading it in getInstance sees a fully built repository once another
     * thread has published it.
     */
    public static volatile CheckoutRepository instance;
    public final CheckoutRemoteDataStore remoteDataStore;
    public final PaymentsRepository paymentsRepository;
    public CheckoutOrderDTO checkoutOrder;
    public FFAddressSchema billingAddressSchema;
    public FFAddressSchema shippingAddressSchema;
    public CreditBalance creditBalance;
    /**
     * Both lists start empty, so their getters and the label scans return non-null results until a
     * setter replaces them.
     */
    public List<PromotionEvaluationItemDTO> promotionEvaluationItems = new ArrayList<>();
    public List<ProductSummaryDTO> products = new ArrayList<>();
    /**
     * One-shot flag read by shouldShowRemovedItemsMessage; it starts true and nothing in this
     * class sets it back to true.
     */
    public boolean removedItemsMessagePending;
    public ShippingOptionsTrackingCache trackingCache;

    public CheckoutRepository(CheckoutRemoteDataStore remoteDataStore, PaymentsRepository paymentsRepository) {
        this.removedItemsMessagePending = true;
        this.trackingCache = new ShippingOptionsTrackingCache();
        this.remoteDataStore = remoteDataStore;
        this.paymentsRepository = paymentsRepository;
    }

    /**
     * Clears the remote data store singleton first, then drops this instance, so the next
     * getInstance builds both again. The outer null check skips the lock when there is nothing to
     * clear.
     */
    public static void finalizeInstance() {
        CheckoutRemoteDataStore.finalizeInstance();
        if (instance != null) {
            synchronized (CheckoutRepository.class) {
                if (instance != null) {
                    instance = null;
                }
            }
        }
    }

    /**
     * Double-checked locking: the volatile field is read once into a local, and is checked again
     * under the class lock so that two racing threads cannot each build a repository.
     */
    public static CheckoutRepository getInstance() {
        CheckoutRepository checkoutRepository = instance;
        if (checkoutRepository == null) {
            synchronized (CheckoutRepository.class) {
                checkoutRepository = instance;
                if (checkoutRepository == null) {
                    checkoutRepository = new CheckoutRepository(CheckoutRemoteDataStore.Companion.getInstance(), PaymentsRepository.getInstance());
                    instance = checkoutRepository;
                }
            }
        }
        return checkoutRepository;
    }

    public Single<ChargeOrderResponseDTO> chargeOrder(int orderId, ChargeOrderRequestDTO chargeOrderRequestDTO) {
        return this.remoteDataStore.chargeOrder(orderId, chargeOrderRequestDTO);
    }

    public void clear() {
        this.checkoutOrder = null;
    }

    public void clearSelectedPayment() {
        this.paymentsRepository.clearCheckoutSelectedPaymentMethod();
    }

    public Single<CheckoutOrderDTO> createCheckoutOrder(String bagId, AddressesIds addressesIds) {
        // The request always asks for ShippingMode.ByBundle, and the shipping address id is passed
        // before the billing address id.
        return this.remoteDataStore.createCheckoutOrder(bagId, new BagCheckoutOrderRequestDTO(true, ShippingMode.ByBundle, addressesIds.getShippingAddressId(), addressesIds.getBillingAddressId())).doOnSuccess(new CheckoutRepositoryConsumer(this, 1));
    }

    public Single<List<DeliveryBundleUpgradeDTO>> getAvailableUpgrades(int orderId, String deliveryBundleId) {
        return this.remoteDataStore.getAvailableUpgrades(orderId, deliveryBundleId).doOnSuccess(new CheckoutRepositoryConsumer(this, 0));
    }

    public FFAddressSchema getBillingAddressSchema() {
        return this.billingAddressSchema;
    }

    public Single<ChargeOrderResponseDTO> getChargeOrder(int orderId, String chargeId) {
        return this.remoteDataStore.getChargeOrder(orderId, chargeId);
    }

    public CheckoutOrderDTO getCheckoutOrder() {
        return this.checkoutOrder;
    }

    /**
     * Returns the credit that can be applied, capped at the order total: a balance of 50.0 against
     * a total of 30.0 gives 30.0. With no credit balance it returns 0, but when a balance is set
     * checkoutOrder must be non-null.
     */
    public double getCredits() {
        BigDecimal bigDecimal;
        if (this.creditBalance != null) {
            bigDecimal = new BigDecimal(Double.toString(Math.min(this.creditBalance.getValue(), this.checkoutOrder.getGrandTotal())));
        } else {
            bigDecimal = new BigDecimal(0);
        }
        return bigDecimal.doubleValue();
    }

    public Single<List<DeliveryBundleDTO>> getDeliveryBundlesOptions(int orderId) {
        return this.remoteDataStore.getDeliverBundleOptions(orderId).doOnSuccess(new CheckoutRepositoryConsumer(this, 5));
    }

    public Single<CheckoutOrderDTO> getDetailsFromCheckoutOrder(int orderId) {
        return this.remoteDataStore.getDetailsFromCheckoutOrder(orderId).doOnSuccess(new CheckoutRepositoryConsumer(this, 2));
    }

    /**
     * Keeps the order of products and collects the id of each product whose labels mark it as
     * final sale. An empty product list gives an empty result.
     */
    public List<Integer> getFinalSaleProductIds() {
        ArrayList<Integer> arrayList = new ArrayList<>();
        for (ProductSummaryDTO productSummaryDTO : this.products) {
            if (ProductHelper.isFinalSaleProduct(productSummaryDTO.getLabels())) {
                arrayList.add(Integer.valueOf(productSummaryDTO.getId()));
            }
        }
        return arrayList;
    }

    public double getGrandTotal() {
        return this.checkoutOrder.getGrandTotal();
    }

    /**
     * Subtracts credit from the total in double arithmetic and never goes below zero: a total of
     * 80.0 with 30.0 credit gives 50.0, and 100.0 credit gives 0.0.
     */
    public double getGrandTotalMinusCredits() {
        if (this.creditBalance == null) {
            return this.checkoutOrder.getGrandTotal();
        }
        if (this.creditBalance.getValue() >= this.checkoutOrder.getGrandTotal()) {
            return 0.0d;
        }
        return this.checkoutOrder.getGrandTotal() - this.creditBalance.getValue();
    }

    public Single<List<ItemDeliveryProvisioningDTO>> getItemDeliveryProvisioning(int orderId, String deliveryBundleId) {
        // The success handler is also given deliveryBundleId, so it can tie the provisioning
        // result to that bundle.
        return this.remoteDataStore.getItemDeliveryProvisioning(orderId, deliveryBundleId).doOnSuccess(new ClearFiltersObserver(3, this, deliveryBundleId));
    }

    public List<ProductSummaryDTO> getProducts() {
        return this.products;
    }

    public List<PromotionEvaluationItemDTO> getPromotionEvaluationItems() {
        return this.promotionEvaluationItems;
    }

    public Single<List<PromotionEvaluationItemDTO>> getPromotionsInformation(CheckoutOrderDTO checkoutOrderDTO) {
        // An order with no promotion evaluation id makes no network call and emits an empty list
        // at once.
        if (checkoutOrderDTO.getPromotionEvaluationId() != null) {
            return PromotionsRx.getPromotionalEvaluationsItems(checkoutOrderDTO.getPromotionEvaluationId()).doOnError(new CheckoutRepositoryConsumer(this, 3)).doOnSuccess(new CheckoutRepositoryConsumer(this, 4));
        }
        return Single.just(new ArrayList<>());
    }

    public List<Integer> getProp65ProductIds() {
        ArrayList<Integer> arrayList = new ArrayList<>();
        for (ProductSummaryDTO productSummaryDTO : this.products) {
            if (ProductHelper.isProp65Product(productSummaryDTO.getLabels())) {
                arrayList.add(Integer.valueOf(productSummaryDTO.getId()));
            }
        }
        return arrayList;
    }

    /**
     * Same rule as getGrandTotalMinusCredits, but it builds each BigDecimal from the decimal
     * string of the double. A total of 80.1 less 30.05 credit therefore gives exactly 50.05 rather
     * than a binary approximation.
     */
    public BigDecimal getRemainingValueToPay() {
        CreditBalance creditBalance = this.creditBalance;
        if (creditBalance == null) {
            return new BigDecimal(Double.toString(this.checkoutOrder.getGrandTotal()));
        }
        if (creditBalance.getValue() >= this.checkoutOrder.getGrandTotal()) {
            return new BigDecimal(0);
        }
        return new BigDecimal(Double.toString(this.checkoutOrder.getGrandTotal())).subtract(new BigDecimal(Double.toString(this.creditBalance.getValue())));
    }

    public Single<PaymentMethod> getSelectedPayment() {
        PaymentsRepository paymentsRepository = this.paymentsRepository;
        // With no payment selected it emits a new, empty PaymentMethod at once. Otherwise the
        // callable is run only when the Single is subscribed.
        return paymentsRepository.getSelectedPaymentMethod() != null ? Single.fromCallable(new PaymentsRepositoryCallable(paymentsRepository, 14)) : Single.just(new PaymentMethod());
    }

    public FFAddressSchema getShippingAddressSchema() {
        return this.shippingAddressSchema;
    }

    /**
     * Rebuilds the cache if the public field was set to null, so callers always get a non-null
     * cache.
     */
    public ShippingOptionsTrackingCache getTrackingCacheData() {
        if (this.trackingCache == null) {
            this.trackingCache = new ShippingOptionsTrackingCache();
        }
        return this.trackingCache;
    }

    public Single<ItemDeliveryProvisioningDTO> getUpgradeDeliveryProvisioning(int orderId, String deliveryBundleId, String upgradeId) {
        return this.remoteDataStore.getUpgradesDeliveryProvisioning(orderId, deliveryBundleId, upgradeId);
    }

    public boolean hasProp65Product() {
        // Builds the whole Prop 65 id list just to test whether it is empty.
        return !getProp65ProductIds().isEmpty();
    }

    public boolean hasValidCheckoutOrder() {
        // An order counts as valid only when it exists and its id is positive, so an order with id
        // 0 is treated as absent.
        return this.checkoutOrder != null && this.checkoutOrder.getId() > 0;
    }

    public Completable removePromoCode(int orderId, String promoCode) {
        return this.remoteDataStore.removePromoCode(orderId, promoCode);
    }

    @NotNull
    public Completable selectDeliveryBundleUpgrade(int orderId, String deliveryBundleId, String upgradeId, Boolean selected) {
        return this.remoteDataStore.selectDeliveryBundleUpgrade(orderId, deliveryBundleId, upgradeId, selected);
    }

    public void setBillingAddressSchema(FFAddressSchema addressSchema) {
        this.billingAddressSchema = addressSchema;
    }

    public void setCheckoutOrder(CheckoutOrderDTO checkoutOrderDTO) {
        this.checkoutOrder = checkoutOrderDTO;
    }

    public void setCreditBalance(CreditBalance creditBalance) {
        this.creditBalance = creditBalance;
    }

    @NotNull
    public Completable setDeliveryBundleOptionsForOrder(int orderId, String deliveryBundleId) {
        return this.remoteDataStore.setDeliveryBundleForOrder(orderId, deliveryBundleId);
    }

    public void setProducts(List<ProductSummaryDTO> list) {
        this.products = list;
    }

    public void setPromotionEvaluationItems(List<PromotionEvaluationItemDTO> list) {
        this.promotionEvaluationItems = list;
    }

    public void setShippingAddressSchema(FFAddressSchema addressSchema) {
        this.shippingAddressSchema = addressSchema;
    }

    public Completable setTagsForOrder(int orderId, List<String> list) {
        return this.remoteDataStore.setTagsForOrder(orderId, list);
    }

    /**
     * Returns the order's unavailable-items flag only on the first call; every later call returns
     * false. The flag is used up even when the answer is false, and clear() does not reset it.
     * checkoutOrder must be set before the first call.
     */
    public boolean shouldShowRemovedItemsMessage() {
        if (!this.removedItemsMessagePending) {
            return false;
        }
        this.removedItemsMessagePending = false;
        return this.checkoutOrder.getHadUnavailableItems();
    }

    public Completable updateCheckoutOrder(int orderId, CheckoutOrderModelDTO checkoutOrderModelDTO) {
        return this.remoteDataStore.updateCheckoutOrder(orderId, checkoutOrderModelDTO);
    }

    public Single<CheckoutPromoCodeResponseDTO> updateCheckoutOrderWithPromocode(int orderId, String promoCode) {
        return this.remoteDataStore.updateCheckoutOrderWithPromoCode(orderId, promoCode);
    }
}
