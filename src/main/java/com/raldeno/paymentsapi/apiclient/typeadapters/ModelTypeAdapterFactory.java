/*
 * Wraps Gson's normal adapter for each non-primitive type so that, after a model is read, any
 * JSONRequired field that is null, or is a primitive int, double or float holding -1, turns the
 * whole result into null. Fields come from the model's class and all its superclasses. Writing
 * goes straight to the normal adapter, and nullSafe reads JSON null as null and writes a null
 * value as JSON null.
 */
package com.raldeno.paymentsapi.apiclient.typeadapters;

import com.raldeno.paymentsapi.apiclient.JSONRequired;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.internal.Primitives;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.logging.Level;
import java.util.logging.Logger;

public class ModelTypeAdapterFactory implements TypeAdapterFactory {

    public final String loggerName = getClass().getName();

    @Override public <T> TypeAdapter<T> create(final Gson gson, final TypeToken<T> type) {

        // Returning null lets Gson use another factory for primitive types such as int.class.
        if (Primitives.isPrimitive(type.getType())) {
            return null;
        }

        // getDelegateAdapter skips this factory, so the wrapped adapter does not call back into
        // it.
        final TypeAdapter<T> delegate = gson.getDelegateAdapter(this, type);

        return new TypeAdapter<T>(){

            // Recurses up the superclass chain until Object, so inherited fields are checked too.
            private void collectDeclaredFields(Class cls, ArrayList<Field> fields){
                if (cls != Object.class)
                {
                    Field[] clsFields = cls.getDeclaredFields();
                    if (clsFields != null)
                        Collections.addAll(fields, clsFields);
                    collectDeclaredFields(cls.getSuperclass(), fields);
                }
            }

            @Override
            public final T read(JsonReader jsonReader) throws IOException {

                T model = delegate.read(jsonReader);
                if (model != null) {
                    ArrayList<Field> fields = new ArrayList<>();
                    collectDeclaredFields(model.getClass(), fields);
                    for (Field field : fields) {
                        if (field.getAnnotation(JSONRequired.class) != null) {
                            try {
                                // For a primitive, get returns a boxed value that is never null,
                                // so only the -1 checks apply; e.g. an int field left at -1 nulls
                                // the model.
                                field.setAccessible(true);
                                // A required field that is missing or holds -1 invalidates the model
                                if (field.get(model) == null ||
                                        (field.getType() == int.class && field.getInt(model) == -1) ||
                                        (field.getType() == double.class && field.getDouble(model) == -1) ||
                                        (field.getType() == float.class && field.getFloat(model) == -1))
                                    return null;
                            } catch (Exception e) {
                                // A field that cannot be read is logged and skipped; the remaining
                                // fields are still checked.
                                Logger.getLogger(loggerName).log(Level.SEVERE, null, e);
                            }
                        }
                    }
                }
                return model;
            }

            @Override public final void write(JsonWriter out, T value) throws IOException {
                delegate.write(out, value);
            }
        }.nullSafe();
    }
}
