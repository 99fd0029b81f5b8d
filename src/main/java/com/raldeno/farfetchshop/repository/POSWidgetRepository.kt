/*
 * Fetches point-of-sale widget content and picks the one widget to show. The first
 * posWidgetRequest builds a request, fetches a Page through the remote store and maps it to a
 * widget list. The second one reduces that list to the first widget that passes the eligibility,
 * gender and origin checks. A single shared instance is reached through getInstance.
 */
package com.raldeno.farfetchshop.repository

import com.raldeno.contentapi.models.bwcontents.Page
import com.raldeno.contentapi.utils.NavigationContextType
import com.raldeno.data.DataResponse
import com.raldeno.data.datastores.remote.POSWidgetRemoteDataStore
import com.raldeno.data.requests.home.POSWidgetRequest
import com.raldeno.farfetchshop.helpers.ClientHelper
import com.raldeno.home.domain.mappers.POSWidgetMapper
import com.raldeno.home.domain.models.FFPOSWidget
import com.raldeno.toolkit.rx.RxNullChecker

import io.reactivex.Single

import kotlin.jvm.JvmStatic

class POSWidgetRepository {

    companion object {
        private var instance: POSWidgetRepository? = null

        /**
         * Checks instance both before and after taking the class lock, so the repository is
         * created once even when the first calls race.
         */
        @JvmStatic
        fun getInstance(): POSWidgetRepository =
            instance ?: synchronized(POSWidgetRepository::class.java) {
                instance ?: POSWidgetRepository().also { instance = it }
            }
    }

    private val mapper = POSWidgetMapper()
    private val remoteStore = POSWidgetRemoteDataStore.instance

    /**
     * Turns a fetch error into an error response instead of a failed Single.
     */
    private fun getPOSWidget(request: POSWidgetRequest): Single<DataResponse<Page>> =
        remoteStore.getPOSWidget(request)
            .map { page -> DataResponse.success(1, page) }
            .onErrorReturn { throwable -> DataResponse.error(1, throwable) }

    fun posWidgetRequest(
        languageId: String,
        contentZone: Int,
        countryName: String,
        benefitId: String,
        preview: Boolean
    ): Single<List<FFPOSWidget>> {
        // fromCallable waits until subscription to build the request. Its settings pick the
        // preview or live environment for a fixed space code and content code.
        return Single.fromCallable {
            POSWidgetRequest.Builder()
                .spaceCode("china_app")
                .environmentCode(if (preview) "preview" else "live")
                .code("pos-banner-widget-android")
                .countryName(countryName)
                .contentZone(contentZone)
                .languageId(languageId)
                .benefitId(benefitId)
                .build()
        }
            .flatMap {
                getPOSWidget(it)
            }
            .map { mapper.map(it.data as Page) }
            .onErrorReturn { ArrayList<FFPOSWidget>() }
    }

    fun posWidgetRequest(
        gender: Int,
        requestOrigin: String,
        languageId: String,
        contentZone: Int,
        countryName: String,
        benefitId: String,
        preview: Boolean
    ): Single<RxNullChecker<FFPOSWidget>> {
        // When no widget matches, the result is still emitted, wrapped as an RxNullChecker holding
        // null.
        return posWidgetRequest(
            languageId,
            contentZone,
            countryName,
            benefitId,
            preview
        )
            .map { selectWidget(it, gender, requestOrigin) }
    }

    // Picks the first widget that is eligible for the given gender and origin
    private fun selectWidget(
        widgetList: List<FFPOSWidget>?,
        gender: Int,
        requestOrigin: String
    ): RxNullChecker<FFPOSWidget> {
        // A null or empty list gives null. Otherwise list order decides which passing widget wins.
        val widget: FFPOSWidget? = widgetList?.takeIf {
            it.isNotEmpty()
        }?.firstOrNull {
            isEligible(it) && isShownToGender(it, gender) && isShownIn(it, requestOrigin)
        }

        return RxNullChecker(widget)
    }

    /**
     * Only the exact strings "PLP" and "HOMEPAGE" are matched, so any other origin rejects every
     * widget.
     */
    private fun isShownIn(widget: FFPOSWidget, requestOrigin: String) =
        when (requestOrigin) {
            "PLP" -> widget.showInPLP
            "HOMEPAGE" -> widget.showInHome
            else -> false
        }

    private fun isShownToGender(widget: FFPOSWidget, gender: Int) =
        when (gender) {
            0, 249 -> widget.showToWomen
            1, 248 -> widget.showToMen
            3, 19018 -> widget.showToKids
            else -> false
        }

    // Exclusive designer widgets are only eligible for clients with restricted brands
    private fun isEligible(widget: FFPOSWidget): Boolean {
        val hasRestrictedBrands = ClientHelper.hasRestrictedBrands()
        // A non-empty title is required in both branches, so a widget without a title is never
        // eligible.
        return if (widget.navigationContext?.type == NavigationContextType.MULTI_EXCLUSIVE_DESIGNERS || widget.navigationContext?.type == NavigationContextType.EXCLUSIVE_DESIGNER)
            hasRestrictedBrands && !widget.title.isNullOrEmpty()
        else
            !widget.title.isNullOrEmpty()
    }
}
