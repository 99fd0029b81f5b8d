package com.raldeno.auth.connectores

import com.raldeno.auth.GrantType
import com.raldeno.auth.identity.Client
import com.raldeno.auth.params.FFUserPasswordParameters
import com.raldeno.auth.session.Session
import retrofit2.Call

/**
 * An {@link AuthConnector} that is able to handle {@link
 * com.raldeno.auth.identity.Service#userConnect}
 * requests.
 */
class FFUserPasswordConnector(identityClient: Client?) : AuthConnector<FFUserPasswordParameters>(identityClient) {

    /**
     * Builds a user connect request call, using the two factor authentication grant type when a
     * two factor authentication method is given.
     *
     * @param header the Authorization header.
     * @param connectObject the additional {@link FFUserPasswordParameters} to be used in the request.
     * @return the client connect request call.
     */
    override fun connect(header: String?, connectObject: FFUserPasswordParameters?): Call<Session> {
        // A null connectObject makes every field below null, and the call is still built.
        val userName = connectObject?.userName
        val password = connectObject?.password
        val assertion = connectObject?.assertion
        val twoFactorAuthenticationMethod = connectObject?.twoFactorAuthenticationMethod
        val twoFactorAuthenticationCode = connectObject?.twoFactorAuthenticationCode
        // Only the method's presence picks the grant. A code sent without a method still goes out
        // under PASSWORD, and nothing here checks it.
        val grantType = if (twoFactorAuthenticationMethod == null) GrantType.PASSWORD else GrantType.TWO_FACTOR_AUTHENTICATION
        return client.service.userConnect(
            header,
            grantType.type,
            grantType.scope,
            client.clientId,
            userName,
            password,
            assertion,
            twoFactorAuthenticationMethod,
            twoFactorAuthenticationCode
        )

    }

    /**
     * Builds the refresh user connection request call.
     *
     * @param session the current user {@link Session}.
     * @return the refresh request call.
     */
    override fun refresh(session: Session): Call<Session> {
        // The same refresh call as the OTP connector. Its argument order differs from connect:
        // grant type, scope, refresh token, then client id.
        return client.service.refreshUserConnection(
            GrantType.REFRESH.type,
            GrantType.REFRESH.scope,
            session.refreshToken,
            client.clientId
        )
    }
}
