package com.raldeno.appservice.marketing

import org.joda.time.DateTime
import java.io.Serializable

/**
 * The user's spend towards the loyalty tier of the current period: minValue keeps the tier,
 * maxValue reaches the next one, potentialValue is spend of orders not yet counted.
 */
data class SpendLevel(
    val currentValue: Double = 0.0,
    val minValue: Double = 0.0,
    val maxValue: Double = 0.0,
    val potentialValue: Double = 0.0,
    val endDate: DateTime? = null
) : Serializable {
    /** The spend the progress bar runs to. */
    fun getTotalValue(): Double = maxOf(maxValue, minValue)
}
