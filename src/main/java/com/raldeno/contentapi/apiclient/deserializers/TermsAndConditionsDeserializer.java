/*
 * Gson deserializer that builds a TermsAndConditionsDTO from a JSON object. It copies customType,
 * then reads title and message from the nested fields object through JsonUtils.getAsString under
 * the value key.
 */
package com.raldeno.contentapi.apiclient.deserializers;

import com.raldeno.contentapi.models.bwcontents.TermsAndConditionsDTO;
import com.raldeno.contentapi.utils.JsonUtils;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

public class TermsAndConditionsDeserializer implements JsonDeserializer<TermsAndConditionsDTO> {

    public TermsAndConditionsDeserializer() { /* empty */ }

    @Override
    public TermsAndConditionsDTO deserialize(JsonElement jsonElement, Type type, JsonDeserializationContext jsonDeserializationContext) throws JsonParseException {
        JsonObject jsonObject = jsonElement.getAsJsonObject();
        String customType = jsonObject.get("customType").getAsString();
        // fields must be a JSON object, because getAsJsonObject throws IllegalStateException
        // otherwise, and a missing fields member gives a NullPointerException.
        JsonElement jsonElementFields = jsonObject.get("fields");
        TermsAndConditionsDTO dto = new TermsAndConditionsDTO();
        dto.setCustomType(customType);
        dto.setTitle(JsonUtils.getAsString(jsonElementFields.getAsJsonObject(), "value", "title"));
        // Uses the same lookup as the title, with message as the final key.
        dto.setMessage(JsonUtils.getAsString(jsonElementFields.getAsJsonObject(), "value", "message"));
        return dto;
    }

}
