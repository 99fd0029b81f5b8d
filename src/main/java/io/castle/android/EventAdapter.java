/*
 * A Gson adapter for Event that picks the concrete subclass when reading and renames one field
 * when writing. deserialize reads the JSON type property when the base Event type is asked for. It
 * then parses with a separate plain Gson instance, which has no adapter registered, so this
 * adapter is not entered again. serialize builds the default tree and, for screen events, moves
 * event to name.
 */
package io.castle.android;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;

import io.castle.android.api.model.Event;
import io.castle.android.api.model.IdentifyEvent;
import io.castle.android.api.model.ScreenEvent;

import java.lang.reflect.Type;

@Instrumented
class EventAdapter implements JsonSerializer<Event>, JsonDeserializer<Event> {
  private static final Gson gson = new Gson();

  public EventAdapter() {
  }

  @Override
  public Event deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
    Type eventType = typeOfT;
    // Only a request for exactly Event is resolved by the type field; a requested subclass is
    // parsed as it is.
    if (typeOfT.equals(Event.class)) {
      // Any other type value leaves eventType as Event.class. A missing type field makes get
      // return null, so reading it then fails.
      switch (json.getAsJsonObject().get("type").getAsString()) {
        case "screen":
          eventType = ScreenEvent.class;
          break;
        case "identify":
          eventType = IdentifyEvent.class;
      }
    }

    Gson gson = EventAdapter.gson;
    // The static instance is non-null, so the instrumented fromJson branch is the one taken.
    Event eventObject = (Event) (!(gson instanceof Gson) ? gson.fromJson(json, eventType)
        : GsonInstrumentation.fromJson(gson, json, eventType));
    return eventObject;
  }

  @Override
  public JsonElement serialize(Event src, Type typeOfSrc, JsonSerializationContext context) {
    JsonObject json = (JsonObject)gson.toJsonTree(src, typeOfSrc);
    if (src instanceof ScreenEvent) {
      // For example, {"event":"Home"} is written as {"name":"Home"}.
      json.add("name", json.get("event"));
      json.remove("event");
    }

    return json;
  }
}
