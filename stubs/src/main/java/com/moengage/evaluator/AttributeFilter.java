// Stand-in for the legacy MoEngage filter evaluator SDK, not the vendor's code.
package com.moengage.evaluator;

/** One parsed filter, in the short field names the evaluator uses. */
public class AttributeFilter {
    /** Attribute name. */
    public String a;
    /** Negate. */
    public boolean b;
    /** Case sensitive. */
    public boolean c;
    /** Value. */
    public Object d;
    /** Second value, for "between". */
    public Object e;
    /** Value type: "absolute", "relative_past" or "relative_future". */
    public String f;
    /** Operator. */
    public String g;
    /** Data type. */
    public String h;
    /** Extract type ("" when none). */
    public String i;
    /** Array filter type: "all_of" or "any_of". */
    public String j;
    /** The value names other attributes. */
    public boolean k;
}
