/*
 * Two layouts for the product listing page: grid or spanned.
 */
package com.raldeno.elevatedplps.ui.models

enum class PLPViewMode {
    GRID_VIEW,
    SPANNED_VIEW
}
