// Stand-in for the MoEngage condition evaluator SDK, not the vendor's code.
package com.moengage.condition.evaluator.internal.evaluators;

import com.moengage.condition.evaluator.internal.model.AttributeFilter;

import kotlinx.serialization.json.JsonElement;

/** Judges one tracked value against one filter, without applying the filter's negate flag. */
public interface Evaluator {
    boolean evaluate(AttributeFilter campaignAttributeFilter, JsonElement trackedEventAttributes);
}
