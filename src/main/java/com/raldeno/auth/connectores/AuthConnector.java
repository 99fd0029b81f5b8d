package com.raldeno.auth.connectores;

import com.raldeno.auth.data.models.UserInfo;
import com.raldeno.auth.identity.Client;
import com.raldeno.auth.params.AuthParameters;
import com.raldeno.auth.session.Session;

import retrofit2.Call;

/**
 * There is one subclass per login type, and P fixes which parameter class connect() accepts. The
 * base revoke methods send the main client id; subclasses may override them to send another.
 */
public abstract class AuthConnector<P extends AuthParameters> {

    public final Client client;

    public AuthConnector(Client client) {
        this.client = client;
    }

    /**
     * A method that builds an access session for each different
     * connection type
     *
     * @param params connection parameters
     * @return a {@link Session}
     */
    public abstract Call<Session> connect(String sensorData, P params);

    /** A method that builds an access session for refresh token
     *
     * @param current Current session
     * @return a {@link Call} instance
     */
    public abstract Call<Session> refresh(Session current);

    /**
     * A method that revokes selected session.
     *
     * @param session a connected session
     * @return a {@link Call} instance
     */
    public Call<Void> revoke(Session session){
        // Sends the access token with the hint access_token under the main client id.
        return client.getService().revokeToken(session.getAccessToken(), "access_token", client.getClientId());
    }

    /**
     * A method that revokes selected refresh session.
     *
     * @param session a refresh session
     * @return a {@link Call} instance
     */
    public Call<Void> revokeRefresh(Session session){
        // Sends the refresh token with the hint refresh_token under the main client id.
        return client.getService().revokeRefreshToken(session.getRefreshToken(), "refresh_token", client.getClientId());
    }

    /**
     * A method to obtain user information.
     *
     * @param bearer Authorization token for the current session
     * @return a {@link Call} instance
     */
    public Call<UserInfo> getUserInfo(String bearer){
        // bearer goes out unchanged as the Authorization header, so callers must include any
        // scheme prefix themselves.
        return client.getService().getUserInfo(bearer);
    }

    /**
     * Closes all tokens
     *
     * @param bearer Authorization token for the current session
     * @param userId user id
     * @return a {@link Call} instance
     */
    public Call<Void> deleteAllTokens(String bearer, long userId){
        // bearer is sent as is; userId fills the userID path segment.
        return client.getService().deleteAllTokens(bearer, userId);
    }

}
