/*
 * Holds remote feature toggles and their options in process-wide mutable state, and answers
 * checkout questions from that state. The app pushes boolean toggles and option values in through
 * the two parse methods, which write them into the state field of each enum entry. Every getter
 * then reads those fields, so before the parse calls run, all toggles read false and all options
 * read null. Anonymous-checkout block lists are replaced wholesale by the setters and are read
 * only by the merchant-state check.
 */
package com.raldeno.checkout.utils

import com.raldeno.checkout.data.models.anonymous.AnonymousBlockedBrands
import com.raldeno.checkout.data.models.anonymous.AnonymousBlockedMerchants
import com.raldeno.checkout.data.models.anonymous.AnonymousHiddenMerchantNameCheckoutCodeGuard
import com.raldeno.checkout.data.models.anonymous.AnonymousMerchantInfo
import com.raldeno.checkout.data.models.guards.CheckoutCodeGuards
import com.raldeno.checkout.utils.payments.supportedPayments.SupportedPaymentMethods
import com.raldeno.sdk.provider.GsonProvider

object CheckoutCodeGuardsRemoteTogglesHelper {

    /**
     * These three lists start as the models' default instances and are replaced wholesale by the
     * setters; only isAnonymousBrandMerchantDisabled reads them.
     */
    private var blockedMerchants: AnonymousBlockedMerchants = AnonymousBlockedMerchants()
    private var blockedBrands: AnonymousBlockedBrands = AnonymousBlockedBrands()
    private var hiddenMerchantNames: AnonymousHiddenMerchantNameCheckoutCodeGuard = AnonymousHiddenMerchantNameCheckoutCodeGuard()

    enum class FeatureKey(val featureKeyName: String) {
        FINAL_SALE("andapp_feature_final_sale"),
        ANONYMOUS_PRE_PURCHASE("anonymous_pre_purchase"),
        ANONYMOUS_POST_PURCHASE("anonymous_post_purchase"),
        ANONYMOUS("andapp_feature_anonymous"),
        PAYBACK("andapp_feature_payback"),
        RETURN_POLICY("andapp_feature_return_policy"),
        EXTERNAL_PAYMENT_FLOW_RESILIENCE("andapp_feature_external_payment_flow_resilience"),
        REMOVE_SAVE_PAYMENTS_DETAILS("andapp_feature_remove_save_payments_details"),
        QC_EXTEND_PAYMENT_METHODS("andapp_feature_qc_extend_payment_methods_available"),
        PAID_RETURNS("andapp_feature_paid_returns"),
        IMAGE_HEADERS("andapp_feature_image_format"),
        FF_CREDITS_V1("andapp_feature_ff_credits_v1"),
        AUTO_APPLIED_PROMO("andapp_feature_auto_applied_promo"),
        PAYPAL_SEND_MAGNES_DATA("andapp_feature_paypal_send_magnes_data"),
        BR_PAYER("andapp_feature_br_payer");

        // Written only by setStates and shared by every reader of this object, so a later parse
        // overwrites all earlier values.
        internal var state: Boolean = false

        companion object {
            /**
             * Resets every entry, not just the keys present: a map holding only the PAYBACK name
             * leaves every other toggle false.
             */
            fun setStates(states: HashMap<String, Boolean>) {
                FeatureKey.values().forEach {
                    it.state = states[it.featureKeyName] ?: false
                }
            }
        }
    }

    enum class FeatureOptions(val featureOptionName: String) {
        RETURN_DAYS("returnDays"),
        SHOULD_SHOW_CONFIRMATION_ALERT("shouldShowConfirmationAlert"),
        EXCLUDE_PAYMENTS("exclude"),
        QC_UNAVAILABLE_PAYMENTS("unavailablePaymentMethods"),
        ACCEPT_HEADER("acceptHeader"),
        CREDIT_PENDING_DAYS("creditPendingDays"),
        /**
         * This entry and QC_UNAVAILABLE_PAYMENTS share the option name, so setStates gives both
         * the same value.
         */
        UNAVAILABLE_PAYMENT_METHODS("unavailablePaymentMethods");

        /**
         * Untyped because option values vary; each reader casts it and falls back to a default on
         * a type mismatch, and a name missing from the map sets it to null.
         */
        internal var state: Any? = null

        companion object {
            fun setStates(states: HashMap<String, Any?>) {
                FeatureOptions.values().forEach {
                    it.state = states[it.featureOptionName]
                }
            }
        }
    }

    fun parseRemoteTogglesFromApp(values: HashMap<String, Boolean>) {
        FeatureKey.setStates(values)
    }

    fun parseRemoteTogglesOptionsFromApp(values: HashMap<String, Any?>) {
        FeatureOptions.setStates(values)
    }

    val isFinalSaleEnabled: Boolean
        get() {
            return FeatureKey.FINAL_SALE.state
        }

    val isAnonymousPrePurchaseEnabled: Boolean
        get() {
            return FeatureKey.ANONYMOUS_PRE_PURCHASE.state
        }

    val isAnonymousEnabled: Boolean
        get() {
            return FeatureKey.ANONYMOUS.state
        }

    val isPaybackEnabled: Boolean
        get() {
            return FeatureKey.PAYBACK.state
        }

    val isPaidReturnsEnabled: Boolean
        get() = FeatureKey.PAID_RETURNS.state

    val isPaypalMagnesEnabled: Boolean
        get() = FeatureKey.PAYPAL_SEND_MAGNES_DATA.state

    /**
     * Returns VIRTUAL_MERCHANT as soon as any given merchant name contains any hidden name as a
     * substring, before brands or merchant ids are checked. Otherwise it returns HIDE_MERCHANT
     * only when at least one brand id and at least one merchant id are both blocked, and DISABLED
     * in every other case, including when nothing is blocked. Example: brand 5 blocked, merchant 9
     * not blocked and no hidden name gives DISABLED.
     */
    fun isAnonymousBrandMerchantDisabled(
        brandIds: Set<Int>,
        merchantsInfo: Set<AnonymousMerchantInfo>
    ): AnonymousMerchantState {
        val givenMerchantNames = merchantsInfo.map { it.merchantName }
        for (hiddenMerchantName in hiddenMerchantNames.items) {
            if (givenMerchantNames.isNotEmpty()) {
                givenMerchantNames.forEach {
                    if (it.contains(hiddenMerchantName.merchantName)) {
                        return AnonymousMerchantState.VIRTUAL_MERCHANT
                    }
                }
            }
        }

        var areAnyBrandsDisabled = false
        blockedBrands.items.forEach {
            if (brandIds.contains(it.brandId)) {
                areAnyBrandsDisabled = true
            }
        }

        var areAnyMerchantsDisabled = false
        // The merchant-id list is rebuilt for each blocked entry; any single match sets the flag.
        blockedMerchants.items.forEach {
            if (merchantsInfo.map { merchantInfo -> merchantInfo.merchantId }
                    .contains(it.merchantId)) {
                areAnyMerchantsDisabled = true
            }
        }

        return if (areAnyBrandsDisabled && areAnyMerchantsDisabled) {
            AnonymousMerchantState.HIDE_MERCHANT
        } else {
            AnonymousMerchantState.DISABLED
        }
    }

    fun isQuickCheckoutEnabled(): Boolean {
        return FeatureKey.QC_EXTEND_PAYMENT_METHODS.state
    }

    /**
     * Keeps only the String elements of the option; a null or non-list value gives an empty list.
     */
    fun quickCheckoutUnavailablePayments(): List<String> {
        return (FeatureOptions.QC_UNAVAILABLE_PAYMENTS.state as? List<*>)
            ?.filterIsInstance<String>() ?: emptyList()
    }

    fun isAutoAppliedPromoEnabled(): Boolean {
        return FeatureKey.AUTO_APPLIED_PROMO.state
    }

    fun isBrPayerEnabled(): Boolean {
        // Needs both the local code guard and the remote toggle to be on.
        return CheckoutCodeGuards.BR_PAYER.isEnabled() && FeatureKey.BR_PAYER.state
    }

    /**
     * Parses the JSON with the shared Gson instance and replaces the whole blocked-merchant list.
     */
    fun setAnonymousMerchantIds(anonymousBlockedMerchantIds: String) {
        blockedMerchants = GsonProvider.getInstance()
            .fromJson(anonymousBlockedMerchantIds, AnonymousBlockedMerchants::class.java)
    }

    fun setAnonymousBrands(anonymousBlockedBrands: String) {
        blockedBrands = GsonProvider.getInstance()
            .fromJson(anonymousBlockedBrands, AnonymousBlockedBrands::class.java)
    }

    fun setAnonymousMerchantNames(anonymousBlockedMerchantNames: AnonymousHiddenMerchantNameCheckoutCodeGuard) {
        hiddenMerchantNames = anonymousBlockedMerchantNames
    }

    enum class AnonymousMerchantState {
        DISABLED,
        VIRTUAL_MERCHANT,
        HIDE_MERCHANT
    }

    fun getCreditPendingDays(): Int {
        // Only an Int value counts; a null or differently typed value, such as 5.0, gives 0.
        return FeatureOptions.CREDIT_PENDING_DAYS.state as? Int ?: 0
    }

    fun isExternalPaymentFlowResilienceEnabled(): Boolean {
        return FeatureKey.EXTERNAL_PAYMENT_FLOW_RESILIENCE.state
    }

    /**
     * True only when the toggle is on and none of the method's codes appears in the exclude
     * option; for codes [a, b] and exclude [b] the result is false. A missing or non-list exclude
     * option excludes nothing.
     */
    fun isRemoveSavePaymentsDetailsEnabled(paymentMethod: SupportedPaymentMethods): Boolean {
        if (FeatureKey.REMOVE_SAVE_PAYMENTS_DETAILS.state) {
            val excludedPayments: List<*> =
                FeatureOptions.EXCLUDE_PAYMENTS.state as? List<*> ?: emptyList<Any?>()

            return paymentMethod.codes.none { excludedPayments.contains(it) }
        }
        return false
    }

    val isReturnPolicyEnabled: Boolean
        get() = FeatureKey.RETURN_POLICY.state

    val isSendImageHeaderEnabled: Boolean
        get() = FeatureKey.IMAGE_HEADERS.state

    fun getImageAcceptHeader(): String {
        // A null or non-String option gives an empty string.
        return FeatureOptions.ACCEPT_HEADER.state as? String ?: ""
    }

    val isFFCreditsV1Enabled: Boolean
        get() = FeatureKey.FF_CREDITS_V1.state
}
