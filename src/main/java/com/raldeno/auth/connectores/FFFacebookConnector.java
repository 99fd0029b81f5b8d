/*
 * Builds Retrofit calls for signing in with a Facebook token and for refreshing and revoking the
 * resulting session. All of them send the social client id rather than the regular one. Each
 * method only returns a Call, so running it is left to the caller.
 */
package com.raldeno.auth.connectores;

import com.raldeno.auth.GrantType;
import com.raldeno.auth.identity.Client;
import com.raldeno.auth.params.FFFacebookParameters;
import com.raldeno.auth.session.Session;

import retrofit2.Call;

public class FFFacebookConnector extends AuthConnector<FFFacebookParameters> {

    public FFFacebookConnector(Client client) {
        super(client);
    }

    @Override
    public Call<Session> connect(String sensorData, FFFacebookParameters params) {
        String facebookToken = params.getFbToken();
        // Picks the five-argument externalUserConnect overload, so only sensor data, grant type,
        // scope, client id and the token as assertion are sent.
        return client.getService().externalUserConnect(
                sensorData,
                GrantType.FACEBOOK.getType(),
                GrantType.FACEBOOK.getScope(),
                client.getSocialClientId(),
                facebookToken);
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
        // Goes through revokeRefreshToken with the access_token hint, which posts the same fields
        // to the same path as revokeToken.
        return client.getService().revokeRefreshToken(session.getAccessToken(), "access_token", client.getSocialClientId());
    }
    @Override
    public Call<Void> revokeRefresh(Session session){
        // The hint here is the REFRESH grant type value, not a fixed string.
        return client.getService().revokeRefreshToken(session.getRefreshToken(), GrantType.REFRESH.getType(), client.getSocialClientId());
    }
}
