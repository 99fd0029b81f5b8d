/*
 * Describes one field constraint of a payment method schema, deserialized by Gson from keys that
 * mirror JSON Schema keywords such as minLength, pattern and format. The length bounds, numeric
 * bounds, pattern and format are nullable, so null means the key was absent. Title, required and
 * type fall back to an empty string, false and STRING. The two enums map the lowercase JSON values
 * onto constants.
 */
package com.raldeno.paymentsapi.models.payments

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class PaymentMethodSchema : Serializable {

    enum class SchemaType {
        @SerializedName("string") STRING,
        @SerializedName("number") NUMBER,
        @SerializedName("integer") INTEGER,
        @SerializedName("boolean") BOOLEAN
    }

    enum class SchemaFormat {
        @SerializedName("int32") INT32,
        @SerializedName("int64") INT64,
        @SerializedName("float") FLOAT,
        @SerializedName("double") DOUBLE,
        @SerializedName("date") DATE,
        @SerializedName("password") PASSWORD
    }

    @SerializedName("title")
    var title: String = ""

    @SerializedName("maxLength")
    var maxLength: Int? = null

    @SerializedName("minLength")
    var minLength: Int? = null

    @SerializedName("pattern")
    var pattern: String? = null

    @SerializedName("minimum")
    var minimum: Double? = null

    @SerializedName("maximum")
    var maximum: Double? = null

    @SerializedName("required")
    var required: Boolean = false

    @SerializedName("type")
    var type: SchemaType = SchemaType.STRING

    @SerializedName("format")
    var format: SchemaFormat? = null
}
