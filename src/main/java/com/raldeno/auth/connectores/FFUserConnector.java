/*
 * Builds the calls for a user account. connect sends a PASSWORD grant with the user name and
 * password from the parameters. refresh trades the session's refresh token for a new session under
 * the REFRESH grant. Both calls carry the client id of the Client given at construction.
 */
package com.raldeno.auth.connectores;

import com.raldeno.auth.GrantType;
import com.raldeno.auth.identity.Client;
import com.raldeno.auth.params.FFUserParameters;
import com.raldeno.auth.session.Session;

import retrofit2.Call;

/**
 * This class handle the connections from the user account.
 */
public class FFUserConnector extends AuthConnector<FFUserParameters> {

    /**
     * Default Constructor
     *
     * @param client the Client identity
     */
    public FFUserConnector(final Client client) {
        super(client);
    }

    @Override
    public Call<Session> refresh(final Session session) {
        return client.getService().refreshUserConnection(GrantType.REFRESH.getType(),
                GrantType.REFRESH.getScope(),
                session.getRefreshToken(),
                client.getClientId());
    }

    @Override
    public Call<Session> connect(final String sensorData, final FFUserParameters parameters) {
        final String username = parameters.getUserName();
        final String password = parameters.getPassword();

        // The last three arguments are passed as null here, so only sensor data, grant, scope,
        // client id and the credentials are filled.
        return client.getService().userConnect(sensorData, GrantType.PASSWORD.getType(),
                GrantType.PASSWORD.getScope(),
                client.getClientId(),
                username,
                password, null, null, null);
    }
}
