/*
 * Static helpers that turn the payload segment of a dot-separated token into a Gson JsonObject and
 * read claims from it. Session decodes once and then calls the JsonObject overloads for each
 * claim. A missing key reads as null for strings and -1 for longs, which Session relies on to
 * detect absent claims and pick defaults. The constants are the claim keys Session looks up.
 */
package com.raldeno.auth.session;

import android.util.Base64;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.UnsupportedEncodingException;

public class SessionUtils {
    static final String CLIENT_UID    = "client_uid";
    static final String TENANT_ID    = "client_tenantId";
    static final String CLIENT_GUEST = "client_guest";
    static final String EXPIRED = "exp";
    static final String NEW_USER = "newuser";
    static final String PROVIDER = "idp";
    static final String AUTH_TIME = "auth_time";
    static final String SUBJECT = "sub";

    /**
     * Decodes the whole token on every call; when several claims are needed, decode once and use
     * the JsonObject overload.
     */
    public static String getValue(final String token, final String key) {
        JsonElement obj = SessionUtils.decodeToken(token);
        String value = null;
        if (obj != null && obj.getAsJsonObject().get(key) != null) {
            value = obj.getAsJsonObject().get(key).getAsString();
        }
        return value;
    }

    public static String getValue(final JsonObject obj, final String key) {
        String value = null;
        // Uses getAsString, so a numeric claim such as 5 comes back as "5".
        if (obj != null && obj.get(key) != null) {
            value = obj.get(key).getAsString();
        }
        return value;
    }

    /** Decodes the payload (second part) of a JWT into a JSON object. */
    public static JsonObject decodeToken(final String token) {
        String body = null;
        // The dot is escaped because split takes a regex; parts[1] is the middle of
        // header.payload.signature.
        String[] parts = token.split("\\.");
        // JWT segments use the URL-safe alphabet. Input that is not valid Base64 makes decode
        // throw IllegalArgumentException.
        byte[] data = Base64.decode(parts[1], Base64.URL_SAFE | Base64.NO_WRAP);
        if (data == null) {
            return null;
        }
        try {
            body = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException ex) {
            ex.printStackTrace();
        }
        if (body == null) {
            return null;
        }
        Gson gson = new Gson();
        // Parses into a generic element first, then requires it to be a JSON object.
        JsonElement jsonObject = gson.fromJson(body, JsonElement.class);

        return jsonObject.getAsJsonObject();
    }

    /**
     * Returns -1 when the object or key is absent, so callers can tell a missing claim from a real
     * timestamp.
     */
    public static long getLongValue(final JsonObject obj, final String key) {
        JsonElement expElem = null;
        long value =  -1;
        if (obj != null && (expElem = obj.get(key)) != null) {
            value = expElem.getAsLong();
        }
        return value;
    }

}
