/*
 * Maps each benefits tier constant to the display label that getBenefitName returns, with None as
 * the no-tier entry.
 */
package com.raldeno.access.constants

enum class BenefitsName(
    private val label: String
) {
    FFACCESSBronze(label = "Bronze"),
    FFACCESSSilver(label = "Silver"),
    FFACCESSGold(label = "Gold"),
    FFACCESSPlatinum(label = "Platinum"),
    FFACCESSPrivateClient(label = "Private Client"),
    None(label = "None"),;

    fun getBenefitName():String{
        return this.label
    }
}
