// Stand-in for the MoEngage condition evaluator SDK, not the vendor's code.
// BETWEEN includes the lower bound and excludes the upper one. IN needs an array of numbers.
package com.moengage.condition.evaluator.internal.evaluators;

import com.moengage.condition.evaluator.internal.model.AttributeFilter;
import com.moengage.condition.evaluator.internal.model.SupportedOperator;

import kotlinx.serialization.json.JsonElement;
import kotlinx.serialization.json.JsonElementKt;

public class DoubleEvaluator implements Evaluator {
    @Override
    public boolean evaluate(AttributeFilter filter, JsonElement tracked) {
        if (filter.getValue() == null) {
            return filter.getOperator() == SupportedOperator.EXISTS;
        }
        double actual = number(tracked);
        switch (filter.getOperator()) {
            case EQUAL_TO: return actual == number(filter.getValue());
            case GREATER_THAN: return actual > number(filter.getValue());
            case LESS_THAN: return actual < number(filter.getValue());
            case BETWEEN:
                if (filter.getValue1() == null) {
                    return false;
                }
                double lower = number(filter.getValue());
                return actual == lower || (actual > lower && actual < number(filter.getValue1()));
            case IN:
                for (JsonElement item : JsonElementKt.getJsonArray(filter.getValue())) {
                    if (actual == number(item)) {
                        return true;
                    }
                }
                return false;
            case EXISTS: return true;
            default: return false;
        }
    }

    private static double number(JsonElement element) {
        return JsonElementKt.getDouble(JsonElementKt.getJsonPrimitive(element));
    }
}
