/*
 * Holds two separate lists of per-service-type min/max delivery date ranges.
 */
package com.raldeno.domain.models.edd

data class EstimatedDeliveryDates(
    val uiDeliveryDates: List<ServiceTypeDates>,
    val trackingDeliveryDates: List<ServiceTypeDates>
)
