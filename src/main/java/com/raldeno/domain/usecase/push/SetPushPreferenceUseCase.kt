/*
 * Writes each given push preference to both the EvdeNor Responsys manager and MoEngage, in the
 * map's iteration order, with the Responsys write coming first for each key.
 */
package com.raldeno.domain.usecase.push

import com.raldeno.common.di.factory.DIFactory
import com.raldeno.domain.di.annotations.UseCaseComponent
import com.raldeno.push.managers.MoEngageManager
import com.raldeno.push.managers.EvdeNorResponsysManager
import com.raldeno.push.models.PushPreference

@UseCaseComponent
class SetPushPreferenceUseCase(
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
    operator fun invoke(preferences: Map<PushPreference, String?>) {
        preferences.forEach { key: PushPreference, value: String? ->
            evdeNorResponsysManager.setPreference(key.evdeNorKey, value)

            // The subscription ID reaches MoEngage only through push with its MoEngage key, so its
            // value goes only to Responsys. Every other preference is set as a MoEngage attribute
            // with its value, null included.
            if (key == PushPreference.PrefSubscriptionID) {
                moEngageManager.push(key.moEngageKey)
            } else {
                moEngageManager.setAttribute(key.moEngageKey, value)
            }
        }
    }
}
