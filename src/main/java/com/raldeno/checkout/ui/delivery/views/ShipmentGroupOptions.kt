/*
 * Declares an empty internal class with no members or behaviour.
 */
package com.raldeno.checkout.ui.delivery.views

internal class ShipmentGroupOptions
