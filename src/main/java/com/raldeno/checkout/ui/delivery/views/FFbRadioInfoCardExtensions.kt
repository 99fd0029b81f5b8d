/*
 * Lets a radio info card take its enabled state from a shipping option's isEnabled flag.
 */
package com.raldeno.checkout.ui.delivery.views

import com.raldeno.branding.widgets.FFbRadioInfoCard
import com.raldeno.checkout.ui.delivery.models.ItemShippingOption

@Suppress("EXTENSION_SHADOWED_BY_MEMBER")
fun <T> FFbRadioInfoCard<T>.setEnabled(option: ItemShippingOption) = setEnabled(option.isEnabled)
