package com.raldeno.loyaltyslice.models

import com.raldeno.pandakit.content.models.BWMedia

/** A partner of the loyalty programme; a tap opens [link]. */
data class PartnerItemModel(
    val title: String?,
    val description: String?,
    val media: BWMedia?,
    val link: String?,
)
