/*
 * Names the three ways delivery groups can be grouped.
 */
package com.raldeno.checkout.ui.delivery.models

enum class GroupingType {
    INTERNACIONAL,
    NATIONAL,
    MERCHANT,
}
