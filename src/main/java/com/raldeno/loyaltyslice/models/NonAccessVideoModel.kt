package com.raldeno.loyaltyslice.models

import com.raldeno.accountslice.models.NonAccessModel
import com.raldeno.loyaltyslice.R
import com.raldeno.pandakit.content.models.AccessVideoModel

/** The access programme video module of the non-access page. */
internal class NonAccessVideoModel(
    val video: AccessVideoModel
) : NonAccessModel(R.layout.view_non_access_video)
