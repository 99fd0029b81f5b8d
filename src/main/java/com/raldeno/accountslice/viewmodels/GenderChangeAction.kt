/*
 * Holds one gender at construction and, when invoked with a setting event, reports that gender as
 * changed with Setting as the source.
 */
package com.raldeno.accountslice.viewmodels

import com.raldeno.appservice.models.GenderType
import com.raldeno.pandakit.events.SettingEvent

internal class GenderChangeAction(private val genderType: GenderType) : (SettingEvent) -> Unit {
    override fun invoke(setting: SettingEvent) {
        applyGender(setting)
    }

    private fun applyGender(setting: SettingEvent) {
        setting.onGenderChanged(SettingEvent.Source.Setting, genderType)
    }
}
