package com.raldeno.loyaltyslice.models

import com.raldeno.appkit.navigator.Parameterized

/** Opens the all tiers page at the user's tier; [changedBrandItems] are the brands re-favourited meanwhile. */
data class AllTiersParameter(val currentTierIndex: Int, val changedBrandItems: List<String>) : Parameterized
