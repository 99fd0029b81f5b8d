package com.raldeno.homeslice.analytics

import android.net.Uri
import com.raldeno.pandakit.analytics.GTVModel
import com.raldeno.pandakit.analytics.getSourceGroupDescription

/** A tracked exclusive zone cell: its name and link; [isShowMore] marks the "show more" cell. */
data class ExclusiveZoneData(val name: String?, val deepLink: String?, val isShowMore: Boolean = false) {
    val sourceGroupDescription: GTVModel.SourceGroupDescription
        get() = getSourceGroupDescription(deepLink?.let { Uri.parse(it) })
}
