package com.raldeno.loyaltyslice.models.taskcenter

import com.raldeno.appservice.content.BWCustomizable
import com.raldeno.pandakit.content.models.BWMedia

/** The task center's content: the rewards text of the header and the touch points listed below the tasks. */
data class BWTaskCenter(
    val rewardsInfo: String? = null,
    val touchPoints: List<TouchPoint>? = null,
) : BWCustomizable {

    data class TouchPoint(
        val title: String? = null,
        val media: BWMedia? = null,
        val link: String? = null,
    ) : BWCustomizable
}
