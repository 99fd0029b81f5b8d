/*
 * Order tags each carry a name, an optional value and a separator; GrantCreditReward has neither
 * value nor separator, unlike the other two.
 */
package com.raldeno.checkout.domain.domainmodels.order

sealed class OrderTag(
    val name: String,
    val value: Any? = null,
    val separator: String = ""
) {
    class PaybackCardNumber(value: String) : OrderTag("PaybackCardNumber", value, ":")
    class GrantCreditReward : OrderTag("GrantCreditReward")
    class TrackingCorrelationID(value: String) : OrderTag("TrackingCorrelationID", value, "|")
}
