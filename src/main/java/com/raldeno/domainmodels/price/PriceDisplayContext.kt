/*
 * Models each screen that shows a price as a singleton of a sealed class, and derives every
 * display rule from which screen it is. Most flags check whether the screen is in one of the
 * companion's sets. bestPriceMode, showDecimalPrices and showTitleStylePrice test the instance
 * directly instead. Nothing is stored per instance, so the same object always gives the same
 * answers. Home is in no set and matches no direct test, so every Boolean flag is false for it and
 * its best-price mode is GET_IT_FOR.
 */
package com.raldeno.domainmodels.price

sealed class PriceDisplayContext {

    data object Bag : PriceDisplayContext()
    data object Home : PriceDisplayContext()
    data object PDP : PriceDisplayContext()
    data object PLP : PriceDisplayContext()
    data object WishList : PriceDisplayContext()
    data object ViewTheLook : PriceDisplayContext()
    data object Recommendations : PriceDisplayContext()
    data object RecentlyViewed : PriceDisplayContext()
    data object AddedToBag : PriceDisplayContext()
    data object CheckOut : PriceDisplayContext()
    data object OrderDetails : PriceDisplayContext()
    data object OrderConfirmation : PriceDisplayContext()

    /**
     * Bag and PDP are matched by equality with the singletons and AddedToBag by type. Every other
     * screen, such as WishList or CheckOut, falls to GET_IT_FOR.
     */
    val bestPriceMode: BestPriceMode get() = when (this) {
        Bag, PDP -> BestPriceMode.ALREADY_BEST_PRICE
        is AddedToBag -> BestPriceMode.NOT_DISPLAY_ON_SCREEN
        else -> BestPriceMode.GET_IT_FOR
    }
    val showTaxInformation: Boolean get() = taxInformationContexts.value.contains(this)
    /**
     * Only the three screens after the bag show decimals. For example, Bag returns false here even
     * though it shows tax information.
     */
    val showDecimalPrices: Boolean get() = this is CheckOut || this is OrderDetails || this is OrderConfirmation
    val showPromotionPercentage: Boolean get() = promotionPercentageContexts.value.contains(this)
    val showPromotionSimplificationPercentage: Boolean get() = promotionSimplificationPercentageContexts.value.contains(this)
    val showTitleStylePrice: Boolean get() = this is PDP
    val showVerticalLayout: Boolean get() = verticalLayoutContexts.value.contains(this)
    val showVerticalSimplificationLayout: Boolean get() = verticalSimplificationLayoutContexts.value.contains(this)
    val showSaleLabel: Boolean get() = saleLabelContexts.value.contains(this)
    val showSaleSimplificationLabel: Boolean get() = saleSimplificationLabelContexts.value.contains(this)
    val showInstallments: Boolean get() = installmentsContexts.value.contains(this)

    val showEnhancedSaleLabel: Boolean get () = enhancedSaleLabelContexts.value.contains(this)
    val showEnhancedSaleSimplificationLabel: Boolean get () = enhancedSaleSimplificationLabelContexts.value.contains(this)
    val showFullCreditRewardLabel: Boolean get () = fullCreditRewardLabelContexts.value.contains(this)
    val showSimpleCreditRewardLabel: Boolean get () = simpleCreditRewardLabelContexts.value.contains(this)

    companion object {
        // Each set is built on its first read through the lazy and reused by later calls.
        // CheckOut, OrderDetails and OrderConfirmation appear in this set only.
        private val taxInformationContexts: Lazy<Set<PriceDisplayContext>> = lazy {
            setOf(
                Bag,
                AddedToBag,
                CheckOut,
                OrderDetails,
                OrderConfirmation
            )
        }

        private val promotionPercentageContexts: Lazy<Set<PriceDisplayContext>> = lazy {
            setOf(
                PLP,
                WishList,
                RecentlyViewed,
                Recommendations,
                ViewTheLook,
            )
        }

        // PLP is in both this set and promotionPercentageContexts, so both percentage flags are
        // true for it. The other paired sets below share no screen.
        private val promotionSimplificationPercentageContexts: Lazy<Set<PriceDisplayContext>> = lazy {
            setOf(
                PLP,
                PDP,
                Bag,
                AddedToBag,
            )
        }

        private val verticalLayoutContexts: Lazy<Set<PriceDisplayContext>> = lazy {
            setOf(
                WishList,
                RecentlyViewed,
                Recommendations,
                ViewTheLook,
            )
        }

        private val verticalSimplificationLayoutContexts: Lazy<Set<PriceDisplayContext>> = lazy {
            setOf(
                Bag,
            )
        }

        private val saleLabelContexts: Lazy<Set<PriceDisplayContext>> = lazy {
            setOf(
                WishList,
                RecentlyViewed,
                Recommendations,
                ViewTheLook,
                PLP,
                PDP,
            )
        }

        private val saleSimplificationLabelContexts: Lazy<Set<PriceDisplayContext>> = lazy {
            setOf(
                Bag,
                AddedToBag,
            )
        }

        private val installmentsContexts: Lazy<Set<PriceDisplayContext>> = lazy {
            setOf(
                PLP,
                PDP,
            )
        }

        private val enhancedSaleLabelContexts: Lazy<Set<PriceDisplayContext>> = lazy {
            setOf(
                PLP,
                PDP,
                Bag,
            )
        }

        // These four list screens get the simplified enhanced label. The set shares no screen with
        // the PLP, PDP and Bag set above.
        private val enhancedSaleSimplificationLabelContexts: Lazy<Set<PriceDisplayContext>> = lazy {
            setOf(
                WishList,
                RecentlyViewed,
                Recommendations,
                ViewTheLook,
            )
        }

        // PDP and Bag get the full credit reward label and PLP gets only the simple one. Every
        // other screen gets neither.
        private val fullCreditRewardLabelContexts: Lazy<Set<PriceDisplayContext>> = lazy {
            setOf(
                PDP,
                Bag,
            )
        }

        private val simpleCreditRewardLabelContexts: Lazy<Set<PriceDisplayContext>> = lazy {
            setOf(
                WishList,
                RecentlyViewed,
                Recommendations,
                ViewTheLook,
                PLP,
            )
        }
    }
}
