/*
 * Builds the JSON for a UserDTO by hand, field by field. Identity fields are always written, most
 * optional strings become JSON nulls when missing, and gender and segments are left out entirely
 * when null.
 */
package com.raldeno.sdk.apiclient.typeadapters;

import com.raldeno.sdk.logger.LogLevel;
import com.raldeno.sdk.logger.LoggerWrapper;
import com.raldeno.sdk.models.login.user.UserDTO;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

public class UserAdapter implements JsonSerializer<UserDTO> {

    @Override
    public JsonElement serialize(UserDTO _src,
                                  Type typeOfSrc,
                                  JsonSerializationContext context) {
        JsonObject json = new JsonObject();
        // These four values are wrapped without null checks. Any exception here is logged at debug
        // level and rethrown, so serialization fails rather than emit a partial user.
        try {
            json.add("id", new JsonPrimitive(_src.getId()));
            json.add("bagId", new JsonPrimitive(_src.getBagId()));
            json.add("wishlistId", new JsonPrimitive(_src.getWishlistId()));
            json.add("countryCode", new JsonPrimitive(_src.getCountryCode()));
        } catch (Exception e) {
            LoggerWrapper.getInstance().log(LogLevel.DEBUG, getClass(), "Invalid User data:" + e.getMessage());
            throw e;
        }
        // JsonObject.add stores a null value as JsonNull, so these keys stay present with a null
        // value.
        json.add("name", _src.getName() == null ? null : new JsonPrimitive(_src.getName()));
        json.add("email", _src.getEmail() == null ? null : new JsonPrimitive(_src.getEmail()));
        json.add("phoneNumber", _src.getPhoneNumber() == null ? null : new JsonPrimitive(_src.getPhoneNumber()));
        json.add("dateOfBirth", _src.getDateOfBirth() == null ? null : new JsonPrimitive(_src.getDateOfBirth()));
        if (_src.getGender() != null) {
            // Writes the enum's serialized name, not its Java constant name.
            String value = _src.getGender().getSerializedName();
            json.add("gender", value == null ? null : new JsonPrimitive(value));
        }
        json.add("username", _src.getUsername() == null ? null : new JsonPrimitive(_src.getUsername()));
        json.add("password", _src.getPassword() == null ? null : new JsonPrimitive(_src.getPassword()));
        json.add("receiveNewsletters", _src.getReceiveNewsletters() == null ? null : new JsonPrimitive(_src.getReceiveNewsletters()));
        // Copies the segments one by one into a new JsonArray; a null list leaves the key out.
        if (_src.getSegments() != null) {
            JsonArray segments = new JsonArray();
            for (String segment : _src.getSegments()) {
                segments.add(segment);
            }
            json.add("segments", segments);
        }
        // Wrapped directly and outside the try, so any exception here propagates without the debug
        // log.
        json.add("personalShopperId", new JsonPrimitive(_src.getPersonalShopperId()));
        return json;
    }
}
