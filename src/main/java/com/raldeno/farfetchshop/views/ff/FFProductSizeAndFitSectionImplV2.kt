/*
 * Renders a product's size-and-fit section: a centimetre/inch tab bar, a table of the garment's
 * measurements, a table of the fashion model's measurements, size chips and fitting notes. The
 * init block inflates the layout, wires the two list adapters and picks the starting unit. After
 * that the host fills the section through addSizePager, setProductsMeasurementsContent and
 * setFittingInformationContent. setProductsMeasurementsContent builds measurementsBySize and
 * sizeDescriptions, which chip taps and setChipSelected later read to swap the garment table, so
 * lookups before it runs find nothing. Tab changes push the chosen unit into both adapters and
 * report it through onTabChanged.
 */
package com.raldeno.farfetchshop.views.ff

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.raldeno.branding.FFbProductSizeAndFitSection
import com.raldeno.branding.ds.editorial.DSFittingInformation
import com.raldeno.branding.ds.editorial.DSProductsMeasurements
import com.raldeno.branding.utils.gone
import com.raldeno.branding.utils.visible
import com.raldeno.farfetchshop.R
import com.raldeno.farfetchshop.features.sizeguide.components.ProductSizeListAdapter
import com.raldeno.farfetchshop.utils.isUnitedStates
import com.raldeno.mappers.image.toDomain
import com.raldeno.sdk.models.common.FashionModelDTO
import com.raldeno.sdk.models.common.MeasurementDTO
import com.raldeno.sdk.models.products.ProductVariantDTO
import com.raldeno.sdk.models.products.VariantAttributeDTO.VariantAttributeDTOType.SIZE_DESCRIPTION
import com.google.android.material.tabs.TabLayout

class FFProductSizeAndFitSectionImplV2(
    context: Context?,
    onSizeChipSelected: (String) -> Unit,
    onTabChanged: (String) -> Unit
) : FFbProductSizeAndFitSection(context) {

    /**
     * Wraps the constructor callback so chip taps reach the caller; it is built from a non-null
     * lambda, so the safe call where it is used never skips.
     */
    private val sizeChipListener: ((String) -> Unit)? = { onSizeChipSelected(it) }
    private val fittingInformationView: DSFittingInformation
    private val productsMeasurementsView: DSProductsMeasurements
    private val productSizesRecycler: RecyclerView
    private val modelSizesRecycler: RecyclerView
    private val modelTitleView: TextView

    private val productSizeAdapter: ProductSizeListAdapter
    private val modelSizeAdapter: ProductSizeListAdapter

    /**
     * Chip labels in the order they were handed to the chip view, so a label's index here is the
     * index passed to setSelectedChip.
     */
    private var sizeDescriptions = arrayListOf<String>()
    /**
     * Garment measurements keyed by size description; empty until setProductsMeasurementsContent
     * runs.
     */
    private var measurementsBySize = mapOf<String, List<MeasurementDTO>>()

    init {
        LayoutInflater.from(context).inflate(R.layout.product_detail_size2, this, true)

        this.fittingInformationView = findViewById(R.id.fitting_information)
        this.productsMeasurementsView = findViewById(R.id.products_sizes_chips)
        this.productSizesRecycler = findViewById(R.id.products_sizes_RV)
        this.modelSizesRecycler = findViewById(R.id.models_sizes_RV)
        this.modelTitleView = findViewById(R.id.models_title)
        tabLayout = findViewById(R.id.ds_tabs)

        this.productSizeAdapter = ProductSizeListAdapter()
        this.productSizesRecycler.layoutManager = LinearLayoutManager(context)
        this.productSizesRecycler.adapter = productSizeAdapter

        this.modelSizeAdapter = ProductSizeListAdapter()
        this.modelSizesRecycler.layoutManager = LinearLayoutManager(context)
        this.modelSizesRecycler.adapter = modelSizeAdapter

        // Each tab carries its unit as a tag, which setSelectedSizeUnit reads back instead of the
        // tab text.
        tabLayout.addTab(
            tabLayout.newTab().setText(context?.getString(R.string.size_unit_centimetres)).setTag(SizePagerUnit.CM),
        )
        tabLayout.addTab(
            tabLayout.newTab().setText(context?.getString(R.string.size_unit_inches)).setTag(SizePagerUnit.INCHES),
        )

        // The default unit is the second tab (inches) when isUnitedStates() is true, otherwise
        // centimetres.
        val tabToSelect = if (isUnitedStates()) tabLayout.getTabAt(1) else tabLayout.getTabAt(0)

        // Selection happens before the listener below is added, so the default choice updates both
        // adapters here without firing onTabChanged.
        tabToSelect?.let {
            it.select()

            setSelectedSizeUnit(tab = it)
            sizePagerUnit = selectedSizeUnit.ordinal

            updateSizeAdapter(
                adapter = productSizeAdapter,
                unit = selectedSizeUnit,
            )

            updateSizeAdapter(
                adapter = modelSizeAdapter,
                unit = selectedSizeUnit,
            )
        }

        tabLayout.addOnTabSelectedListener(
            object : TabLayout.OnTabSelectedListener {
                override fun onTabSelected(tab: TabLayout.Tab) {
                    setSelectedSizeUnit(tab = tab)
                    sizePagerUnit = selectedSizeUnit.ordinal

                    updateSizeAdapter(
                        adapter = productSizeAdapter,
                        unit = selectedSizeUnit,
                    )
                    updateSizeAdapter(
                        adapter = modelSizeAdapter,
                        unit = selectedSizeUnit,
                    )

                    onTabChanged(selectedSizeUnit.toString())
                }

                // Reselecting the active tab or losing selection does nothing, so tapping the
                // current unit causes no refresh or callback.
                override fun onTabUnselected(tab: TabLayout.Tab) = Unit
                override fun onTabReselected(tab: TabLayout.Tab) = Unit
            },
        )
    }

    /**
     * A tab without a SizePagerUnit tag, such as a null tag, falls back to centimetres rather than
     * keeping the previous unit.
     */
    override fun setSelectedSizeUnit(tab: TabLayout.Tab) {
        tab.tag.apply {
            if (this is SizePagerUnit) selectedSizeUnit = this else selectedSizeUnit = SizePagerUnit.CM
        }
    }

    /**
     * Swaps the garment table to the tapped or preselected size; a label missing from
     * measurementsBySize gives an empty list and so an empty table, while the unit stays as it is.
     */
    @SuppressLint("NotifyDataSetChanged")
    private fun setSizeChipInfo(selectedChipText: String) {
        val measurementList = measurementsBySize[selectedChipText].orEmpty()

        productSizeAdapter.measurements = measurementList.toDomain()
        productSizeAdapter.notifyDataSetChanged()
    }

    override fun addSizePager(
        productVariantMeasurements: List<MeasurementDTO>?,
        fashionModel: FashionModelDTO?,
        fashionModelSize: String?,
        scaleAbbreviation: String?,
    ) {
        tabLayout.visible()

        // With no garment measurements the chip row is hidden too, so no size picker remains over
        // an empty table.
        if (productVariantMeasurements.isNullOrEmpty().not()) {
            productSizesRecycler.visible()

            updateSizeAdapter(
                adapter = productSizeAdapter,
                measurements = productVariantMeasurements,
                unit = selectedSizeUnit,
            )
        } else {
            productSizesRecycler.gone()
            productsMeasurementsView.gone()
        }

        if (fashionModel?.measurements.isNullOrEmpty().not()) {
            // The model label joins size and scale with a space: size 38 with scale IT gives "38
            // IT", size 38 with no scale gives "38", and a missing size gives null, which leaves
            // the adapter's previous modelSize in place.
            updateSizeAdapter(
                adapter = modelSizeAdapter,
                measurements = fashionModel?.measurements,
                unit = selectedSizeUnit,
                modelSize = if (fashionModelSize.isNullOrEmpty().not()) "$fashionModelSize${
                    if (scaleAbbreviation.isNullOrEmpty().not()) " $scaleAbbreviation" else ""
                }" else null,
            )

            modelSizesRecycler.visible()
            modelTitleView.visible()
        } else {
            modelSizesRecycler.gone()
            modelTitleView.gone()
        }
    }

    /**
     * Applies only the arguments given: a null list, a null unit or a null or empty model size
     * leaves that adapter property untouched, and the whole list is redrawn on each call.
     */
    private fun updateSizeAdapter(
        adapter: ProductSizeListAdapter,
        measurements: List<MeasurementDTO>? = null,
        unit: SizePagerUnit? = null,
        modelSize: String? = null,
    ) {
        if (measurements != null) {
            adapter.measurements = measurements.toDomain()
        }
        if (unit != null) {
            // The unit written is the current selectedSizeUnit, converted to the adapter's enum by
            // constant name; valueOf throws if that name has no match there.
            adapter.sizeUnit = FFProductSizeAndFitSection.SizePagerUnit.valueOf(selectedSizeUnit.name)
        }
        if (!modelSize.isNullOrEmpty()) {
            adapter.modelSize = modelSize
        }

        adapter.notifyDataSetChanged()
    }

    /**
     * Highlights the chip for the variant's size and loads that size's table. first throws if the
     * variant has no SIZE_DESCRIPTION attribute. A null value, or a size without a chip (index -1,
     * as for the one-size label or a size without measurements), does nothing.
     */
    fun setChipSelected(productVariant: ProductVariantDTO) {
        productVariant.attributes.first { it.type == SIZE_DESCRIPTION }.value?.let {
            val iSelected = sizeDescriptions.indexOf(it)

            if (iSelected > -1) {
                productsMeasurementsView.setSelectedChip(
                    index = iSelected,
                    size = it,
                )
                setSizeChipInfo(selectedChipText = it)
            }
        }
    }

    override fun setFittingInformationContent(text: List<String>) {
        fittingInformationView.visibility = View.VISIBLE
        fittingInformationView.setContentToView(text)
    }

    override fun setProductsMeasurementsContent(
        productVariants: List<ProductVariantDTO>,
        productVariant: ProductVariantDTO?,
        isOneSize: Boolean,
    ) {
        // The chip view is shown before the null check, and addSizePager is the one that hides it,
        // so the later of the two calls decides its visibility.
        productsMeasurementsView.visibility = View.VISIBLE

        if (productVariant != null) {
            // Only variants that carry measurements become map entries, which is what lets the !!
            // below hold.
            val productsMeasurementsMap = productVariants
                .filter { variant -> variant.measurements.isNullOrEmpty().not() }

            val mapGrouping = mutableMapOf<String, List<MeasurementDTO>>()

            productsMeasurementsMap.forEach {
                // A later variant with the same size description replaces the earlier entry, and a
                // null description adds none; first throws if a variant lacks a SIZE_DESCRIPTION
                // attribute.
                it.attributes.first { productAttribute ->
                    productAttribute.type == SIZE_DESCRIPTION
                }.value?.let { sizeDescription ->
                    mapGrouping[sizeDescription] = it.measurements!!
                }
            }

            measurementsBySize = mapGrouping

            // The "one size" entry gets no chip
            val oneSize = context.getString(R.string.one_size)
            // Keys keep variant order because mutableMapOf keeps insertion order; for example,
            // keys S, M and the one_size text give the chips S and M.
            sizeDescriptions = measurementsBySize.map { it.key }.filterTo(ArrayList()) { it != oneSize }

            // Chips are set only when some size other than one size remains and the product is not
            // flagged one size; otherwise the chip view stays visible but its content is not set
            // here.
            if (sizeDescriptions.isNotEmpty() && !isOneSize) {
                productsMeasurementsView.setContentToView(content = sizeDescriptions)

                setChipSelected(productVariant = productVariant)

                productsMeasurementsView.setOnChipSelectedListener { selectedChipText ->
                    setSizeChipInfo(selectedChipText = selectedChipText)
                    // A chip tap first reloads the garment table and then forwards the label to
                    // the caller.
                    sizeChipListener?.invoke(selectedChipText)
                }
            }
        }
    }
}
