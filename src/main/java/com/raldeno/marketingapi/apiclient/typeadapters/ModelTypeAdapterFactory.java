/*
 * Gson factory that wraps the adapter of every non-primitive type, so that after normal parsing an
 * object whose @JSONRequired fields look unset is replaced by null. Reading walks the object's
 * class chain and checks each annotated field. It rejects the object on a null reference or on a
 * -1 int, double or float, and writing passes straight to the delegate.
 */
package com.raldeno.marketingapi.apiclient.typeadapters;

import com.raldeno.marketingapi.apiclient.JSONRequired;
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

    public final String className = getClass().getName();

    @Override
    public <T> TypeAdapter<T> create(final Gson gson, final TypeToken<T> type) {
        // Returning null lets Gson use other factories for primitive types; wrapper types such as
        // Integer do not count as primitive here and still get wrapped.
        if (Primitives.isPrimitive(type.getType()))
            return null;

        // getDelegateAdapter skips this factory, so the wrapper never wraps itself.
        final TypeAdapter<T> delegateAdapter = gson.getDelegateAdapter(this, type);
        return new TypeAdapter<T>() {

            /**
             * Collect all class Fields including inherited ones into a single list
             *
             * @param classForFields  Class to collect Fields from
             * @param collectedFields List to add the fields into
             */
            private void collectFields(Class classForFields, ArrayList collectedFields) {
                // Recursion ends at Object, which every concrete class chain reaches.
                if (classForFields != Object.class) {
                    Field[] classFields = classForFields.getDeclaredFields();
                    if (classFields != null)
                        Collections.addAll(collectedFields, classFields);
                    collectFields(classForFields.getSuperclass(), collectedFields);
                }
            }

            @Override
            public final T read(JsonReader reader) throws IOException {
                T object = delegateAdapter.read(reader);
                if (object != null) {
                    ArrayList fields = new ArrayList<Field>();
                    collectFields(object.getClass(), fields);
                    for (Object field : fields) {
                        Field aField = (Field) field;
                        if (aField.getAnnotation(JSONRequired.class) != null) {
                            try {
                                aField.setAccessible(true);
                                // Primitive fields box to non-null values, so for them only the -1
                                // sentinel counts as missing, and long, boolean and other
                                // primitives never fail. Example: an annotated int left at -1
                                // after parsing makes read return null.
                                if (aField.get(object) == null ||
                                        (aField.getType() == int.class && aField.getInt(object) == -1) ||
                                        (aField.getType() == double.class && aField.getDouble(object) == -1.0) ||
                                        (aField.getType() == float.class && aField.getFloat(object) == -1.0f)) {
                                    return null;
                                }
                            } catch (Exception e) {
                                // A reflection failure is only logged, and the field is treated as
                                // present.
                                Logger.getLogger(className).log(Level.SEVERE, null, e);
                            }
                        }
                    }
                }
                return object;
            }

            @Override
            public final void write(JsonWriter writer, T value) throws IOException {
                delegateAdapter.write(writer, value);
            }
        }.nullSafe();
    }
}
