/*
 * Queues a policy popup prompt for registered users who lack a recommendations preference. The
 * singleton registers itself for account events when it is first accessed. Once user preferences
 * are fetched, it checks four things: the home fragment is on top, the user has a non-blank
 * username, the RECOMMENDATIONS preference is missing and access onboarding is not running. Only
 * when all hold does it add itself to PromptManager with low priority. When shown, it navigates to
 * the policy popup; onCleared removes the event registration.
 */
package com.raldeno.farfetchshop.policy

import com.raldeno.appkit.eventbus.EventBus
import com.raldeno.appkit.navigator.Navigator
import com.raldeno.appkit.ui.utils.getTopFragment
import com.raldeno.appservice.common.accountRepo
import com.raldeno.appservice.user.AccountEvent
import com.raldeno.appservice.user.UserPreference
import com.raldeno.farfetchshop.R
import com.raldeno.farfetchshop.onboarding.OnboardingManager
import com.raldeno.homeslice.fragments.HomeFragment
import com.raldeno.pandakit.repos.isMissing
import com.raldeno.pandakit.utils.PromptManager
import com.raldeno.pandakit.utils.PromptProvider

object UserPolicyManager : AccountEvent, PromptProvider {

    init {
        EventBus.register(AccountEvent::class, this)
    }

    private fun isRegisteredUser(): Boolean {
        return !accountRepo.user?.username.isNullOrBlank()
    }

    override val priority: PromptProvider.Priority
        get() = PromptProvider.Priority.LOW

    fun onCleared() {
        EventBus.unregister(AccountEvent::class, this)
    }

    override fun onUserPreferencesDidFetch(preferences: List<UserPreference>) {
        showPolicyUpdatePrompt()
    }

    override fun show() {
        Navigator.current.navigate(R.id.gbPolicyPopupFragment)
    }

    fun showPolicyUpdatePrompt() {
        if (Navigator.fragmentManager?.getTopFragment() is HomeFragment &&
            isRegisteredUser() &&
            UserPreference.Code.RECOMMENDATIONS.isMissing &&
            !OnboardingManager.isInAccessOnboarding()
        ) {
            PromptManager.addPromptProvider(this)
        }
    }
}
