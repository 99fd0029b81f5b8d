/*
 * Pairs an ActionType with string parameters kept in insertion order by LinkedHashMap.
 */
package com.raldeno.sdk.models.checkout

internal data class ConfirmPaymentAction (
    val type: ActionType,
    val parameters: LinkedHashMap<String, String>
)
