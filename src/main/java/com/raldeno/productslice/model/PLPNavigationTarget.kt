/*
 * Names which product listing page openPLP should navigate to.
 */
package com.raldeno.productslice.model

enum class PLPNavigationTarget {
    LOOK_A_LIKE,
    BRAND_PLP
}
