/*
 * Shows countries from CountryViewModel in a RecyclerView under section headers and returns the
 * tapped country to CountrySelectEvent listeners before popping the page. In change mode a tap
 * first asks the view model to select the country. Its countryProperty result updates the
 * jurisdiction and only then finishes with the country kept in selected, which links the tap to
 * that later result.
 */
package com.raldeno.accountslice.fragments.country

import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.raldeno.accountslice.models.CountryExtend
import com.raldeno.accountslice.viewmodels.CountrySelectEvent
import com.raldeno.accountslice.viewmodels.CountryViewModel
import com.raldeno.appkit.common.eventObserveWithLoading
import com.raldeno.appkit.eventbus.EventBus
import com.raldeno.appkit.navigator.navigator
import com.raldeno.appkit.ui.fragments.BaseFragment
import com.raldeno.appservice.common.jurisdiction
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The countries by index letter. A tap either hands the country to [CountrySelectEvent]
 * listeners (SELECT_COUNTY) or first makes it the shop's country (CHANGE_COUNTY), then closes.
 */
class CountryListFragment : BaseFragment<ViewBinding>() {
    enum class OperationType { SELECT_COUNTY, CHANGE_COUNTY }

    private val viewModel by viewModel<CountryViewModel>()
    /**
     * Read lazily, so arguments must exist by the first tap; a name that is not an OperationType
     * constant makes valueOf throw.
     */
    private val operationType by lazy {
        OperationType.valueOf(CountryListFragmentArgs.fromBundle(requireArguments()).operationType)
    }
    private val adapter = CountryAdapter { onCountryClick(it) }
    /**
     * The last tapped country, kept so the countryProperty observer knows what to finish with.
     */
    private var selected: CountryExtend? = null

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?): View =
        RecyclerView(inflater.context).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = this@CountryListFragment.adapter
        }

    override fun onViewCreated(view: View, savedInstanceState: android.os.Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.countries.eventObserveWithLoading(this) { adapter.submit(it) }
        viewModel.countryProperty.eventObserveWithLoading(this) { property ->
            jurisdiction.updateCountryProperty(property)
            // If no country has been tapped yet, the property is applied and the page stays open.
            selected?.let { finish(it) }
        }
        viewModel.fetchCountry()
    }

    private fun onCountryClick(country: CountryExtend) {
        selected = country
        // In select mode the page closes at once; in change mode it waits for the view model's
        // countryProperty event.
        if (operationType == OperationType.CHANGE_COUNTY) viewModel.selectCountry(country) else finish(country)
    }

    private fun finish(country: CountryExtend) {
        // Listeners are notified before the pop and receive the mode along with the country.
        EventBus.post(CountrySelectEvent::class) { it.onCountrySelected(country, operationType) }
        navigator.pop()
    }

    private class CountryAdapter(private val onClick: (CountryExtend) -> Unit) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        /** A section letter (String) before the countries (CountryExtend) of its section. */
        private var rows: List<Any> = emptyList()

        fun submit(countries: List<CountryExtend>) {
            // groupBy keeps first-seen section order and item order. Countries in sections A, B, A
            // become [A, first A country, second A country, B, B country].
            rows = countries.groupBy { it.section }.flatMap { (section, items) -> listOf(section) + items }
            notifyDataSetChanged()
        }

        override fun getItemCount() = rows.size

        /**
         * Type 0 marks a String header row and type 1 a country row.
         */
        override fun getItemViewType(position: Int) = if (rows[position] is String) 0 else 1

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            // 16 dp in pixels: at density 2.0 the rows get 32 px side padding and 16 px top and
            // bottom.
            val padding = (parent.resources.displayMetrics.density * 16).toInt()
            val view = TextView(parent.context).apply {
                setPadding(padding, padding / 2, padding, padding / 2)
                if (viewType == 0) setTypeface(typeface, Typeface.BOLD)
            }
            return object : RecyclerView.ViewHolder(view) {}
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val view = holder.itemView as TextView
            when (val row = rows[position]) {
                is CountryExtend -> {
                    // Joins name and dialling code with two spaces, so France and 33 give "France
                    // +33"; a null code leaves the name alone.
                    view.text = listOfNotNull(row.displayName, row.phoneCode?.let { "+$it" }).joinToString("  ")
                    view.setOnClickListener { onClick(row) }
                }
                else -> {
                    view.text = row.toString()
                    // Header rows clear any listener so a tap on them does nothing.
                    view.setOnClickListener(null)
                }
            }
        }
    }
}
