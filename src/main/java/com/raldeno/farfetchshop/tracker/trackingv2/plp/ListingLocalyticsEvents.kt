/*
 * Turns a ListingTrackingModel and point-of-sale widget interactions into string-valued Localytics
 * events. dispatchEvent reads the applied filters as JSON to find a ninety-minute delivery
 * refinement and whether the user refined the listing, then passes the map through merge with the
 * model. The widget and favourite-designer methods build small maps and dispatch the map returned
 * by addMandatoryActions, which also receives the model.
 */
package com.raldeno.farfetchshop.tracker.trackingv2.plp

import com.raldeno.farfetchshop.tracker.trackingv2.BaseLocalyticsEvents
import com.raldeno.farfetchshop.tracker.trackingv2.plp.ListingTrackingConstants.DELIVERY_OPTIONS_DETAILS_FILTER_KEY
import com.raldeno.farfetchshop.tracker.trackingv2.plp.ListingTrackingConstants.DELIVERY_OPTIONS_FILTER_KEY
import com.raldeno.farfetchshop.tracker.trackingv2.plp.ListingTrackingConstants.NINETY_MINUTES_FILTER_VALUE
import com.raldeno.home.domain.models.FFPOSWidget
import org.json.JSONObject
import java.util.Locale

object ListingLocalyticsEvents : BaseLocalyticsEvents() {

    @JvmStatic
    fun dispatchEvent(model: ListingTrackingModel) {
        val eventValues = mutableMapOf<String, String>()
        eventValues["listingType"] = model.localyticsType.orNA()
        model.searchQuery?.let { eventValues["searchTitle"] = it }
        // Ids are wrapped as a one-element array string, so categoryId 12 gives ["12"].
        model.categoryId?.let { eventValues["categoryId"] = "[\"${it}\"]" }
        model.boutiqueId?.let { eventValues["boutiqueId"] = "[\"${it}\"]" }
        model.designerId?.let { eventValues["brandId"] = "[\"${it}\"]" }
        model.setId?.let { eventValues["setId"] = "[\"${it}\"]" }
        // When nothing was wishlisted the key is left out rather than sent as 0.
        if (model.wishlistedProducts.isNotEmpty()) {
            eventValues["addedToWishlistCount"] = model.wishlistedProducts.size.toString()
        }
        model.tappedProductPosition?.let { eventValues["position"] = it.toString() }
        model.keyword?.let { eventValues["keyword"] = it }
        model.entryType?.run { eventValues["entryType"] = this }
        // A starting initialF90City is sent as initial90MDCityId together with is90MDOnly set to
        // true.
        model.initialF90City?.run {
            eventValues["initial90MDCityId"] = toString()
            eventValues["is90MDOnly"] = true.toString()
        }
        model.filtersApplied?.run {
            // filtersApplied must be a JSON object string; the JSONObject constructor throws
            // JSONException on any other text.
            val filters = JSONObject(this)
            // The city refinement is reported only when there was no starting city and the
            // delivery key is present and not JSON null.
            if (model.initialF90City == null && !filters.isNull(DELIVERY_OPTIONS_FILTER_KEY)) {
                if (filters.getString(DELIVERY_OPTIONS_FILTER_KEY) == NINETY_MINUTES_FILTER_VALUE) {
                    val cities = filters.getString(DELIVERY_OPTIONS_DETAILS_FILTER_KEY)
                    eventValues["refineBy90MDCity"] = cities
                    eventValues["refineBy90MD"] = true.toString()
                }
            }
            // initial fetch is 2 for 90MD and 0 for normal
            // 2 for 90MD and any other for normal mean a refine
            if ((model.initialF90City != null && filters.length() > 2)
                || (model.initialF90City == null && filters.length() > 0)
            ) {
                // With a starting city, three filter keys set the flag but two do not; without
                // one, a single key is enough.
                eventValues["didPressRefine"] = true.toString()
            }
        }


        if (model.isExclusive) {
            eventValues["isExclusive"] = true.toString()
        }

        dispatch(
            "Listing View",
            eventValues.merge(model)
        )
    }

    @JvmStatic
    fun trackDidShowListingPOSWidget(
        model: ListingTrackingModel?,
        widget: FFPOSWidget,
    ) {
        val eventValues = mutableMapOf<String, String>()
        // The value is the string true when the widget has a navigation target or a navigation
        // context, and false when it has neither.
        eventValues["interactionType"] =
            (widget.navigationTarget != null || widget.navigationContext != null).toString()

        dispatch("1038", eventValues.addMandatoryActions(model).map)
    }

    @JvmStatic
    fun trackTapListingPOSWidgetAction(
        model: ListingTrackingModel?,
        widget: FFPOSWidget,
    ) {
        val eventValues = mutableMapOf<String, String>()

        // A target is checked before a context: targets beginning with http give external URL and
        // others give deeplink. Otherwise the lowercased context type is used, and n/a is used
        // when neither is set.
        val action = with(widget) {
            when {
                navigationTarget != null -> if (navigationTarget.startsWith("http")) {
                    "external URL"
                } else {
                    "deeplink"
                }
                navigationContext != null -> navigationContext!!.type.toString().lowercase(Locale.getDefault())
                else -> "n/a"
            }
        }
        eventValues["val"] = action
        dispatch("1025", eventValues.addMandatoryActions(model).map)
    }

    @JvmStatic
    fun trackTapFavouriteDesigner(model: ListingTrackingModel?, isSelected: Boolean, brandId: Int) {
        val eventValues = mutableMapOf<String, String>()
        // Both keys are added only when isSelected is false, so a selected designer sends only
        // what addMandatoryActions supplies.
        if (isSelected.not()) {
            eventValues["favouriteDesignerContext"] = "Designer Listing"
            eventValues["brandId"] = brandId.toString()
        }
        dispatch("User Preferences", eventValues.addMandatoryActions(model).map)
    }

}
