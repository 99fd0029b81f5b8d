/*
 * Decides whether a tracked event's attributes satisfy the single campaign attribute filter fixed
 * at construction. evaluate looks up the filter's attribute name in the event's JSON object, picks
 * a per-type Evaluator from the filter's declared data type, and then applies the filter's negate
 * flag to that evaluator's result. A null attribute object or a missing key returns early, before
 * any type evaluator is built, so those outcomes depend only on negate and the operator.
 */
package com.moengage.condition.evaluator.internal

import com.moengage.condition.evaluator.LoggerHandler
import com.moengage.condition.evaluator.internal.evaluators.BoolEvaluator
import com.moengage.condition.evaluator.internal.evaluators.DateEvaluator
import com.moengage.condition.evaluator.internal.evaluators.DoubleArrayEvaluator
import com.moengage.condition.evaluator.internal.evaluators.DoubleEvaluator
import com.moengage.condition.evaluator.internal.evaluators.Evaluator
import com.moengage.condition.evaluator.internal.evaluators.StringArrayEvaluator
import com.moengage.condition.evaluator.internal.evaluators.StringEvaluator
import com.moengage.condition.evaluator.internal.model.AttributeFilter
import com.moengage.condition.evaluator.internal.model.SupportedDataType
import com.moengage.condition.evaluator.internal.model.SupportedOperator
import kotlinx.serialization.json.JsonObject

internal class FilterConditionEvaluator(
    private val campaignAttributeFilter: AttributeFilter,
) {
    fun evaluate(
        trackedEventAttributes: JsonObject?,
    ): Boolean {
        LoggerHandler.log {
            "ConditionEvaluator_FilterConditionEvaluator evaluate(): $trackedEventAttributes"
        }

        // With no attributes at all the result is just the negate flag, so a negated filter
        // matches and a plain one fails.
        return if (trackedEventAttributes == null) {
            LoggerHandler.log {
                "ConditionEvaluator_FilterConditionEvaluator evaluate(): tracked attribute filter null with negate ${campaignAttributeFilter.negate}"
            }
            campaignAttributeFilter.negate
        } else {
            val value = trackedEventAttributes[campaignAttributeFilter.name]
            if (value == null) {
                LoggerHandler.log {
                    "ConditionEvaluator_FilterConditionEvaluator evaluate(): no value exist for ${campaignAttributeFilter.name}"
                }
                // A missing attribute only satisfies a negated "exists" filter
                campaignAttributeFilter.operator == SupportedOperator.EXISTS && campaignAttributeFilter.negate
            } else {
                // Stays false when the filter has no data type, so an untyped filter fails unless
                // it is negated, in which case it passes.
                var isFilterSatisfied = false
                campaignAttributeFilter.dataType?.let {
                    // A fresh evaluator is created on every call, chosen only by the filter's
                    // declared data type and not by the shape of the tracked JSON value.
                    val dataTypeEvaluator: Evaluator = when (it) {
                        SupportedDataType.STRING -> StringEvaluator()
                        SupportedDataType.BOOL -> BoolEvaluator()
                        SupportedDataType.DOUBLE -> DoubleEvaluator()
                        SupportedDataType.ARRAY_STRING -> StringArrayEvaluator()
                        SupportedDataType.ARRAY_DOUBLE -> DoubleArrayEvaluator()
                        SupportedDataType.DATE -> DateEvaluator()
                    }
                    isFilterSatisfied = dataTypeEvaluator.evaluate(campaignAttributeFilter, value)
                }
                LoggerHandler.log {
                    "ConditionEvaluator_FilterConditionEvaluator evaluate(): isFilterSatisfied = $isFilterSatisfied, negate = ${campaignAttributeFilter.negate}"
                }
                // Negation is applied here, after the type evaluator, so evaluators report the
                // un-negated match. For example, a negated EQUAL_TO true filter with a tracked
                // value of true gets true from BoolEvaluator and ends up false.
                if (campaignAttributeFilter.negate) {
                    !isFilterSatisfied
                } else {
                    isFilterSatisfied
                }
            }
        }
    }
}
