/*
 * Decides whether a new tax and duties setting matches an old one. Both must be non-null, with
 * equal visibleAt and countryId. The duties mode names are compared only when the old setting has
 * a mode, so a null old mode accepts any new mode.
 */
package com.raldeno.data.usecases

import com.raldeno.sdk.models.configurator.TaxDutiesSettingDTO

public class AreIdenticalTaxDutiesUseCase {

    /**
     * @return true if [newTaxDuties] is identical to the [oldTaxDuties]
     */
    public fun execute(newTaxDuties: TaxDutiesSettingDTO?, oldTaxDuties: TaxDutiesSettingDTO?): Boolean {
        if (newTaxDuties == null) return false
        val isDutiesModeEqual = newTaxDuties.dutiesMode?.name.equals(
            oldTaxDuties?.dutiesMode?.name
        )
        val isModeNotNull = if (oldTaxDuties?.dutiesMode == null) true else isDutiesModeEqual
        val isVisibleAtEqual = newTaxDuties.visibleAt == oldTaxDuties?.visibleAt

        return oldTaxDuties != null && isModeNotNull && isVisibleAtEqual &&
            (newTaxDuties.countryId == oldTaxDuties.countryId)
    }
}
