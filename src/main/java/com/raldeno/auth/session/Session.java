/*
 * Holds an authentication session built from a token response object. The constructor copies
 * access_token, refresh_token, token_type and expires_in. It then decodes the access token's
 * payload through SessionUtils to fill the provider, new-user flag, client and tenant ids, guest
 * id, auth time, subject and expiry. The expiry is kept in epoch seconds with a 300-second margin
 * already subtracted, and isExpired compares the current time against it. The constructor reads
 * only those four response keys and rebuilds every other value from the token itself.
 */
package com.raldeno.auth.session;

import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Session implements Serializable
{
    final private String TAG = this.getClass().getName();

    /**
     * Seconds taken off every computed expiry, so the session counts as expired five minutes
     * early; an exp claim of 1000 is stored as 700.
     */
    private static final int EXPIRE_OFFSET = 300;
    /**
     * Used when no token has been decoded or the token carries no client_guest claim.
     */
    public static final String CLIENT_GUEST_ID_DEFAULT_VALUE = "-1";
    @SerializedName("access_token")
    private String  mAccessToken;
    @SerializedName("refresh_token")
    private String  mRefreshToken;
    @SerializedName("token_type")
    private String  mTokenType;
    @SerializedName("expires_in")
    private long mExpiresIn      = -1;
    @SerializedName("client_uid")
    private String  mClientUID;
    @SerializedName("expire_date")
    private long mExpireDate     = -1;
    @SerializedName("identity_provider")
    private String  mIdentityProvider = null;
    @SerializedName("client_tenantId")
    private String  mTenantId;
    @SerializedName("is_new_user")
    private boolean mIsNewUser    = false;
    @SerializedName("auth_time")
    private long mAuthTime        = -1;

    @SerializedName("client_guest")
    private String mClientGuestId = CLIENT_GUEST_ID_DEFAULT_VALUE;

    @SerializedName("sub")
    private String mUserId;

    /**
     * A null object leaves every field at its default.
     */
    public Session(final JsonObject obj) {
        if(obj != null) {
            if (obj.has("access_token")) {
                this.mAccessToken = obj.get("access_token").getAsString();
            }
            if (obj.has("refresh_token")) {
                this.mRefreshToken = obj.get("refresh_token").getAsString();
            }
            if (obj.has("token_type")) {
                this.mTokenType = obj.get("token_type").getAsString();
            }
            if (obj.has("expires_in")) {
                this.mExpiresIn = obj.get("expires_in").getAsLong();
            }

            // Claims are read only when an access token was present; decodeToken splits it on dots
            // and parses the second segment.
            if (this.mAccessToken != null) {
                JsonObject readable = SessionUtils.decodeToken(this.mAccessToken);
                this.mIdentityProvider = SessionUtils.getValue(readable, SessionUtils.PROVIDER);
                // Any presence of the claim counts, whatever its value, so even a claim holding
                // false sets the flag.
                this.mIsNewUser = SessionUtils.getValue(readable, SessionUtils.NEW_USER) != null;
                // An exp of 1700000000 becomes 1699999700; a missing claim gives -1 - 300 = -301,
                // which sends control to the fallback below.
                this.mExpireDate = SessionUtils.getLongValue(readable, SessionUtils.EXPIRED) - EXPIRE_OFFSET;
                this.mClientUID  = SessionUtils.getValue(readable,  SessionUtils.CLIENT_UID);
                this.mTenantId   = SessionUtils.getValue(readable,  SessionUtils.TENANT_ID);
                this.mClientGuestId = SessionUtils.getValue(readable, SessionUtils.CLIENT_GUEST);
                if(this.mClientGuestId == null) {
                    this.mClientGuestId = CLIENT_GUEST_ID_DEFAULT_VALUE;
                }
                this.mAuthTime = SessionUtils.getLongValue(readable, SessionUtils.AUTH_TIME);
                this.mUserId = SessionUtils.getValue(readable, SessionUtils.SUBJECT);
            }

            // No expiry claim in the token: derive it from the "expires_in" lifetime
            if (this.mExpireDate < 0) {
                // With now = 1000 and expires_in = 3600 this stores 4300. Without expires_in (-1)
                // it stores now - 301, so the session is expired at once.
                this.mExpireDate = (System.currentTimeMillis() / 1000) + this.mExpiresIn - EXPIRE_OFFSET;
            }
        }
    }

    public final String getAccessToken(){
        return this.mAccessToken;
    }

    public long getAuthTime() {
        return this.mAuthTime;
    }

    /**
     * Builds the header value as "type token", e.g. "Bearer abc"; returns null if either part is
     * missing.
     */
    public String getAuthorizationValue(){
        String authValue = null;
        if(null != this.mAccessToken && null != this.mTokenType){
            authValue = String.format("%s %s", this.mTokenType, this.mAccessToken);
        }
        return authValue;
    }

    public String getClientGuestId() {
        return this.mClientGuestId;
    }

    public final String getClientUID(){
        return this.mClientUID;
    }

    public final long getExpireDate(){
        return this.mExpireDate;
    }

    public final long getExpiresIn(){
        return this.mExpiresIn;
    }

    public final String getIdentityProvider(){
        return this.mIdentityProvider;
    }

    public final String getRefreshToken(){
        return this.mRefreshToken;
    }

    public final String getTenantId(){
        return this.mTenantId;
    }

    public final String getTokenType(){
        return this.mTokenType;
    }

    public final String getUserId(){
        return this.mUserId;
    }

    /**
     * presetTime is an extra lead in seconds: with mExpireDate 4300, now 4200 and presetTime 120,
     * 4320 > 4300 gives true. The effective margin before the token's real expiry is 300 +
     * presetTime.
     */
    public boolean isExpired(final long presetTime){
        long now = System.currentTimeMillis() / 1000;
        return (now + presetTime) > this.mExpireDate;
    }

    public boolean isNewUser() {
        return this.mIsNewUser;
    }
}
