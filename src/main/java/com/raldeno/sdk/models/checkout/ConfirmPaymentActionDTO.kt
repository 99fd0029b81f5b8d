/*
 * Pairs an action type with string parameters that are kept in insertion order.
 */
package com.raldeno.sdk.models.checkout

import java.util.LinkedHashMap

data class ConfirmPaymentActionDTO(val type: ActionType, val parameters: LinkedHashMap<String, String>)
