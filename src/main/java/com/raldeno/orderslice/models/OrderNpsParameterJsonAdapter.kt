/*
 * Reads and writes OrderNpsParameter as a JSON object with Moshi, delegating each field to an
 * adapter obtained from the given Moshi instance. fromJson matches keys by index into options,
 * skips unknown keys, and rejects a null or absent feedback or orderId. When
 * selectedQuestionOption is absent, it builds the object through Kotlin's default-arguments
 * constructor so that parameter's default applies. toJson writes the four fields in the same
 * order.
 */
package com.raldeno.orderslice.models

import com.raldeno.appservice.feedback.Feedback
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class OrderNpsParameterJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<OrderNpsParameter>() {
    /**
     * Positions 0 to 3 here are the indices that selectName returns and the when branches in
     * fromJson test.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("feedback", "selectedQuestionOption", "orderId", "productId")

    private val feedbackAdapter: JsonAdapter<Feedback> =
        moshi.adapter(Feedback::class.java, emptySet(), "feedback")

    private val selectedQuestionOptionAdapter: JsonAdapter<Feedback.QuestionSheet.Question.Option?> =
        moshi.adapter(Feedback.QuestionSheet.Question.Option::class.java, emptySet(), "selectedQuestionOption")

    private val orderIdAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "orderId")

    private val productIdAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "productId")

    /**
     * Caches the reflectively looked-up constructor; concurrent first calls may each look it up,
     * and the last one stored is kept.
     */
    @Volatile
    private var constructor: Constructor<OrderNpsParameter>? = null

    override fun fromJson(reader: JsonReader): OrderNpsParameter {
        var feedback: Feedback? = null
        var selectedQuestionOption: Feedback.QuestionSheet.Question.Option? = null
        var orderId: String? = null
        var productId: String? = null

        reader.beginObject()
        // Bit 1 is cleared once selectedQuestionOption has been read.
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null throws here, whereas an absent key is caught after the
                    // loop by missingProperty.
                    feedback = feedbackAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("feedback", "feedback", reader)
                }
                1 -> {
                    selectedQuestionOption = selectedQuestionOptionAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    orderId = orderIdAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("orderId", "orderId", reader)
                }
                3 -> {
                    // Nullable with no default, so an absent key simply leaves null.
                    productId = productIdAdapter.fromJson(reader)
                }
                -1 -> {
                    // selectName returned -1 for an unrecognised key, so both the name and its
                    // value are consumed to keep the reader aligned.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // True only when the option key appeared. For example, {"feedback":…,"orderId":"A"} leaves
        // mask0 at -1, so the else branch runs and the set bit makes the constructor use the
        // default null. A present key, even with a null value, gives -3 and the direct call.
        if (mask0 == 0xfffffffd.toInt()) {
            return OrderNpsParameter(
                feedback = feedback ?: throw Util.missingProperty("feedback", "feedback", reader),
                selectedQuestionOption = selectedQuestionOption,
                orderId = orderId ?: throw Util.missingProperty("orderId", "orderId", reader),
                productId = productId
            )
        } else {
            // The parameter list is the four field types followed by the Int mask and the marker
            // type; newInstance below passes mask0 and null for them.
            val localConstructor: Constructor<OrderNpsParameter> = this.constructor ?: OrderNpsParameter::class.java.getDeclaredConstructor(
                Feedback::class.java,
                Feedback.QuestionSheet.Question.Option::class.java,
                String::class.java,
                String::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructor = it
            }

            return localConstructor.newInstance(
                feedback ?: throw Util.missingProperty("feedback", "feedback", reader),
                selectedQuestionOption,
                orderId ?: throw Util.missingProperty("orderId", "orderId", reader),
                productId,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: OrderNpsParameter?) {
        // A null value cannot be written as an object; callers needing null output must wrap this
        // adapter with nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("feedback")
        feedbackAdapter.toJson(writer, value_.feedback)

        writer.name("selectedQuestionOption")
        selectedQuestionOptionAdapter.toJson(writer, value_.selectedQuestionOption)

        writer.name("orderId")
        orderIdAdapter.toJson(writer, value_.orderId)

        writer.name("productId")
        productIdAdapter.toJson(writer, value_.productId)

        writer.endObject()
    }

    override fun toString(): String = buildString(39) {
        append("GeneratedJsonAdapter(").append("OrderNpsParameter").append(')')
    }
}
