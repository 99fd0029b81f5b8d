package com.raldeno.auth.connectores

import com.raldeno.auth.GrantType
import com.raldeno.auth.identity.Client
import com.raldeno.auth.identity.Persistence
import com.raldeno.auth.params.FFClientParameters
import com.raldeno.auth.session.Session
import retrofit2.Call

/**
 * An {@link AuthConnector} that is able to handle {@link
 * com.raldeno.auth.identity.Service#clientConnect(String, String, String, String, Long)}
 * requests.
 */
class FFGuestConnector(identityClient: Client?, val persistence: Persistence?) :
    AuthConnector<FFClientParameters>(identityClient) {


    /**
     * Builds a guest client connect request call.
     *
     * @param header       the Authorization header.
     * @param params the additional {@link FFClientParameters} to be used in the request.
     * @return the client connect request call.
     */
    override fun connect(
        header: String?,
        params: FFClientParameters?,
    ): Call<Session> {
        // A null params or a guestUserId of -1 sends no user id, so the guest connects without
        // one.
        return client.service.clientConnect(
            header,
            GrantType.GUEST.type,
            GrantType.GUEST.scope,
            client.clientId,
            if (params?.guestUserId != -1L && params != null) params.guestUserId else null
        )
    }

    /**
     * Builds a guest client connect request call for the persisted user id.
     *
     * @param session the current user {@link Session}.
     * @return the refresh request call.
     */
    override fun refresh(session: Session): Call<Session> {
        // Refresh ignores the session and reuses the persisted user id; -1 means none is stored,
        // so null is sent. The init check below keeps the !! from failing.
        return client.service.clientConnect(
            null,
            GrantType.GUEST.type,
            GrantType.GUEST.scope,
            client.clientId,
            if (persistence!!.authUserId != -1L) persistence.authUserId else null
        )
    }

    /**
     * Runs at construction, so an instance without persistence can never reach refresh.
     */
    init {
        requireNotNull(persistence) { "The AuthPersistence should not be null." }
    }
}
