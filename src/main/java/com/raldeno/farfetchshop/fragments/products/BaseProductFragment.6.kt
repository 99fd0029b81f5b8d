package com.raldeno.farfetchshop.fragments.products

import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.ImageView
import com.raldeno.branding.FFbExpandableCollapseCell
import com.raldeno.core.datasources.callbacks.FFBaseCallback
import com.raldeno.farfetchshop.R
import com.raldeno.farfetchshop.datasources.products.ProductPresenter
import com.raldeno.farfetchshop.fragments.FFParentFragment
import com.raldeno.farfetchshop.utils.FFTypefaceSpan
import com.raldeno.farfetchshop.utils.PriceUtils
import com.raldeno.farfetchshop.utils.ProductUtils
import com.raldeno.farfetchshop.utils.StringUtils
import com.raldeno.farfetchshop.utils.TypefaceManager
import com.raldeno.farfetchshop.views.builders.FFButton
import com.raldeno.farfetchshop.views.ff.FFProductDetailsSection
import com.raldeno.farfetchshop.views.ff.FFProductSizeAndFitSection
import com.raldeno.farfetchshop.views.scrollview.GlobalObservableScrollView
import com.raldeno.sdk.models.products.VariantAttribute

abstract class BaseProductFragment<T : ProductPresenter> : FFParentFragment<T>(), FFbExpandableCollapseCell.CellLayoutListener, FFBaseCallback, GlobalObservableScrollView.ScrollListener {
    internal var sizeAndFitSection: FFProductSizeAndFitSection? = null
    internal var measurementsSize = 0
    private var countryFlagView: ImageView? = null

    private val animDuration = 600
    private val dpOffset = 20
    private val hideThreshold = 0.1f
    private val debounceDelay: Long = 500

    internal var oneSize: Boolean = false
    private var pageTitle: String? = null
    private val gradientColors = intArrayOf(Color.TRANSPARENT, Color.WHITE, Color.WHITE)
    private var priceTaxesType: PriceUtils.FFPriceTaxesType? = null

    /**
     * Builds the size and fit section of the product page.
     */
    internal fun populateSizeAndFit() {
        // Nothing is built when the header view is absent or the product is still null, so the
        // header keeps whatever content it had.
        if (view?.findViewById<View>(R.id.sizeFitHeader) == null || mDataSource.product == null) return

        val sizeAndFitHolder = FFProductDetailsSection(context)
        // A new section replaces the previous one on every call, so repeated calls do not stack
        // content.
        sizeAndFitSection = FFProductSizeAndFitSection(context)

        sizeAndFitHolder.id = R.id.ff_size_and_fit_section

        // fittings
        var hasFittingInformation = false
        val measurement = ProductUtils.getFittingInformationMeasurement(mDataSource.product.measurements)
        if (measurement != null) {
            val description = measurement.description
            if (!TextUtils.isEmpty(description)) {
                sizeAndFitHolder.setSectionTitle(getString(R.string.fitting_information_label))
                sizeAndFitHolder.setFreeText(StringUtils.capitalizeFirst(description))
                hasFittingInformation = true
            }
        }

        // measurement information per variant
        sizeAndFitSection!!.setMeasurementsTitle(getString(R.string.measurements_information_label), hasFittingInformation)

        var attributes: List<VariantAttribute> = ArrayList()
        // Attributes from variantMeasurement win over those of productVariant; when both are
        // missing or empty the list stays empty and the message gets an empty size.
        if (mDataSource.variantMeasurement != null && mDataSource.variantMeasurement!!.attributes.size > 0) {
            attributes = mDataSource.variantMeasurement!!.attributes
        } else if (mDataSource.productVariant != null && mDataSource.productVariant!!.attributes.size > 0) {
            attributes = mDataSource.productVariant!!.attributes
        }

        // Empty string when the variant has no scale abbreviation.
        pageTitle = scaleAbbreviation

        if (oneSize) {
            sizeAndFitSection!!.addMeasurementsInfo(activity, R.id.ff_size_and_fit_section_measurement_information, buildOneSizeText())
            // One-size products hide the add-to-bag button unless the page is shown as the full
            // view.
            if (!isPdpFullViewArgument()) {
                view?.findViewById<Button>(R.id.addToBagButton)?.visibility = View.GONE
            }
        } else if ((mDataSource.productVariant != null && mDataSource.productVariant!!.measurements != null && mDataSource.productVariant!!.measurements.size > 0 ||
                        mDataSource.variantMeasurement != null && mDataSource.variantMeasurement!!.measurements != null && mDataSource.variantMeasurement!!.measurements.size > 0)) {
            sizeAndFitSection!!.addMeasurementsInfo(activity, R.id.ff_size_and_fit_section_measurement_information, buildMeasurementsInfo(attributes))

            // Products with more than one variant get an additional message.
            if (mDataSource.product.variants.size > 1) {
                sizeAndFitSection!!.addMeasurementsInfo(activity, getString(R.string.measurements_information_additional_msg))
            }
        }

        // detail measurements
        if (mDataSource.variantMeasurement != null && mDataSource.variantMeasurement!!.measurements.size > 0) {
            updateSizeAndFitSection(mDataSource.variantMeasurement!!.measurements)
        } else if (mDataSource.productVariant != null && mDataSource.productVariant!!.measurements.size > 0) {
            updateSizeAndFitSection(mDataSource.productVariant!!.measurements)
        } else if (!ProductUtils.hasNoMeasurements(mDataSource.product)) {
            updateSizeAndFitSection(mDataSource.product.measurements)
        }

        // last message
        sizeAndFitSection!!.addSectionMessage(activity, "\n" + getString(R.string.product_detail_measurement_raldeno_team))

        // size guide
        val displaySizeGuide = !oneSize && !ProductUtils.isProductCategoryKid(mDataSource.product)
        // The size guide is offered only for products that have sizes and are not in a kid
        // category.
        if (displaySizeGuide) {
            sizeAndFitHolder.setSectionButtonIcon(FFButton.Builder().setDrawable(R.drawable.ff_cell_arrow).setText(getString(R.string.product_detail_view_size_guide)).setDrawableSide(1).isFullWidth(true))
            sizeAndFitHolder.addSectionButtonWithIconClickListener(View.OnClickListener { showSizeGuide() })
        }

        // The section is attached only after all messages are added, and the holder then replaces
        // the header's content.
        sizeAndFitHolder.addSectionsView(sizeAndFitSection)

        view?.findViewById<FFbExpandableCollapseCell>(R.id.sizeFitHeader)?.setContentView(sizeAndFitHolder)
    }

    private fun buildOneSizeText(): Spanned? {
        val oneSize = getString(R.string.one_size)
        val oneSizeMsg = getString(R.string.measurements_one_size_label)
        val messageDefault = String.format(oneSizeMsg, oneSize)
        val defaultMessageSb = StringBuilder(messageDefault)

        val boldTypeface = TypefaceManager.getInstance(requireContext().assets).getFontTypeFace(2)
        val finalSpan = SpannableString(defaultMessageSb) as Spannable
        val boldSpan = FFTypefaceSpan("", boldTypeface)
        // The bold span covers the first occurrence of the one-size label in the formatted
        // message, e.g. a label of length 8 found at index 13 spans 13..21.
        val openNumberStart = defaultMessageSb.indexOf(oneSize)
        val openNumberEnd = openNumberStart + oneSize.length
        finalSpan.setSpan(boldSpan, openNumberStart, openNumberEnd, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
        return finalSpan

    }

    private fun buildMeasurementsInfo(attributes: List<VariantAttribute>?): Spannable? {
        // Returns null when the product or its category list is missing.
        if (mDataSource.product == null || mDataSource.product.categories == null)
            return null

        // With no categories the category is the empty string, and its bold span becomes
        // zero-length.
        val category = if (mDataSource.product.categories.size > 0) mDataSource.product.categories[0].name else ""
        val sizeDescription = ProductUtils.getVariantAttribute(attributes, VariantAttribute.VariantAttributeType.SIZE_DESCRIPTION.toString())
        var size = if (sizeDescription != null) sizeDescription.value else ""
        val scaleAbbreviation = scaleAbbreviation

        // Append the scale abbreviation to the size
        if (!TextUtils.isEmpty(scaleAbbreviation)) {
            // For example, size "40" and scale "IT" give "40 IT", which is then bolded as one run.
            size += " " + scaleAbbreviation
        }

        // Create string with the above information
        val messageDefault = String.format(getString(R.string.measurements_information_msg), category, size)
        val defaultMessageSb = StringBuilder(messageDefault)

        val boldTypeface = TypefaceManager.getInstance(requireContext().assets).getFontTypeFace(2)

        // Create spannable object to apply bold and typeface to all category and size options
        val finalSpan = SpannableString(defaultMessageSb) as Spannable

        // Add bold span for Category (T-Shirt, Pants, Jacket)
        var spannableFont = FFTypefaceSpan("", boldTypeface)
        var openNumberStart = defaultMessageSb.indexOf(category)
        var openNumberEnd = openNumberStart + category.length
        finalSpan.setSpan(spannableFont, openNumberStart, openNumberEnd, Spannable.SPAN_INCLUSIVE_INCLUSIVE)

        // Add bold span for sizes (S, 40, XL, ...)
        spannableFont = FFTypefaceSpan("", boldTypeface)
        // indexOf bolds the first match of the size text, so a size that also appears earlier in
        // the message bolds that earlier spot.
        openNumberStart = defaultMessageSb.indexOf(size)
        openNumberEnd = openNumberStart + size.length
        finalSpan.setSpan(spannableFont, openNumberStart, openNumberEnd, Spannable.SPAN_INCLUSIVE_INCLUSIVE)

        return finalSpan
    }

    private val scaleAbbreviation: String
        get() {
            // The scale is read only from productVariant, never from variantMeasurement, and is
            // the empty string when no non-empty value exists.
            val scale = if (mDataSource.productVariant != null) ProductUtils.getVariantAttribute(mDataSource.productVariant!!.attributes, VariantAttribute.VariantAttributeType.SCALE_ABBREVIATION.toString()) else null
            return if (scale != null && !TextUtils.isEmpty(scale.value)) scale.value else ""
        }
}
