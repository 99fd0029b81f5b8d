/*
 * Gson deserializer that builds a collection of the declared concrete type element by element. It
 * hands each element to the context and skips any that come back null.
 */
package com.raldeno.marketingapi.apiclient.typeadapters;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Collection;

/**
 * Collection Adapter makes sure null elements in a collection
 * will simply not be included in the deserialized collection but will not cause an
 * error
 */
public class CollectionAdapter<T> implements JsonDeserializer<Collection<T>> {

    @Override
    public Collection<T> deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        if (json == null)
            return null;

        // Throws IllegalStateException unless the element is a JSON array.
        JsonArray array = json.getAsJsonArray();
        ParameterizedType pt = (ParameterizedType) typeOfT;

        Type subType = pt.getActualTypeArguments()[0];

        try {
            // The raw type is created through its no-argument constructor, so a concrete class
            // such as ArrayList works. An interface such as List ends in InstantiationException,
            // which is rethrown as JsonParseException.
            Collection<T> collection = ((Class<Collection<T>>) pt.getRawType()).newInstance();
            for (JsonElement element : array) {
                T deserialized = context.deserialize(element, subType);
                if (deserialized != null)
                    collection.add(deserialized);
            }
            return collection;
        } catch (InstantiationException e) {
            throw new JsonParseException(e);
        } catch (IllegalAccessException e) {
            throw new JsonParseException(e);
        }
    }
}
