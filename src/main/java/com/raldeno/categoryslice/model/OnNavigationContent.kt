package com.raldeno.categoryslice.model

import com.raldeno.pandakit.content.models.BaseCategoryComponent
import kotlin.reflect.KClass

/**
 * A request to show the tab of type [componentClass] (for a category zone, the one of [zoneId]);
 * a non-null [shouldScrollToTop] is applied to the tab.
 */
data class OnNavigationContent(
    val componentClass: KClass<out BaseCategoryComponent>,
    val zoneId: String? = null,
    val shouldScrollToTop: Boolean? = null,
)
