/*
 * Declares the authentication contract: sign-in by parameters, OTP, Google or Facebook, plus
 * registration, sign-out, token retrieval and a password-parameter check. Every member except
 * isSignIn returns an Rx Completable or Single, so its work is deferred until a caller subscribes.
 * isSignIn is the only synchronous query.
 */
package com.raldeno.farfetchshop.repository

import com.facebook.AccessToken
import com.raldeno.auth.data.models.UserInfo
import com.raldeno.auth.params.AuthParameters
import com.raldeno.auth.session.Session
import com.raldeno.common.annotations.PendingMigration
import com.raldeno.common.di.annotations.TemporaryComponent
import com.raldeno.sdk.models.login.user.SocialInfoDTO

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single

@TemporaryComponent
interface AuthRepository {
    /**
     * authParameters is nullable here and in signInOTP, getFFToken and checkPasswordParameter, so
     * implementations decide what a null means.
     */
    fun signIn(authParameters: AuthParameters?, isReAuthentication: Boolean): Completable

    fun signInOTP(authParameters: AuthParameters?): Single<Session>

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

    @PendingMigration(message = "This method is accepting a third lib type as parameter." +
            "We must to extract all logic related to the Facebook login and put it inside" +
            "an use case `SignInFacebookUseCase`. During the migration, avoid using the Facebook's " +
            "sdk types as parameters types. But instead, create local classes with all the data needed by the method. " +
            "You can use the types from the Facebook's sdk" +
            "just inside the method's implementation")
    /**
     * Takes the Facebook SDK AccessToken directly, so every caller and implementation depends on
     * that SDK type.
     */
    fun signInFb(
        countryCode: String?,
        token: AccessToken
    ): Completable


    /**
     * A caller that passes only isForceSignOut gets isDeleteTokens = false; deleteTokens is also
     * exposed as a separate call.
     */
    fun signOut(isForceSignOut: Boolean, isDeleteTokens: Boolean = false): Completable
    fun getUserInfo(): Single<UserInfo>
    fun isSignIn(): Boolean
    fun getFFToken(authParameters: AuthParameters?): Single<String>
    /**
     * Every identity field is nullable, and password, Facebook token and Google token are accepted
     * together, so implementations decide which combination is required.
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

    fun deleteTokens(): Completable

    fun checkPasswordParameter(authParameters: AuthParameters?): Completable


}
