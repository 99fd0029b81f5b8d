/*
 * Deserializes a JSON array into the concrete collection class named by the target type, creating
 * it through its no-argument constructor and adding each element parsed as the type argument.
 */
package com.raldeno.paymentsapi.apiclient.typeadapters;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Collection;

/**
 * Collection deserialize
 *
 * @param <T> The type to be deserialized into the collection
 */
public class CollectionAdapter<T> implements JsonDeserializer<Collection<T>>
{
    @Override
    public Collection<T> deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        if (json == null) return null;
        JsonArray array = json.getAsJsonArray();

        // typeOfT must be parameterized with a concrete class as raw type: ArrayList<Credits>
        // gives an ArrayList of Credits, while an interface such as List fails to instantiate and
        // surfaces as JsonParseException.
        ParameterizedType type = (ParameterizedType) typeOfT;
        Type childClass = type.getActualTypeArguments()[0];
        Class<?> parameterizedType = (Class<?>) type.getRawType();
        try {
            @SuppressWarnings("unchecked")
            Collection<T> col = (Collection<T>)parameterizedType.newInstance();
            for (JsonElement anArray : array) {
                T obj = context.deserialize(anArray, childClass);
                // Elements that deserialize to null are dropped, so the result can be shorter than
                // the array.
                if (obj != null)
                    col.add(obj);
            }
            return col;
        } catch (InstantiationException|IllegalAccessException e) {
            throw new JsonParseException(e);
        }
    }
}
