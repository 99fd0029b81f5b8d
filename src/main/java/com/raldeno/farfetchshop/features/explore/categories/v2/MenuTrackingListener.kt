/*
 * Single-method callback that reports a tapped category menu entry.
 */
package com.raldeno.farfetchshop.features.explore.categories.v2

import com.raldeno.domainmodels.menu.CategoryMegaNav

fun interface MenuTrackingListener {
    fun menuEntryTapped(category: CategoryMegaNav)
}
