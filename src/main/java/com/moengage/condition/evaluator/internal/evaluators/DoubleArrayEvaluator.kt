/*
 * Matches an attribute holding a JSON array of numbers against a numeric filter. The tracked array
 * is wrapped in DoubleArrayDataType. Its comparison methods take an ArrayFilterType that decides
 * whether any element or all elements must match. IN is evaluated here directly against an array
 * given in the filter. A filter with no value passes only for EXISTS, and an empty tracked array
 * never matches. Negation is left to FilterConditionEvaluator, which inverts the result.
 */
package com.moengage.condition.evaluator.internal.evaluators

import com.moengage.condition.evaluator.LoggerHandler
import com.moengage.condition.evaluator.internal.model.ArrayFilterType
import com.moengage.condition.evaluator.internal.model.AttributeFilter
import com.moengage.condition.evaluator.internal.model.SupportedOperator
import com.moengage.condition.evaluator.internal.model.datatype.DoubleArrayDataType
import com.moengage.condition.evaluator.internal.model.datatype.DoubleDataType
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.double
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonPrimitive

internal class DoubleArrayEvaluator : Evaluator {
    override fun evaluate(
        campaignAttributeFilter: AttributeFilter,
        trackedEventAttributes: JsonElement,
    ): Boolean {
        LoggerHandler.log {
            "ConditionEvaluator_DoubleArrayEvaluator evaluate(): $trackedEventAttributes"
        }

        // Checked before the tracked element is parsed, so EXISTS with no filter value passes even
        // when the tracked element is not an array.
        if (campaignAttributeFilter.value == null) {
            LoggerHandler.log {
                "ConditionEvaluator_DoubleArrayEvaluator evaluate(): filter value or arrayFilterType is null"

            }
            if (campaignAttributeFilter.operator == SupportedOperator.EXISTS) {
                return true
            } else {
                return false
            }
        }

        // jsonArray throws if the tracked element is not an array, and double throws if an
        // element's content is not a number.
        val trackedValue = DoubleArrayDataType(
            trackedEventAttributes.jsonArray.map {
                DoubleDataType(
                    it.jsonPrimitive.double,
                )
            }
        )

        // Because false is returned before negation, the caller's inversion makes a negated filter
        // match an empty array.
        if (trackedValue.value.isEmpty()) {
            LoggerHandler.log {
                "ConditionEvaluator_DoubleArrayEvaluator evaluate(): tracked value is empty"
            }
            return false
        }

        // Negated filters always match against any element
        val arrayFilterType = if (campaignAttributeFilter.negate || campaignAttributeFilter.arrayFilterType == null) {
            // ANY_OF is also the fallback when the filter gives no arrayFilterType. Under negation
            // it turns the caller's inversion into "no element matches". For example, negated
            // EQUAL_TO 5 on [3, 5] gives ANY_OF true here, which is then inverted to false.
            ArrayFilterType.ANY_OF
        } else {
            campaignAttributeFilter.arrayFilterType
        }

        return when (campaignAttributeFilter.operator) {
            SupportedOperator.EQUAL_TO -> {
                trackedValue.isEqual(
                    campaignAttributeFilter.value.jsonPrimitive.double,
                    arrayFilterType,
                )
            }

            SupportedOperator.LESS_THAN -> {
                trackedValue.isLessThan(
                    campaignAttributeFilter.value.jsonPrimitive.double,
                    arrayFilterType,
                )
            }

            SupportedOperator.GREATER_THAN -> {
                trackedValue.isGreaterThan(
                    campaignAttributeFilter.value.jsonPrimitive.double,
                    arrayFilterType,
                )
            }

            SupportedOperator.BETWEEN -> {
                if (campaignAttributeFilter.value1 == null) {
                    LoggerHandler.log {
                        "ConditionEvaluator_DoubleArrayEvaluator evaluate(): value1 can't be null for between operator"
                    }
                    return false
                }
                trackedValue.isInBetween(
                    campaignAttributeFilter.value.jsonPrimitive.double,
                    campaignAttributeFilter.value1.jsonPrimitive.double,
                    arrayFilterType,
                )
            }

            SupportedOperator.IN -> {
                // For IN, the filter value must itself be a JSON array of numbers. Tracked
                // elements are looked up in it by exact double equality through contains.
                val valueArray =
                    campaignAttributeFilter.value.jsonArray.map {
                        it.jsonPrimitive.double
                    }
                // ANY_OF returns true at the first tracked element found in the list, and ALL_OF
                // returns false at the first one missing. With tracked [1, 2] and list [2, 3],
                // ANY_OF skips 1 and returns true at 2, while ALL_OF returns false at 1.
                trackedValue.value.forEach {
                    val isPresent = valueArray.contains(it.value)
                    if (isPresent && arrayFilterType == ArrayFilterType.ANY_OF) {
                        return@evaluate true
                    }

                    if (!isPresent && arrayFilterType == ArrayFilterType.ALL_OF) {
                        return@evaluate false
                    }
                }
                // Reached only when the loop never returned. For ALL_OF that means every element
                // was present, giving true. For ANY_OF it means none was, giving false.
                arrayFilterType == ArrayFilterType.ALL_OF
            }

            else -> {
                LoggerHandler.log {
                    "ConditionEvaluator_DoubleArrayEvaluator evaluate(): operator not supported"
                }
                false
            }
        }
    }
}
