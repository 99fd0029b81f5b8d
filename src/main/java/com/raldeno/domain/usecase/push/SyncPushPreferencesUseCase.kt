/*
 * Reads every preference held by the EvdeNor Responsys manager and writes it into MoEngage as a
 * user attribute under the matching PushPreference's MoEngage key. mapToPushPreference translates
 * each stored key back to a PushPreference. Gender values are converted to MoEngage's UserGender
 * first. This reverses the mapping that SetPushPreferenceUseCase writes, and it needs no input of
 * its own.
 */
package com.raldeno.domain.usecase.push

import com.raldeno.common.di.factory.DIFactory
import com.raldeno.data.helpers.PushGender
import com.raldeno.domain.di.annotations.UseCaseComponent
import com.raldeno.push.managers.MoEngageManager
import com.raldeno.push.managers.EvdeNorResponsysManager
import com.raldeno.push.models.PushPreference
import com.moengage.core.model.UserGender

@UseCaseComponent
class SyncPushPreferencesUseCase(
    private val evdeNorResponsysManager: EvdeNorResponsysManager = run {
        val instance = DIFactory.factoryStrategy.getInstanceOf(EvdeNorResponsysManager::class.java) as? EvdeNorResponsysManager
        DIFactory.checkInstance(instance, EvdeNorResponsysManager::class.java)
        instance!!
    },
    private val moEngageManager: MoEngageManager = run {
        val instance = DIFactory.factoryStrategy.getInstanceOf(MoEngageManager::class.java) as? MoEngageManager
        DIFactory.checkInstance(instance, MoEngageManager::class.java)
        instance!!
    }
) {
    operator fun invoke() {
        // Copies stored EvdeNor preferences into MoEngage attributes; keys that mapToPushPreference
        // does not recognise are skipped. Here the subscription ID goes through setAttribute with
        // its value.
        evdeNorResponsysManager.getAllPreferences().forEach {
            val preference = mapToPushPreference(evdeNorKey = it.key)
            if (preference != null) {
                // Only a value exactly equal to PushGender.MEN.value becomes MALE. Any other
                // stored value, including one the code does not recognise, becomes FEMALE.
                val value = if (preference is PushPreference.PrefGender) {
                    if (it.value == PushGender.MEN.value) {
                        UserGender.MALE
                    } else {
                        UserGender.FEMALE
                    }
                } else {
                    // Preferences other than gender are passed through unchanged, so value holds
                    // either a UserGender or the stored value.
                    it.value
                }
                moEngageManager.setAttribute(preference.moEngageKey, value)
            }
        }
    }

    // Compares the key by equality against each known preference's evdeNorKey, checking them in
    // the order listed. For example, a key equal to PushPreference.PrefCountry.evdeNorKey returns
    // PrefCountry, while any key that matches none of the seven returns null.
    fun mapToPushPreference(evdeNorKey: String): PushPreference? {
        return when (evdeNorKey) {
            PushPreference.PrefGender.evdeNorKey -> PushPreference.PrefGender
            PushPreference.PrefCountry.evdeNorKey -> PushPreference.PrefCountry
            PushPreference.PrefLanguage.evdeNorKey -> PushPreference.PrefLanguage
            PushPreference.PrefOrderUpdates.evdeNorKey -> PushPreference.PrefOrderUpdates
            PushPreference.PrefMarketing.evdeNorKey -> PushPreference.PrefMarketing
            PushPreference.PrefStockUpdates.evdeNorKey -> PushPreference.PrefStockUpdates
            PushPreference.PrefSubscriptionID.evdeNorKey -> PushPreference.PrefSubscriptionID
            else -> null
        }
    }
}
