/*
 * Loads JSON files from the app's assets by base name and parses them with one lazily created
 * Gson. readJsonFile appends the extension and turns read failures into null, which both fromJson
 * overloads hand straight to Gson.
 */
package com.raldeno.utils

import android.content.Context
import android.util.Log
import com.google.gson.Gson
import com.newrelic.agent.android.instrumentation.Instrumented
import java.io.FileNotFoundException
import java.lang.reflect.Type

@Instrumented
object FileUtils {

    //region Properties
    private val gson by lazy { Gson() }
    //endregion

    //region Methods
    fun <T> fromJson(file: String, classOfT: Class<T>, context: Context): T {
        return gson.fromJson(readJsonFile(file, context), classOfT)
    }

    fun readJsonFile(file: String, context: Context): String? {
        // Callers pass the bare name, e.g. "config" opens config.json; a name containing .json in
        // any letter case throws IllegalArgumentException, outside the try.
        require(!file.contains(".json", true)) { "File name shouldn't have .json extension" }
        return try {
            val inputStream = context.assets.open("$file.json")
            // use closes the reader and asset stream even when reading throws.
            inputStream.bufferedReader().use {
                it.readText()
            }
        } catch (fileNotFoundException: FileNotFoundException) {
            Log.e("FileUtils", "File $file not found", fileNotFoundException)
            null
        } catch (e: Exception) {
            Log.e("FileUtils", "Unknown exception for file: $file", e)
            null
        }
    }

    fun <T> fromJson(file: String, typeOfT: Type, context: Context): T? {
        val gson: Gson = this.gson
        return gson.fromJson(readJsonFile(file, context), typeOfT)
    }
    //endregion
}
