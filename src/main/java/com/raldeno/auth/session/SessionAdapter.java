/*
 * Lets Gson read and write Session. Deserializing hands the JSON object to the Session
 * constructor, which recomputes the claims and the expiry from the access token and expires_in,
 * relative to the time of reading. Serializing writes only the response keys plus client_uid and
 * expire_date. The constructor does not read those two keys.
 */
package com.raldeno.auth.session;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

public class SessionAdapter implements JsonDeserializer<Session>, JsonSerializer<Session>
{
    @Override
    public Session deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        // A null or non-object element yields a null Session instead of an exception.
        Session s = null;
        if (json != null && json.isJsonObject()) {
            s = new Session(json.getAsJsonObject());
        }
        return s;
    }

    @Override
    public JsonElement serialize(Session src, Type typeOfSrc, JsonSerializationContext context) {

        JsonObject obj = new JsonObject();
        // Null string fields are left out of the output rather than written as JSON null.
        if (src.getAccessToken() != null) {
            obj.add("access_token", new JsonPrimitive(src.getAccessToken()));
        }
        if (src.getRefreshToken() != null && src.getRefreshToken() != null) {
            obj.add("refresh_token", new JsonPrimitive(src.getRefreshToken()));
        }
        if (src.getTokenType() != null) {
            obj.add("token_type", new JsonPrimitive(src.getTokenType()));
        }
        if (src.getClientUID() != null) {
            obj.add("client_uid", new JsonPrimitive(src.getClientUID()));
        }
        // Both numbers are always written, including the -1 that marks an unset value.
        obj.add("expire_date", new JsonPrimitive(src.getExpireDate()));
        obj.add("expires_in", new JsonPrimitive(src.getExpiresIn()));
        return obj;
    }
}
