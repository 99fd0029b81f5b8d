package com.raldeno.accountslice.views.newme

import android.view.View
import com.raldeno.appservice.marketing.SpendLevel

/** What the account page's navigation bar can ask of its page. */
interface AccountNavigationBarActions {
    fun openSettings()

    fun onClickLiveChat()

    fun onClickChooseCountry()

    fun onClickChooseLanguage()

    fun onSpendLevelClicked(spendLevel: SpendLevel?)

    /** Shows the star skin tooltip under [anchor]. */
    fun onStarBubbleTrigger(anchor: View)

    fun hideStarBubble()
}
