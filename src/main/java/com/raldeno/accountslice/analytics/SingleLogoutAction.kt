/*
 * Two choices, CONFIRM and CANCEL, declared in that order, so CONFIRM has ordinal 0.
 */
package com.raldeno.accountslice.analytics

enum class SingleLogoutAction {
    CONFIRM,
    CANCEL
}
