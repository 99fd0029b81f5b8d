/*
 * Converts Event objects to and from JSON, picking the subclass from the "type" field when reading
 * and renaming fields when writing. IdentifyEvent is written with "traits" in place of
 * "properties", and ScreenEvent with "name" in place of "event".
 */
package io.castle.android.api;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import io.castle.android.api.model.Event;
import io.castle.android.api.model.IdentifyEvent;
import io.castle.android.api.model.ScreenEvent;

import java.lang.reflect.Type;

public class EventAdapter implements JsonSerializer<Event>, JsonDeserializer<Event> {

  /**
   * A plain Gson with no adapter registered, so parsing through it does not call back into this
   * adapter.
   */
  Gson gson = new Gson();

  @Override
  public Event deserialize(final JsonElement json, final Type typeOfT, final JsonDeserializationContext context) throws JsonParseException {

    final JsonObject jsonObject = json.getAsJsonObject();

    Type typeOfEvent = typeOfT;

    // Example: a type equal to EVENT_TYPE_SCREEN picks ScreenEvent; any other value keeps the
    // requested type.
    if (jsonObject.get("type").getAsString().equals(Event.EVENT_TYPE_IDENTIFY)) {
      typeOfEvent = IdentifyEvent.class;
    } else if (jsonObject.get("type").getAsString().equals(Event.EVENT_TYPE_SCREEN)) {
      typeOfEvent = ScreenEvent.class;
    }

    return gson.fromJson(json, typeOfEvent);
  }

  @Override
  public JsonElement serialize(final Event src, final Type typeOfSrc, final JsonSerializationContext context) {

    // A fresh Gson, so building the tree does not re-enter serialize; the cast requires the event
    // to serialize as a JSON object.
    Gson gson2 = new Gson();
    final JsonObject jsonObject = (JsonObject) gson2.toJsonTree(src, typeOfSrc);

    if (src instanceof IdentifyEvent) {
      // Replace properties with traits
      jsonObject.add("traits", jsonObject.get("properties"));
      jsonObject.remove("properties");
    } else if (src instanceof ScreenEvent) {
      // Replace event with name
      jsonObject.add("name", jsonObject.get("event"));
      jsonObject.remove("event");
    }

    return jsonObject;
  }

}
