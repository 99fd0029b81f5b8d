/*
 * Checks whether a chosen delivery option can reach a destination the user types, inside the same
 * country the products ship from. requestPredictions reads the screen's nav args, converts the
 * option type to a delivery method type, shows loading and asks isDeliveryMethodAvailable. That
 * method fetches the delivery methods for the route and reports whether any has that type. Results
 * and errors go back through mUICallback, which may be null when no view is attached, so each use
 * checks for it.
 */
package com.raldeno.farfetchshop.features.delivery

import com.raldeno.common.di.factory.DIFactory
import com.raldeno.common.rx.DeliveryMethodsRx
import com.raldeno.core.datasources.callbacks.FFBaseCallback
import com.raldeno.core.tracking_v2.TrackingFragment
import com.raldeno.data.managers.LocalizationRepository
import com.raldeno.farfetchshop.core.BaseDataSource
import com.raldeno.sdk.models.delivery.DeliveryMethodDTO.DeliveryMethodDTOType
import com.raldeno.sdk.models.merchants.DeliveryOptionDTO
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers

class LocationCheckerPresenter : BaseDataSource<LocationCheckerPresenter.View, TrackingFragment>() {

    /** The location checker screen as the presenter drives it. */
    interface View : FFBaseCallback {
        /** Where the products ship from (country and zip code or city) and the delivery option checked. */
        val navArgs: LocationCheckerFragmentArgs
        fun clearQuery()
        fun showLocationResult(deliveryType: DeliveryMethodDTOType, isDeliverable: Boolean)
    }

    private val localizationRepository: LocalizationRepository =
        DIFactory.getInstance(LocalizationRepository::class.java)

    /**
     * The when is used as an expression and has no else, so it must cover every constant; a new
     * option type needs its own branch here before this compiles.
     */
    fun getDeliveryMethodType(deliveryType: DeliveryOptionDTO.DeliveryOptionDTOType): DeliveryMethodDTOType {
        return when (deliveryType) {
            DeliveryOptionDTO.DeliveryOptionDTOType.NONE -> DeliveryMethodDTOType.NONE
            DeliveryOptionDTO.DeliveryOptionDTOType.CLICK_AND_COLLECT -> DeliveryMethodDTOType.CLICK_AND_COLLECT
            DeliveryOptionDTO.DeliveryOptionDTOType.EXPRESS -> DeliveryMethodDTOType.EXPRESS
            // The two types spell some names differently (NINETY_MINUTES against NINETYMINUTES),
            // so the mapping cannot be done by name.
            DeliveryOptionDTO.DeliveryOptionDTOType.NINETY_MINUTES -> DeliveryMethodDTOType.NINETYMINUTES
            DeliveryOptionDTO.DeliveryOptionDTOType.SAME_DAY -> DeliveryMethodDTOType.SAMEDAY
            DeliveryOptionDTO.DeliveryOptionDTOType.STANDARD -> DeliveryMethodDTOType.STANDARD
        }
    }

    /**
     * DeliveryMethodsRx.getDeliveryMethods runs as soon as this is called, not on subscribe,
     * because Observable.just takes its value eagerly; flatMap then emits what that inner source
     * emits. Each list becomes true when any method has the requested type, and an empty list
     * gives false.
     */
    fun isDeliveryMethodAvailable(
        fromCountryCode: String,
        fromZipCodeOrCity: String,
        toCountryCode: String,
        toZipCodeOrCity: String,
        deliveryType: DeliveryMethodDTOType
    ): Observable<Boolean> = Observable.just(
        DeliveryMethodsRx.getDeliveryMethods(
            fromCountryCode,
            fromZipCodeOrCity,
            toCountryCode,
            toZipCodeOrCity
        )
    ).flatMap { it }.map { list ->
        list.any { it.type == deliveryType }
    }

    fun isDubai() = localizationRepository.isDubai()

    /** Empties the search and hides the last result. */
    fun onClearQueryClicked() {
        mUICallback?.clearQuery()
    }

    /** Checks whether the delivery option reaches [query], a zip code or city in the screen's country. */
    fun requestPredictions(query: String) {
        // Nothing is requested when no view is attached.
        val view = mUICallback ?: return
        // Blank or whitespace-only queries stop here, before loading is shown; "  Dubai " is sent
        // as "Dubai".
        val zipCodeOrCity = query.trim().takeIf { it.isNotEmpty() } ?: return
        val args = view.navArgs
        val deliveryType = getDeliveryMethodType(args.deliveryType)
        view.showMainLoading(true)
        // The origin country is also passed as the destination country, so only destinations in
        // that country are checked.
        isDeliveryMethodAvailable(args.countryCode, args.zipCodeOrCity, args.countryCode, zipCodeOrCity, deliveryType)
            .subscribeOn(Schedulers.io())
            .compose(applySchedulersAndBind())
            .subscribe({ isDeliverable ->
                mUICallback?.showMainLoading(false)
                // deliveryType was computed before the request, so the result is shown with the
                // same type the check used.
                mUICallback?.showLocationResult(deliveryType, isDeliverable)
            }, { onError(it) })
    }
}
