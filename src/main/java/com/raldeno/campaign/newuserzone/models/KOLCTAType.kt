/*
 * Lists the two call-to-action targets, PLP and PDP, for KOL content.
 */
package com.raldeno.campaign.newuserzone.models

enum class KOLCTAType {
    PLP,
    PDP
}
