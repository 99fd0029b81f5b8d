/*
 * Gathers home-screen analytics state in a HomeTrackingModel and sends it to the Localytics, Omni,
 * Firebase and AppsFlyer event helpers. createModel seeds the model with the sale view subtype and
 * the user benefit. The set methods then overwrite fields as home units are clicked or shown, and
 * dispatchEvent sends the collected model to the Localytics and Omni helpers. The track methods
 * send one-off actions at once and pass the current model, which may be null. Values written to
 * the model stay there until they are overwritten or the model is recreated.
 */
package com.raldeno.farfetchshop.tracker.trackingv2.home

import androidx.lifecycle.Lifecycle
import com.raldeno.domain.models.FFHomeUnitProduct
import com.raldeno.farfetchshop.tracker.trackingv2.wishlist.WishListAppsFlyerEvents
import com.raldeno.farfetchshop.tracker.trackingv2.wishlist.WishListFirebaseEvents
import com.raldeno.farfetchshop.utils.GenderUtils
import com.raldeno.home.domain.models.FFChangeGenderUnit
import com.raldeno.home.domain.models.FFHomeUnit
import com.raldeno.home.domain.models.FFPOSWidget
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTFieldValues
import com.raldeno.tracking.dispatcher.BaseTrackingDispatcher

class HomeTrackingDispatcher(
    fragLifeCycle: Lifecycle,
    private val _userBenefit: String,
    private val _saleBenefit: OTFieldValues.ViewSubType,
) :
    BaseTrackingDispatcher<HomeTrackingModel>(fragLifeCycle) {

    /**
     * Builds a fresh model from the two constructor values only, so every other field starts at
     * its declared default, e.g. isError false and productId null.
     */
    override fun createModel() {
        model = HomeTrackingModel(
            viewSubType = _saleBenefit,
            userBenefit = _userBenefit
        )
    }

    // region dispatchEvent
    override fun dispatchEvent() {
        // When no unit click has set an exit interaction, navigateAway is used instead, so a
        // non-empty exitInteraction written by setHomeUnit takes priority.
        if (model?.exitInteraction.isNullOrEmpty()) {
            model?.exitInteraction = model?.navigateAway
        }
        // Both helpers get the same model after the fallback above, and the non-null assertion
        // throws if no model has been created.
        HomeLocalyticsEvents.dispatchEvent(model!!)
        HomeOmniEvents.dispatchEvent(model!!)
    }
    // endregion

    fun trackHomeSelectedOptionAction(
        selectedOption: String
    ) {
        // Sends at once with the current model, which is null if createModel has not run yet.
        HomeLocalyticsEvents.trackHomeSelectedOptionAction(model, selectedOption)
    }

    fun trackAccessBannerTapAction() {
        HomeLocalyticsEvents.trackAccessBannerTapAction(model)
    }

    fun trackTapHomePOSWidgetAction(ffPosWidget: FFPOSWidget?) {
        HomeLocalyticsEvents.trackTapHomePOSWidgetAction(model, ffPosWidget)
    }

    /**
     * The switch unit's gender is written to the model before the event is sent, so this event and
     * later dispatches report the new view gender.
     */
    fun trackGenderSwitchAction(unit: FFChangeGenderUnit, unitPosition: Int) {
        model?.viewGender = toViewGender(unit.gender)
        HomeLocalyticsEvents.trackGenderSwitchAction(model, unit, unitPosition)
    }

    fun trackShopNowAction(customType: String?) {
        HomeLocalyticsEvents.trackShopNowAction(model, customType)
    }

    fun trackShopMoreAction(customType: String) {
        HomeLocalyticsEvents.trackShopMoreAction(model, customType)
    }

    fun trackDidShowHomePOSWidget(widget: FFPOSWidget?) {
        HomeLocalyticsEvents.trackDidShowHomePOSWidget(model, widget)
    }

    // region wishlist events
    fun trackAddToWishList(
        productId: Int,
        currencyCode: String,
        price: Double
    ) {
        // AppsFlyer
        WishListAppsFlyerEvents.dispatchAddToWishList(
            productId = productId,
            priceCurrency = currencyCode,
            unitSalePrice = price,
            uniqueViewId = model?.uniqueViewId ?: "",
            size = ""
        )
        // Firebase
        WishListFirebaseEvents.dispatchAddToWishList(
            productId = productId,
            currencyCode = currencyCode,
            price = price
        )
    }
    // endregion

    // region error firebase events
    fun trackErrorModules(
        title: String,
        type: String,
        extraInfo: String,
        errorMessage: String,
        causeErrorMesage: String
    ) {
        // Error details go straight to Firebase, and the model is not read.
        HomeFirebaseEvents.dispatchErrorModuleEvent(
            title,
            type,
            extraInfo,
            errorMessage,
            causeErrorMesage
        )
    }
    // endregion

    // region model setter
    fun setHomeUnitError(isError: Boolean) {
        // The flag is only stored here and reaches analytics at the next dispatchEvent.
        model?.isError = isError
    }

    /**
     * Records the clicked unit: its position as text, a gender name and view gender from the same
     * id, both titles, a readable unit type and an exit interaction.
     */
    fun setHomeUnit(unit: FFHomeUnit, gender: Int, position: Int) {
        model?.moduleClickedPosition = position.toString()
        model?.gender = GenderUtils.getGenderFromId(gender)
        model?.viewGender = toViewGender(gender)
        // For personalised search types the tracked title is "n/a"; e.g. searchType "newIn" with
        // title "New In" gives moduleClickedTitle "n/a" while moduleClickedLocalTitle keeps "New
        // In".
        var title =
            when (unit.searchType) {
                "inYourWishlist", "multiExclusiveDesigners", "newIn", "favouriteDesigners",
                "categoriesForYou", "brandRecommendation", "certonaRecommendation"
                -> "n/a"
                else -> unit.title ?: "n/a"
            }
        model?.moduleClickedTitle = title
        model?.moduleClickedLocalTitle = unit.title ?: "n/a"

        // region map model type
        model?.moduleClickedType = when (unit.customType) {
            "loginUnit" -> "Login Unit"
            "productUnit" -> "Product Unit"
            "heroUnit" -> "Hero Unit"
            "changeGenderUnit" -> "Gender Switch Unit"
            "featureUnit" -> "Feature Unit"
            "featureStorytellingUnit" -> "Exclusive Designers"
            "orderTrackerUnit" -> "Order Tracker Unit"
            "productSetUnit" -> "Product Set Unit"
            else -> "n/a"
        }
        // endregion

        // region map exitInteraction
        val exitInteraction = when (unit.searchType) {
            "set" -> OTFieldValues.ViewSubType.SETS.rawValue()
            "category" -> OTFieldValues.ViewSubType.CATEGORY.rawValue()
            "newIn" -> OTFieldValues.ViewSubType.NEW_IN.rawValue()
            "favouriteDesigners" -> OTFieldValues.ViewSubType.FAVOURITE_DESIGNERS.rawValue()
            "designer" -> OTFieldValues.ViewSubType.DESIGNER.rawValue()
            "brandRecommendation" -> OTFieldValues.ViewSubType.RECOMMENDATIONS.rawValue()
            else -> OTFieldValues.ViewSubType.MAIN.rawValue()
        }
        // Unknown search types fall back to MAIN; e.g. "newIn" stores NEW_IN's raw value, which
        // dispatchEvent then keeps instead of navigateAway.
        model?.exitInteraction = exitInteraction
        // endregion
    }

    fun setHomeDesignerModule(hasExclusiveDesigners: Boolean) {
        model?.exclusiveDesignersCarousel = hasExclusiveDesigners
    }

    /**
     * Only the summary's product id is kept, as a string.
     */
    fun setProductSummary(ffProductSummary: FFHomeUnitProduct) {
        model?.productId = ffProductSummary.productId.toString()
    }
    // endregion

    // region mappers
    private fun toViewGender(gender: Int) = when (gender) {
        // Only ids 0 and 3 are matched, so any other id, e.g. 1 or a negative value, reports MEN.
        0 -> OTFieldValues.ViewGender.WOMEN
        3 -> OTFieldValues.ViewGender.KIDS
        else -> OTFieldValues.ViewGender.MEN
    }
    // endregion
}
