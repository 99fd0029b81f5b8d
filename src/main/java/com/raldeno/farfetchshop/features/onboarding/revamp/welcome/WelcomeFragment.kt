/*
 * Shows the onboarding welcome screen: a looping background video, the flag and the "country
 * (currency)" line for the stored region, an underlined change-language link and a get-started
 * button. onViewCreated binds the views and fills them from dataSource. onStart and onStop forward
 * to the video, so it plays only while the fragment is started. Confirming a language in the
 * bottom sheet goes through changeLanguageTo into dataSource.changeLanguage, whose completion
 * callback restarts the app. Get started records an exit interaction, then navigates to the
 * highlights host.
 */
package com.raldeno.farfetchshop.features.onboarding.revamp.welcome

import android.os.Bundle
import android.util.LayoutDirection
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.helper.widget.Flow
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updateLayoutParams
import com.raldeno.branding.extensions.underline
import com.raldeno.branding.utils.FlagUtils
import com.raldeno.common.extensions.navigateTo
import com.raldeno.farfetchshop.R
import com.raldeno.farfetchshop.core.FFParentFragment
import com.raldeno.farfetchshop.extensions.getString
import com.raldeno.farfetchshop.features.me.languageselection.LanguagesBottomSheetFragment
import com.raldeno.farfetchshop.utils.CurrencyUtils

class WelcomeFragment : FFParentFragment<WelcomePresenter>() {

    override fun getResourceLayout(): Int = R.layout.welcome_fragment

    private lateinit var backgroundVideo: WelcomeVideo
    private lateinit var countryFlag: ImageView
    private lateinit var changeLanguage: TextView
    private lateinit var countryWithCurrency: TextView
    private lateinit var getStartedButton: Button
    private lateinit var textFlow: Flow

    /**
     * Fragment onStart runs after onViewCreated, so the lateinit backgroundVideo is already bound
     * here.
     */
    override fun onStart() {
        super.onStart()
        backgroundVideo.onStart()
    }

    override fun onStop() {
        super.onStop()
        backgroundVideo.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        backgroundVideo = view.findViewById(R.id.welcome_background_video)
        countryFlag = view.findViewById(R.id.welcome_country_flag)
        changeLanguage = view.findViewById(R.id.welcome_change_language)
        countryWithCurrency = view.findViewById(R.id.welcome_country_with_currency)
        getStartedButton = view.findViewById(R.id.welcome_get_started)
        textFlow = view.findViewById(R.id.welcome_text_flow)

        // Country flag
        val regionId = dataSource.getCountryId()
        // The region id is mapped to a drawable resource id, which the ImageView loads directly.
        val flagId = FlagUtils.getFlagIdForCountryId(regionId)
        countryFlag.setImageResource(flagId)

        // Country format with currency
        val countryWithCurrencyFormatted = CurrencyUtils.getCountryFormatWithCurrency(
            requireContext(),
            dataSource.getCountryName(),
            dataSource.currencyCode,
            dataSource.currencyCulture
        )
        // The trailing " · " separates this text from the change-language link that follows it in
        // the flow.
        countryWithCurrency.text = "$countryWithCurrencyFormatted · "

        // Underline and listener function for 'change language' click
        changeLanguage.text = R.string.change_language.getString().underline()
        // Only confirming a language in the sheet leads to a change; dismissing it just tracks the
        // dismissal.
        changeLanguage.setOnClickListener { openLanguagesBottomSheet() }

        // Button listener
        getStartedButton.setOnClickListener { getStarted() }

        // Keeps the button clear of the navigation bar
        ViewCompat.setOnApplyWindowInsetsListener(getStartedButton) { button, insets ->
            val navigationBars = insets.getInsets(WindowInsetsCompat.Type.navigationBars())
            // The bottom margin is set to the navigation bar height, replacing any margin from the
            // layout; for example, a 48px bar gives a 48px margin, which is updated on every inset
            // pass.
            button.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                bottomMargin = navigationBars.bottom
            }
            // The insets are returned unchanged, so they are not consumed here.
            insets
        }

        // Align text to the layout direction
        if (resources.configuration.layoutDirection == LayoutDirection.RTL) {
            // A bias of 1 packs the flow's content against the right edge for right-to-left
            // layouts; a bias of 0 packs it to the left otherwise.
            textFlow.setHorizontalBias(1f)
        } else {
            textFlow.setHorizontalBias(0f)
        }
    }

    private fun getStarted() {
        dataSource.setGetStartedExitInteraction()
        // The exit interaction is recorded before navigating away.
        navigateTo(WelcomeFragmentDirections.openHighlightsHostFragment())
    }

    private fun openLanguagesBottomSheet() {
        dataSource.trackOpenChangeLanguageBottomSheet()
        // currentLanguage is a (code, region) pair, which preselects the sheet's choice.
        val (languageCode, languageRegion) = dataSource.currentLanguage
        val frag = LanguagesBottomSheetFragment.newInstance(
            languageCode,
            languageRegion,
            dataSource.countrySupportedLanguages,
            { code, region ->
                dataSource.trackConfirmChangeLanguage(code, region)
                // The confirm callback tracks the choice first, then applies it; the dismiss
                // callback receives whether the close button was used.
                changeLanguageTo(code to region)
            },
            dataSource::trackDismissChangeLanguage
        )
        // It is shown on childFragmentManager, so the sheet belongs to this fragment, with no tag.
        frag.show(childFragmentManager, null)
    }

    /**
     * The pair is joined back into "code-region" by the presenter.
     */
    private fun changeLanguageTo(language: Pair<String, String>) {
        dataSource.changeLanguage(language, ::restartApp)
    }

    /**
     * Runs synchronously once the language has been stored: it tracks the exit, hides the
     * keyboard, restarts, then asks for all clusters to be updated.
     */
    private fun restartApp() {
        dataSource.setRestartAppExitInteraction()
        showKeyBoard(false)
        restartApplication()
        dataSource.updateAllClusters()
    }
}
