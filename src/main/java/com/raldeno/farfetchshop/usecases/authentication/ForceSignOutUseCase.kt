/*
 * Runs a Completable on the io scheduler and then, whatever its outcome, either opens
 * re-authentication or emits true on ErrorHandlerHelper.reloadInfo. The choice comes from
 * FingerprintHelper.checkBiometric, using a SettingsRepository resolved from DIFactory at that
 * moment.
 */
package com.raldeno.farfetchshop.usecases.authentication

import android.content.Context
import com.raldeno.common.di.factory.DIFactory
import com.raldeno.data.repositories.settings.SettingsRepository
import com.raldeno.domain.usecase.SimpleUseCase
import com.raldeno.farfetchshop.errorhandler.ErrorHandlerHelper
import com.raldeno.farfetchshop.extensions.openReAuthentication
import com.raldeno.farfetchshop.helpers.FingerprintHelper
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.schedulers.Schedulers

class ForceSignOutUseCase(
    val context: Context
) : SimpleUseCase<Completable, Unit>() {

    override fun execute(query: Completable) {
        query
            .subscribeOn(Schedulers.io())
            .toSingleDefault(true)
            .onErrorReturnItem(false)
            .doOnSuccess {
                // Resolved on each emission rather than injected; the !! throws inside doOnSuccess
                // if DIFactory yields nothing.
                val settingsRepository: SettingsRepository = run {
                    val instance = DIFactory.factoryStrategy.getInstanceOf(SettingsRepository::class.java)
                        as? SettingsRepository
                    DIFactory.checkInstance(instance, SettingsRepository::class.java)
                    instance!!
                }

                if (FingerprintHelper.checkBiometric(settingsRepository)) {
                    context.openReAuthentication()
                } else {
                    ErrorHandlerHelper.reloadInfo.onNext(true)
                }
            }
            .subscribe()
    }
}
