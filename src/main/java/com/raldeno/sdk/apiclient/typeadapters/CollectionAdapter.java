/*
 * Deserializes a JSON array into whichever concrete collection class the target type names. Each
 * element is built through Gson's context, and elements that come out null are dropped.
 */
package com.raldeno.sdk.apiclient.typeadapters;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Collection;

public class CollectionAdapter<T> implements JsonDeserializer<Collection<T>> {
    public CollectionAdapter() {
    }

    @Override
    public Collection<T> deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
            throws JsonParseException {

        if (json == null) {
            return null;
        }
        // Throws IllegalStateException when the element is not an array, for example an object
        // where a list was expected.
        JsonArray jsonArray = json.getAsJsonArray();
        // typeOfT must be parameterized, such as ArrayList<String>; a raw collection type fails
        // this cast.
        ParameterizedType parameterizedType = (ParameterizedType) typeOfT;
        Type itemsType = parameterizedType.getActualTypeArguments()[0];
        try {
            // Needs a concrete class with an accessible no-argument constructor. An interface such
            // as List ends in a JsonParseException.
            Collection<T> collection = (Collection<T>) ((Class<?>) parameterizedType.getRawType()).newInstance();
            for (JsonElement jsonElement : jsonArray) {
                Object item = context.deserialize(jsonElement, itemsType);
                // For example, ["a", null, "b"] read as ArrayList<String> yields two entries.
                if (item != null) {
                    collection.add((T) item);
                }
            }

            return collection;
        } catch (InstantiationException e) {
            throw new JsonParseException(new Throwable(e.getCause()));
        } catch (IllegalAccessException e) {
            throw new JsonParseException(new Throwable(e.getCause()));
        }
    }
}
