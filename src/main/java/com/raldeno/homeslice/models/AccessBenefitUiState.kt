package com.raldeno.homeslice.models

import com.raldeno.appservice.marketing.SpendLevel
import com.raldeno.appservice.models.GenderType
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow
import org.joda.time.DateTime

/** The access benefit tab; [spendLevel] gives the end date of the user's current tier. */
data class AccessBenefitUiState(
    override val title: String?,
    val coverCard: BenefitUiState? = null,
    val benefits: List<BenefitUiState>? = null,
    val spendLevel: Flow<SpendLevel?> = emptyFlow(),
    val genderType: GenderType? = null,
) : ExclusiveZoneItemUiState(title) {

    /** The tier row; its [TierDate.tierDate] is set once the spend level is known. */
    var currentTierDate: TierDate? = null

    data class TierDate(val title: String?, val deepLink: String?, var tierDate: DateTime? = null)

    companion object {
        fun fromBenefit(item: AccessBenefit, genderType: GenderType, spendLevel: Flow<SpendLevel?>) =
            AccessBenefitUiState(
                title = item.title,
                coverCard = item.coverCard?.let { BenefitUiState.fromExclusiveZoneCellItem(it, emptyList()) },
                benefits = item.items?.map { BenefitUiState.fromExclusiveZoneCellItem(it, emptyList()) },
                spendLevel = spendLevel,
                genderType = genderType
            ).apply {
                currentTierDate = item.tierDate?.let { TierDate(it.title, it.deepLink) }
            }
    }
}
