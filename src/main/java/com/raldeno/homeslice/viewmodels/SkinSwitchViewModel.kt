/*
 * Drives a skin picker. A pending choice is kept in Compose state and changed by setSelectedSkin.
 * Cards are built for the two selectable skins. onApplySkinChoice then does one of two things. If
 * the choice equals the current skin, it only persists the daily greeting flag. Otherwise it
 * switches the skin through the repository, and a login prompt is shown first for a non-default
 * skin when no user id is present. Selection is tracked only when setSkin returns true.
 */
package com.raldeno.homeslice.viewmodels

import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import com.raldeno.appkit.navigator.Navigator
import com.raldeno.appkit.ui.utils.localizedString
import com.raldeno.appservice.user.AccountRepository
import com.raldeno.homeslice.R
import com.raldeno.homeslice.analytics.SkinSwitchFragmentAspect
import com.raldeno.homeslice.views.star.CardUiState
import com.raldeno.pandakit.celebrity.CelebrityRepository
import com.raldeno.pandakit.skin.AppSkin
import com.raldeno.pandakit.skin.AppSkinRepository
import com.raldeno.pandakit.utils.login
import kotlinx.coroutines.flow.StateFlow

class SkinSwitchViewModel(
    private val skinRepository: AppSkinRepository,
    private val accountRepository: AccountRepository,
    private val celebrityRepository: CelebrityRepository
) :
    ViewModel() {
    /**
     * Starts from the repository's current skin, falling back to AppSkin.DEFAULT when that is
     * null.
     */
    private val selectedSkinState = mutableStateOf(skinRepository.skin.value ?: AppSkin.DEFAULT)

    val skinState: State<AppSkin> = selectedSkinState

    fun trackSkinSelection(appSkin: AppSkin) {
        SkinSwitchFragmentAspect.aspectOf().onSkinSelected(appSkin)
    }

    /**
     * Only PRIMARY and SECONDARY yield a card; every other skin maps to null and is dropped, so
     * the list keeps AppSkin declaration order with at most two entries.
     */
    val cards: List<CardUiState> = AppSkin.values().mapNotNull { createSkinCardState(it) }

    val dailyGreetingFlow: StateFlow<Boolean> = celebrityRepository.getDailyGreetingState()

    fun createSkinCardState(appSkin: AppSkin): CardUiState? {
        return when (appSkin) {
            AppSkin.PRIMARY -> CardUiState(
                AppSkin.PRIMARY,
                localizedString(R.string.pandakit_star_bottom_sheet_skintitle),
                localizedString(R.string.pandakit_star_bottom_sheet_skinsubtitle_blue),
                R.drawable.ic_sample_primary,
            )
            AppSkin.SECONDARY -> CardUiState(
                AppSkin.SECONDARY,
                localizedString(R.string.pandakit_star_bottom_sheet_skintitle),
                localizedString(R.string.pandakit_star_bottom_sheet_skinsubtitle_beige),
                R.drawable.ic_sample_secondary,
            )
            else -> null
        }
    }

    fun onApplySkinChoice(isDailyGreetingChecked: Boolean) {
        val selectedChoice = selectedSkinState.value
        // Captures selectedChoice as read at entry, so a selection change made while the login
        // screen is open does not alter what gets applied.
        fun switching() {
            if (skinRepository.setSkin(selectedChoice)) {
                trackSkinSelection(selectedChoice)
            }
            persistDailyGreeting(selectedChoice, isDailyGreetingChecked)
        }
        // A null repository skin counts as DEFAULT, so choosing DEFAULT then is handled as a
        // re-apply rather than a switch.
        val equalsDefault =
            skinRepository.skin.value == null && selectedChoice == AppSkin.DEFAULT
        // Case to handle re-apply same skin does not switch skin but require persist daily greeting request.
        if (selectedChoice == skinRepository.skin.value || equalsDefault) {
            persistDailyGreeting(selectedChoice, isDailyGreetingChecked)
        } else {
            // Case 1: Switching to default without login check
            // Case 2: Switching to other skin with login check and with previously logged in, then we switching skin directly.
            if (selectedChoice == AppSkin.DEFAULT ||
                !accountRepository.user?.id.isNullOrBlank()
            ) {
                switching()
            } else { // Case 3: Switching to other skin without previously login, then user will be prompted for the login and continue the skin switching flow
                // The switch runs only from the login onFinish callback.
                Navigator.navigator.login(onFinish = { switching() })
            }
        }
    }

    fun setSelectedSkin(newChoice: AppSkin) {
        selectedSkinState.value = newChoice
    }

    fun persistDailyGreeting(newChoice: AppSkin, isDailyGreetingChecked: Boolean) {
        // The greeting flag is written only for non-default skins; applying DEFAULT leaves the
        // stored state unchanged.
        if (newChoice != AppSkin.DEFAULT) {
            celebrityRepository.setDailyGreetingState(isDailyGreetingChecked)
        }
    }
}
