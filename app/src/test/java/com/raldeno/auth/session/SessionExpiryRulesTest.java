/*
 * Builds Session objects from JSON token responses whose access_token is a dotted three-part
 * string with a base64 claims payload in the middle. It then checks expiry, user id, guest id and
 * the Authorization header value.
 */
package com.raldeno.auth.session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import org.junit.Test;

/** A signed-in session's expiry (Session, read by FFAuthentication to refresh the token): the token's exp claim less five minutes, else expires_in. */
public class SessionExpiryRulesTest {
    private static Session session(String claims, Long expiresIn) {
        JsonObject o = new JsonObject();
        // Standard base64 encodes the middle part here, while the second test uses base64url.
        o.addProperty("access_token", "h." + Base64.getEncoder().encodeToString(claims.getBytes(StandardCharsets.UTF_8)) + ".s");
        o.addProperty("token_type", "Bearer");
        // A null expiresIn leaves expires_in out of the JSON entirely.
        if (expiresIn != null) o.addProperty("expires_in", expiresIn);
        return new Session(o);
    }

    @Test
    public void sessionExpiresFiveMinutesBeforeItsTokenOrAfterExpiresIn() {
        // Seconds since the epoch, the unit of the exp claim.
        long now = System.currentTimeMillis() / 1000;
        Session hour = session("{\"exp\":" + (now + 3600) + ",\"sub\":\"7\"}", 3600L);
        // exp is now + 3600, and five minutes off puts expiry at now + 3300. An offset of 0 falls
        // before it and 3400 after it.
        assertFalse(hour.isExpired(0));
        assertTrue(hour.isExpired(3400));
        assertEquals("7", hour.getUserId());
        // Claims without a guest id give "-1".
        assertEquals("-1", hour.getClientGuestId());
        assertTrue(hour.getAuthorizationValue().startsWith("Bearer h."));

        // exp at now + 120, less 300 s, is already past. The exp claim wins over the hour given by
        // expires_in.
        assertTrue(session("{\"exp\":" + (now + 120) + "}", 3600L).isExpired(0));

        // Without exp, expires_in of 3600 sets the expiry, and the offsets 0 and 3400 again fall
        // on either side of it.
        Session noExp = session("{\"sub\":\"7\"}", 3600L);
        assertFalse(noExp.isExpired(0));
        assertTrue(noExp.isExpired(3400));
    }

    /** Identity servers encode a JWT's parts in base64url (RFC 7519), whose '-' and '_' the session must read too. */
    @Test
    public void sessionReadsABase64UrlTokenWithTheShoppersName() {
        long now = System.currentTimeMillis() / 1000;
        String claims = "{\"sub\":\"7\",\"name\":\"Chloé\",\"exp\":" + (now + 3600) + "}";
        String payload = Base64.getUrlEncoder().withoutPadding().encodeToString(claims.getBytes(StandardCharsets.UTF_8));
        // This guards the test itself: unless the encoding contains '-' or '_', base64url decoding
        // would not be exercised.
        assertTrue("the payload holds a base64url-only character", payload.contains("_") || payload.contains("-"));
        JsonObject o = new JsonObject();
        o.addProperty("access_token", "h." + payload + ".s");
        o.addProperty("token_type", "Bearer");
        // There is no expires_in here, so expiry comes from the exp claim alone.
        Session chloe = new Session(o);
        assertEquals("7", chloe.getUserId());
        assertFalse(chloe.isExpired(0));
        assertTrue(chloe.isExpired(3400));
    }
}
