/*
 * Presents a bottom sheet that lists size-scale countries and reports the tapped country through a
 * click callback. newInstance puts the category name and country list into the fragment arguments,
 * and provideView reads them back to build the title and fill the RecyclerView adapter, so the
 * arguments must be set before the view is created. show wires the callback so the chosen country
 * is posted to selectedCountry and the sheet is dismissed.
 */
package com.raldeno.farfetchshop.features.refine

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.raldeno.branding.ds.modals.DSBottomSheetFragment
import com.raldeno.branding.widgets.bottomsheet.FFbBottomSheetLayout
import com.raldeno.data.model.ScaleCountry
import com.raldeno.farfetchshop.R
import com.raldeno.farfetchshop.features.refine.components.RefineSizeScaleCountryAdapter

/**
 * Fragment to provide BottomSheet with Country size-scale dialog.
 */
class DSRefineCountryBottomSheetFragment(
    private val onCountrySizeScaleItemClick: (ScaleCountry) -> Unit = {}
) : DSBottomSheetFragment() {

    companion object {
        const val TAG = "DSRefineCountryBottomSheetFragment"

        private const val CATEGORY_NAME = "CATEGORY_NAME"
        private const val COUNTRY_LIST = "COUNTRY_LIST"

        @JvmStatic
        fun newInstance(
            categoryName: String,
            countryList: ArrayList<ScaleCountry>,
            onCountrySizeScaleItemClick: (ScaleCountry) -> Unit
        ) =
            DSRefineCountryBottomSheetFragment(onCountrySizeScaleItemClick).apply {
                arguments = bundleOf(CATEGORY_NAME to categoryName, COUNTRY_LIST to countryList)
            }

        /** Shows the sheet for [countryList]; the country picked is posted to [selectedCountry] and closes it. */
        fun show(fragmentManager: FragmentManager, countryList: ArrayList<ScaleCountry>): DSRefineCountryBottomSheetFragment {
            // The lambda refers to the sheet it is passed into, so the variable is declared first
            // and assigned afterwards; the callback only runs after a tap, when sheet is already
            // set.
            lateinit var sheet: DSRefineCountryBottomSheetFragment
            // The title's category comes from the first country, and an empty list gives an empty
            // category name.
            sheet = newInstance(countryList.firstOrNull()?.categoryName.orEmpty(), countryList) { country ->
                sheet.selectedCountry.value = country
                sheet.dismiss()
            }
            sheet.show(fragmentManager, TAG)
            return sheet
        }
    }

    // Only the callback built in show posts here, so sheets made directly with newInstance leave
    // it unset unless their own callback posts to it.
    val selectedCountry = MutableLiveData<ScaleCountry>()

    private lateinit var adapter: RefineSizeScaleCountryAdapter
    private lateinit var title: TextView
    private lateinit var recyclerViewCountryList: RecyclerView

    override fun provideView(savedInstanceState: Bundle?): View {
        val view = View.inflate(context, R.layout.ds_refine_country_bottom_sheet, null)

        val bottomSheet =
            view.findViewById<FFbBottomSheetLayout>(R.id.size_scale_country_bottom_sheet)
        // The resource format string receives the category name, or an empty string when that
        // argument is absent.
        val titleString = String.format(
            getString(R.string.select_category_size_in),
            arguments?.getString("CATEGORY_NAME").orEmpty()
        )

        title = view.findViewById(R.id.title)
        recyclerViewCountryList = view.findViewById(R.id.country_list_recycler_view)

        adapter = RefineSizeScaleCountryAdapter(
            onCountrySizeScaleItemClick
        )
        val countries = arguments?.getParcelableArrayList<ScaleCountry>(COUNTRY_LIST)
        // A missing country list argument throws here, so the sheet must be created through
        // newInstance or show.
        adapter.setItems(countries!!)
        recyclerViewCountryList.layoutManager = LinearLayoutManager(context)
        recyclerViewCountryList.adapter = adapter

        title.text = titleString

        // The close button dismisses the sheet without invoking the click callback, so
        // selectedCountry keeps its previous value.
        bottomSheet.actionListener = object : FFbBottomSheetLayout.CloseListener { override fun onCloseClick() = dismiss() }

        return view
    }
}
