/*
 * A Gson deserializer that builds a POSBanner from JSON. It reads customType from the root object.
 * It then reads the title, navigation target and text colour from the nested "fields" object, the
 * colour through the object that JsonUtils.searchObject locates under "text".
 */
package com.raldeno.contentapi.apiclient.deserializers;

import com.raldeno.contentapi.models.bwcontents.POSBanner;
import com.raldeno.contentapi.utils.JsonUtils;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

public class POSBannerDeserializer implements JsonDeserializer<POSBanner> {

    @Override
    public POSBanner deserialize(JsonElement jsonElement, Type type, JsonDeserializationContext ctx) throws JsonParseException {

        POSBanner result = new POSBanner();

        // A null element yields an empty banner rather than null.
        if(jsonElement == null) {
            return result;
        }

        // The root must be a JSON object with "customType" and "fields" present; getAsJsonObject
        // throws IllegalStateException otherwise.
        JsonObject root = jsonElement.getAsJsonObject();
        result.setCustomType(root.get("customType").getAsString());

        JsonObject fieldsElement = root.get("fields").getAsJsonObject();
        // Title and navigation target are looked up in the same fields object with different key
        // arguments.
        result.setTitle(JsonUtils.getAsString(fieldsElement, "value", "text"));
        result.setNavigationTarget(JsonUtils.getAsString(fieldsElement, "value", "payload"));
        result.setTitleSubtitleColor(
                JsonUtils.getAsString(
                        JsonUtils.searchObject(fieldsElement, "text"),
                        "textColor",
                        "displayOptions"));

        return result;
    }
}
