/*
 * Gson deserializer that builds an AccessDTO from a JSON object. It copies the customType string
 * and reads the text from the nested fields object through JsonUtils.getAsString, using the keys
 * value and text.
 */
package com.raldeno.contentapi.apiclient.deserializers;

import com.raldeno.contentapi.models.bwcontents.AccessDTO;
import com.raldeno.contentapi.utils.JsonUtils;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

public class AccessDeserializer implements JsonDeserializer<AccessDTO> {

    public AccessDeserializer() { /* empty */ }

    @Override
    public AccessDTO deserialize(JsonElement jsonElement, Type type, JsonDeserializationContext jsonDeserializationContext) throws JsonParseException {
        JsonObject jsonObject = jsonElement.getAsJsonObject();
        // Gson returns null for a missing member, so an absent customType or fields member ends in
        // a NullPointerException.
        String customType = jsonObject.get("customType").getAsString();
        JsonElement jsonRoot = jsonObject.get("fields");
        AccessDTO dto = new AccessDTO();
        dto.setCustomType(customType);
        dto.setText(JsonUtils.getAsString(jsonRoot.getAsJsonObject(), "value", "text"));
        return dto;
    }

}
