package com.raldeno.data.repositories.auth

import com.facebook.AccessToken
import com.raldeno.auth.data.models.UserInfo
import com.raldeno.auth.params.AuthParameters
import com.raldeno.auth.session.Session
import com.raldeno.common.annotations.PendingMigration
import com.raldeno.common.di.annotations.TemporaryComponent
import com.raldeno.sdk.models.login.user.SocialInfoDTO
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single

/**
 * Every credential parameter is nullable, so implementations have to handle null input themselves.
 * Failures are delivered through the returned Single or Completable as an error. isSignIn is the
 * only synchronous check. signOut keeps the saved tokens unless isDeleteTokens is passed as true,
 * because it defaults to false. signInGoogle takes eight nullable Strings in a row, and register
 * takes several as well. The compiler cannot catch arguments passed in the wrong position, so
 * named arguments keep callers from silently swapping fields such as authCode and clientId or
 * email and password.
 */
@TemporaryComponent
interface AuthRepository {

    /**
     * Verifies if we have saved authentication tokens
     * @return Boolean stating if we have saved authentication tokens
     */
    fun isSignIn(): Boolean

    /**
     * Obtains a token with the provided authentication parameters.
     *
     * @param authParameters the credentials that should be used to obtain the token.
     *
     * @return Single<String> the emitted token in case of success or
     * onError(throwable) in case of failure
     */
    fun getFFToken(
            authParameters: AuthParameters?
    ): Single<String>

    /**
     * Check if the password parameter is valid or invalid
     * @return Completable that evaluates if the password parameter is valid
     */
    fun checkPasswordParameter(
            authParameters: AuthParameters?
    ): Completable

    /**
     * Use login inside of the SDK using the provided credentials.
     *
     * @param authParameters the credentials that should be used in this sign in process
     * @param isReAuthentication should be true if we are signIn via a refresh token
     * @return Completable that completes in case of success or
     * onError(throwable) in case of failure
     */
    fun signIn(
            authParameters: AuthParameters?,
            isReAuthentication: Boolean
    ): Completable

    /**
     * Use login inside of the SDK using the provided credentials.
     *
     * @param authParameters the credentials that should be used in this sign in process
     * @return Single<Session> the emitted session in case of success or
     * onError(throwable) in case of failure
     */
    fun signInOTP(
            authParameters: AuthParameters?
    ): Single<Session>

    /**
     * Use login inside of the SDK using the provided Facebook credentials.
     *
     * @param countryCode the country code of the user
     * @param token the facebook token that should be used in this sign in process
     *
     * @return Completable
     */
    @PendingMigration(message = "This method is accepting a third lib type as parameter." +
            "We must to extract all logic related to the Facebook login and put it inside" +
            "an use case `SignInFacebookUseCase`. During the migration, avoid using the Facebook's sdk types as parameters types. " +
            "But instead, create local classes with all the data needed by the method. You can use the types from the Facebook's sdk" +
            "just inside the method's implementation")
    /**
     * The parameter is the Facebook SDK's own AccessToken, so every caller of this method depends
     * on that SDK. The country code may be null, just as it may for the Google and register calls.
     */
    fun signInFb(
            countryCode: String?,
            token: AccessToken
    ): Completable

    /**
     * Use login inside of the SDK using the provided Google credentials.
     *
     * @param countryCode the country code of the user
     * @param name
     * @param email
     * @param id
     * @param authCode
     * @param clientId
     * @param clientSecret
     * @param ffToken
     *
     * @return Completable
     */
    fun signInGoogle(
            countryCode: String?,
            name: String?,
            email: String?,
            id: String?,
            authCode: String?,
            clientId: String?,
            clientSecret: String?,
            ffToken: String?
    ): Completable

    /**
     * Signs the user out.
     *
     * @param isForceSignOut should be true if we want to make a signOut even if it is not signIn
     * @param isDeleteTokens should be true if the saved tokens should be deleted
     */
    fun signOut(
            isForceSignOut: Boolean,
            isDeleteTokens: Boolean = false
    ): Completable

    /**
     * Deletes all the user tokens
     */
    fun deleteTokens(): Completable

    /**
     * Retrieves the user's info from server
     */
    fun getUserInfo(): Single<UserInfo>

    /**
     * Use register inside of the SDK using the provided credentials.
     *
     * @param countryCode Country code, e.g. US, GB,...
     * @param name Name of user
     * @param email Email of user
     * @param password Password of user
     * @param facebookToken Facebook token of user
     * @param googleToken Google token of user
     * @param receivesNewsletters Boolean if the user wants to receive newsletters
     * @param socialInfo Social information of user
     */

    fun register(
            countryCode: String?,
            name: String?,
            email: String?,
            password: String?,
            facebookToken: String?,
            googleToken: String?,
            receivesNewsletters: Boolean,
            socialInfo: SocialInfoDTO?
    ): Completable
}
