// Stand-in for the MoEngage condition evaluator SDK, not the vendor's code.
// A Java class on purpose: its getters have platform types, so Kotlin callers can test a
// property for null and then use it without a smart cast across modules. serializer() reads
// the campaign JSON object; unknown keys are skipped and absent optional fields stay null.
package com.moengage.condition.evaluator.internal.model;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.SerializationException;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.json.JsonDecoder;
import kotlinx.serialization.json.JsonElement;
import kotlinx.serialization.json.JsonElementKt;
import kotlinx.serialization.json.JsonEncoder;
import kotlinx.serialization.json.JsonNull;
import kotlinx.serialization.json.JsonObject;
import kotlinx.serialization.json.JsonPrimitive;

import java.util.LinkedHashMap;
import java.util.Map;

public final class AttributeFilter {
    private final String name;
    private final SupportedOperator operator;
    private final SupportedDataType dataType;
    private final boolean negate;
    private final boolean caseSensitive;
    private final JsonElement value;
    private final JsonElement value1;
    private final DateValueType valueType;
    private final ArrayFilterType arrayFilterType;

    public AttributeFilter(String name, SupportedOperator operator, SupportedDataType dataType, boolean negate,
                           boolean caseSensitive, JsonElement value, JsonElement value1,
                           DateValueType valueType, ArrayFilterType arrayFilterType) {
        this.name = name;
        this.operator = operator;
        this.dataType = dataType;
        this.negate = negate;
        this.caseSensitive = caseSensitive;
        this.value = value;
        this.value1 = value1;
        this.valueType = valueType;
        this.arrayFilterType = arrayFilterType;
    }

    public String getName() { return name; }
    public SupportedOperator getOperator() { return operator; }
    public SupportedDataType getDataType() { return dataType; }
    public boolean getNegate() { return negate; }
    public boolean getCaseSensitive() { return caseSensitive; }
    public JsonElement getValue() { return value; }
    public JsonElement getValue1() { return value1; }
    public DateValueType getValueType() { return valueType; }
    public ArrayFilterType getArrayFilterType() { return arrayFilterType; }

    @Override
    public String toString() {
        return "AttributeFilter(name=" + name + ", operator=" + operator + ", dataType=" + dataType
                + ", negate=" + negate + ", caseSensitive=" + caseSensitive + ", value=" + value
                + ", value1=" + value1 + ", valueType=" + valueType + ", arrayFilterType=" + arrayFilterType + ")";
    }

    public static KSerializer<AttributeFilter> serializer() {
        return Serializer.INSTANCE;
    }

    private static final class Serializer implements KSerializer<AttributeFilter> {
        static final Serializer INSTANCE = new Serializer();

        @Override
        public SerialDescriptor getDescriptor() {
            return JsonObject.Companion.serializer().getDescriptor();
        }

        @Override
        public AttributeFilter deserialize(Decoder decoder) {
            if (!(decoder instanceof JsonDecoder)) {
                throw new SerializationException("AttributeFilter can be read from JSON only");
            }
            JsonObject json = JsonElementKt.getJsonObject(((JsonDecoder) decoder).decodeJsonElement());
            String name = text(json, "name");
            if (name == null) {
                throw new SerializationException("Field 'name' is required");
            }
            SupportedOperator operator = SupportedOperator.fromValue(text(json, "operator"));
            if (operator == null) {
                throw new SerializationException("Unknown or missing operator: " + json.get("operator"));
            }
            return new AttributeFilter(
                    name,
                    operator,
                    SupportedDataType.fromValue(text(json, "data_type")),
                    "true".equals(text(json, "negate")),
                    "true".equals(text(json, "case_sensitive")),
                    element(json, "value"),
                    element(json, "value1"),
                    DateValueType.fromValue(text(json, "value_type")),
                    ArrayFilterType.fromValue(text(json, "array_filter_type")));
        }

        @Override
        public void serialize(Encoder encoder, AttributeFilter filter) {
            if (!(encoder instanceof JsonEncoder)) {
                throw new SerializationException("AttributeFilter can be written to JSON only");
            }
            Map<String, JsonElement> map = new LinkedHashMap<>();
            map.put("name", JsonElementKt.JsonPrimitive(filter.name));
            map.put("operator", JsonElementKt.JsonPrimitive(filter.operator.getValue()));
            if (filter.dataType != null) map.put("data_type", JsonElementKt.JsonPrimitive(filter.dataType.getValue()));
            map.put("negate", JsonElementKt.JsonPrimitive(filter.negate));
            map.put("case_sensitive", JsonElementKt.JsonPrimitive(filter.caseSensitive));
            if (filter.value != null) map.put("value", filter.value);
            if (filter.value1 != null) map.put("value1", filter.value1);
            if (filter.valueType != null) map.put("value_type", JsonElementKt.JsonPrimitive(filter.valueType.getValue()));
            if (filter.arrayFilterType != null) {
                map.put("array_filter_type", JsonElementKt.JsonPrimitive(filter.arrayFilterType.getValue()));
            }
            ((JsonEncoder) encoder).encodeJsonElement(new JsonObject(map));
        }

        private static JsonElement element(JsonObject json, String key) {
            JsonElement element = json.get(key);
            return element instanceof JsonNull ? null : element;
        }

        private static String text(JsonObject json, String key) {
            JsonElement element = element(json, key);
            return element instanceof JsonPrimitive ? ((JsonPrimitive) element).getContent() : null;
        }
    }
}
