package com.raldeno.accountslice.models

import com.raldeno.accountslice.R
import com.raldeno.accountslice.adapters.NonAccessGuideItem

/**
 * The non access guide model.
 *
 *
 */
class NonAccessGuideModel(var list: List<NonAccessGuideItem>? = null) :
    NonAccessModel(R.layout.view_non_access_guide)
