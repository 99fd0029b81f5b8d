/*
 * Converts HomeLocalytics to and from a JSON object with six named keys, using Moshi adapters for
 * String, Int and nullable String. fromJson accepts the keys in any order and skips unknown ones.
 * It records which keys were present in a bitmask, and that mask decides whether the primary
 * constructor or a reflectively found defaults constructor builds the result. toJson writes the
 * fields in a fixed order. The only state kept between calls is the cached reflective constructor.
 */
package com.raldeno.homeslice.analytics

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class HomeLocalyticsJsonAdapter(moshi: Moshi) : JsonAdapter<HomeLocalytics>() {
    /**
     * Each name's index is the branch number in fromJson, so reordering these names means
     * renumbering those branches and their mask bits.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("moduleTypeClicked", "moduleTitleClicked",
            "moduleClickedPosition", "gender", "productId", "userBenefits")

    private val stringAdapter: JsonAdapter<String> =
            moshi.adapter(String::class.java, emptySet(), "moduleTypeClicked")

    private val intAdapter: JsonAdapter<Int> =
            moshi.adapter(Int::class.java, emptySet(), "moduleClickedPosition")

    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "userBenefits")

    @Volatile
    private var constructorRef: Constructor<HomeLocalytics>? = null

    override fun toString(): String = "GeneratedJsonAdapter(" + "HomeLocalytics" + ')'.toString()

    public override fun fromJson(reader: JsonReader): HomeLocalytics {
        // The low six bits stand for the six fields and all start set. Reading a key clears its
        // bit, so a bit still set means that key was absent.
        var mask0 = -1
        var moduleTypeClicked: String? = null
        var moduleTitleClicked: String? = null
        var moduleClickedPosition: Int? = 0
        var gender: String? = null
        var productId: String? = null
        var userBenefits: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null for this non-null field throws instead of leaving the local
                    // null. The same holds for every field except userBenefits.
                    moduleTypeClicked = this.stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("moduleTypeClicked",
                                    "moduleTypeClicked", reader)
                    mask0 = mask0 and 0x00000001.inv()
                }
                1 -> {
                    moduleTitleClicked = this.stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("moduleTitleClicked",
                                    "moduleTitleClicked", reader)
                    mask0 = mask0 and 0x00000002.inv()
                }
                2 -> {
                    moduleClickedPosition = this.intAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("moduleClickedPosition",
                                    "moduleClickedPosition", reader)
                    mask0 = mask0 and 0x00000004.inv()
                }
                3 -> {
                    gender = this.stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("gender", "gender", reader)
                    mask0 = mask0 and 0x00000008.inv()
                }
                4 -> {
                    productId = this.stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("productId", "productId", reader)
                    mask0 = mask0 and 0x00000010.inv()
                }
                5 -> {
                    // userBenefits alone accepts JSON null. An explicit null still clears its bit,
                    // which differs from an absent key.
                    userBenefits = this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000020.inv()
                }
            }
        }
        reader.endObject()
        // Taken only when all six keys appeared. The !! casts hold because each non-null branch
        // either assigned a value or threw.
        if (mask0 == 0x0000003f.inv()) {
            return HomeLocalytics(
                    moduleTypeClicked = moduleTypeClicked!!,
                    moduleTitleClicked = moduleTitleClicked!!,
                    moduleClickedPosition = moduleClickedPosition!!,
                    gender = gender!!,
                    productId = productId!!,
                    userBenefits = userBenefits
            )
        } else {
            // Reached when a key is missing. For example, reading only moduleTypeClicked and
            // gender leaves mask0 = ~0x09, so bits 1, 2, 4 and 5 stay set. The mask then goes to
            // Kotlin's synthetic defaults constructor, whose trailing marker parameter is passed
            // as null.
            val localConstructor: Constructor<HomeLocalytics> = this.constructorRef ?:
                    HomeLocalytics::class.java.getDeclaredConstructor(String::class.java,
                            String::class.java, Int::class.javaPrimitiveType, String::class.java,
                            String::class.java,
                            String::class.java, Int::class.javaPrimitiveType,
                            Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                        // Later calls reuse this lookup. Concurrent first calls may each resolve
                        // it, which only repeats the work.
                        this.constructorRef = it
                    }
            // The argument order must match the parameter types looked up above.
            return localConstructor.newInstance( moduleTypeClicked, moduleTitleClicked,
                    moduleClickedPosition, gender, productId, userBenefits, mask0, null)
        }
    }

    public override fun toJson(writer: JsonWriter, value: HomeLocalytics?) {
        if (value == null) {
            // Null values are rejected here and must go through nullSafe() instead.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // Keys are written in the same order as options, each through the same adapter used for
        // reading it.
        writer.name("moduleTypeClicked")
        this.stringAdapter.toJson(writer, value.moduleTypeClicked)
        writer.name("moduleTitleClicked")
        this.stringAdapter.toJson(writer, value.moduleTitleClicked)
        writer.name("moduleClickedPosition")
        this.intAdapter.toJson(writer, value.moduleClickedPosition)
        writer.name("gender")
        this.stringAdapter.toJson(writer, value.gender)
        writer.name("productId")
        this.stringAdapter.toJson(writer, value.productId)
        writer.name("userBenefits")
        this.nullableStringAdapter.toJson(writer, value.userBenefits)
        writer.endObject()
    }
}
