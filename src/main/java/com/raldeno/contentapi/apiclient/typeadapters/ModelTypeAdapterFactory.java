/*
 * Gson factory that wraps each non-primitive type's normal adapter with a check of JSONRequired
 * fields. After the delegate builds the object, it walks the fields of the object's runtime class
 * and of each superclass below Object. If a required field is null, or a required int, double or
 * float still holds -1, it returns null instead of the object. Writing is passed straight through
 * to the delegate.
 */
package com.raldeno.contentapi.apiclient.typeadapters;

import com.raldeno.contentapi.apiclient.JSONRequired;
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
    /**
     * Used as the logger name when reading a field through reflection fails.
     */
    public final String className = getClass().getName();


    @Override
    public <T> TypeAdapter<T> create(final Gson gson, TypeToken<T> type) {
        // Returning null tells Gson this factory does not handle the type, so the next factory is
        // tried.
        if (Primitives.isPrimitive(type.getType()))
            return null;

        // getDelegateAdapter skips this factory, which prevents endless wrapping. The delegate
        // does the actual parsing.
        final TypeAdapter delegateAdapter = gson.getDelegateAdapter(this, type);

        return new TypeAdapter<T>() {

            // Collects the declared fields of the class and all its superclasses below Object
            private void collectFields(Class c, ArrayList fields) {
				// The recursion ends at null, which is the superclass of interfaces and of Object,
				// or at Object itself. Required fields inherited from parent models are therefore
				// checked too.
				if (null != c && Object.class != c) {
					Field[] fs = c.getDeclaredFields();

					if (null != fs) {
						Collections.addAll(fields, fs);
					}

					collectFields(c.getSuperclass(), fields);
				}
            }

            @Override
            public final T read(JsonReader in) throws IOException {

                // The nullSafe wrapper turns JSON null into null before this method runs, so the
                // delegate never sees it.
                final T obj = (T) delegateAdapter.read(in);

                if (obj != null) {

                    JSONRequired annotation;
                    final ArrayList<Field> fields = new ArrayList<Field>();

                    collectFields(obj.getClass(), fields);
                    
                    for (Field f : fields) {
                        annotation = f.getAnnotation(JSONRequired.class);

                        if (annotation != null) {

                            try {
                                // Needed because the model fields are private.
                                f.setAccessible(true);

                                // A required field that is null or still holds the -1 default rejects the object
                                if (f.get(obj) == null
                                        || (f.getType() == int.class && f.getInt(obj) == -1)
                                        || (f.getType() == double.class && f.getDouble(obj) == -1)
                                        || (f.getType() == float.class && f.getFloat(obj) == -1)) {
                                    // For example, a CountryZoneDTO with no "id" key keeps its -1
                                    // initializer and is rejected here. Inside a collection,
                                    // CollectionAdapter then drops it.
                                    return null;
                                }

                            } catch (Exception ex) {
								// The failure is logged and the field counts as satisfied, so the
								// loop goes on and the object can still be returned.
								Logger.getLogger(ModelTypeAdapterFactory.this.className).log(Level.SEVERE, null, ex);
                            }
                        }
                    }
                }

                return obj;
            }

            @Override
            public final void write(JsonWriter out, T value) throws IOException {
                delegateAdapter.write(out, value);
            }
        }.nullSafe();
    }

}
