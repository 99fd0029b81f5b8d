/*
 * Drives two onboarding flows: a one-time normal flow whose next screen is picked from stored and
 * in-memory flags, and an access flow shown when an eligible user's tier differs from the one
 * saved for them. Tier history is kept in KeyValueStore as a list of AccessOnboardingUser records
 * keyed by user id. getUserTierStatus compares against that list, and saveAccessOnboardingUser
 * updates it. showAccessOnboarding sets isInAccessOnboarding and presents the screen, and
 * finishAccessOnboarding then clears the flag and records the current tier, so the next check
 * compares against that saved tier.
 */
package com.raldeno.farfetchshop.onboarding

import android.app.Activity
import com.raldeno.appkit.eventbus.EventBus
import com.raldeno.appkit.navigator.NavMode
import com.raldeno.appkit.navigator.Navigator
import com.raldeno.appkit.store.KeyValueStore
import com.raldeno.appkit.store.KeyValueStoreDelegate
import com.raldeno.appkit.ui.utils.localizedString
import com.raldeno.appservice.common.accountRepo
import com.raldeno.appservice.models.GenderType
import com.raldeno.appservice.user.UserTier
import com.raldeno.appservice.user.hasVipExperienceBenefit
import com.raldeno.appservice.user.tier
import com.raldeno.farfetchshop.R
import com.raldeno.farfetchshop.app.StartActivity
import com.raldeno.farfetchshop.onboarding.viewmodel.isOnboardingVideoPlayed
import com.raldeno.pandakit.events.SettingEvent
import com.raldeno.pandakit.utils.PackageUtil
import com.raldeno.pandakit.utils.PushNotificationUtils

object OnboardingManager {
    /**
     * Held only in memory, so it resets to false whenever the process restarts.
     */
    private var hasShownNotification = false
    private var isInAccessOnboarding = false

    enum class UserTierStatus {
        NONE,
        AS_PREVIOUS,
        FIRST_LOGIN,
        UPGRADE,
        DOWNGRADE
    }

    /**
     * Checks run in order (video, then policy, then notification), and the first unmet step wins;
     * the policy step is skipped for upgraded installs, and gender selection is the fallback.
     */
    fun getNextDestinationId(): Int {
        return when {
            KeyValueStore.isOnboardingVideoPlayed != true -> R.id.videoFragment
            !PackageUtil.isUpgradedInstall() && !UserPolicyFragment.isPolicyAccepted() -> R.id.userPolicyFragment
            !PushNotificationUtils.isNotificationEnabled() && !hasShownNotification -> R.id.notificationFragment
            else -> R.id.genderSelectionFragment
        }
    }

    fun shouldShowNormalOnboarding(): Boolean {
        // A null stored value counts as not finished, so the normal flow is shown.
        return !(KeyValueStore.isNormalOnboardingFinished ?: false)
    }

    fun isAccessOnboardingRequired(): Boolean {
        // For example, FIRST_LOGIN, UPGRADE or DOWNGRADE returns true, while NONE or AS_PREVIOUS
        // returns false.
        return getUserTierStatus() !in listOf(UserTierStatus.NONE, UserTierStatus.AS_PREVIOUS)
    }

    fun getUserTierStatus(): UserTierStatus {
        val user = accountRepo.user
        // Eligibility requires a user whose tier is not NONE and who is either PRIVATE_CLIENT or
        // lacks hasVipExperienceBenefit; saveAccessOnboardingUser uses the same test.
        if (user != null && (user.tier == UserTier.PRIVATE_CLIENT || !user.hasVipExperienceBenefit) && user.tier != UserTier.NONE) {
            (KeyValueStore.accessOnboardingUsers ?: emptyList()).find { it.userId == user.id }
                ?.let { accessOnboardingUser ->
                    var userTier: UserTier
                    // valueOf matches the enum names that saveAccessOnboardingUser writes; when it
                    // throws, the stored string is retried through fromValue.
                    try {
                        userTier = UserTier.valueOf(accessOnboardingUser.benefit)
                    } catch (e: Exception) {
                        userTier = UserTier.fromValue(accessOnboardingUser.benefit)
                    }
                    return when {
                        // Tiers are ranked by enum ordinal; for example, a stored ordinal of 1 and
                        // a current ordinal of 2 gives UPGRADE.
                        user.tier.ordinal > userTier.ordinal -> UserTierStatus.UPGRADE
                        user.tier.ordinal == userTier.ordinal -> UserTierStatus.AS_PREVIOUS
                        else -> UserTierStatus.DOWNGRADE
                    }
                }
            // Reached only when no record matches the user id, because the let block returns from
            // the function.
            return UserTierStatus.FIRST_LOGIN
        }
        return UserTierStatus.NONE
    }

    fun isInAccessOnboarding() = isInAccessOnboarding

    fun finishAccessOnboarding() {
        isInAccessOnboarding = false
        saveAccessOnboardingUser()
    }

    fun getAccessOnboardingMessage(): String? {
        return when (getUserTierStatus()) {
            UserTierStatus.FIRST_LOGIN,
                UserTierStatus.UPGRADE -> {
                // Both texts come from the current user's tier, falling back to UserTier.NONE when
                // there is no user.
                val upgradeText = (accountRepo.user?.tier ?: UserTier.NONE).assetInfo.upgradeTextResId?.let {
                    localizedString(R.string.app_access_onboarding_upgrade_text_boilerplate, localizedString(it))
                }
                val benefitText = (accountRepo.user?.tier ?: UserTier.NONE).assetInfo.benefitTextResId?.let {
                    localizedString(it)
                }
                // The upgrade text is only shown together with the benefit text
                if (upgradeText != null && benefitText != null) "$upgradeText\n$benefitText" else benefitText
            }
            UserTierStatus.DOWNGRADE -> (accountRepo.user?.tier ?: UserTier.NONE).assetInfo.downgradeTextResId?.let {
                localizedString(R.string.app_access_onboarding_downgrade_text_boilerplate, localizedString(it))
            }
            else -> null
        }
    }

    fun onStartActivityCreated(activity: Activity) {
        // The finished flag is set even when the activity is not a StartActivity, in which case
        // only the callback is skipped.
        setNormalOnboardingFinished(true)
        (activity as? StartActivity)?.onOnboardingFinished()
    }

    fun saveAccessOnboardingUser() {
        val user = accountRepo.user
        if (user != null && (user.tier == UserTier.PRIVATE_CLIENT || !user.hasVipExperienceBenefit) && user.tier != UserTier.NONE) {
            // Records are found and updated in this mutable list, which is then assigned back as a
            // whole.
            val newAccessOnboardingUsers = (KeyValueStore.accessOnboardingUsers?.toMutableList()
                ?: mutableListOf())
            newAccessOnboardingUsers.find { it.userId == user.id }
                ?.let { accessOnboardingUser ->
                    if (user.tier.ordinal != UserTier.fromValue(accessOnboardingUser.benefit).ordinal) {
                        accessOnboardingUser.benefit = user.tier.name
                        KeyValueStore.accessOnboardingUsers = newAccessOnboardingUsers
                    }
                } ?: newAccessOnboardingUsers.apply {
                this.add(AccessOnboardingUser(userId = user.id, benefit =
                user.tier.name))
                KeyValueStore.accessOnboardingUsers = newAccessOnboardingUsers
            }
        }
    }

    fun selectGender(genderType: GenderType) {
        accountRepo.updateGender(genderType)
        // Listeners receive the new gender with Source.Setting after the account repository is
        // updated.
        EventBus.post(SettingEvent::class) {
            it.onGenderChanged(SettingEvent.Source.Setting, genderType)
        }
    }

    fun setHasShownNotification(value: Boolean) {
        hasShownNotification = value
    }

    fun getHasShownNotification() = hasShownNotification

    fun setNormalOnboardingFinished(value: Boolean) {
        KeyValueStore.isNormalOnboardingFinished = value
    }

    fun showAccessOnboarding() {
        // Nothing happens unless the tier status calls for it; the flag stays set until
        // finishAccessOnboarding clears it.
        if (isAccessOnboardingRequired()) {
            isInAccessOnboarding = true
            Navigator.current.navigate("access-onboarding", null, null, NavMode.PRESENT)
        }
    }

    fun checkNormalOnboarding(willShowOnboarding: (Boolean) -> Unit) {
        // The callback learns the outcome before any navigation starts.
        if (shouldShowNormalOnboarding()) {
            willShowOnboarding.invoke(true)
            Navigator.current.navigate(getNextDestinationId())
        } else {
            willShowOnboarding.invoke(false)
        }
    }
}

/**
 * Private to this file, so only OnboardingManager reads or writes the finished flag.
 */
private var KeyValueStore.isNormalOnboardingFinished: Boolean? by KeyValueStoreDelegate(false)

/**
 * Replaced as a whole list on each save, never edited element by element in storage.
 */
private var KeyValueStore.accessOnboardingUsers: List<AccessOnboardingUser>? by
KeyValueStoreDelegate()
