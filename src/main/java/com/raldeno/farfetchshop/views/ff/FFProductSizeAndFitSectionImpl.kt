/*
 * Renders a product's size-and-fit section: it inflates its own layout, appends informational text
 * rows into child linear layouts, and shows a measurement pager with tabs. addSizePager must run
 * before the pager and tabs are usable, because it installs the adapter, binds the tab layout to
 * the pager and registers the tab listener. The measurement unit is tied to the pager's page
 * index: position 1 means inches, and any other position means centimetres. Each tab selection
 * updates the selected unit, then passes its text form to the onTabChanged callback.
 */
package com.raldeno.farfetchshop.views.ff

import android.content.Context
import android.util.TypedValue
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import com.raldeno.branding.FFbProductSizeAndFitSection
import com.raldeno.farfetchshop.R
import com.raldeno.farfetchshop.utils.isUnitedStates
import com.raldeno.sdk.models.common.FashionModelDTO
import com.raldeno.sdk.models.common.MeasurementDTO
import com.google.android.material.tabs.TabLayout

class FFProductSizeAndFitSectionImpl(
    context: Context?,
    private val onTabChanged: (String) -> Unit
) : FFbProductSizeAndFitSection(context) {

    private val viewPager: FFWrappableViewPager
    private val measurementsTitleTextView: TextView

    init {
        // The layout must be inflated before its views can be looked up
        LayoutInflater.from(context).inflate(R.layout.product_detail_size, this, true)
        viewPager = findViewById(R.id.viewpager)
        measurementsTitleTextView = findViewById(R.id.measurements_title_text_view)
        setTabLayout(findViewById<TabLayout>(R.id.tabs))
    }

    override fun addInformationText(textId: Int, text: CharSequence?, layoutId: Int) {
        // The row is inflated without attaching, so it can be added to the linear layout named by
        // layoutId rather than to this view; a textId of -1 keeps the layout's own id.
        val textView: TextView =
            LayoutInflater.from(context).inflate(R.layout.product_detail_section_row_message, this, false) as TextView
        if (textId != -1) {
            textView.id = textId
        }

        textView.text = text
        val layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        val linearLayout: LinearLayout = findViewById(layoutId)
        linearLayout.addView(textView, layoutParams)
    }

    override fun addSizePager(
        productVariantMeasurements: MutableList<MeasurementDTO>?,
        fashionModel: FashionModelDTO?,
        fashionModelSize: String?,
        scaleAbbreviation: String?
    ) {
        val adapter = FFProductSizePagerAdapter(context, productVariantMeasurements, fashionModel, fashionModelSize, scaleAbbreviation)

        viewPager.adapter = adapter
        // This builds the tabs from the adapter's pages and keeps tab selection in sync with
        // swipes.
        tabLayout.setupWithViewPager(viewPager)
        viewPager.visibility = VISIBLE

        if (isUnitedStates()) {
            // The enum ordinal is passed as a page index, so the order of the SizePagerUnit values
            // must match the pager's page order.
            setSizePagerUnit(SizePagerUnit.INCHES.ordinal)
        }

        tabLayout.visibility = VISIBLE
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {

            override fun onTabSelected(tab: TabLayout.Tab) = setSelectedSizeUnit(tab).also { onTabChanged(selectedSizeUnit.toString()) }

            override fun onTabUnselected(tab: TabLayout.Tab) = Unit

            override fun onTabReselected(tab: TabLayout.Tab) = Unit
        })
    }

    override fun getSizePagerUnit(): Int = viewPager.currentItem

    override fun setSizePagerUnit(sizeUnit: Int) {
        viewPager.currentItem = sizeUnit
    }

    override fun setMeasurementsTitle(title: String?, addMargin: Boolean) {
        val textView = measurementsTitleTextView
        textView.visibility = VISIBLE
        textView.text = title

        if (addMargin) {
            val layoutParams = textView.layoutParams as LinearLayout.LayoutParams
            // This converts 12dp to pixels for the current screen, for example 24px at density
            // 2.0; toInt drops any fraction.
            layoutParams.topMargin = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12f, resources.displayMetrics).toInt()
            textView.layoutParams = layoutParams
        }
    }

    override fun setSelectedSizeUnit(tab: TabLayout.Tab) {
        selectedSizeUnit = if (tab.position == 1) SizePagerUnit.INCHES else SizePagerUnit.CM
    }
}
