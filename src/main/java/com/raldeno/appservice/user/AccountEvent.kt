/*
 * Listener callbacks for account, user, preference, benefit and topic changes, delivered through
 * an event bus. Every method has an empty default body, so an implementer overrides only the
 * events it needs.
 */
package com.raldeno.appservice.user

interface AccountEvent {
    fun onUserDidLogin(user: User) { }
    fun onUserDidLogout() { }
    fun onUserDidUpdate(user: User) { }
    fun onUserPreferencesDidFetch(preferences: List<UserPreference>) { }
    fun onUserPreferenceDidUpdate(preference: UserPreference) { }
    /**
     * Carries no data; a listener must read the updated state some other way.
     */
    fun onUserProfileAndBenefitsDidFetch() { }
    fun onUserBenefitsDidFetch(benefits: List<UserBenefit>) { }
    fun onSubscribedTopicsDidChange(topics: Set<String>) { }
    fun onAccountChanged() { }
    fun onUserChanged(user: User) { }
}
