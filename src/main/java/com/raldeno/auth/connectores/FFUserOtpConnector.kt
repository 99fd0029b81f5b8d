package com.raldeno.auth.connectores

import com.raldeno.auth.GrantType
import com.raldeno.auth.identity.Client
import com.raldeno.auth.params.FFUserOTPParameters
import com.raldeno.auth.session.Session
import retrofit2.Call

/**
 * An {@link AuthConnector} that is able to handle {@link
 * com.raldeno.auth.identity.Service#userConnectOTP}
 * requests.
 */
class FFUserOtpConnector(identityClient: Client?) :
    AuthConnector<FFUserOTPParameters>(identityClient) {

    /**
     * Builds a user connect call with the OTP grant. A null connectObject sends a null user name
     * and code.
     */
    override fun connect(header: String?, connectObject: FFUserOTPParameters?): Call<Session> {
        val userName = connectObject?.userName
        val otp = connectObject?.otp

        return client.service.userConnectOTP(
            header,
            GrantType.OTP.type,
            GrantType.OTP.scope,
            client.clientId,
            userName,
            otp
        )
    }


    /**
     * Builds the refresh user connection request call.
     *
     * @param session the current user {@link Session}.
     * @return the refresh request call.
     */
    override fun refresh(session: Session): Call<Session> {
        // Refresh never resends the OTP; it exchanges the session's refresh token under the
        // refresh grant.
        return client.service.refreshUserConnection(
            GrantType.REFRESH.type, GrantType.REFRESH.scope,
            session.refreshToken, client.clientId
        )
    }
}
