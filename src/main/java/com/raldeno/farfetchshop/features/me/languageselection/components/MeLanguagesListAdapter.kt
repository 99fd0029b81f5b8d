/*
 * Turns (language, country) pairs into DSListCell rows. Each row has a title naming the language
 * with its own locale and a footnote naming it with the current language's locale. The row whose
 * pair equals selectedLanguage is checked. currentLanguage stays fixed for footnotes, while
 * selectedLanguage moves through updateSelectedLanguage, which rebinds only the old and new rows.
 */
package com.raldeno.farfetchshop.features.me.languageselection.components

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.raldeno.branding.ds.widgets.DSListCell
import com.raldeno.business.helpers.LanguageDisplayNameHelper
import com.raldeno.farfetchshop.views.widgets.recyclerview.FFBaseRecyclerAdapter
import java.util.Locale

/**
 * A [FFBaseRecyclerAdapter] to used displays a list of languages
 */
class MeLanguagesListAdapter(
    currentLanguage: Pair<String, String>,
) : FFBaseRecyclerAdapter<MeLanguagesListViewHolder, Pair<String, String>>(),
    FFBaseRecyclerAdapter.OnRecyclerItemClickListener {

    /**
     * Starts equal to currentLanguage and changes only in updateSelectedLanguage.
     */
    private var selectedLanguage: Pair<String, String> = currentLanguage
    /**
     * This is never reassigned, so footnotes keep the locale given at construction even after the
     * selection moves.
     */
    private val currentLanguage: Pair<String, String> = currentLanguage

    data class LanguageInformation(
        val displayName: String,
        val localeName: String,
        val isCurrentLanguage: Boolean
    )

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): MeLanguagesListViewHolder {
        return MeLanguagesListViewHolder(
            view = DSListCell(parent.context)
        )
    }

    override fun viewHolderBinding(
        holder: MeLanguagesListViewHolder?,
        position: Int
    ) {
        holder as MeLanguagesListViewHolder
        // The !! throws if the item at this position is null.
        val pair = getItem(position)!!
        val (pairLanguage, pairCountry) = pair

        val currentLocale = Locale(currentLanguage.first, currentLanguage.second)
        val pairLocale = Locale(pairLanguage, pairCountry)

        // The title uses pairLocale for both arguments and the footnote uses currentLocale as the
        // second. The check flag compares whole pairs, so (en, US) and (en, GB) are different
        // rows.
        val languageInformation = LanguageInformation(
            LanguageDisplayNameHelper.displayLanguageName(pairLocale, pairLocale),
            LanguageDisplayNameHelper.displayLanguageName(pairLocale, currentLocale),
            pair == selectedLanguage
        )
        holder.bind(languageInformation)
    }

    /**
     * This is empty because the click listener is set on the adapter from outside.
     */
    override fun onRecyclerItemClick(position: Int, viewHolder: RecyclerView.ViewHolder?) {}

    /**
     * Updates the [selectedLanguage] with a new [newSelectedPosition] and notifies the [notifyItemChanged] in the adapter
     */
    fun updateSelectedLanguage(newSelectedPosition: Int) {
        // data binding needs to be updated for the old selected language to revert its state
        val currentPosition = items.indexOf(selectedLanguage)

        selectedLanguage = getItem(newSelectedPosition)
        // Only two rows are rebound. For example, moving from position 0 to position 2 refreshes
        // rows 0 and 2 and leaves the rest alone.
        notifyItemChanged(currentPosition)
        notifyItemChanged(newSelectedPosition)
    }
}
