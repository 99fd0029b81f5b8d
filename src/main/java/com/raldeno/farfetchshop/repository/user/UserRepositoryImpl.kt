/*
 * Keeps the app's current user and the small per-user settings around it. On first access it reads
 * the user cached under "USER_DATA", and it refreshes or registers that user through UserRx calls.
 * Each accepted user goes through setUserData, which caches it in memory and writes it back to the
 * store. getInstance builds one process-wide instance lazily from DIFactory lookups. The methods
 * share three pieces of state: the cached `user`, the `customer` flag mirrored under
 * "persistence:settings:is_customer", and benefitsLoadPending, which stops a second benefits load
 * once initUser or onEnterForeground has handled it.
 */
package com.raldeno.farfetchshop.repository.user

import com.raldeno.access.repository.AccessTiers
import com.raldeno.auth.Authentication
import com.raldeno.common.di.factory.DIFactory
import com.raldeno.common.logging.AppLogger
import com.raldeno.common.rx.AuthRx
import com.raldeno.common.rx.BagRx
import com.raldeno.common.rx.UserRx
import com.raldeno.common.rx.WishlistRx
import com.raldeno.core.repositories.FFBaseRepository
import com.raldeno.data.datastores.local.PersistenceDataStore
import com.raldeno.data.datastores.local.PersistenceDataStoreFactoryImpl
import com.raldeno.data.managers.LocalizationRepository
import com.raldeno.data.model.benefits.Benefits
import com.raldeno.data.repositories.benefits.BenefitsRepository
import com.raldeno.data.repositories.benefits.FF_BENEFITS_HEADER_NAME
import com.raldeno.data.repositories.preferences.PreferencesRepository
import com.raldeno.data.repositories.promotion.PromotionRepository
import com.raldeno.data.repositories.settings.SettingsRepository
import com.raldeno.data.repositories.user.NewUserParams
import com.raldeno.data.repositories.user.UserRepository
import com.raldeno.data.utils.Constants
import com.raldeno.domainmodels.authentication.PasswordViaEmailParameters
import com.raldeno.domainmodels.twofactorauthentication.TwoFactorAuthenticationCreateProvider
import com.raldeno.domainmodels.twofactorauthentication.TwoFactorAuthenticationCreateProviderRequest
import com.raldeno.domainmodels.twofactorauthentication.TwoFactorAuthenticationProvider
import com.raldeno.domainmodels.twofactorauthentication.TwoFactorAuthenticationUpdateRequest
import com.raldeno.domainmodels.user.User
import com.raldeno.farfetchshop.managers.ManagersManager
import com.raldeno.farfetchshop.utils.StringUtils
import com.raldeno.mappers.authentication.asRequestDTO
import com.raldeno.mappers.twofactorauthentication.toDomain
import com.raldeno.mappers.twofactorauthentication.toDto
import com.raldeno.mappers.user.asDTO
import com.raldeno.mappers.user.toDomain
import com.raldeno.omnitrackingsdk.OmniTracking
import com.raldeno.sdk.FFSdk
import com.raldeno.sdk.models.addresses.FlatAddressDTO
import com.raldeno.sdk.models.login.user.UserDTO
import com.raldeno.sdk.models.login.user.UserRegisterRequestDTO
import com.raldeno.sdk.models.login.user.UserUpdateRequestDTO
import com.raldeno.toolkit.http.RequestError
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers

/**
 * getInstance supplies these dependencies from DIFactory. An instance built directly keeps its own
 * cached user, customer flag and benefits flag, apart from the one getInstance returns.
 */
class UserRepositoryImpl(
    private val authentication: Authentication,
    private val userStore: PersistenceDataStore,
    private val benefitsRepository: BenefitsRepository,
    private val userPreferencesRepository: PreferencesRepository,
    private val accessRepository: AccessTiers,
    private val promotionRepository: PromotionRepository,
) : FFBaseRepository(), com.raldeno.data.repositories.user.UserRepository {
    companion object {
        /**
         * Volatile makes the instance written inside the lock visible to other threads, so the
         * unlocked first check in getInstance can see it.
         */
        @Volatile
        private var instance: UserRepository? = null

        @JvmStatic
        fun getInstance(): UserRepository {
            // The first check skips the lock once the instance exists. The second check, inside
            // the lock, stops two threads that both saw null from building two instances.
            if (instance == null) {
                synchronized(UserRepository::class.java) {
                    if (instance == null) {
                        // Each dependency is looked up, cast with as? and passed to checkInstance.
                        // If the result is still null after that, the !! throws a
                        // NullPointerException and no instance is stored.
                        instance = UserRepositoryImpl(
                            (DIFactory.factoryStrategy.getInstanceOf(Authentication::class.java) as? Authentication)
                                .also {
                                    DIFactory.checkInstance(it, Authentication::class.java)
                                }!!,
                            PersistenceDataStoreFactoryImpl.getInstance().userStore,
                            (DIFactory.factoryStrategy
                                .getInstanceOf(BenefitsRepository::class.java) as? BenefitsRepository).also {
                                    DIFactory.checkInstance(it, BenefitsRepository::class.java)
                                }!!,
                            (DIFactory.factoryStrategy
                                .getInstanceOf(PreferencesRepository::class.java) as? PreferencesRepository).also {
                                    DIFactory.checkInstance(it, PreferencesRepository::class.java)
                                }!!,
                            (DIFactory.factoryStrategy.getInstanceOf(AccessTiers::class.java) as? AccessTiers)
                                .also {
                                    DIFactory.checkInstance(it, AccessTiers::class.java)
                                }!!,
                            (DIFactory.factoryStrategy.getInstanceOf(PromotionRepository::class.java) as? PromotionRepository)
                                .also {
                                    DIFactory.checkInstance(it, PromotionRepository::class.java)
                                }!!
                        )
                    }
                }
            }

            return instance!!
        }

        /**
         * mergeWith subscribes to the bag merge and the wishlist merge together and completes when
         * both complete. The wishlist merge has onErrorComplete, so only a bag merge failure fails
         * the result. Both merges take the current user's id first and the previous user's id
         * second.
         */
        private fun mergeBagsAndWishlists(currentUser: User, previousUser: User): Completable {
            return BagRx.mergeBags(
                currentUser.bagId,
                previousUser.bagId
            ).mergeWith(
                WishlistRx.mergeWishlists(
                    currentUser.wishlistId,
                    previousUser.wishlistId
                ).onErrorComplete()
            )
        }
    }

    /**
     * This is an in-memory flag that starts false until checkIsCustomerFromPersistence or
     * setIsCustomer changes it. setCustomer alone changes it without touching the store.
     */
    private var customer = false
    /**
     * The getter reloads from the store whenever the field is null. If the store holds nothing, it
     * stays null and reads the store again on the next access. Only this class can assign the
     * field.
     */
    override var user: User? = null
        get() {
            // Unlike the init block, this getter does not catch exceptions from the store read or
            // the mapping, so they reach whoever reads `user`.
            if (field == null) {
                field = userStore.getObjectByClass(
                    "USER_DATA",
                    UserDTO::class.java,
                    null
                )?.toDomain()
            }
            return field
        }
        private set

    // region FLAGS
    private var benefitsLoadPending = true

    /**
     * Any exception while reading or mapping the cached user leaves `user` null. user tries
     * the store again on its next call.
     */
    init {
        try {
            //If not exception appears we will assign the dto if it's null put null also
            user = userStore.getObjectByClass(
                "USER_DATA",
                UserDTO::class.java,
                null
            )?.toDomain()
        } catch (e: Exception) {
            e.printStackTrace()
            user = null
        }
    }

    // Implementation

    public override fun checkIsCustomerFromPersistence() {
        // When the key was never saved, this reads false.
        val isCustomer =
            userStore.get("persistence:settings:is_customer", false)

        // setIsCustomer writes only when the value differs from the in-memory flag. Restoring a
        // stored false writes nothing, while a stored true is saved again and sets the flag.
        setIsCustomer(isCustomer)
    }

    public override fun clear() {
        // The field is nulled before the store is wiped, so once clearAll returns the getter finds
        // no "USER_DATA" to reload.
        user = null

        // Removes every key this class keeps in userStore, including the customer flag, login
        // timestamp, banner dates, onboarding flag and dismissal counter.
        userStore.clearAll()
        (DIFactory.factoryStrategy.getInstanceOf(SettingsRepository::class.java) as? SettingsRepository)
            .also { DIFactory.checkInstance(it, SettingsRepository::class.java) }!!
            .setIsCustomer(false)

        // If customer was still true, setIsCustomer saves false into the store that clearAll just
        // emptied and resets the flag. If it was already false, nothing is written.
        setIsCustomer(false)
        // Registers a header provider with FFSdk so later requests carry the encoding of no
        // benefits under the benefits header name.
        FFSdk.addRequestsHeader { FF_BENEFITS_HEADER_NAME to StringUtils.encodeBenefits(null) }
    }

    override fun clearShowOnBoardingNextStartUp() {
        userStore.remove("SHOW_ON_BOARDING_NEXT_START_UP")
    }

    override fun clearUserPreferences() {
        userPreferencesRepository.clearUserPreferences()
    }

    /**
     * The request is mapped to its DTO before the call, and the response is mapped back to the
     * domain type.
     */
    override fun createTwoFactorAuthenticationProvider(
        userId: Long,
        body: TwoFactorAuthenticationCreateProviderRequest
    ): Single<TwoFactorAuthenticationCreateProvider> =
        UserRx.createTwoFactorAuthenticationProvider(userId, body.toDto()).map {
            it.toDomain()
        }

    public override fun deleteIsCustomerFromPersistence() {
        userStore.remove("persistence:settings:is_customer")
    }

    override fun enrollTwoFactorAuthenticationProvider(
        userId: Long,
        providerId: String,
        code: String
    ): Completable =
        UserRx.enrollTwoFactorAuthenticationProvider(userId, providerId, code)

    public override fun getCorrelationID(): String {
        return OmniTracking.correlationId
    }

    /**
     * Reads 0 when nothing is stored. The setter clamps negative totals, so setting -3 stores 0.
     */
    override var countOfDismissedNotifyOrdersUpdates: Int
        get() = userStore.get("COUNT_OF_DISMISSED_NOTIFY_ORDERS_MODULE", 0)
        set(total) {
            userStore.save("COUNT_OF_DISMISSED_NOTIFY_ORDERS_MODULE", total.coerceAtLeast(0))
        }

    /**
     * MEN reads the men's favourite designers path, and every other department reads the women's
     * path. The cached preference is copied into a List.
     */
    public override fun getFavouriteBrandsList(department: Constants.Department): List<String> =
        userPreferencesRepository.getCachedPreference(
            when (department) {
                Constants.Department.MEN -> "UserPreferences/PreferencesByGender/Men/FavouriteDesigners"
                else -> "UserPreferences/PreferencesByGender/Women/FavouriteDesigners"
            }
        )
            .toList()

    /**
     * -1 is returned when no dismissal date has been saved. The setter stores the value as given.
     */
    override var meSubscriptionBannerDismissedDate: Long
        get() = userStore.get("ME_SUBSCRIPTION_BANNER_DISMISSED_DATE", -1L)
        set(date) {
            userStore.save("ME_SUBSCRIPTION_BANNER_DISMISSED_DATE", date)
        }

    override fun getShipAddressByUserId(userId: Long): Single<FlatAddressDTO> =
        UserRx.getUserShippingAddress(userId)

    override fun getTwoFactorAuthenticationProviders(userId: Long): Single<List<TwoFactorAuthenticationProvider>> =
        UserRx.getTwoFactorAuthenticationProviders(userId).map { it.toDomain() }

    /**
     * A null name gives an empty string, and so does a null result from getFirstWordFromSentence,
     * because orEmpty applies to the result of let.
     */
    override fun getUserFirstName(fullUserName: String?): String =
        fullUserName?.let { StringUtils.getFirstWordFromSentence(it, true) }.orEmpty()

    /**
     * Gives the cached user's id as text only when isUserLoggedInForRecommendations holds, and
     * null otherwise.
     */
    override val userIdForRecommendations: String?
        get() = if (isUserLoggedInForRecommendations()) user?.id.toString() else null

    override var wishlistSubscriptionBannerDismissedDate: Long
        get() = userStore.get("WISHLIST_SUBSCRIPTION_BANNER_DISMISSED_DATE", -1L)
        set(date) {
            userStore.save("WISHLIST_SUBSCRIPTION_BANNER_DISMISSED_DATE", date)
        }

    /**
     * Scans the user's promo codes for the first promotion with a tag whose first component is
     * "WG-ACCESS" and records it in accessRepository. If none matches, it clears that field and
     * emits false.
     */
    override fun hasWelcomeGiftReward(userId: Long): Single<Boolean> =
        UserRx.getPromoCodes(userId).flatMap {
            for (promotion in it) {
                for (tag in promotion.promotion.metadata.tags) {
                    if ("WG-ACCESS" == tag.component1()) {
                        accessRepository.welcomeGiftPromoCode = promotion
                        return@flatMap Single.just(true)
                    }
                }
            }
            accessRepository.welcomeGiftPromoCode = null
            return@flatMap Single.just(false)
        }.flatMap {
            if (it) {
                // The !! reads the promo code set just above in this same chain. Its details are
                // then fetched and stored, and the result emits true.
                promotionRepository.getPromotionDetails(accessRepository.welcomeGiftPromoCode!!.promotion.id)
                    .doOnSuccess { promotionDetailDTO ->
                        accessRepository.welcomeGiftPromotionDetail = promotionDetailDTO
                    }
                    .flatMap {
                        Single.just(true)
                    }
            } else {
                Single.just(it)
            }
        }.onErrorReturn {
            accessRepository.welcomeGiftPromoCode = null
            accessRepository.welcomeGiftPromotionDetail = null
            return@onErrorReturn false
        }

    /**
     * The branches are tried in order and the first match wins. A signed-in user is refreshed and
     * stored without a login timestamp. A guest is resolved by comparing the session's
     * clientGuestId with the cached user. With no cached user or no session, a new guest is
     * registered.
     */
    public override fun init(): Completable =
        if (authentication.isSignIn) {
            UserRx.getMe()
                .doOnSuccess { setUserData(it?.toDomain(), false) }
                .ignoreElement()
        } else if (user != null && authentication.session != null && authentication.session!!.clientGuestId == "-1") {
            // With guest id "-1" the cached user's DTO is sent to guestUserIdSession. The returned
            // value is ignored and nothing is stored.
            AuthRx.guestUserIdSession(user?.asDTO())
                .ignoreElement()
        } else if (user != null
            && authentication.session != null
            && authentication.session!!.clientGuestId == user!!.id.toString()
        ) {
            // The fetched guest is mapped to the domain type and then discarded by ignoreElement.
            // Only a guest registered after a 404 goes through setUserData.
            UserRx.getGuestUserById(user!!.id)
                .map { it.toDomain() }
                .onErrorResumeNext {
                    // Only a RequestError with code 404 leads to registering a new guest.
                    if (it is RequestError && (it as RequestError?)!!.code == 404) {
                        UserRx.registerGuestUser()
                            .doOnSuccess { userDTO -> setUserData(userDTO?.toDomain(), false) }
                            .doOnError { throwable ->
                                AppLogger.tag("UserManager")
                                    .e(
                                        throwable,
                                        throwable.message.toString()
                                    )
                            }
                            .map {
                                it.toDomain()
                            }
                    } else {
                        // Any other error falls back to the cached user, so init still completes.
                        Single.just(user!!)
                    }
                }
                .ignoreElement()
        } else if (user != null
            && authentication.session != null
            && authentication.session!!.clientGuestId != "-1"
            && authentication.session!!.clientGuestId != user!!.id.toString()
        ) {
            AppLogger.tag("UserManager").w("Token guest user id doesn't match")
            // No request is made. Callers receive a RequestError with code 401.
            Completable.error(RequestError("", 401, "Token guest user id doesn't match"))
        } else {
            // Reached when there is no cached user or no session, for example right after clear().
            UserRx.registerGuestUser()
                .doOnSuccess { userDTO -> setUserData(userDTO?.toDomain(), false) }
                .doOnError { throwable ->
                    AppLogger.tag("UserManager").e(
                        throwable,
                        throwable.message.toString()
                    )
                }
                .ignoreElement()
        }

    override fun isCustomer(): Boolean = customer

    /**
     * Requires sign-in and an identityProvider containing "Facebook", a case-sensitive match. A
     * null session or provider compares null == true, which gives false.
     */
    override fun isFacebookUserSession(): Boolean =
        authentication.isSignIn && authentication.session?.identityProvider?.contains(
            "Facebook"
        ) == true

    override fun isGoogleUserSession(): Boolean =
        authentication.isSignIn && authentication.session?.identityProvider?.contains(
            "Google"
        ) == true

    /**
     * Depends only on the sign-in state. A guest can still have a cached user.
     */
    override fun isGuestUser(): Boolean = !authentication.isSignIn

    /**
     * Can be true for a guest, since any cached user with an email or a phone number qualifies.
     */
    override fun isUserLoggedInForRecommendations(): Boolean =
        user != null && (user?.email != null || user?.phoneNumber != null)

    public override fun loadUser(userInitiated: Boolean): Single<User> =
        UserRx.getMe().map {
            // The user is stored before it is emitted, so user already returns it to
            // subscribers.
            it.toDomain().also { loadedUser ->
                setUserData(loadedUser, userInitiated)
            }
        }

    /**
     * There are three outcomes: no current user completes at once, a different previous user
     * triggers merges, and a null or equal previous user (compared with User's equals) only logs
     * and completes.
     */
    public override fun mergeUserInfo(
        previousUser: User?,
        isReAuthentication: Boolean
    ): Completable {
        val currentUser = user
        if (currentUser == null) {
            return Completable.complete()
        } else if (previousUser != null && previousUser != currentUser) {
            AppLogger.tag("UserManager").d(
                "Merge bag" + previousUser.bagId + " --> "
                        + currentUser.bagId
            )
            AppLogger.tag("UserManager").d(
                "Merge wishlist" + previousUser.wishlistId + " --> "
                        + currentUser.wishlistId
            )

            // On re-authentication only bags and wishlists are merged. Otherwise the preferences
            // merge runs alongside them, and its failure fails the result.
            return if (isReAuthentication) {
                mergeBagsAndWishlists(
                    currentUser,
                    previousUser
                )
            } else {
                mergeBagsAndWishlists(
                    currentUser,
                    previousUser
                ).mergeWith(
                    userPreferencesRepository.mergeUserPreferences(
                        currentUser.id,
                        previousUser.id)
                )
            }
        }

        // Reached when previousUser is null or equal to the current user.
        AppLogger.tag("UserManager").i("Merge user data with same User")
        return Completable.complete()
    }

    override fun onEnterBackground() = Unit

    override fun onEnterForeground() {
        val managersManager = ManagersManager.getInstance()
        // Benefits load here at most once, and only after ManagersManager reports its managers
        // initialized. While they are not, the flag stays set and a later foreground tries again.
        if (benefitsLoadPending && managersManager.areManagersInitialized()) {
            // The flag is cleared before the user check, so with no cached user no later
            // foreground retries the load.
            benefitsLoadPending = false
            val currentUser = user
            if (currentUser != null)
                // The load runs on the io scheduler and its errors are swallowed. The returned
                // Disposable is not kept, so nothing cancels it.
                benefitsRepository.loadBenefits(currentUser.id)
                    .ignoreElement()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .onErrorComplete()
                    .doOnComplete { }
                    .subscribe()
        }
    }

    override fun postLaunchInitializationUser(localizationRepository: LocalizationRepository): Completable =
        Completable.defer {
            checkIsCustomerFromPersistence()
            // The user is reloaded only when signed in and the cached country differs from the
            // localization country. A null user gives a null country, which counts as different
            // unless the localization country is also null.
            if (authentication.isSignIn && user?.countryCode != localizationRepository.countryCode) {
                loadUser(false).ignoreElement()
            } else {
                Completable.complete()
            }
        }

    /**
     * Uses the repository passed in, not the constructor's benefitsRepository. With no user it
     * emits an empty list and leaves benefitsLoadPending set.
     */
    override fun initUser(benefitsRepository: BenefitsRepository): Single<List<Benefits>> =
        Single.defer {
            val currentUser = user ?: return@defer Single.just(emptyList<Benefits>())
            // Loaded here, so the first foreground does not load them again.
            benefitsLoadPending = false
            benefitsRepository.loadBenefits(currentUser.id)
        }

    override fun refresh(): Completable = init()

    /**
     * Every field of NewUserParams is copied into the request. The registered user is returned but
     * not passed to setUserData, so the cached user is unchanged.
     */
    override fun registerUser(
        newUserParams: NewUserParams
    ): Single<User> =
        UserRx.registerUser(
            UserRegisterRequestDTO().apply {
                email = newUserParams.email
                password = newUserParams.password
                name = newUserParams.name
                countryCode = newUserParams.countryCode
                receiveNewsletters = newUserParams.receiveNewsLetters
                phoneNumber = newUserParams.phoneNumber
                phoneNumberConfirmed = newUserParams.phoneNumberConfirmed
            }
        ).map { it.toDomain() }

    public override fun removeLoginTimestamp() {
        // Removes only the stored timestamp. The last local auth time held by authentication is
        // left as it is.
        userStore.remove("LAST_LOGIN_TIMESTAMP")
    }

    override fun requestEmailToken(username: String): Completable =
        UserRx.requestEmailToken(username)

    override fun requestOTP(username: String): Completable =
        UserRx.requestOTP(username)

    public override fun requireUser(): User {
        // Reading `user` here may first reload it from the store, so the exception is thrown only
        // when the store also holds no user.
        return user ?: throw IllegalStateException(
            "You can't call requireUser when `user` is null"
        )
    }

    override fun saveShowOnBoardingNextStartUp() {
        userStore.save("SHOW_ON_BOARDING_NEXT_START_UP", true)
    }

    public override fun setCustomer(value: Boolean) {
        // Unlike setIsCustomer, this does not persist the value, so checkIsCustomerFromPersistence
        // can later overwrite it.
        customer = value
    }

    public override fun setIsCustomer(status: Boolean) {
        // For example, with customer false, setIsCustomer(true) saves true and sets the flag. A
        // following setIsCustomer(true) writes nothing.
        if (status != customer) {
            userStore.save("persistence:settings:is_customer", status)
            setCustomer(status)
        }
    }

    override fun setPasswordViaEmail(
        passwordViaEmailParameters: PasswordViaEmailParameters
    ): Completable = UserRx.setPasswordViaEmail(passwordViaEmailParameters.asRequestDTO())

    public override fun setUserData(
        userData: User?,
        authIsUserInitiated: Boolean
    ) {
        // A null userData is ignored, and the cached user and store stay unchanged.
        userData?.let {
            val timelinessTimestamp: Long
            user = userData
            userStore.saveObject("USER_DATA", userData.asDTO())
            // The timestamp is written only for a signed-in, user-initiated load such as
            // loadUser(true). init, postLaunchInitializationUser and updateUser pass false.
            if (authentication.isSignIn && authIsUserInitiated) {
                // The same millisecond value goes to the store and to authentication, so the two
                // records agree.
                timelinessTimestamp = System.currentTimeMillis()
                userStore.save("LAST_LOGIN_TIMESTAMP", timelinessTimestamp)
                authentication.setLastLocalAuthTime(timelinessTimestamp)
            }
        }
    }

    override fun shouldShowOnBoardingNextStartUp(): Boolean =
        userStore.get("SHOW_ON_BOARDING_NEXT_START_UP", false)

    override fun updateTwoFactorAuthenticationProvider(
        userId: Long,
        providerId: String,
        operations: List<TwoFactorAuthenticationUpdateRequest>
    ): Completable =
        UserRx.updateTwoFactorAuthenticationProvider(
            userId, providerId,
            operations.toDto()
        )

    /**
     * requireUser runs when updateUser is called, so with no user it throws IllegalStateException
     * at once instead of returning a failing Single.
     */
    public override fun updateUser(userRequest: UserUpdateRequestDTO): Single<User> =
        UserRx.updateUser(requireUser().id, userRequest)
            .andThen(Single.defer {
                // Single.defer fetches the account when the update completes, not when updateUser
                // is called. loadUser stores the fetched user, so `user` and the emitted value
                // reflect the update.
                loadUser(false)
            })
}
