/*
 * Reads and writes the user's CCPA Do Not Sell preference for MeDoNotSellInfoFragment, converting
 * between the switch value and the stored should-track value. Each dependency defaults to an
 * instance from DIFactory, and the as? cast followed by !! makes construction throw when the
 * factory gives nothing of the right type. Both methods look up the user id again on every call.
 */
package com.raldeno.farfetchshop.features.me

import com.raldeno.common.di.factory.DIFactory
import com.raldeno.core.datasources.callbacks.FFBaseCallback
import com.raldeno.data.repositories.preferences.PreferencesRepository
import com.raldeno.data.repositories.user.UserRepository
import com.raldeno.domain.usecase.tracking.SetShouldTrackUseCase
import com.raldeno.farfetchshop.core.BaseDataSource
import com.raldeno.farfetchshop.tracker.omnitracking.me.ccpa.MeDoNotSellInfoTrackingDispatcher
import io.reactivex.rxjava3.core.Observable

class MeDoNotSellInfoPresenter(
    private val userRepository: UserRepository =
        (DIFactory.factoryStrategy.getInstanceOf(UserRepository::class.java) as? UserRepository)
            .also { DIFactory.checkInstance(it, UserRepository::class.java) }!!,
    private val preferencesRepository: PreferencesRepository =
        (DIFactory.factoryStrategy.getInstanceOf(PreferencesRepository::class.java) as? PreferencesRepository)
            .also { DIFactory.checkInstance(it, PreferencesRepository::class.java) }!!,
    private val shouldTrackUseCase: SetShouldTrackUseCase =
        (DIFactory.factoryStrategy.getInstanceOf(SetShouldTrackUseCase::class.java) as? SetShouldTrackUseCase)
            .also { DIFactory.checkInstance(it, SetShouldTrackUseCase::class.java) }!!
) : BaseDataSource<FFBaseCallback, MeDoNotSellInfoTrackingDispatcher>() {

    override fun provideTracking(): MeDoNotSellInfoTrackingDispatcher {
        return MeDoNotSellInfoTrackingDispatcher()
    }

    /**
     * The stored CCPA preference holds whether the user should be tracked, which is the opposite
     * of the "Do Not Sell" switch, so the value is inverted.
     */
    fun getDoNotSellValue(): Observable<Boolean> {
        val userId = userRepository.requireUser().id
        return preferencesRepository.getCCPAShouldTrackInfo(userId).map {
            !it
        }
    }

    // The stored value is the inverse of the switch, so turning the switch on writes "false". The
    // toggle is tracked before the write, and shouldTrackUseCase runs only when the write
    // completes, not on error.
    fun setDoNotSellValue(isChecked: Boolean): Observable<Boolean> {
        tracking?.trackToggle(isChecked)
        val userId = userRepository.requireUser().id
        return preferencesRepository.setUserPreference(
            userId,
            "UserPreferences/PrivacyOptions/CCPA",
            (!isChecked).toString(),
            true
        ).doOnComplete {
            shouldTrackUseCase.invoke()
        }
    }
}
