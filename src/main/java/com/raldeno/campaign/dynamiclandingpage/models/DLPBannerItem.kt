package com.raldeno.campaign.dynamiclandingpage.models

import com.raldeno.pandakit.content.models.BWMedia

/** A banner of a dynamic landing page: its image and the deep link it opens. */
data class DLPBannerItem(
    val media: BWMedia? = null,
    val link: String? = null,
)
