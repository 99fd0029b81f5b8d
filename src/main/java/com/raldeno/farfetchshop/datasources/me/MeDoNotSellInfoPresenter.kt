/*
 * Reads and writes the CCPA do-not-sell preference of the user held by UserRepository, under one
 * fixed preference path, tracking each change and mirroring saved values into an app-wide flag.
 */
package com.raldeno.farfetchshop.datasources.me

import androidx.lifecycle.Lifecycle
import com.raldeno.core.datasources.callbacks.FFBaseCallback
import com.raldeno.farfetchshop.RaldenoShopApp
import com.raldeno.farfetchshop.datasources.BaseDataSource
import com.raldeno.farfetchshop.repository.user.PreferencesRepository
import com.raldeno.farfetchshop.repository.user.UserRepository
import com.raldeno.farfetchshop.tracker.trackingv2.me.ccpa.MeDoNotSellInfoTrackingDispatcher
import io.reactivex.Observable

class MeDoNotSellInfoPresenter : BaseDataSource<FFBaseCallback, MeDoNotSellInfoTrackingDispatcher>() {
    override fun provideTracking(lifecycle: Lifecycle): MeDoNotSellInfoTrackingDispatcher? {
        return MeDoNotSellInfoTrackingDispatcher(lifecycle)
    }

    /**
     * The user id is read on each call, not cached.
     */
    fun getDoNotSellValue(): Observable<Boolean> {
        val preferencesRepository = PreferencesRepository.getInstance()
        val userId = UserRepository.getInstance().getUser().id
        return preferencesRepository.getUserPreferenceBool(userId, "UserPreferences/PrivacyOptions/CCPA")
    }

    fun setDoNotSellValue(isChecked: Boolean): Observable<Boolean> {
        // Tracked before the write, so failed saves are tracked too.
        getTracking()?.trackToggle(isChecked)
        val preferencesRepository = PreferencesRepository.getInstance()
        val userId = UserRepository.getInstance().getUser().id
        // The app flag updates only once the returned Observable is subscribed and completes;
        // errors leave it unchanged.
        return preferencesRepository.setUserPreference(userId, "UserPreferences/PrivacyOptions/CCPA", isChecked.toString()).doOnComplete {
            RaldenoShopApp.setDoNotSellInfo(isChecked)
        }
    }
}
