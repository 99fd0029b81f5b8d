/*
 * Runs the app's sign-in, registration and sign-out flows as RxJava chains built on AuthRx and
 * UserRx. Every successful login ends in onAuthenticationSuccess, which reloads the user, can
 * update the newsletter subscription and access enrollment, stores benefits in accessTiers, merges
 * the previous user's data and refreshes bag, wishlist and sales. Sign-out revokes or deletes
 * tokens, registers a guest user and runs onSignOutSucceed to reset the same stores. Collaborators
 * are resolved from DIFactory on each use, so the object's only held state is the subscriptions
 * use case. Each sign-in chain captures the user from before the login and restores it with
 * setUserData if the chain fails.
 */
package com.raldeno.farfetchshop.repository

import actions.CompletableAction

import androidx.core.util.Pair

import com.facebook.AccessToken
import com.facebook.FacebookException
import com.facebook.GraphRequest
import com.raldeno.access.repository.AccessTiers
import com.raldeno.auth.Authentication
import com.raldeno.auth.data.models.UserInfo
import com.raldeno.auth.params.AuthParameters
import com.raldeno.auth.params.FFFacebookParameters
import com.raldeno.auth.params.FFGoogleParameters
import com.raldeno.auth.params.FFUserPasswordParameters
import com.raldeno.auth.session.Session
import com.raldeno.common.di.factory.DIFactory
import com.raldeno.common.helpers.AuthHelper
import com.raldeno.common.rx.AuthRx
import com.raldeno.common.rx.UserRx
import com.raldeno.data.managers.WishlistManager
import com.raldeno.data.model.subscriptions.SubscriptionsTopics
import com.raldeno.data.repositories.access.AccessRepository
import com.raldeno.data.repositories.auth.AuthRepository
import com.raldeno.data.repositories.bag.BagRepository
import com.raldeno.data.repositories.benefits.BenefitsRepository
import com.raldeno.data.repositories.sales.SalesRepository
import com.raldeno.data.repositories.user.UserRepository
import com.raldeno.domain.usecase.subscriptions.SubscriptionsUseCase
import com.raldeno.domainmodels.user.User
import com.raldeno.farfetchshop.managers.GoogleSignInManager
import com.raldeno.mappers.user.toDomain
import com.raldeno.sdk.models.login.user.SocialInfoDTO
import com.raldeno.sdk.models.login.user.UserRegisterRequestDTO
import com.raldeno.toolkit.http.RequestError

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single

import java.util.UUID

object AuthRepositoryImpl : AuthRepository {

    const val TAG = "AuthRepository"

    /**
     * Created once when the object initialises and used only by changeEmailSubscription.
     */
    private val subscriptionsUseCase: SubscriptionsUseCase = SubscriptionsUseCase()

    override fun checkPasswordParameter(authParameters: AuthParameters?): Completable {
        // The returned Session is dropped, so the Completable only reports whether the login
        // succeeded or failed.
        return AuthRx.login(authParameters).ignoreElement()
    }

    override fun deleteTokens(): Completable {
        val session = getAuthentication().session
        val user = getUserRepository().user
        // When there is no current user, -1 is sent as the user id.
        val userId: Long = user?.id ?: -1L
        return AuthRx.deleteTokens(session, userId)
    }

    override fun getFFToken(authParameters: AuthParameters?): Single<String> {
        return AuthRx.login(authParameters)
            .flatMap { session ->
                Single.just(session.accessToken)
            }
    }

    override fun getUserInfo(): Single<UserInfo> {
        val session = getAuthentication().session

        if (session != null) {
            return AuthRx.getUserInfo(session)
        }

        // With no session the Single fails locally and no user-info request is made.
        return Single.error(IllegalArgumentException("$TAG.getUserInfo - Null authentication session"))
    }

    override fun isSignIn(): Boolean {
        return getAuthentication().isSignIn()
    }

    override fun register(
        countryCode: String?,
        name: String?,
        email: String?,
        password: String?,
        facebookToken: String?,
        googleToken: String?,
        receivesNewsletters: Boolean,
        socialInfo: SocialInfoDTO?
    ): Completable {
        val userDto = UserRegisterRequestDTO().apply {
            this.name = name
            this.username = email
            this.email = email
            this.phoneNumberConfirmed = false
            // Social registrations pass a null password and get a random UUID instead, so the
            // request always carries a password; the login that follows still uses the social
            // token because buildAuthParameters checks tokens first.
            if (password != null) {
                this.password = password
            } else {
                this.password = UUID.randomUUID().toString()
            }
            this.countryCode = countryCode
            this.receiveNewsletters = receivesNewsletters

            if (socialInfo != null) {
                this.socialInfo = socialInfo
            }
        }
        // Captured before the chain starts so onAuthenticationSuccess can merge this user into the
        // new account and the error handler can restore it.
        val user = getUserRepository().requireUser()

        return UserRx.registerUser(userDto)
            .flatMap {
                // If no token is given and email or password is null, buildAuthParameters returns
                // null and login receives null parameters.
                return@flatMap AuthRx.login(buildAuthParameters(facebookToken, googleToken, email, password))
            }
            .flatMapCompletable {
                // Registration is the only caller that enrols in the access program, and so the
                // only path that changes the newsletter subscription.
                return@flatMapCompletable onAuthenticationSuccess(user, shouldReplaceExistingSession = false, shouldEnrollToAccessProgram = true, receivesNewsletters = receivesNewsletters)
                    .repeat(1)
            }.doOnError {
                // Puts back the pre-registration user so a failed attempt does not leave partial
                // account data as the current user.
                getUserRepository().setUserData(user, true)
            }
    }

    override fun signIn(
        authParameters: AuthParameters?,
        isReAuthentication: Boolean
    ): Completable {
        val user = getUserRepository().requireUser()

        return AuthRx.login(authParameters)
                .flatMapCompletable {
                    // The re-authentication flag becomes shouldReplaceExistingSession, which is
                    // passed on to mergeUserInfo.
                    return@flatMapCompletable onAuthenticationSuccess(user, isReAuthentication, shouldEnrollToAccessProgram = false, receivesNewsletters = false)
                            .repeat(1)
                }
                .doOnError {
                    getUserRepository().setUserData(user, true)
                }
    }

    override fun signInFb(countryCode: String?, token: AccessToken): Completable {
        // Chain order: fetch the Graph profile fields, log in with the Facebook token, then
        // register if the session marks a new user, or otherwise call signIn.
        return Single.create<Map<String, String>> { emitter ->
            GraphRequest.newMeRequest(token) { content, response ->
                val error = response?.error
                if (error != null) {
                    // When the Graph error carries no exception, its text is wrapped in a
                    // FacebookException so the Single still fails.
                    emitter.onError(error.exception ?: FacebookException(error.toString()))
                    return@newMeRequest
                }
                val map = HashMap<String, String>()
                // A null response yields an empty map; errors from the Graph request fail this
                // Single before the Facebook login.
                content?.keys()?.forEach {
                    // Every profile field is read as a string into the map.
                    map[it] = content.getString(it)
                }
                emitter.onSuccess(map)
            }.executeAsync()
        }.flatMap {
            AuthRx.login(FFFacebookParameters(token.token)).map { session ->
                Pair.create(it, session)
            }
        }.flatMapCompletable { pair ->
            val first = pair.first
            val second = pair.second
            // A new user is registered with a name built from first_name and last_name; for
            // example, "Ana" with no last name gives "Ana " with a trailing space. Existing users
            // go through signIn, which logs in with the same token a second time and then runs
            // onAuthenticationSuccess.
            if (first != null && second != null && second.isNewUser) {
                register(countryCode,
                    "${first["first_name"] ?: ""} ${first["last_name"] ?: ""}",
                    first["email"],
                    null,
                    token.token,
                    null,
                    true,
                    SocialInfoDTO().apply {
                        setId(first["id"])
                        setProviderName("Facebook")
                    }
                )
            } else {
                signIn(FFFacebookParameters(token.token), false)
            }
        }
    }


    override fun signInGoogle(
        countryCode: String?,
        name: String?,
        email: String?,
        id: String?,
        authCode: String?,
        clientId: String?,
        clientSecret: String?,
        ffToken: String?
    ): Completable {
        val user = getUserRepository().requireUser()
        // A merge token stored by an earlier failed attempt for this email is used directly, and
        // the auth-code exchange is skipped.
        val providedMergeTokenForThisEmail = GoogleSignInManager.getMergeTokenForEmail(email)

        val googleProviderAccessTokenSingle: Single<String> = if (providedMergeTokenForThisEmail == null) {
            AuthRx.requestAccessToken(authCode, clientId, clientSecret)
                    .map { response -> response.accessToken }
        } else {
            Single.just(providedMergeTokenForThisEmail)
        }

        return googleProviderAccessTokenSingle
            .flatMapCompletable { accessToken ->
                AuthRx.login(FFGoogleParameters(accessToken, ffToken)).onErrorResumeNext { error ->
                        googleSignInError(error, id, countryCode, name, email, accessToken)
                }.flatMapCompletable {
                    // Clears the stored merge account after a successful login, so its token is
                    // not reused for this email later.
                    GoogleSignInManager.setMergingAccount(null, null)
                    return@flatMapCompletable onAuthenticationSuccess(user,
                        shouldReplaceExistingSession = false,
                        shouldEnrollToAccessProgram = false,
                        receivesNewsletters = false).repeat(1)
                }.doOnError {
                    // Restores the user captured before the login if any step fails, including the
                    // registration fallback.
                    getUserRepository().setUserData(user, true)
                }
            }
    }


    override fun signInOTP(authParameters: AuthParameters?): Single<Session> {
        return AuthRx.login(authParameters)
    }

    override fun signOut(isForceSignOut: Boolean, isDeleteTokens: Boolean): Completable {
        // A non-forced sign-out with nobody signed in completes without any network call.
        if (!isForceSignOut && !getAuthentication().isSignIn()) {
            return Completable.complete()
        }

        // Without a session there is nothing to revoke, so a guest user is registered straight
        // away.
        val session = getAuthentication().session
            ?: return UserRx.registerGuestUser()
                .map { dto -> dto.toDomain() }
                .flatMapCompletable { guestUser ->
                    onSignOutSucceed(guestUser).repeat(1)
                }

        // Either a revoke or a token deletion runs, and a failure in either is swallowed so that
        // sign-out always continues to guest registration.
        return (if (!isDeleteTokens) {
            AuthRx.revoke(session)
        } else {
            val user = getUserRepository().user
            val userId: Long = user?.id ?: -1L
            AuthRx.deleteTokens(session, userId)
        })
                .onErrorComplete()
                .andThen(Single.defer {
                    // Deferred so the guest registration request is only created after the token
                    // call has finished.
                    UserRx.registerGuestUser()
                })
                .map { dto -> dto.toDomain() }
                .flatMapCompletable { guestUser ->
                    onSignOutSucceed(guestUser).repeat(1)
                }
                .doOnComplete(CompletableAction(1))
    }

    // Looks up an instance in the DI factory and fails if none is registered
    private inline fun <reified T : Any> resolve(): T {
        // The safe cast gives null both when nothing is registered and when the instance is not a
        // T; if checkInstance returns normally for null, the !! throws.
        val instance = DIFactory.factoryStrategy.getInstanceOf(T::class.java) as? T
        DIFactory.checkInstance(instance, T::class.java)
        return instance!!
    }

    private fun getAuthentication(): Authentication = resolve()

    private fun getUserRepository(): UserRepository = resolve()

    private fun buildAuthParameters(
        facebookToken: String?,
        googleToken: String?,
        email: String?,
        password: String?,
    ): AuthParameters? {
        // Precedence is Facebook token, then Google token, then email with password; empty tokens
        // are skipped. For example, facebookToken "" with googleToken "g" yields Google parameters
        // with a null ffToken.
        if (!facebookToken.isNullOrEmpty()) {
            return FFFacebookParameters(facebookToken)
        }
        if (!googleToken.isNullOrEmpty()) {
            return FFGoogleParameters(googleToken, null)
        }
        return if (email != null && password != null) {
            FFUserPasswordParameters(
                email,
                password
            )
        } else null
    }

    /**
     * Each of these getters resolves from DIFactory on every read rather than caching the
     * instance.
     */
    private val accessRepository: AccessRepository
        get() = resolve()

    private val bagRepository: BagRepository
        get() = resolve()

    private val benefitsRepository: BenefitsRepository
        get() = resolve()

    private val salesRepository: SalesRepository
        get() = resolve()

    private val wishlistManager: WishlistManager
        get() = resolve()

    private val accessTiers: AccessTiers
        get() = resolve()

    private fun changeEmailSubscription(hasToBeSubscribed: Boolean): Single<Boolean> {
        return if (hasToBeSubscribed)
            // Errors become false so a subscription failure never aborts authentication; the
            // caller ignores the Boolean and only waits for completion.
            subscriptionsUseCase.addSubscription(SubscriptionsTopics.NEWSLETTER, "com.raldeno.farfetchshop", null)
                .onErrorReturnItem(false)
        else
            subscriptionsUseCase.removeSubscriptions(SubscriptionsTopics.NEWSLETTER, null)
                .onErrorReturnItem(false)
    }

    private fun googleSignInError(
        error: Throwable,
        googleId: String?,
        countryCode: String?,
        emailName: String?,
        emailAddress: String?,
        accessToken: String
    ): Single<Session> {
        // Only a RequestError with code 400 and a parsed auth error gets special handling; every
        // other error is passed through unchanged.
        if (error is RequestError) {
            val authError = AuthHelper.getAuthError(error)

            if (error.code == 400 && authError != null) {
                // For the registration-required error, the user is registered with the Google
                // access token and a random password, and the session that results is emitted so
                // the sign-in chain continues.
                return if ("This user needs to be registered first." == authError.error)
                    register(countryCode, emailName, emailAddress,
                        null, null, accessToken, true, SocialInfoDTO().apply {
                            setId(googleId)
                            setProviderName("google")
                        })
                            .toSingle { getAuthentication().session }
                else {
                    // For the merge-required error, the token and email are stored so the next
                    // signInGoogle for that email reuses this token; the error still propagates to
                    // the caller.
                    if ("Merge needed, send valid Raldeno token" == authError.error) {
                        GoogleSignInManager.setMergingAccount(accessToken, emailAddress)
                    }

                    Single.error(error)
                }
            }
        }

        return Single.error(error)
    }

    private fun onAuthenticationSuccess(
        user: User,
        shouldReplaceExistingSession: Boolean,
        shouldEnrollToAccessProgram: Boolean,
        receivesNewsletters: Boolean
    ): Completable {
        // Steps run in order: reload the user, optionally update the subscription and enrol, load
        // benefits for the reloaded user's id, store them, then merge the old user before the sync
        // calls.
        return getUserRepository().loadUser(true)
            .flatMap { loadedUser ->
                (if (shouldEnrollToAccessProgram) {
                    changeEmailSubscription(receivesNewsletters).flatMapCompletable {
                        tryToEnrollUserOnAccess()
                    }.toSingle {
                        // The enrollment result collapses to false; only its completion matters,
                        // because it keeps benefits loading until enrollment has finished.
                        false
                    }
                } else {
                    Single.just(false)
                }).flatMap {
                    benefitsRepository.loadBenefits(loadedUser.id)
                }
            }
            .map { benefits ->
                accessTiers.benefits = benefits.toMutableList()
                // accessTiers receives a new mutable list, while the original list moves on down
                // the chain.
                benefits
            }
            .flatMapCompletable {
                // andThen keeps the bag, wishlist and sales refreshes from starting until the
                // merge has completed.
                getUserRepository().mergeUserInfo(user, shouldReplaceExistingSession)
                    .andThen(succeedSyncCalls())
            }
    }

    private fun onSignOutSucceed(guestUser: User): Completable {
        // The guest is stored synchronously before any network call, so it stays the current user
        // even if the later refreshes fail.
        getUserRepository().setUserData(guestUser, true)
        getUserRepository().clearShowOnBoardingNextStartUp()
        return benefitsRepository.loadBenefits(guestUser.id)
            .flatMapCompletable {
                // The three refreshes run concurrently through mergeWith, and an error from any
                // one of them fails the sign-out Completable.
                salesRepository.activateAllSalesCampaigns(guestUser.id)
                    .mergeWith(bagRepository.requestBagRefresh(true, true))
                    .mergeWith(wishlistManager.clearAndReloadWishlist(guestUser.wishlistId))
            }.doOnComplete(CompletableAction(2))
    }

    private fun succeedSyncCalls(): Completable {
        val user = getUserRepository().requireUser()
        // A failed bag refresh is ignored, while wishlist and sales errors still fail the sync.
        return bagRepository.requestBagRefresh(true, false)
            .onErrorComplete()
            .mergeWith(wishlistManager.clearAndReloadWishlist(user.wishlistId))
            .mergeWith(salesRepository.activateAllSalesCampaigns(user.id))
    }

    private fun tryToEnrollUserOnAccess(): Completable {
        // The onboarding flag is saved only when a session exists.
        if (getAuthentication().session != null) {
            getUserRepository().saveShowOnBoardingNextStartUp()
        }
        val userId = getAuthentication().session.userId.toLong()

        val singleAccess = accessRepository.enrollAccessProgram(userId)
                .retry(1)
        return singleAccess
    }
}
