/*
 * Wraps Gson's usual adapter for every non-primitive type. After reading, an object whose
 * @JSONRequired fields hold a missing value is replaced by null. Writing passes straight to the
 * same delegate, and nullSafe handles JSON nulls before either path runs.
 */
package com.raldeno.sdk.apiclient.typeadapters;

import com.raldeno.sdk.apiclient.JSONRequired;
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
	public final String className = this.getClass().getName();

    @Override
    public <T> TypeAdapter<T> create(Gson gson, final TypeToken<T> type) {
        // Returning null tells Gson this factory declines the type, so primitive types go to the
        // next factory.
        if (Primitives.isPrimitive(type.getType())) {
            return null;
        }
        // getDelegateAdapter skips this factory, so the wrapper never finds itself and recurses.
        final TypeAdapter delegate = gson.getDelegateAdapter(this, type);
        return new TypeAdapter<T>() {

			// Walks the superclass chain up to Object, so inherited and private fields are checked
			// too.
			public static void collectFields(Class<?> dtoClass, ArrayList<Field> outFields) {
				if (dtoClass != Object.class) {
					Field[] declaredFields = dtoClass.getDeclaredFields();
					if (declaredFields != null) {
						Collections.addAll(outFields, declaredFields);
					}
					collectFields(dtoClass.getSuperclass(), outFields);
				}
			}


            @Override
            public final T read(JsonReader in) throws IOException {
                T item = (T) delegate.read(in);
                if (item != null) {
                	ArrayList<Field> fields = new ArrayList<>();
					collectFields(item.getClass(), fields);
                    for(Field field : fields) {
                        if (field.getAnnotation(JSONRequired.class) != null) {
                            try {
                                field.setAccessible(true);
                            	// A boxed read of a primitive field is never null, so for those
                            	// fields -1 counts as missing; an empty String counts as missing
                            	// too. A required int of -1 makes the whole object null. When this
                            	// factory is registered, nested models go through the same
                            	// wrapper, so that null can then fail a required field in the
                            	// parent.
                            	if(field.get(item) == null || 
                                        field.getType() == int.class && field.getInt(item) == -1 ||
                                        field.getType() == long.class && field.getLong(item) == -1 ||
                                        field.getType() == double.class && field.getDouble(item) == -1 ||
                                        field.getType() == float.class && field.getFloat(item) == -1 ||
                            			field.getType() == String.class && "".equals(field.get(item))) {
                            		return null;
                            	}
                            } catch (Exception e) {
								// A reflective failure is only logged: that field counts as
								// present and the loop goes on.
								Logger.getLogger(className).log(Level.SEVERE, null, e);
							}
                        }
                    }
                    
                    return item;
                }
                return null;
            }

            @Override
            public final void write(JsonWriter out, T item)
                    throws IOException {
                delegate.write(out, item);
            }
        }.nullSafe();
    }
}
