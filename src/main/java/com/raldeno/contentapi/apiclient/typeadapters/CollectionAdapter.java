/*
 * Gson deserializer for collection types that builds the declared concrete collection and fills it
 * with the array's elements. Elements that come back as null are dropped.
 */
package com.raldeno.contentapi.apiclient.typeadapters;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Collection;

/**
 * Gson deserializer that instantiates the declared collection type and skips elements
 * that deserialize to null.
 */
public class CollectionAdapter<T> implements JsonDeserializer<Collection<T>> {

  @Override
  public Collection<T> deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
    // A non-array element, including JsonNull, makes getAsJsonArray throw IllegalStateException.
    if (null == json) {
      return null;
    }
    final JsonArray ja = json.getAsJsonArray();
    // The cast needs a parameterized type. For a declared List<CountryZoneDTO>, the item type read
    // on the next line is CountryZoneDTO.
    final ParameterizedType parametrized = (ParameterizedType) typeOfT;
    final Type itemType = parametrized.getActualTypeArguments()[0];

    try {
      // The raw type must be a concrete class with a no-arg constructor, such as ArrayList. An
      // interface such as List raises InstantiationException, which is rethrown below as
      // JsonParseException.
      final Collection<T> res = (Collection<T>) ((Class) parametrized.getRawType()).newInstance();

      for (JsonElement elem: ja) {
        final T o = context.deserialize(elem, itemType);

        // Items that ModelTypeAdapterFactory rejects come back as null. They shrink the collection
        // instead of leaving null entries in it.
        if (null != o) {
		  res.add(o);
		}
      }

      return res;
    } catch (final InstantiationException | IllegalAccessException e) {
      throw new JsonParseException(e);
    }
  }
}
