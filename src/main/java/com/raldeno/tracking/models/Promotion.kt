/*
 * Holds a promotion's label, type and discount value, all nullable.
 */
package com.raldeno.tracking.models

data class Promotion(val promoLabel: String?, val type: String?, val discountValue: Double?)
