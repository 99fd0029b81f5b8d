/*
 * Decides whether a JSON filter condition holds for a JSON object of attribute values, walking a
 * tree of filter groups and leaf filters. evaluate() reads the group's "filter_operator" and
 * "filters" array, recursing into nested groups through new ConditionEvaluator instances that
 * share the same time zone. Each leaf filter is copied into an AttributeFilter, validated by
 * ValidateFilter, and then passed to a(), which chooses a comparison by data type and operator.
 * The results of one group are combined with "and"/"or" short-circuiting. The condition and
 * attribute objects are only read, except that dynamic value references are resolved into a copied
 * array or into the AttributeFilter.
 */
package com.moengage.evaluator;

import com.moengage.datatype.MOEDouble;
import com.moengage.datatype.MOEDoubleArray;
import com.moengage.datatype.MOEString;
import com.moengage.datatype.MOEStringArray;
import com.moengage.datatype.extractType.DayMonthOfYearDataType;
import com.moengage.datatype.extractType.DayOfMonthDataType;
import com.moengage.datatype.extractType.DayOfWeekDataType;
import com.moengage.datatype.extractType.HourOfDayDataType;
import com.moengage.datatype.extractType.MonthOfYearDataType;
import com.moengage.operator.DoubleArrayOperation;
import com.moengage.operator.DoubleOperation;
import com.moengage.operator.StringArrayOperation;
import com.moengage.operator.StringOperation;
import com.moengage.operator.date_extraction.BaseOperation;
import com.moengage.operator.date_extraction.DayMonthOfYearOperation;
import com.moengage.operator.date_extraction.DayOfMonthOperation;
import com.moengage.operator.date_extraction.DayOfWeekOperation;
import com.moengage.operator.date_extraction.HourOfDayOperation;
import com.moengage.operator.date_extraction.MonthOfYearOperation;

import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One instance evaluates one group, so nested groups and per-element object arrays each get a
 * fresh evaluator over their own slice of the condition and attributes.
 */
public class ConditionEvaluator {
    /**
     * The group being evaluated: an object whose "filters" array holds leaf filters or nested
     * groups and whose "filter_operator" combines them.
     */
    protected JSONObject filterCondition;
    /**
     * Attribute values keyed by attribute name; leaf filters look up their "name" here, and
     * dynamic references like ['key'] read other entries from it.
     */
    protected JSONObject filters;
    /**
     * May be null when the two-argument constructor is used; it is passed unchanged to every date
     * extraction type, operation and nested evaluator.
     */
    protected TimeZone appTimeZone;

    public ConditionEvaluator(JSONObject filterCondition, JSONObject filters, TimeZone appTimeZone) {
        this.filterCondition = filterCondition;
        this.filters = filters;
        this.appTimeZone = appTimeZone;
    }

    /**
     * Delegates with a null time zone, so date comparisons get whatever behaviour the extraction
     * types have for a null zone.
     */
    public ConditionEvaluator(JSONObject filterCondition, JSONObject filters) {
        this(filterCondition, filters, null);
    }

    /**
     * Applies one leaf filter to one attribute value: the outer switch picks a branch from the
     * field filled from "data_type", and the inner switches pick from the field filled from
     * "operator". The field filled from "negate" is applied once at the end, so each branch
     * computes the un-negated result. An unknown data type or operator leaves the result false,
     * which becomes true under negate.
     */
    public final boolean a(AttributeFilter filter, Object attribute) throws JSONException {
        Boolean isFilterMet = false;
        // Only the "bool", "array_bool", "datetime" without an extract type, and "array_datetime"
        // branches call this helper; the other branches ignore it.
        FilterConditionEvaluator filterConditionEvaluator = new FilterConditionEvaluator();
        filterConditionEvaluator.a = filter;
        filterConditionEvaluator.b = appTimeZone;
        // With a null attribute every branch is skipped and the result stays false, so a missing
        // attribute fails a plain filter but passes a negated one.
        if (attribute != null) {
            switch (filter.h) {
                case "string":
                    // Both sides are wrapped with the case_sensitive flag, so equality and
                    // substring checks follow the same sensitivity setting.
                    MOEString mostly_user_string = new MOEString(attribute, filter.c);
                    MOEString condition_string = new MOEString(filter.d, filter.c);
                    StringOperation<Object> stringOperation = new StringOperation<>();
                    switch (filter.g) {
                        case "is":
                            isFilterMet = stringOperation.equals(mostly_user_string, condition_string);
                            break;
                        case "contains":
                            isFilterMet = stringOperation.contains(mostly_user_string, condition_string);
                            break;
                        case "startsWith":
                            isFilterMet = stringOperation.startsWith(mostly_user_string, condition_string);
                            break;
                        case "endsWith":
                            isFilterMet = stringOperation.endsWith(mostly_user_string, condition_string);
                            break;
                        case "exists":
                            isFilterMet = stringOperation.exists(mostly_user_string);
                            break;
                        case "empty":
                            isFilterMet = stringOperation.empty(mostly_user_string);
                            break;
                        // The "...InTheFollowing" and "in" operators expect the value to be a JSON
                        // array and are true as soon as one element matches; a non-array value or
                        // an empty array leaves the result false. For example, attribute
                        // "promo_spring" with value ["x", "promo"] under
                        // "startsWithInTheFollowing" stops at the second element with true.
                        case "containsInTheFollowing":
                            if (filter.d instanceof JSONArray) {
                                JSONArray values = (JSONArray) filter.d;
                                isFilterMet = false;
                                for (int i = 0; i < values.length(); i++) {
                                    condition_string = new MOEString(values.get(i), filter.c);
                                    isFilterMet = stringOperation.contains(mostly_user_string, condition_string);
                                    if (isFilterMet) {
                                        break;
                                    }
                                }
                            }
                            break;
                        case "startsWithInTheFollowing":
                            if (filter.d instanceof JSONArray) {
                                JSONArray values = (JSONArray) filter.d;
                                isFilterMet = false;
                                for (int i = 0; i < values.length(); i++) {
                                    condition_string = new MOEString(values.get(i), filter.c);
                                    isFilterMet = stringOperation.startsWith(mostly_user_string, condition_string);
                                    if (isFilterMet) {
                                        break;
                                    }
                                }
                            }
                            break;
                        case "endsWithInTheFollowing":
                            if (filter.d instanceof JSONArray) {
                                JSONArray values = (JSONArray) filter.d;
                                isFilterMet = false;
                                for (int i = 0; i < values.length(); i++) {
                                    condition_string = new MOEString(values.get(i), filter.c);
                                    isFilterMet = stringOperation.endsWith(mostly_user_string, condition_string);
                                    if (isFilterMet) {
                                        break;
                                    }
                                }
                            }
                            break;
                        case "in":
                            if (filter.d instanceof JSONArray) {
                                JSONArray values = (JSONArray) filter.d;
                                isFilterMet = false;
                                for (int i = 0; i < values.length(); i++) {
                                    condition_string = new MOEString(values.get(i), filter.c);
                                    isFilterMet = stringOperation.equals(mostly_user_string, condition_string);
                                    if (isFilterMet) {
                                        break;
                                    }
                                }
                            }
                            break;

                        default:
                            break;
                    }
                    break;
                // The value and value1 fields are wrapped up front, so value1 is wrapped even for
                // operators that never read it; only "between" uses both bounds.
                case "double":
                    DoubleOperation<Object> doubleOperation = new DoubleOperation<>();
                    Object dataTypeValue = filter.d;
                    Object dataTypeValue1 = filter.e;
                    MOEDouble mostly_user_double = new MOEDouble(attribute);
                    MOEDouble condition_double_value = new MOEDouble(dataTypeValue);
                    MOEDouble condition_double_value1 = new MOEDouble(dataTypeValue1);
                    switch (filter.g) {
                        case "is":
                            isFilterMet = doubleOperation.equals(mostly_user_double, condition_double_value);
                            break;
                        case "greaterThan":
                            isFilterMet = doubleOperation.greaterThan(mostly_user_double, condition_double_value);
                            break;
                        case "lessThan":
                            isFilterMet = doubleOperation.lessThan(mostly_user_double, condition_double_value);
                            break;
                        case "between":
                            isFilterMet = doubleOperation.between(mostly_user_double, condition_double_value, condition_double_value1);
                            break;
                        case "exists":
                            isFilterMet = doubleOperation.exists(mostly_user_double);
                            break;
                        // Same first-match scan as the string "in" case, but comparing numbers
                        // with DoubleOperation.equals.
                        case "in":
                            if (filter.d instanceof JSONArray) {
                                JSONArray values = (JSONArray) filter.d;
                                isFilterMet = false;
                                for (int i = 0; i < values.length(); i++) {
                                    condition_double_value = new MOEDouble(values.get(i));
                                    isFilterMet = doubleOperation.equals(mostly_user_double, condition_double_value);
                                    if (isFilterMet) {
                                        break;
                                    }
                                }
                            }
                            break;
                        default:
                            break;
                    }
                    break;
                case "datetime":
                    // An empty extract type skips this block and falls through to the helper call
                    // below; a non-empty one is handled here and the break after the inner switch
                    // leaves the outer switch, so the helper is not also called.
                    if (!filter.i.isEmpty()) {
                        // The value type comes from "value_type", or is forced to
                        // "relative_future" by evaluate() when the operator is "inTheNext".
                        String valueType = filter.f;

                        Object attribute1 = attribute;
                        Object value = filter.d;
                        Object value1 = filter.e;

                        // Each extract case builds three instances of the same data type: the
                        // attribute (constructed with the extra true argument) and the two
                        // condition values, then lets the matching operation apply the operator.
                        // An extract type not listed leaves the result false.
                        switch (filter.i) {
                            case "day_of_the_month":
                                BaseOperation<DayOfMonthDataType> DayOfMonth_operation = new DayOfMonthOperation<>(appTimeZone);
                                DayOfMonthDataType dayOfMonthDataType1 = new DayOfMonthDataType(attribute1, valueType, filter.g, appTimeZone, true);
                                DayOfMonthDataType dayOfMonthDataType2 = new DayOfMonthDataType(value, valueType, filter.g, appTimeZone);
                                DayOfMonthDataType dayOfMonthDataType3 = new DayOfMonthDataType(value1, valueType, filter.g, appTimeZone);
                                isFilterMet = DayOfMonth_operation.apply(filter.g, dayOfMonthDataType1, dayOfMonthDataType2, dayOfMonthDataType3);
                                break;
                            case "month_of_the_year":
                                BaseOperation<MonthOfYearDataType> MonthOfYear_operation = new MonthOfYearOperation<>(appTimeZone);
                                MonthOfYearDataType monthOfYearDataType1 = new MonthOfYearDataType(attribute1, valueType, filter.g, appTimeZone, true);
                                MonthOfYearDataType monthOfYearDataType2 = new MonthOfYearDataType(value, valueType, filter.g, appTimeZone);
                                MonthOfYearDataType monthOfYearDataType3 = new MonthOfYearDataType(value1, valueType, filter.g, appTimeZone);
                                isFilterMet = MonthOfYear_operation.apply(filter.g, monthOfYearDataType1, monthOfYearDataType2, monthOfYearDataType3);
                                break;
                            case "date_month_of_the_year":
                                BaseOperation<DayMonthOfYearDataType> DayMonthOfYear_operation = new DayMonthOfYearOperation<>(appTimeZone);
                                DayMonthOfYearDataType dayMonthOfYearDataType1 = new DayMonthOfYearDataType(attribute1, valueType, filter.g, appTimeZone, true);
                                DayMonthOfYearDataType dayMonthOfYearDataType2 = new DayMonthOfYearDataType(value, valueType, filter.g, appTimeZone);
                                DayMonthOfYearDataType dayMonthOfYearDataType3 = new DayMonthOfYearDataType(value1, valueType, filter.g, appTimeZone);
                                isFilterMet = DayMonthOfYear_operation.apply(filter.g, dayMonthOfYearDataType1, dayMonthOfYearDataType2, dayMonthOfYearDataType3);
                                break;
                            case "time_of_the_day":
                                BaseOperation<HourOfDayDataType> HourOfDay_operation = new HourOfDayOperation<>(appTimeZone);
                                HourOfDayDataType HourOfDayDataType1 = new HourOfDayDataType(attribute1, valueType, filter.g, appTimeZone, true);
                                HourOfDayDataType HourOfDayDataType2 = new HourOfDayDataType(value, valueType, filter.g, appTimeZone);
                                HourOfDayDataType HourOfDayDataType3 = new HourOfDayDataType(value1, valueType, filter.g, appTimeZone);
                                isFilterMet = HourOfDay_operation.apply(filter.g, HourOfDayDataType1, HourOfDayDataType2, HourOfDayDataType3);
                                break;
                            case "day_of_the_week":
                                BaseOperation<DayOfWeekDataType> DayOfWeek_operation = new DayOfWeekOperation<>(appTimeZone);
                                DayOfWeekDataType dayOfWeekDataType1 = new DayOfWeekDataType(attribute1, valueType, filter.g, appTimeZone, true);
                                DayOfWeekDataType dayOfWeekDataType2 = new DayOfWeekDataType(value, valueType, filter.g, appTimeZone);
                                DayOfWeekDataType dayOfWeekDataType3 = new DayOfWeekDataType(value1, valueType, filter.g, appTimeZone);
                                isFilterMet = DayOfWeek_operation.apply(filter.g, dayOfWeekDataType1, dayOfWeekDataType2, dayOfWeekDataType3);
                                break;
                            default:
                                break;
                        }
                        break;
                    }
                    isFilterMet = filterConditionEvaluator.b(attribute);
                    break;
                case "bool":
                    isFilterMet = filterConditionEvaluator.a(attribute);
                    break;
                // Both the condition value and the attribute are wrapped as string arrays with the
                // same case_sensitive flag.
                case "array_string":
                    String arrayFilterType = filter.j;
                    Object sc_value = filter.d;
                    String operator = filter.g;
                    Boolean isNegate = filter.b;
                    MOEStringArray datatypeStringArray = new MOEStringArray(sc_value, filter.c);
                    MOEStringArray moeDatatypeStringArray = new MOEStringArray(attribute, filter.c);
                    // When negate is set, the array filter type is forced to "all_of" and the
                    // negate flag is also passed to the operation; the result is still inverted
                    // again at the end of this method.
                    if (isNegate) {
                        arrayFilterType = "all_of";
                    }
                    StringArrayOperation<Object> stringArrayOperation = new StringArrayOperation<Object>();
                    switch (operator) {
                        case "contains":
                            isFilterMet = stringArrayOperation.contains(moeDatatypeStringArray, datatypeStringArray, arrayFilterType, isNegate);
                            break;
                        case "is":
                            isFilterMet = stringArrayOperation.equals(moeDatatypeStringArray, datatypeStringArray, arrayFilterType, isNegate);
                            break;
                        case "startsWith":
                            isFilterMet = stringArrayOperation.startsWith(moeDatatypeStringArray, datatypeStringArray, arrayFilterType, isNegate);
                            break;
                        case "endsWith":
                            isFilterMet = stringArrayOperation.endsWith(moeDatatypeStringArray, datatypeStringArray, arrayFilterType, isNegate);
                            break;
                        case "in":
                            isFilterMet = stringArrayOperation.inTheFollowing(moeDatatypeStringArray, datatypeStringArray, arrayFilterType, isNegate);
                            break;
                        case "exists":
                            isFilterMet = stringArrayOperation.exists(moeDatatypeStringArray);
                            break;
                        default:
                            break;
                    }
                    break;
                case "array_bool":
                    isFilterMet = filterConditionEvaluator.a(attribute);
                    break;
                // Unlike the string array branch, the bound from value1 is wrapped as well,
                // because "between" needs a lower and an upper array value.
                case "array_double":
                    DoubleArrayOperation<Object> doubleArrayOperation = new DoubleArrayOperation<Object>();
                    String arrayFilterType_d = filter.j;
                    Object sc_double_value = filter.d;
                    Object sc_double_value1 = filter.e;
                    String operator_d = filter.g;
                    Boolean isNegate_d = filter.b;
                    MOEDoubleArray conditionDatatypeDoubleArray = new MOEDoubleArray(sc_double_value);
                    MOEDoubleArray conditionDatatypeDoubleArray1 = new MOEDoubleArray(sc_double_value1);
                    MOEDoubleArray attributeDatatypeDoubleArray = new MOEDoubleArray(attribute);
                    // As in the string array branch, negate forces "all_of" and is passed to the
                    // operation, with the final inversion below still applied.
                    if (isNegate_d) {
                        arrayFilterType_d = "all_of";
                    }
                    switch (operator_d) {
                        case "is":
                            isFilterMet = doubleArrayOperation.equals(attributeDatatypeDoubleArray, conditionDatatypeDoubleArray, arrayFilterType_d, isNegate_d);
                            break;
                        case "greaterThan":
                            isFilterMet = doubleArrayOperation.greaterThan(attributeDatatypeDoubleArray, conditionDatatypeDoubleArray, arrayFilterType_d, isNegate_d);
                            break;
                        case "lessThan":
                            isFilterMet = doubleArrayOperation.lessThan(attributeDatatypeDoubleArray, conditionDatatypeDoubleArray, arrayFilterType_d, isNegate_d);
                            break;
                        case "between":
                            isFilterMet = doubleArrayOperation.between(attributeDatatypeDoubleArray, conditionDatatypeDoubleArray, conditionDatatypeDoubleArray1, arrayFilterType_d, isNegate_d);
                            break;
                        case "in":
                            isFilterMet = doubleArrayOperation.inTheFollowing(attributeDatatypeDoubleArray, conditionDatatypeDoubleArray, arrayFilterType_d, isNegate_d);
                            break;
                        case "exists":
                            isFilterMet = doubleArrayOperation.exists(attributeDatatypeDoubleArray);
                            break;
                        default:
                            break;
                    }
                    break;
                case "array_datetime":
                    isFilterMet = filterConditionEvaluator.b(attribute);
                    break;
                default:
                    break;
            }
        }
        // The single place negate is applied, covering the null attribute case as well as every
        // data type branch.
        if (filter.b) {
            isFilterMet = !isFilterMet;
        }
        return isFilterMet;
    }

    /**
     * Returns whether the group in filterCondition holds for the attributes in filters, recursing
     * for nested groups. Throws InvalidFilterException when either object is null; JSONException
     * can come from required keys read with get*, such as "name", "operator" and "data_type" on
     * leaf filters.
     */
    public boolean evaluate() throws JSONException, InvalidFieldValueException, InvalidFilterException {
        if (filterCondition == null || this.filters == null) {
            throw new InvalidFilterException("Provided filters are null");
        }

        //Initialise variables
        Boolean isFilterMet = false;

        // optString yields an empty string when the key is missing, and an operator other than
        // "and" or "or" disables short-circuiting, leaving the last filter's result as the group's
        // result.
        String filterOperator = filterCondition.optString("filter_operator");

        Object filters = filterCondition.opt("filters");

        // A "filters" entry that is missing or not an array makes the whole group false.
        if (filters instanceof JSONArray) {
            JSONArray jsonFilters = (JSONArray) filters;
            // A group with no filters holds for everyone.
            if (jsonFilters.length() == 0) {
                return true;
            }

            // After the empty check this means exactly one filter; a lone custom segment with id
            // "moe_all_users" is accepted without looking at any attribute.
            if (jsonFilters.length() <= 1) {
                JSONObject jsonFilter = jsonFilters.getJSONObject(0);
                if ("custom_segments".equals(jsonFilter.optString("filter_type")) && "moe_all_users".equals(jsonFilter.optString("id"))) {
                    return true;
                }
            }

            for (int f = 0; f < jsonFilters.length(); f++) {
                JSONObject filter = jsonFilters.getJSONObject(f);

                // An entry with its own "filter_operator" is a nested group rather than a leaf
                // filter.
                if (filter.has("filter_operator")) {
                    // A nested group with a data type is evaluated against a named attribute that
                    // holds objects: the group passes if any one object satisfies it. With
                    // "object" the single object is wrapped in a one-element array. If the name is
                    // absent, the array stays empty and the group is false.
                    if (filter.has("data_type")) {
                        String dataType = filter.getString("data_type");
                        String attributeKey = filter.getString("name");
                        JSONArray attribute = new JSONArray();
                        if (this.filters.keySet().contains(attributeKey)) {
                            if ("object".equals(dataType)) {
                                Object attributeObject = this.filters.getJSONObject(attributeKey);
                                attribute = new JSONArray();
                                attribute.put(attributeObject);
                            } else {
                                attribute = this.filters.getJSONArray(attributeKey);
                            }
                        }
                        // Reset before the scan so that an empty attribute array yields false
                        // rather than the previous filter's result.
                        isFilterMet = false;
                        for (int i = 0; i < attribute.length(); i++) {
                            // Each element must be a JSONObject; it becomes the attribute set for
                            // a nested evaluator over the same group.
                            JSONObject attributeObj = (JSONObject) attribute.get(i);
                            isFilterMet = new ConditionEvaluator(filter, attributeObj, appTimeZone).evaluate();
                            if (isFilterMet) {
                                break;
                            }
                        }
                    } else {
                        // A nested group without a data type is evaluated against the same
                        // attribute object as this group.
                        isFilterMet = new ConditionEvaluator(filter, this.filters, appTimeZone).evaluate();
                    }
                } else {

                    // Copies the leaf filter's JSON keys into AttributeFilter fields: "name" into
                    // a, "operator" into g, "data_type" into h, "extract_type" into i, value type
                    // into f, "case_sensitive" into c, "negate" into b, "value" into d, "value1"
                    // into e, "array_filter_type" into j and "is_dynamic_value" into k.
                    AttributeFilter attributeFilter = new AttributeFilter();
                    attributeFilter.a = filter.getString("name");
                    attributeFilter.g = filter.getString("operator");
                    attributeFilter.h = filter.getString("data_type");
                    attributeFilter.i = filter.optString("extract_type");
                    String attributeFilterValueType = filter.optString("value_type");
                    attributeFilterValueType = attributeFilterValueType == null ? "absolute" : attributeFilterValueType;
                    // The "inTheNext" operator always uses a "relative_future" value type,
                    // whatever "value_type" says.
                    attributeFilter.f = attributeFilter.g.equals("inTheNext") ? "relative_future" : attributeFilterValueType;
                    attributeFilter.c = filter.optBoolean("case_sensitive", false);
                    attributeFilter.b = filter.optBoolean("negate", false);
                    Object value = filter.opt("value");
                    // The "today" operator ignores the given value and uses 0 instead.
                    attributeFilter.d = attributeFilter.g.equals("today") ? 0 : value;
                    attributeFilter.e = filter.opt("value1");
                    // Only "all_of" and "any_of" are copied into the field; any other text leaves
                    // it as AttributeFilter sets it by default.
                    String arrayFilterType = filter.optString("array_filter_type");
                    if (arrayFilterType.equals("all_of")) {
                        attributeFilter.j = "all_of";
                    }
                    if (arrayFilterType.equals("any_of")) {
                        attributeFilter.j = "any_of";
                    }

                    attributeFilter.k = filter.optBoolean("is_dynamic_value", false);

                    if (filter.has("dynamic_attribute_type")) {
                        filter.getString("dynamic_attribute_type");
                    }

                    // opt returns null for a missing name, which a() then treats as an absent
                    // attribute.
                    Object attribute = this.filters.opt(attributeFilter.a);
                    // Dynamic values name another attribute whose current value becomes the
                    // comparison value; for example, with filters {"limit": 5} a value of
                    // "['limit']" is replaced by 5. Text that does not match the pattern is kept
                    // as a literal.
                    if (attributeFilter.k) {
                        // Dynamic values reference other attributes as ['key'].
                        Pattern pattern = Pattern.compile("\\['(.*?)'\\]");
                        // For array values, each element holding a reference is replaced by the
                        // referenced attribute's value, while the others are left as they are.
                        if (attributeFilter.d instanceof JSONArray) {
                            JSONArray sourceValue = (JSONArray) attributeFilter.d;
                            JSONArray arrValue = new JSONArray();
                            for (int i = 0; i < sourceValue.length(); i++) {
                                arrValue.put(sourceValue.get(i));
                            }
                            attributeFilter.d = arrValue;
                            for (int i = 0; i < arrValue.length(); i++) {
                                Matcher matcher = pattern.matcher(arrValue.getString(i));
                                if (matcher.find()) {
                                    // The element is replaced inside a copy of the array, so
                                    // the array in filterCondition keeps its original values.
                                    arrValue.put(i, this.filters.opt(matcher.group(1)));
                                }
                            }
                        } else {
                            // A single value is resolved the same way; "today" still forces 0,
                            // even after the reference is looked up.
                            Matcher matcher = pattern.matcher(attributeFilter.d.toString());
                            if (matcher.find()) {
                                value = this.filters.opt(matcher.group(1));
                                attributeFilter.d = attributeFilter.g.equals("today") ? 0 : value;
                            }
                        }
                    }
                    // Validation runs before comparison, and a() is only reached when validation
                    // does not throw.
                    ValidateFilter validateFilter = new ValidateFilter();
                    validateFilter.a = attributeFilter;
                    validateFilter.b = attribute;
                    try {
                        validateFilter.a();
                        isFilterMet = a(attributeFilter, attribute);
                    } catch (InvalidFieldValueException ignore) {
                        // An invalid field value makes the filter fail, unless it is negated, in
                        // which case it passes; this matches how a() treats a null attribute.
                        isFilterMet = attributeFilter.b;
                    }
                }

                // "or" stops at the first filter that holds; for example, results [false, true,
                // false] return true at the second filter.
                if (isFilterMet && filterOperator.equals("or")) {
                    return true;
                }
                // "and" stops at the first filter that fails; when every filter holds, the loop
                // finishes and the last result, true, is returned below.
                if (!isFilterMet && filterOperator.equals("and")) {
                    return false;
                }
            }
        } else {
            // Reached when "filters" is missing or is not a JSON array.
            return false;
        }

        // For "or" this is only reached when every filter failed, so it is false. For "and" it is
        // only reached when every filter held, so it is true. For any other operator it is simply
        // the last filter's result.
        return isFilterMet;
    }

}
