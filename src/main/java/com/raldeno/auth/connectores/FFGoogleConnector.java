/*
 * Builds Retrofit calls for Google sign-in against the auth server, for refreshing and revoking
 * those sessions with the social client id, and for trading a Google authorization code for an
 * access token. That exchange goes through the separate OAuth service, not the auth server.
 */
package com.raldeno.auth.connectores;

import com.raldeno.auth.GrantType;
import com.raldeno.auth.identity.AccessTokenResponse;
import com.raldeno.auth.identity.Client;
import com.raldeno.auth.params.FFGoogleParameters;
import com.raldeno.auth.session.Session;
import com.google.gson.JsonObject;

import retrofit2.Call;

public class FFGoogleConnector extends AuthConnector<FFGoogleParameters> {

    public FFGoogleConnector(Client client) {
        super(client);
    }

    @Override
    public Call<Session> connect(String sensorData, FFGoogleParameters params) {
        String googleToken = params.getToken();
        // Eight-argument overload: the social client id fills both client_id and external_client,
        // provider is fixed to google, and params.getFFToken() goes in ff_token.
        return client.getService().externalUserConnect(
                sensorData,
                GrantType.GOOGLE.getType(),
                GrantType.GOOGLE.getScope(),
                client.getSocialClientId(),
                client.getSocialClientId(),
                "google",
                googleToken,
                params.getFFToken());
    }

    /**
     * Sends a JSON body rather than a form, with the grant type set to authorization_code and
     * redirect_url fixed to a local address. The argument order differs from the field order, so
     * callers must pass code, id and then secret.
     */
    public Call<AccessTokenResponse> getAccessToken(String accessCode, String clientId, String clientSecret) {
        JsonObject jo = new JsonObject();
        jo.addProperty("code", accessCode);
        jo.addProperty("client_id", clientId);
        jo.addProperty("client_secret", clientSecret);
        jo.addProperty("grant_type", "authorization_code");
        jo.addProperty("redirect_url", "http://localhost:5000");

        // The OAuth Retrofit instance has Google's OAuth host as base URL, so this posts to its
        // token path.
        return client.getOAuthService().getAccessToken(jo);
    }

    @Override
    public Call<Session> refresh(Session current) {
        return client.getService().refreshUserConnection(
                GrantType.REFRESH.getType(),
                GrantType.REFRESH.getScope(),
                current.getRefreshToken(),
                client.getSocialClientId());
    }

    @Override
    public Call<Void> revoke(Session session){
        // Same shared revocation path as the Facebook connector, with the access_token hint and
        // the social client id.
        return client.getService().revokeRefreshToken(session.getAccessToken(), "access_token", client.getSocialClientId());
    }
    @Override
    public Call<Void> revokeRefresh(Session session){
        return client.getService().revokeRefreshToken(session.getRefreshToken(), GrantType.REFRESH.getType(), client.getSocialClientId());
    }
}
