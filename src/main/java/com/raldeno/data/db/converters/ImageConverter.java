/*
 * Room type converters that store image lists, and maps from string keys to image lists, as JSON
 * text through Gson. Each column type has a pair of methods, one to write it and one to read it
 * back.
 */
package com.raldeno.data.db.converters;

import android.arch.persistence.room.TypeConverter;

import com.raldeno.data.model.Image;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

@Instrumented
public class ImageConverter {

    @TypeConverter
    public static String fromImageListToString(List<Image> value) {
        return GsonInstrumentation.toJson(new Gson(), value);
    }

    @TypeConverter
    public static List<Image> fromImageStringToList(String value) {
        // The TypeToken keeps List<Image> at runtime, so Gson builds Image objects instead of
        // generic maps.
        Type listType = new TypeToken<List<Image>>() {
        }.getType();
        return GsonInstrumentation.fromJson(new Gson(), value, listType);
    }

    @TypeConverter
    public static String fromImagesMapToString(Map<String, List<Image>> value) {
        return GsonInstrumentation.toJson(new Gson(), value);
    }

    @TypeConverter
    public static Map<String, List<Image>> fromStringToImagesMap(String value) {
        // The full nested Map<String, List<Image>> type is captured, so the inner lists are read
        // back as Image objects as well.
        Type mapType = new TypeToken<Map<String, List<Image>>>() {
        }.getType();
        return GsonInstrumentation.fromJson(new Gson(), value, mapType);
    }
}
