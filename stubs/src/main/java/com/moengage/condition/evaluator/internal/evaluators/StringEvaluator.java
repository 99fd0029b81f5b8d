// Stand-in for the MoEngage condition evaluator SDK, not the vendor's code.
// Without case_sensitive both sides are lowercased. IN needs an array of strings as the value.
package com.moengage.condition.evaluator.internal.evaluators;

import com.moengage.condition.evaluator.internal.model.AttributeFilter;
import com.moengage.condition.evaluator.internal.model.SupportedOperator;

import java.util.Locale;

import kotlinx.serialization.json.JsonElement;
import kotlinx.serialization.json.JsonElementKt;

public class StringEvaluator implements Evaluator {
    @Override
    public boolean evaluate(AttributeFilter filter, JsonElement tracked) {
        if (filter.getValue() == null) {
            return filter.getOperator() == SupportedOperator.EXISTS;
        }
        String actual = text(JsonElementKt.getJsonPrimitive(tracked).getContent(), filter.getCaseSensitive());
        if (filter.getOperator() == SupportedOperator.IN) {
            for (JsonElement item : JsonElementKt.getJsonArray(filter.getValue())) {
                if (actual.equals(text(JsonElementKt.getJsonPrimitive(item).getContent(), filter.getCaseSensitive()))) {
                    return true;
                }
            }
            return false;
        }
        String expected = text(JsonElementKt.getJsonPrimitive(filter.getValue()).getContent(), filter.getCaseSensitive());
        return matches(filter.getOperator(), actual, expected);
    }

    static boolean matches(SupportedOperator operator, String actual, String expected) {
        switch (operator) {
            case EQUAL_TO: return actual.equals(expected);
            case CONTAINS: return actual.contains(expected);
            case STARTS_WITH: return actual.startsWith(expected);
            case ENDS_WITH: return actual.endsWith(expected);
            case EXISTS: return true;
            default: return false;
        }
    }

    static String text(String value, boolean caseSensitive) {
        return caseSensitive ? value : value.toLowerCase(Locale.ROOT);
    }
}
