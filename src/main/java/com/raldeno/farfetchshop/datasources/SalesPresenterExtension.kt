/*
 * Extension functions on SalesPresenter that load sale-landing content for a gender id.
 * getSaleInfo looks up the country's content zone and skips a zone of -1. It then searches the
 * content API for the page whose code getSaleLandingCode chooses, and maps that page to a
 * SaleInfo. The result passes through fromRx3 to produce the io.reactivex Observable the function
 * returns.
 */
package com.raldeno.farfetchshop.datasources

import com.raldeno.contentapi.FFContentAPI
import com.raldeno.contentapi.models.bwcontents.Page
import com.raldeno.contentapi.models.salesLanding.SaleInfo
import com.raldeno.domain.usecase.CountryZoneUseCase
import com.raldeno.farfetchshop.managers.LocalizationManager
import com.raldeno.farfetchshop.managers.SettingsManager
import com.raldeno.farfetchshop.repository.BenefitsRepository
import com.raldeno.toolkit.rx.RxUtils

import io.reactivex.Observable

fun SalesPresenter.getSaleInfo(gender: Int): Observable<SaleInfo> {
    val country = LocalizationManager.getInstance().countryCode
    val language = LocalizationManager.getInstance().appLanguage
    val countryZoneUseCase = CountryZoneUseCase.create()
    // The preview setting is sent as the text "preview" or "live" rather than as a boolean flag.
    val memberPromoted: String = if (SettingsManager.getInstance().isPreviewCmsEnabled) "preview" else "live"
    val userBenefits: String? = BenefitsRepository.getInstance().userBenefitsString

    // Country, language, benefits and preview mode are captured when getSaleInfo is called, and
    // each zone the lookup emits triggers one content search.
    val backWallPages = countryZoneUseCase.getContentZone(country)
            .filter { it != -1 }
            .flatMapSingle { zone ->
                RxUtils.executeCallToSingle(
                        FFContentAPI
                                .getInstance()
                                .searchContentsAPI
                                .searchContents(
                                        "china_app",
                                        getSaleLandingCode(gender),
                                        memberPromoted,
                                        zone,
                                        country,
                                        language,
                                        userBenefits,
                                        "widgets"))
            }
            .map { page: Page ->
                page.cmsContentList.firstOrNull()
                        ?.component
                        ?.firstOrNull() as SaleInfo
            }

    return com.raldeno.farfetchshop.rx.utils.RxUtils.fromRx3(backWallPages)
}

// Gender ids: 0 women, 1 men, 3 kids; anything else falls back to women
fun SalesPresenter.getSaleLandingCode(gender: Int): String {
    val saleCode = when (gender) {
        1 -> "sale-landing-men-android"
        0 -> "sale-landing-women-android"
        3 -> "sale-landing-kids-android"
        else -> "sale-landing-women-android"
    }
    return saleCode
}
