/*
 * Fills a reused DSListCell with a country's flag, name and dividers, and shows the end icon only
 * for the selected country. bind resets enabled state, selection and icon alpha in both branches,
 * so a recycled cell keeps nothing from its previous country.
 */
package com.raldeno.farfetchshop.features.me.regionselection.components

import androidx.recyclerview.widget.RecyclerView
import com.raldeno.branding.R
import com.raldeno.branding.ds.widgets.DSListCell
import com.raldeno.branding.utils.FlagUtils
import com.raldeno.farfetchshop.extensions.getDimensionPixelSize
import com.raldeno.sdk.models.geographic.CountryDTO

class MeRegionsListViewHolder(val view: DSListCell) : RecyclerView.ViewHolder(view) {

    var country: CountryDTO? = null

    fun bind(country: CountryDTO, isCurrentCountry: Boolean) {
        this.country = country

        val flagId = FlagUtils.getFlagIdForCountryId(country.id)

        view.isEnabled = true
        // A result of -1 is skipped, so the start icon keeps its existing size.
        getDimensionPixelSize(R.dimen.country_flag_size).takeIf { it != -1 }
            ?.let { view.changeStartIconSize(it) }
        view.setStartIcon(flagId)
        view.setCellText(country.name)
        view.enableDividers()

        // Alpha 0 hides the end icon while it keeps its space, so unselected rows keep the same
        // layout as the selected row.
        if (isCurrentCountry) {
            view.endIcon.alpha = 1f
            view.isSelected = true
        } else {
            view.endIcon.alpha = 0f
            view.isSelected = false
        }
    }

}
