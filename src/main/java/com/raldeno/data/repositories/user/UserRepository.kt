package com.raldeno.data.repositories.user

import com.raldeno.common.di.annotations.TemporaryComponent
import com.raldeno.data.managers.LocalizationRepository
import com.raldeno.data.model.benefits.Benefits
import com.raldeno.data.repositories.benefits.BenefitsRepository
import com.raldeno.data.utils.Constants
import com.raldeno.domainmodels.authentication.PasswordViaEmailParameters
import com.raldeno.domainmodels.twofactorauthentication.TwoFactorAuthenticationCreateProvider
import com.raldeno.domainmodels.twofactorauthentication.TwoFactorAuthenticationCreateProviderRequest
import com.raldeno.domainmodels.twofactorauthentication.TwoFactorAuthenticationProvider
import com.raldeno.domainmodels.twofactorauthentication.TwoFactorAuthenticationUpdateRequest
import com.raldeno.domainmodels.user.User
import com.raldeno.sdk.models.addresses.FlatAddressDTO
import com.raldeno.sdk.models.login.user.UserUpdateRequestDTO
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single

/**
 * Combines remote calls that return Rx types with synchronous accessors for cached session state,
 * such as the user and the customer flags.
 */
@TemporaryComponent
interface UserRepository {

    /**
     * Create a new user
     *
     * @param newUserParams [NewUserParams]
     *
     * @return a single containing user data if successful or an error.
     * */
    fun registerUser(newUserParams: NewUserParams): Single<User>

    /**
     * Sends a request to the server for an OTP token
     *
     * @param username The username for which the OTP will be send for
     *
     * @return a Completable success or error if failed
     */
    fun requestOTP(username: String): Completable

    /**
     * Sends a request to the server for an Email token
     *
     * @param username The username for which the Email will be send for
     *
     * @return a Completable success or error if failed
     */
    fun requestEmailToken(username: String): Completable

    /**
     * Sets the password for a new user.
     */
    fun setPasswordViaEmail(
        passwordViaEmailParameters: PasswordViaEmailParameters
    ): Completable

    /**
     * Returns the SDK address DTO rather than a domain model.
     */
    fun getShipAddressByUserId(userId: Long): Single<FlatAddressDTO>

    /**
     * Updates the user information with [userRequest]. If updating is successful,
     * updated user data will be returned.
     *
     * @param userRequest [UserUpdateRequestDTO]
     *
     * @return single containing user data if successful or an error.
     * */
    fun updateUser(userRequest: UserUpdateRequestDTO): Single<User>

    fun getTwoFactorAuthenticationProviders(userId: Long): Single<List<TwoFactorAuthenticationProvider>>

    fun hasWelcomeGiftReward(userId: Long): Single<Boolean>

    /**
     * Applies the given operations to one of the user's providers and emits only completion or an
     * error.
     */
    fun updateTwoFactorAuthenticationProvider(
        userId: Long,
        providerId: String,
        operations: List<TwoFactorAuthenticationUpdateRequest>,
    ): Completable

    fun createTwoFactorAuthenticationProvider(
        userId: Long,
        body: TwoFactorAuthenticationCreateProviderRequest,
    ): Single<TwoFactorAuthenticationCreateProvider>

    fun enrollTwoFactorAuthenticationProvider(
        userId: Long,
        providerId: String,
        code: String,
    ): Completable

    /**
     * Loads user information.
     *
     * @param userInitiated Boolean flag telling whether the load was initiated by the user.
     *
     * @return Single whose emission is the [User]
     * */
    fun loadUser(userInitiated: Boolean): Single<User>

    fun init():Completable

    /**
     * Accepts a null user and also records whether the authentication was started by the user.
     */
    fun setUserData(userData: User?, authIsUserInitiated: Boolean)
    /**
     * Receives the user held before authentication, which may be null, and whether this is a
     * re-authentication.
     */
    fun mergeUserInfo(previousUser: User?, isReAuthentication: Boolean):Completable

    fun refresh():Completable
    fun isCustomer():Boolean
    fun setCustomer(customer: Boolean)
    var countOfDismissedNotifyOrdersUpdates: Int
    val user:User?
    fun setIsCustomer(status:Boolean)
    fun getFavouriteBrandsList(department: Constants.Department): List<String>
    val userIdForRecommendations:String?
    fun isUserLoggedInForRecommendations(): Boolean
    /**
     * The default is read when the call is made, so leaving out the argument uses the current
     * user's name, or null when no user is held.
     */
    fun getUserFirstName(fullUserName:String? = user?.name):String
    fun checkIsCustomerFromPersistence()
    /**
     * Non-null counterpart of user, for callers that need a user to be present.
     */
    fun requireUser():User

    fun deleteIsCustomerFromPersistence()
    /**
     * Stored as Long values rather than date objects.
     */
    var meSubscriptionBannerDismissedDate: Long
    var wishlistSubscriptionBannerDismissedDate: Long
    fun isFacebookUserSession(): Boolean
    fun isGoogleUserSession(): Boolean
    fun isGuestUser(): Boolean
    fun clear()

    fun saveShowOnBoardingNextStartUp()

    fun shouldShowOnBoardingNextStartUp(): Boolean

    fun clearShowOnBoardingNextStartUp()

    fun clearUserPreferences()

    fun getCorrelationID(): String

    /**
     * Removes the stored login timestamp.
     * */
    fun removeLoginTimestamp()

    /**
     * Runs after the launch requests: restores the cached flags and reloads a signed-in user whose
     * country no longer matches the app country.
     */
    fun postLaunchInitializationUser(localizationRepository: LocalizationRepository): Completable

    /**
     * Loads the benefits of the held user; emits an empty list when no user is held.
     */
    fun initUser(benefitsRepository: BenefitsRepository): Single<List<Benefits>>

}
