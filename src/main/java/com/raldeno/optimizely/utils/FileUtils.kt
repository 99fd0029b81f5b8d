package com.raldeno.optimizely.utils

import android.content.Context
import com.google.gson.Gson
import java.io.FileNotFoundException
import java.io.InputStream
import java.lang.reflect.Type

/**
 * Utility class to assist file handling.
 */
internal object FileUtils {

    /**
     * Lazily created [Gson] instance.
     */
    private val gson: Gson by lazy { Gson() }

    /**
     * Name must omit the extension, since ".json" is appended; the case-insensitive check also
     * rejects names like "a.JSON.bak". Returns null when the asset is missing or unreadable.
     */
    fun readJsonFile(file: String, context: Context): String? {
        if (file.contains(".json", true)) {
            throw IllegalArgumentException("File name shouldn't have .json extension")
        }

        return try {
            val inputStream: InputStream = context.assets.open("$file.json")
            // use closes the reader and underlying asset stream even if reading throws.
            inputStream.bufferedReader().use { it.readText() }

        } catch (ex: FileNotFoundException) {
            null

        } catch (ex: Exception) {
            null
        }

    }

    /**
     * Parses the JSON asset [file] into an object of type [T].
     */
    fun <T> fromJson(file: String, classOfT: Class<T>, context: Context): T {
        // When the asset can't be read, Gson is given null and returns null.
        return gson.fromJson(
            readJsonFile(file, context),
            classOfT
        )
    }

    /**
     * Parses the JSON asset [file] into an object of type [T].
     */
    fun <T> fromJson(file: String, typeOfT: Type, context: Context): T {
        return gson.fromJson<T>(
            readJsonFile(file, context),
            typeOfT
        )
    }
}
