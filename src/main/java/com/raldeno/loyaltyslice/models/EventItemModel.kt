package com.raldeno.loyaltyslice.models

import com.raldeno.pandakit.content.models.BWMedia

/** An event of the loyalty programme; a tap opens [link]. */
data class EventItemModel(
    val title: String?,
    val description: String?,
    val media: BWMedia?,
    val link: String?,
)
