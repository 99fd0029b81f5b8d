// Stand-in for the legacy MoEngage filter evaluator SDK, not the vendor's code.
// Rejects a filter without a name, operator or data type, and a number filter whose attribute
// is present but not a number. A missing attribute passes.
package com.moengage.evaluator;

import com.moengage.datatype.MOEDouble;

import org.json.JSONObject;

public class ValidateFilter {
    /** The filter to check. */
    public AttributeFilter a;
    /** The attribute value it will be applied to. */
    public Object b;

    public void a() throws InvalidFieldValueException {
        if (a == null || isEmpty(a.a) || isEmpty(a.g) || isEmpty(a.h)) {
            throw new InvalidFieldValueException("Filter needs a name, an operator and a data type");
        }
        if ("double".equals(a.h) && b != null && b != JSONObject.NULL && MOEDouble.parse(b) == null) {
            throw new InvalidFieldValueException("Attribute " + a.a + " is not a number: " + b);
        }
    }

    private static boolean isEmpty(String text) {
        return text == null || text.isEmpty();
    }
}
