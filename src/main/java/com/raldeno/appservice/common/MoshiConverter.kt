/*
 * Retrofit converter factory that reads response bodies and writes request bodies as JSON with the
 * given Moshi. It turns GenderType query values into their key. For any other string parameter it
 * returns null, so Retrofit's default conversion applies.
 */
package com.raldeno.appservice.common

import com.raldeno.appservice.models.GenderType
import com.squareup.moshi.Moshi
import java.lang.reflect.Modifier
import java.lang.reflect.Type
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Retrofit

/** Reads and writes request and response bodies as JSON with the app's Moshi. */
internal class MoshiConverter(private val moshi: Moshi) : Converter.Factory() {

    override fun responseBodyConverter(
        type: Type, annotations: Array<out Annotation>, retrofit: Retrofit,
    ): Converter<ResponseBody, *> {
        val adapter = moshi.adapter<Any>(type)
        // use closes the body once it is parsed, even when parsing throws.
        return Converter<ResponseBody, Any?> { body -> body.use { adapter.fromJson(it.source()) } }
    }

    override fun requestBodyConverter(
        type: Type, parameterAnnotations: Array<out Annotation>, methodAnnotations: Array<out Annotation>, retrofit: Retrofit,
    ): Converter<*, RequestBody> {
        // An abstract class or interface as the declared type gives no adapter here. The adapter
        // is then picked per value from its runtime class, so a data-class instance passed where
        // an interface is declared is written with that data class's adapter.
        val adapter = if (type is Class<*> && Modifier.isAbstract(type.modifiers)) null else moshi.adapter<Any>(type)
        return Converter<Any, RequestBody> { (adapter ?: moshi.adapter<Any>(it.javaClass)).toJson(it).toRequestBody(JSON) }
    }

    /** Genders go into queries as their API ids. */
    override fun stringConverter(
        type: Type, annotations: Array<out Annotation>, retrofit: Retrofit,
    ): Converter<*, String>? = if (type == GenderType::class.java) Converter<GenderType, String> { it.key } else null

    private companion object {
        /**
         * Every request body is sent with this content type.
         */
        val JSON = "application/json; charset=UTF-8".toMediaType()
    }
}
