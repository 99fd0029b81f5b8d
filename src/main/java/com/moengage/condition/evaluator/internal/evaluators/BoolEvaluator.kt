/*
 * Matches a JSON boolean attribute against a filter's boolean value. A filter without a value
 * passes only for EXISTS. Otherwise EQUAL_TO compares the two parsed booleans, EXISTS always
 * passes, and every other operator fails. The filter's negate flag is not read here.
 */
package com.moengage.condition.evaluator.internal.evaluators

import com.moengage.condition.evaluator.LoggerHandler
import com.moengage.condition.evaluator.internal.model.AttributeFilter
import com.moengage.condition.evaluator.internal.model.SupportedOperator
import com.moengage.condition.evaluator.internal.model.datatype.BoolDataType
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.boolean
import kotlinx.serialization.json.jsonPrimitive

internal class BoolEvaluator : Evaluator {
    override fun evaluate(
        campaignAttributeFilter: AttributeFilter,
        trackedEventAttributes: JsonElement,
    ): Boolean {
        LoggerHandler.log {
            "ConditionEvaluator_BoolEvaluator evaluate(): $trackedEventAttributes"
        }

        // Checked first so that filter.value is smart-cast to non-null in the operator branches
        // below.
        if (campaignAttributeFilter.value == null) {
            LoggerHandler.log {
                "ConditionEvaluator_BoolEvaluator evaluate(): filter value is null"
            }
            if (campaignAttributeFilter.operator == SupportedOperator.EXISTS) {
                return true
            } else {
                return false
            }
        }

        return when (campaignAttributeFilter.operator) {
            SupportedOperator.EQUAL_TO -> {
                // jsonPrimitive.boolean throws, rather than returning false, when the tracked
                // element is not a primitive whose content is "true" or "false".
                val trackedValue = BoolDataType(
                    trackedEventAttributes.jsonPrimitive.boolean,
                )
                trackedValue.isEqual(
                    campaignAttributeFilter.value.jsonPrimitive.boolean,
                )
            }

            // Reaching this branch means the key was already found by the caller, so existence is
            // settled.
            SupportedOperator.EXISTS -> {
                true
            }

            else -> {
                LoggerHandler.log {
                    "ConditionEvaluator_BoolEvaluator evaluate(): operator not supported"
                }
                false
            }
        }
    }
}
