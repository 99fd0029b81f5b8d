// Stand-in for the MoEngage condition evaluator SDK, not the vendor's code.
// The tracked value is an array of strings. ANY_OF needs one matching element, ALL_OF every
// element; a negated filter is judged with ANY_OF so that its inversion means "no element".
package com.moengage.condition.evaluator.internal.evaluators;

import com.moengage.condition.evaluator.internal.model.ArrayFilterType;
import com.moengage.condition.evaluator.internal.model.AttributeFilter;
import com.moengage.condition.evaluator.internal.model.SupportedOperator;

import java.util.ArrayList;
import java.util.List;

import kotlinx.serialization.json.JsonArray;
import kotlinx.serialization.json.JsonElement;
import kotlinx.serialization.json.JsonElementKt;

public class StringArrayEvaluator implements Evaluator {
    @Override
    public boolean evaluate(AttributeFilter filter, JsonElement tracked) {
        if (filter.getValue() == null) {
            return filter.getOperator() == SupportedOperator.EXISTS;
        }
        boolean caseSensitive = filter.getCaseSensitive();
        JsonArray values = JsonElementKt.getJsonArray(tracked);
        if (values.isEmpty()) {
            return false;
        }
        if (filter.getOperator() == SupportedOperator.EXISTS) {
            return true;
        }
        boolean allOf = !filter.getNegate() && filter.getArrayFilterType() == ArrayFilterType.ALL_OF;
        List<String> expected = new ArrayList<>();
        SupportedOperator operator = filter.getOperator();
        if (operator == SupportedOperator.IN) {
            for (JsonElement item : JsonElementKt.getJsonArray(filter.getValue())) {
                expected.add(StringEvaluator.text(JsonElementKt.getJsonPrimitive(item).getContent(), caseSensitive));
            }
            operator = SupportedOperator.EQUAL_TO;
        } else {
            expected.add(StringEvaluator.text(JsonElementKt.getJsonPrimitive(filter.getValue()).getContent(), caseSensitive));
        }
        for (JsonElement item : values) {
            String actual = StringEvaluator.text(JsonElementKt.getJsonPrimitive(item).getContent(), caseSensitive);
            boolean matched = false;
            for (String candidate : expected) {
                if (StringEvaluator.matches(operator, actual, candidate)) {
                    matched = true;
                    break;
                }
            }
            if (matched && !allOf) {
                return true;
            }
            if (!matched && allOf) {
                return false;
            }
        }
        return allOf;
    }
}
