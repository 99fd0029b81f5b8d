/*
 * Builds the Home View event and several home interaction events as string maps for the inherited
 * dispatch. dispatchEvent combines its map with the model through merge. Each action method wraps
 * its own properties with addMandatoryActions and a possibly null model, then sends the resulting
 * map. Interaction values come from the passed widget, unit or custom type and fall back to n/a
 * where the input is missing.
 */
package com.raldeno.farfetchshop.tracker.trackingv2.home

import com.raldeno.farfetchshop.tracker.trackingv2.BaseLocalyticsEvents
import com.raldeno.farfetchshop.utils.GenderUtils
import com.raldeno.home.domain.models.FFChangeGenderUnit
import com.raldeno.home.domain.models.FFPOSWidget

object HomeLocalyticsEvents : BaseLocalyticsEvents() {

    private const val eventName = "Home View"

    @JvmStatic
    fun dispatchEvent(model: HomeTrackingModel) {
        dispatch(eventName, merge(mutableMapOf<String, String>().apply {
            // Each nullable field goes through orNA, isError is turned into a string, and
            // userBenefit is passed as it is.
            this["moduleClickedTitle"] = orNA(model.moduleClickedTitle)
            this["moduleClickedLocalTitle"] = orNA(model.moduleClickedLocalTitle)
            this["moduleClickedType"] = orNA(model.moduleClickedType)
            this["moduleClickedPosition"] =  orNA(model.moduleClickedPosition)
            this["isError"] =  model.isError.toString()
            this["gender"] =  orNA(model.gender)
            this["productID"] =  orNA(model.productId)
            this["userBenefits"] =  model.userBenefit
        }, model))
    }

    @JvmStatic
    fun trackHomeSelectedOptionAction(model: HomeTrackingModel?, selectedOption: String) {
        dispatch(
            "Home Sign in Module",
            HomeLocalyticsEvents.addMandatoryActions(
                mutableMapOf<String, String>().apply {
                    this["selectedOption"] = selectedOption
                },
                model
            ).map
        )
    }

    @JvmStatic
    fun trackAccessBannerTapAction(model: HomeTrackingModel?) {
        dispatch(
            "Tap on Access banner in Home Section",
            HomeLocalyticsEvents.addMandatoryActions(
                mutableMapOf<String, String>(),
                model
            ).map
        )
    }

    @JvmStatic
    fun trackTapHomePOSWidgetAction(model: HomeTrackingModel?, ffPosWidget: FFPOSWidget?) {
        dispatch(
            "1025",
            HomeLocalyticsEvents.addMandatoryActions(
                mutableMapOf<String, String>().apply {
                    this["val"] = ffPosWidget?.let {
                        when {
                            ffPosWidget.navigationTarget != null -> {
                                if (ffPosWidget.navigationTarget.startsWith("http")) "external URL" else "deeplink"
                            }
                            ffPosWidget.navigationContext != null -> {
                                // Otherwise the context's type name is sent in lower case, and
                                // with neither set the value is n/a.
                                ffPosWidget.navigationContext!!.type.toString().lowercase()
                            }
                            else -> "n/a"
                        }
                    } ?: "n/a"
                },
                model
            ).map
        )
    }

    @JvmStatic
    fun trackGenderSwitchAction(model: HomeTrackingModel?, unit: FFChangeGenderUnit, unitPosition: Int) {
        dispatch(
            "Home View v2 - Gender Switch",
            HomeLocalyticsEvents.addMandatoryActions(
                mutableMapOf<String, String>().apply {
                    this["moduleClickedLocalTitle"] = orNA(unit.title)
                    this["moduleClickedPosition"] = unitPosition.toString()
                    this["moduleClickedType"] = orNA(unit.customType)
                    this["gender"] = GenderUtils.getGenderFromId(unit.gender)
                    // isError is added only when a model is passed, and GenderUtils turns the
                    // gender id into text.
                    model?.let { this["isError"] = it.isError.toString() }
                },
                model
            ).map
        )
    }

    @JvmStatic
    fun trackShopNowAction(model: HomeTrackingModel?, customType: String?) {
        dispatch(
            "Tap on Shop Now in Home",
            HomeLocalyticsEvents.addMandatoryActions(
                mutableMapOf<String, String>().apply {
                    // Putting the constant first copes with a null customType. Only
                    // featureStorytellingUnit maps to Exclusive Designers, and anything else maps
                    // to n/a.
                    this["actionArea"] = if ("featureStorytellingUnit" == customType){
                        "Exclusive Designers"
                    }else {
                        "n/a"
                    }
                },
                model
            ).map
        )
    }

    @JvmStatic
    fun trackShopMoreAction(model: HomeTrackingModel?, customType: String) {
        // customType is sent unchanged as actionArea.
        dispatch(
            "Tap on Show More in Home",
            HomeLocalyticsEvents.addMandatoryActions(
                mutableMapOf<String, String>().apply { this["actionArea"] = customType },
                model
            ).map
        )
    }

    @JvmStatic
    fun trackDidShowHomePOSWidget(model: HomeTrackingModel?, widget: FFPOSWidget?) {
        // did show widget POS
        dispatch(
            "1038",
            HomeLocalyticsEvents.addMandatoryActions(
                mutableMapOf<String, String>().apply {
                    // The value is true only when the widget exists and has a navigation context
                    // or target. A null widget makes the let yield null, and null == true gives
                    // false.
                    this["interactionType"] = (widget?.let {
                        widget.navigationContext != null || widget.navigationTarget != null
                    } == true).toString()
                },
                model
            ).map
        )
    }

}
