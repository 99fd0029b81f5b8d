/*
 * Decides whether tracked event attributes satisfy a campaign filter condition, given either as
 * maps or as JSON; the map form is converted to JSON and handed to the JSON form. The JSON form
 * walks the condition's "filters" array. Plain entries are decoded into an AttributeFilter and
 * checked by FilterConditionEvaluator, while entries with their own "filter_operator" go to
 * evaluateFilters. evaluateFilters calls evaluate again, either with the same attributes or once
 * per entry of a named attribute, so recursion depth follows the nesting of the condition. An
 * exception is caught by the nearest enclosing evaluate call, which then returns false.
 */
package com.moengage.condition.evaluator

import com.moengage.condition.evaluator.internal.FilterConditionEvaluator
import com.moengage.condition.evaluator.internal.decodeJsonElement
import com.moengage.condition.evaluator.internal.model.AttributeFilter
import com.moengage.condition.evaluator.internal.model.SupportedFilterOperator
import com.moengage.condition.evaluator.internal.toJsonObject
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

class ConditionEvaluator {
    /**
     * Prefix for every log message from this class.
     */
    private val tag = "ConditionEvaluator_ConditionEvaluator"

    fun evaluate(
        campaignFilterCondition: Map<String, Any>,
        trackedEventAttributes: Map<String, Any>
    ): Boolean {
        LoggerHandler.log(logLevel = LogLevel.VERBOSE) {
            "$tag evaluate(): campaignFilterCondition = $campaignFilterCondition, " +
                    "trackedEventAttributes = $trackedEventAttributes"
        }
        return evaluate(
            campaignFilterCondition = campaignFilterCondition.toJsonObject(),
            trackedEventAttributes = trackedEventAttributes.toJsonObject()
        )
    }

    fun evaluate(
        campaignFilterCondition: JsonObject,
        trackedEventAttributes: JsonObject
    ): Boolean {
        LoggerHandler.log(logLevel = LogLevel.VERBOSE) {
            "$tag evaluate(): campaignFilterCondition = $campaignFilterCondition, " +
                    "trackedEventAttributes = $trackedEventAttributes"
        }
        try {
            // Without a "filters" key the condition counts as met; a "filters" value that is not
            // an array throws here, and the catch returns false.
            val filters = campaignFilterCondition["filters"]?.jsonArray
                ?: return true.also {
                    LoggerHandler.log(logLevel = LogLevel.VERBOSE) {
                        "$tag evaluate(): no campaign filter available"
                    }
                }
            var isFilterSatisfied = false
            filters.forEach {
                val filterJson = it.jsonObject
                isFilterSatisfied = if (filterJson.containsKey("filter_operator")) {
                    evaluateFilters(
                        campaignFilter = filterJson,
                        trackedEventAttribute = trackedEventAttributes
                    )
                } else {
                    // Entries without their own operator are single attribute checks.
                    val filter: AttributeFilter =
                        decodeJsonElement(AttributeFilter.serializer(), filterJson)
                    FilterConditionEvaluator(filter).evaluate(trackedEventAttributes)
                }
                // The operator comes from the enclosing condition, not from the entry, so it is
                // the same on every pass.
                val operator =
                    campaignFilterCondition["filter_operator"]?.jsonPrimitive?.content

                // OR stops at the first satisfied filter and AND at the first failing one; for
                // example, AND over results true, false returns false at the second entry.
                if (operator == SupportedFilterOperator.OR.value && isFilterSatisfied) {
                    LoggerHandler.log(logLevel = LogLevel.VERBOSE) {
                        "$tag evaluate(): success for OR condition"
                    }
                    return true
                } else if (operator == SupportedFilterOperator.AND.value && !isFilterSatisfied) {
                    LoggerHandler.log(logLevel = LogLevel.VERBOSE) {
                        "$tag evaluate(): Failure for AND condition"
                    }
                    return false
                }
            }
            LoggerHandler.log(logLevel = LogLevel.VERBOSE) {
                "$tag evaluate(): evaluation success? ${filters.isEmpty() || isFilterSatisfied}"
            }
            // When the loop finishes, the result is the last filter's outcome, so with a missing
            // or unknown operator only the final entry decides; an empty array yields true.
            return filters.isEmpty() || isFilterSatisfied
        } catch (throwable: Throwable) {
            LoggerHandler.log(LogLevel.ERROR, throwable) {
                "$tag evaluate(): "
            }
            return false
        }
    }

    // With a data type, the nested filter group is matched against each entry of the named attribute.
    fun evaluateFilters(
        campaignFilter: JsonObject,
        trackedEventAttribute: JsonObject
    ): Boolean {
        LoggerHandler.log(logLevel = LogLevel.VERBOSE) {
            "$tag evaluateFilters(): campaignFilter = $campaignFilter, trackedEventAttribute = $trackedEventAttribute"
        }
        // Without a data type the group is treated as a nested condition and checked against the
        // same attributes.
        if (!campaignFilter.containsKey("data_type")) {
            return evaluate(campaignFilter, trackedEventAttribute)
        }
        val dataType = campaignFilter["data_type"]?.jsonPrimitive?.content
        val attributeName =
            campaignFilter["name"]?.jsonPrimitive?.content
        var attributeJsonArray = JsonArray(emptyList())
        // A missing name or an absent attribute leaves the array empty, so the method returns
        // false.
        if (attributeName != null && trackedEventAttribute.containsKey(attributeName)) {
            // A single object is wrapped as a one-element array so that it goes through the same
            // loop below.
            if (dataType == "object") {
                trackedEventAttribute[attributeName]?.jsonObject?.let {
                    attributeJsonArray = JsonArray(attributeJsonArray + it)
                }
            } else {
                // Any other data type expects an array of objects; other shapes throw, and the
                // enclosing evaluate returns false.
                trackedEventAttribute[attributeName]?.let {
                    attributeJsonArray = it.jsonArray
                }
            }
        }
        for (item in JsonArray(attributeJsonArray.toList())) {
            // One matching entry is enough to satisfy the group.
            if (evaluate(campaignFilter, item.jsonObject)) {
                LoggerHandler.log(logLevel = LogLevel.VERBOSE) {
                    "$tag evaluateFilters(): success"
                }
                return true
            }
        }
        LoggerHandler.log(logLevel = LogLevel.VERBOSE) {
            "$tag evaluateFilters(): failed, no matching attribute"
        }
        return false
    }
}
