/*
 * Evaluates date filters by parsing the tracked attribute as an absolute date-time and comparing
 * it with a filter date whose meaning comes from the filter's valueType. TODAY and EXISTS need no
 * filter value and are handled before that value is parsed. BETWEEN additionally needs value1.
 * IN_THE_LAST and IN_THE_NEXT build a range between the filter date and the current time. "Now" is
 * read from the system clock in the device's default time zone, so the same inputs can give
 * different results as time passes.
 */
package com.moengage.condition.evaluator.internal.evaluators

import com.moengage.condition.evaluator.LoggerHandler
import com.moengage.condition.evaluator.internal.model.AttributeFilter
import com.moengage.condition.evaluator.internal.model.DateValueType
import com.moengage.condition.evaluator.internal.model.SupportedOperator
import com.moengage.condition.evaluator.internal.model.datatype.DateTimeDataType
import kotlinx.datetime.Clock
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toLocalDateTime
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.jsonPrimitive

internal class DateEvaluator : Evaluator {
    override fun evaluate(
        campaignAttributeFilter: AttributeFilter,
        trackedEventAttributes: JsonElement,
    ): Boolean {
        LoggerHandler.log {
            "ConditionEvaluator_DateEvaluator evaluate(): $trackedEventAttributes"
        }

        // This check comes before TODAY and EXISTS, so even those operators fail when valueType is
        // missing.
        if (campaignAttributeFilter.valueType == null) {
            LoggerHandler.log {
                "ConditionEvaluator_DateEvaluator evaluate(): valueType can't be null for date type"
            }
            return false
        }

        // The tracked string is always parsed as ABSOLUTE, whatever valueType the filter declares.
        val trackedValue = DateTimeDataType(
            trackedEventAttributes.jsonPrimitive.content,
            DateValueType.ABSOLUTE,
        )

        if (campaignAttributeFilter.value == null) {
            return when (campaignAttributeFilter.operator) {
                SupportedOperator.TODAY -> {
                    trackedValue.on(Clock.System.now().toLocalDateTime(TimeZone.currentSystemDefault()))
                }

                SupportedOperator.EXISTS -> {
                    true
                }

                else -> {
                    false
                }
            }
        }

        // Only the parsed value is kept. value1 below is parsed with the same valueType, so both
        // bounds share one interpretation.
        val value = DateTimeDataType(
            campaignAttributeFilter.value.jsonPrimitive.content,
            campaignAttributeFilter.valueType,
        ).value

        return when (campaignAttributeFilter.operator) {
            SupportedOperator.BEFORE -> {
                trackedValue.before(value)
            }

            SupportedOperator.AFTER -> {
                trackedValue.after(value)
            }

            SupportedOperator.ON -> {
                trackedValue.on(value)
            }

            SupportedOperator.BETWEEN -> {
                if (campaignAttributeFilter.value1 == null) {
                    LoggerHandler.log {
                        "ConditionEvaluator_DateEvaluator evaluate(): value1 can't be null for between operator"
                    }
                    return false
                }
                val value1 = DateTimeDataType(
                    campaignAttributeFilter.value1.jsonPrimitive.content,
                    campaignAttributeFilter.valueType,
                ).value
                trackedValue.isBetween(
                    value,
                    value1,
                )
            }

            SupportedOperator.IN_THE_LAST -> {
                // The filter date is the lower bound and now is the upper bound. IN_THE_NEXT below
                // swaps them, making now the lower bound and the filter date the upper.
                trackedValue.isBetween(
                    value,
                    Clock.System.now().toLocalDateTime(TimeZone.currentSystemDefault()),
                )
            }

            SupportedOperator.IN_THE_NEXT -> {
                trackedValue.isBetween(
                    Clock.System.now().toLocalDateTime(TimeZone.currentSystemDefault()),
                    value,
                )
            }

            else -> {
                LoggerHandler.log {
                    "ConditionEvaluator_DateEvaluator evaluate(): operator not supported"
                }
                false
            }
        }
    }
}
