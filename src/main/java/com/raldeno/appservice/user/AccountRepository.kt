package com.raldeno.appservice.user

import com.raldeno.appkit.common.moshi
import com.raldeno.appkit.eventbus.EventBus
import com.raldeno.appkit.store.KeyValueStore
import com.raldeno.appkit.store.KeyValueStoreDelegate
import com.raldeno.appservice.auth.Captcha
import com.raldeno.appservice.common.ApiClient
import com.raldeno.appservice.common.authRepo
import com.raldeno.appservice.common.jurisdiction
import com.raldeno.appservice.models.GenderType
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

private var KeyValueStore.cachedUserJson: String? by KeyValueStoreDelegate()
private var KeyValueStore.selectedGender: GenderType? by KeyValueStoreDelegate()

/**
 * Signed-in (or guest) user of the app, kept in memory and cached on disk between launches.
 */
class AccountRepository {
    private val service = ApiClient.retrofit.create(UserService::class.java)
    private val userAdapter by lazy { moshi.adapter(User::class.java) }
    private val _userFlow = MutableStateFlow(getCachedUser())

    val userFlow: StateFlow<User?> get() = _userFlow

    val user: User? get() = _userFlow.value
    val currentUser: User? get() = user
    val userId: String? get() = user?.id

    /** Gender the user browses; WOMAN until chosen. */
    val selectedGender: GenderType
        get() = KeyValueStore.selectedGender ?: GenderType.WOMAN

    /** Same as [selectedGender], under the names older callers use. */
    val genderType: GenderType get() = selectedGender
    val gender: GenderType get() = selectedGender
    fun currentGender(): GenderType = selectedGender
    fun currentGenderType(): GenderType = selectedGender
    fun preferredGender(): GenderType = selectedGender

    fun updateGender(genderType: GenderType) {
        KeyValueStore.selectedGender = genderType
    }

    /** Native search serves the mainland only; other regions use the web search. */
    fun shouldGoToNativeSearch(): Boolean = !jurisdiction.isGlobal()

    fun getCachedUser(): User? =
        KeyValueStore.cachedUserJson?.let { runCatching { userAdapter.fromJson(it) }.getOrNull() }

    fun saveUser(user: User) {
        val previous = this.user
        KeyValueStore.cachedUserJson = userAdapter.toJson(user)
        _userFlow.value = user
        EventBus.post(AccountEvent::class) {
            if (previous?.id != user.id && !user.isGuest) it.onUserDidLogin(user) else it.onUserDidUpdate(user)
        }
    }

    suspend fun fetchUser(): User = service.fetchUser()

    suspend fun fetchGuest(): User = service.fetchGuest(user?.id ?: createGuest().id)

    suspend fun createGuest(): User = service.createGuest(GuestRequest(jurisdiction.countryCode)).also {
        authRepo.requestGuestToken()
        saveUser(it)
    }

    suspend fun fetchPreferences(userId: String): List<UserPreference> =
        service.fetchPreferences(userId).also { prefs -> EventBus.post(AccountEvent::class) { it.onUserPreferencesDidFetch(prefs) } }

    suspend fun fetchUserPreferences(): List<UserPreference> =
        service.fetchUserPreferences().also { prefs -> EventBus.post(AccountEvent::class) { it.onUserPreferencesDidFetch(prefs) } }

    suspend fun updatePreference(code: UserPreference.Code, value: Set<String>) {
        val preference = UserPreference(code.toString(), value.toList())
        service.updatePreference(preference)
        EventBus.post(AccountEvent::class) { it.onUserPreferenceDidUpdate(preference) }
    }

    /**
     * Updates the given profile fields (nulls are left out); the block runs after the update
     * succeeded and before the user is saved.
     */
    suspend fun updateUser(
        username: String? = null,
        name: String? = null,
        email: String? = null,
        phoneNumber: String? = null,
        birthday: String? = null,
        securityCode: String? = null,
        onUpdated: suspend () -> Unit = {},
    ): User {
        val fields = mapOf(
            "username" to username, "name" to name, "email" to email,
            "phoneNumber" to phoneNumber, "birthday" to birthday, "securityCode" to securityCode,
        ).filterValues { it != null }
        val updated = service.updateUser(fields)
        onUpdated()
        saveUser(updated.copy(benefits = user?.benefits, preferences = user?.preferences))
        return updated
    }

    suspend fun fetchGuestBenefits(userId: String): List<UserBenefit> = service.fetchBenefits(userId)

    suspend fun fetchUserBenefits(): List<UserBenefit> = service.fetchUserBenefits()

    /** Stores the benefits on the current user; without a user they are dropped. */
    fun saveBenefits(benefits: List<UserBenefit>) {
        user?.let { saveUser(it.copy(benefits = benefits)) }
        EventBus.post(AccountEvent::class) { it.onUserBenefitsDidFetch(benefits) }
    }

    suspend fun changePassword(oldPassword: String, password: String, captcha: Captcha?) {
        service.changePassword(ChangePasswordRequest(user?.username.orEmpty(), oldPassword, password, captcha))
    }

    /** Ends the session on the server, then drops the local user and token. */
    suspend fun logout(isSingle: Boolean) {
        service.logout(isSingle)
        authRepo.logout()
    }

    /** Forgets the user in memory and on disk. */
    fun clearUser() {
        clearUserInfo()
        clearUserCache()
    }

    fun clearUserInfo() {
        _userFlow.value = null
    }

    fun clearUserCache() {
        KeyValueStore.cachedUserJson = null
    }
}
