/*
 * Shows size guides for the categories passed in its arguments. loadSizeGuides asks the data
 * source for guides and sends results, errors and loading toggles to handlers, while onViewCreated
 * binds the view fields the base class renders into and subscribes them to the category, scale and
 * table streams. A category click is tracked and pushed into categoryButtonObserver, whose
 * subscriber opens the category bottom sheet; either scale button swaps the two scales.
 */
package com.raldeno.farfetchshop.features.product

import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.raldeno.core.utils.extensions.uiSubscribe
import com.raldeno.farfetchshop.R
import com.raldeno.farfetchshop.features.sizeguide.BaseSizeGuideFragment
import com.raldeno.farfetchshop.features.sizeguide.ProductListSizeGuidePresenter
import com.raldeno.farfetchshop.features.sizeguide.ProductListSizeGuideTracker

class ProductListSizeGuideFragment : BaseSizeGuideFragment<ProductListSizeGuidePresenter>() {
    private val args: ProductListSizeGuideArgs by lazyArgs()

    /**
     * Built on first access, which happens in a click listener, not when the fragment is
     * constructed.
     */
    private val tracker by lazy { ProductListSizeGuideTracker(dataSource) }

    override fun getResourceLayout(): Int {
        return R.layout.fragment_product_list_size_guide
    }

    /**
     * The third callback receives loading on and off as a Boolean and drives showMainLoading.
     */
    override fun loadSizeGuides() {
        // Get Size Guides list
        addDisposable(
            dataSource.loadSizeGuides(requireContext(), args.categories).uiSubscribe(
                ::onSizeGuidesSuccess,
                ::onError,
                ::showMainLoading
            )
        )
    }

    override fun onViewCreated(v: View, savedInstanceState: Bundle?) {
        super.onViewCreated(v, savedInstanceState)

        // View fields must be assigned before the subscriptions below, whose handlers write into
        // them.
        sizeGuideView = v.findViewById(R.id.product_list_size_guide_scroll_view)
        categoryButton = v.findViewById(R.id.product_list_size_guide_category_picker_button)
        leftScalePickerView = v.findViewById(R.id.product_list_size_guide_left_scale_picker_button)
        rightScaleView = v.findViewById(R.id.product_list_size_guide_scale_picker_button)
        tableView = v.findViewById(R.id.product_list_size_guide_table_view)
        annotationTextView = v.findViewById(R.id.product_list_size_guide_annotation_text_view)
        fallbackView = v.findViewById(R.id.product_list_size_guide_fallback_view)
        footerSizeGuide = v.findViewById(R.id.product_list_footer_size_guide)
        footerSizeGuide.findViewById<TextView>(R.id.returns_footer_title).text =
            dataSource.returnsTitle

        // Observers category scale tableViewData changes and category button clicks
        addDisposable(
            dataSource.getCategoryObserver().uiSubscribe(
                ::updateCategoryHeader
            )
        )
        addDisposable(
            dataSource.getRightScaleObserver().uiSubscribe(
                ::updatePrimaryScaleView
            )
        )
        addDisposable(
            dataSource.getLeftScaleObserver().uiSubscribe(
                ::updateSecondaryScaleButtonView
            )
        )
        addDisposable(
            dataSource.getTableObserver().uiSubscribe(
                ::updateTableView
            )
        )
        // Category clicks reach the sheet through this stream, which opens it with the full
        // categoriesList.
        addDisposable(
            dataSource.categoryButtonObserver.uiSubscribe({
                showBottomSheetList(SELECT_SIZE_GUIDE.CATEGORY, dataSource.categoriesList)
            })
        )

        // Click listeners
        categoryButton.setOnClickListener {
            tracker.trackSizeGuideCategoryClick(dataSource.getCategoryName())
            // Emits the button into the stream subscribed above rather than opening the sheet
            // here.
            dataSource.categoryButtonObserver?.onNext(categoryButton)
        }
        leftScalePickerView.setOnClickListener {
            tracker.trackSizeGuideChangeScaleClick()
            dataSource.changeScales()
        }
        // Both scale buttons share one action: track the click, then swap the scales.
        rightScaleView.setOnClickListener {
            tracker.trackSizeGuideChangeScaleClick()
            dataSource.changeScales()
        }

        mFFbToolbar.showHeaderItems(args.showBagIcon)
    }

    private fun updateCategoryHeader(pair: Pair<String, String>) {
        // Branches on category count: 0 shows the fallback; 1 hides the button and puts the name
        // in the title, so for a pair whose first value is Jeans the title becomes the size-guide
        // string, a colon and Jeans; 2 or more keep a plain title and show the name on the button.
        when (dataSource.categoriesList.size) {
            0 -> {
                showFallback(true)
            }
            1 -> {
                mFFbToolbar.setTitle("${getString(R.string.size_guide)}: ${pair.first}")
                categoryButton.visibility = View.GONE
            }
            else -> {
                mFFbToolbar.title = getString(R.string.size_guide)
                categoryButton.visibility = View.VISIBLE
                categoryButton.text = pair.first
            }
        }
        // The annotation comes from the pair's second value and is set in every branch, including
        // the fallback.
        annotationTextView.text = pair.second
    }

    override fun trackingContactType(actionArea: String, contactType: String) {
        dataSource.trackingContactType(actionArea, contactType)
    }

    companion object {
        const val TAG = "ProductListSizeGuideFragment"
    }
}
