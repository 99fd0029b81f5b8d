/*
 * Bottom sheet that shows the current language, country with its flag, and currency, and offers a
 * change in settings or a decline. provideView inflates the layout, binds the views, and builds
 * the message from the dataSource values. It then wires the close, change and decline clicks. The
 * Android callbacks onCreate and onViewCreated forward to the dialog hooks onDialogCreate and
 * onDialogViewCreated.
 */
package com.raldeno.farfetchshop.features.home

import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned.SPAN_INCLUSIVE_INCLUSIVE
import android.text.style.ImageSpan
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import com.raldeno.branding.R as DsR
import com.raldeno.branding.ds.action.DSButtonPrimary
import com.raldeno.branding.ds.action.DSButtonSecondary
import com.raldeno.branding.ds.modals.DSBottomSheetFragment
import com.raldeno.branding.utils.FlagUtils
import com.raldeno.branding.widgets.bottomsheet.FFbBottomSheetLayout
import com.raldeno.core.datasources.BottomSheetPresenter
import com.raldeno.core.datasources.callbacks.FFBaseCallback
import com.raldeno.farfetchshop.R
import com.raldeno.farfetchshop.extensions.getDimensionPixelSize
import com.raldeno.farfetchshop.tracker.omnitracking.me.countryselection.CountriesListDispatcher
import io.reactivex.rxjava3.disposables.CompositeDisposable

class SelectCountrySheetFragmentV2 : DSBottomSheetFragment(),
    BottomSheetPresenter<SelectCountrySheetPresenter, FFBaseCallback, CountriesListDispatcher> {

    private lateinit var countryAndLanguageText: TextView
    private lateinit var changeButton: DSButtonSecondary
    private lateinit var declineButton: DSButtonPrimary
    private lateinit var bottomSheetRoot: FFbBottomSheetLayout

    /**
     * Runs as an extension on the inflated content view, so each lookup resolves inside it. It
     * must run before provideView reads any lateinit field.
     */
    private fun View.initViews() {
        bottomSheetRoot =
            this.findViewById(R.id.bottom_sheet_content_select_country_root)
        countryAndLanguageText = findViewById(R.id.select_country_experience_text)
        changeButton = findViewById(R.id.change_button)
        declineButton = findViewById(R.id.decline_button)
    }

    override val presenterCallback: FFBaseCallback? = null

    override val compositeDisposable = CompositeDisposable()

    /**
     * Created with the fragment, it supplies the country, currency, language and country id shown,
     * and handles navigation to settings.
     */
    override val dataSource = SelectCountrySheetPresenter()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        onDialogViewCreated(view, savedInstanceState)
    }

    override fun onDialogViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onDialogViewCreated(view, savedInstanceState)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        onDialogCreate(savedInstanceState, this.lifecycle)
    }

    override fun onDialogCreate(savedInstanceState: Bundle?, cycle: Lifecycle) {
        super.onDialogCreate(savedInstanceState, cycle)
    }

    override fun onDialogDestroyView() {
        super.onDialogDestroyView()
    }

    override fun provideView(savedInstanceState: Bundle?): View {
        val contentView = View.inflate(context, R.layout.content_select_country_sheet_v2, null)
        contentView.initViews()

        // Placeholder in the message that is replaced by the flag icon
        val flagTag = "flagTag"

        val currentCountry = dataSource.currentCountry
        val currentCurrency = dataSource.currentCurrency
        val currentLanguage = dataSource.currentLanguage
        // The tag is prefixed to the country argument, so the message holds the tag right before
        // the country name. For example, it becomes "…flagTagPortugal…" and is split on the tag
        // later.
        val localizedTextMessage = getString(
            R.string.change_region_or_language_message,
            currentLanguage,
            flagTag + currentCountry,
            currentCurrency
        )

        // A null drawable selects the plain-text branch below.
        val flag = ContextCompat.getDrawable(
            requireContext(),
            FlagUtils.getFlagIdForCountryId(dataSource.currentCountryId)
        )

        flag?.let {
            // The text is the tag plus a space. The span covers only the tag characters, so the
            // image replaces them and the space separates the flag from the country name.
            val flagIconSpannable = SpannableStringBuilder("$flagTag ")
            val size = getDimensionPixelSize(DsR.dimen.country_flag_size)
            // The flag is given square bounds of country_flag_size pixels. An ImageSpan draws its
            // drawable within those bounds.
            it.setBounds(0, 0, size, size)
            flagIconSpannable.setSpan(
                ImageSpan(it, ImageSpan.ALIGN_BOTTOM),
                0,
                flagTag.length,
                SPAN_INCLUSIVE_INCLUSIVE
            )

            val finalSpannableText = SpannableStringBuilder()

            // The message holds the tag once, so the split gives two parts. For example, "A
            // flagTagB" gives "A " and "B", which surround the flag span.
            val message = localizedTextMessage.split(flagTag)
            finalSpannableText.apply {
                append(message[0]) // text before the flag
                append(flagIconSpannable) // flag
                append(message[1]) // text after the flag
            }

            countryAndLanguageText.text = finalSpannableText
        } ?: run {
            // This is the same message without the tag, so the country name appears as plain text.
            countryAndLanguageText.text =
                getString(
                    R.string.change_region_or_language_message,
                    currentLanguage,
                    currentCountry,
                    currentCurrency
                )
        }

        bottomSheetRoot.actionListener = object : FFbBottomSheetLayout.CloseListener { override fun onCloseClick() = dismiss() }

        changeButton.setOnClickListener {
            // The sheet is not dismissed here, unlike on decline or close.
            dataSource.navigateToSettings(requireContext())
        }

        declineButton.setOnClickListener { dismiss() }

        return contentView
    }

    companion object {

        const val TAG = "DSSelectCountrySheetFragment"
        fun newInstance(): SelectCountrySheetFragmentV2 {
            return SelectCountrySheetFragmentV2()
        }
    }
}
