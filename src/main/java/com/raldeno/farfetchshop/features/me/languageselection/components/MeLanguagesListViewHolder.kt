/*
 * Fills a DSListCell from LanguageInformation. Every bind resets text, footnote, check icon and
 * dividers, then sets the icon's opacity and the selected state from the flag. Because of this
 * reset, a recycled cell never keeps the previous row's check.
 */
package com.raldeno.farfetchshop.features.me.languageselection.components

import androidx.recyclerview.widget.RecyclerView
import com.raldeno.branding.ds.widgets.DSListCell

class MeLanguagesListViewHolder(val view: DSListCell) : RecyclerView.ViewHolder(view) {
    fun bind(languageInformation: MeLanguagesListAdapter.LanguageInformation) {
        val dsListCell = view
        dsListCell.isEnabled = true
        dsListCell.setCellText(languageInformation.displayName)
        dsListCell.setFootnote(languageInformation.localeName)
        dsListCell.showCheck()
        dsListCell.enableDividers()
        // This flag carries pair == selectedLanguage from the adapter, not the fixed current
        // language.
        if (languageInformation.isCurrentLanguage) {
            dsListCell.setEndIconAlpha(1f)
            dsListCell.isSelected = true
        } else {
            dsListCell.setEndIconAlpha(0f)
            dsListCell.isSelected = false
        }
    }
}
