/*
 * Builds a stream of POS widgets for the app's current language and country. It resolves the
 * country's content zone, drops a zone of -1, and requests the widgets for each remaining zone
 * from the repository. User benefits, the preview setting, the language and the country are read
 * once, when getPosWidget is called. A subscription made later still uses those values.
 */
package com.raldeno.farfetchshop.datasources

import com.raldeno.core.datasources.callbacks.FFBaseCallback
import com.raldeno.core.tracking_v2.TrackingFragment
import com.raldeno.domain.usecase.CountryZoneUseCase
import com.raldeno.farfetchshop.managers.LocalizationManager
import com.raldeno.farfetchshop.managers.SettingsManager
import com.raldeno.farfetchshop.repository.BenefitsRepository
import com.raldeno.farfetchshop.repository.POSWidgetRepository
import com.raldeno.farfetchshop.rx.utils.RxUtils
import com.raldeno.home.domain.models.FFPOSWidget

import io.reactivex.Observable

class PosWidgetTestPresenter : BaseDataSource<FFBaseCallback, TrackingFragment>() {

    private val countryZoneUseCase = CountryZoneUseCase.create()
    private val posWidgetRepository = POSWidgetRepository.getInstance()

    fun getPosWidget(): Observable<List<FFPOSWidget>> {
        val userBenefits = BenefitsRepository.getInstance().userBenefitsString
        val memberPromoted = SettingsManager.getInstance().isPreviewCmsEnabled
        val language = LocalizationManager.getInstance().appLanguage
        val country = LocalizationManager.getInstance().countryCode

        val posWidget = RxUtils.fromRx3(countryZoneUseCase.getContentZone(country))
                .filter { it != -1 }
                .flatMapSingle { zone ->
                    posWidgetRepository.posWidgetRequest(language, zone, country, userBenefits, memberPromoted)
                }

        return posWidget
    }
}
