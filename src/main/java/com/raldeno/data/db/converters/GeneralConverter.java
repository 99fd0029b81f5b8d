/*
 * Room type converters that store integer lists as JSON text through Gson, using a new Gson
 * instance on each call.
 */
package com.raldeno.data.db.converters;

import android.arch.persistence.room.TypeConverter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;

import java.lang.reflect.Type;
import java.util.List;

@Instrumented
public class GeneralConverter {

    @TypeConverter
    public static String fromIntListToString(List<Integer> value) {
        return GsonInstrumentation.toJson(new Gson(), value);
    }

    @TypeConverter
    public static List<Integer> fromStringToIntList(String value) {
        // The anonymous TypeToken subclass keeps the generic List<Integer> type at runtime, which
        // Gson needs because of type erasure.
        Type listType = new TypeToken<List<Integer>>() {
        }.getType();
        return GsonInstrumentation.fromJson(new Gson(), value, listType);
    }
}
