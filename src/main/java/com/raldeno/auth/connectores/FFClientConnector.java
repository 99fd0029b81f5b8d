/*
 * Builds guest-grant sign-in calls for the client account. First connect and refresh both go to
 * clientConnect with the GUEST grant type, the GUEST scope and the client id. They differ only in
 * the sensor data they send and in where the user id comes from. A user id of -1 means none and is
 * sent as null.
 */
package com.raldeno.auth.connectores;

import com.raldeno.auth.GrantType;
import com.raldeno.auth.identity.Client;
import com.raldeno.auth.identity.Persistence;
import com.raldeno.auth.params.FFClientParameters;
import com.raldeno.auth.session.Session;

import retrofit2.Call;

/**
 * This class handle the connections from the client account.
 */
public class FFClientConnector extends AuthConnector<FFClientParameters> {

    private final Persistence persistence;

    /**
     * Default Constructor
     *
     * @param client      the Client identity
     * @param persistence the AuthPersistence with the User ID required to call the refresh Session method.
     */
    public FFClientConnector(final Client client, final Persistence persistence) {
        super(client);

        // Fails at construction rather than later, because refresh is the only method that reads
        // persistence.
        if (persistence == null) {
            throw new IllegalArgumentException("The AuthPersistence should not be null.");
        }

        this.persistence = persistence;
    }

    @Override
    public Call<Session> refresh(final Session session) {
        // The session argument is not used: refresh is a fresh guest connect with null sensor data
        // and the stored user id, so a stored 42 is sent as 42 and -1 becomes null.
        return client.getService().clientConnect(null, GrantType.GUEST.getType(),
                GrantType.GUEST.getScope(),
                client.getClientId(),
                persistence.getAuthUserId() != -1
                        ? persistence.getAuthUserId()
                        : null);
    }

    @Override
    public Call<Session> connect(final String sensorData, final FFClientParameters parameters) {
        return client.getService().clientConnect(sensorData, GrantType.GUEST.getType(),
                GrantType.GUEST.getScope(),
                client.getClientId(),
                parameters.getGuestUserId() != -1
                        ? parameters.getGuestUserId()
                        : null);
    }
}
