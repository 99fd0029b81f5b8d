/*
 * Shows the languages in dataSource's countrySupportedLanguages as a vertical list with the
 * current language checked, and asks for confirmation before switching language. onViewCreated
 * builds the adapter from dataSource's current language and supported languages, then sends row
 * clicks to onRecyclerItemClick. onRecyclerItemClick opens a two-button dialog whose message names
 * the tapped language. Cancel reports the dismissal through dataSource, and OK asks dataSource to
 * change the language and moves the adapter's check mark in the callback. onRecyclerItemClick must
 * not run before onViewCreated, because it reads languagesListAdapter.
 */
package com.raldeno.farfetchshop.features.me.languageselection

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.raldeno.branding.ds.dialogs.DSAlertDialog
import com.raldeno.branding.ds.dialogs.DSDialogConfiguration
import com.raldeno.branding.ds.dialogs.DialogButtonStyle
import com.raldeno.business.helpers.LanguageDisplayNameHelper
import com.raldeno.farfetchshop.R
import com.raldeno.farfetchshop.core.FFParentFragment
import com.raldeno.farfetchshop.features.me.MeLanguagesListPresenter
import com.raldeno.farfetchshop.features.me.languageselection.components.MeLanguagesListAdapter
import com.raldeno.ui.listeners.ConvenienceAlertDialogListener
import java.util.Locale

class MeLanguagesListFragment : FFParentFragment<MeLanguagesListPresenter>() {

    override fun getResourceLayout(): Int {
        return R.layout.fragment_me_languages_list
    }

    lateinit var recyclerView: RecyclerView

    lateinit var languagesListAdapter: MeLanguagesListAdapter

    companion object {
        const val TAG = "LanguagesListFragment"

        @JvmStatic
        fun newInstance(): MeLanguagesListFragment {
            return MeLanguagesListFragment()
        }
    }

    fun onRecyclerItemClick(position: Int, viewHolder: RecyclerView.ViewHolder?) {
        // The !! throws if the adapter holds null at this position.
        val languageClicked = languagesListAdapter.items[position]!!
        val currentLocale = dataSource.currentLanguage
        // The (language, country) pair of the current language becomes the display locale, so the
        // tapped language is named in the language currently in use.
        val locale = Locale(currentLocale.first, currentLocale.second)
        val (language, country) = languageClicked
        // The localized name of the tapped language fills the format placeholder in the
        // confirmation string.
        val message = getString(R.string.change_language_confirmation_message).format(
            LanguageDisplayNameHelper.displayLanguageName(Locale(language, country), locale)
        )
        // dismissible is false, and the result is handled through the listener's OK and Cancel
        // callbacks.
        DSAlertDialog.newInstance(
            DSDialogConfiguration(
                title = getString(R.string.change_language),
                message = message,
                positiveBtnText = getString(com.raldeno.common.R.string.ok),
                positiveBtnStyle = DialogButtonStyle.DS_GHOST_DARK,
                negativeBtnText = getString(com.raldeno.common.R.string.cancel),
                negativeBtnStyle = DialogButtonStyle.DS_GHOST_DARK,
                dismissible = false
            ),
            object : ConvenienceAlertDialogListener() {
                override fun onNegativeButtonClick() {
                    // Cancel does not change the selection and only reports which language was
                    // dismissed.
                    dataSource.trackDismissChangeLanguage(languageClicked)
                }

                override fun onPositiveButtonClicked() {
                    // The check mark moves only inside the callback passed to changeLanguage. Its
                    // row is found again with indexOf instead of reusing the clicked position.
                    dataSource.changeLanguage(languageClicked) {
                        languagesListAdapter.updateSelectedLanguage(languagesListAdapter.items.indexOf(languageClicked))
                    }
                }
            }
        ).show(childFragmentManager, "DsAlertDialog")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        recyclerView = view.findViewById(R.id.languages_list_recyclerview)

        val countrySupportedLanguages = dataSource.countrySupportedLanguages
        val currentLanguage = dataSource.currentLanguage
        // Passing currentLanguage makes the adapter start with that pair checked and use it for
        // every footnote.
        languagesListAdapter = MeLanguagesListAdapter(currentLanguage).apply {
            setItems(countrySupportedLanguages)
        }

        recyclerView.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        recyclerView.adapter = languagesListAdapter
        // Each click is forwarded with its adapter position, which onRecyclerItemClick uses to
        // index items.
        languagesListAdapter.setRecyclerItemClickListener { position, viewHolder ->
            onRecyclerItemClick(position, viewHolder)
        }
    }
}
