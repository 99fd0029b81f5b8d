/*
 * Shows the size guide for one product, whose details arrive as navigation arguments. onCreateView
 * subscribes to four data-source streams (category, right scale, left scale and table), each on
 * the computation scheduler, and registers every disposable with the fragment. onViewCreated binds
 * the widgets those handlers update, including fields shared with the base class such as
 * categoryButton, rightScaleView and tableView. It also fills in product details and tracking info
 * and attaches the picker click listeners. loadSizeGuides starts the fetch and passes its results
 * to the base class callbacks.
 */
package com.raldeno.farfetchshop.features.sizeguide

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.navigation.fragment.navArgs
import com.raldeno.branding.widgets.expandable.FFbBaseExpandableCell
import com.raldeno.core.utils.extensions.uiSubscribe
import com.raldeno.farfetchshop.R
import com.raldeno.farfetchshop.extensions.addDisposable
import com.raldeno.farfetchshop.features.bag.DSAddToBagSheetFragment
import com.raldeno.farfetchshop.utils.ImageUtils
import com.raldeno.farfetchshop.views.ff.FFAddToBagProgressView
import com.raldeno.ui.models.SizeGuideProductUIModel
import io.reactivex.rxjava3.schedulers.Schedulers

/**
 * The fragment also registers for expandable-cell events through CellLayoutListener, which it uses
 * only for onCellExpanded.
 */
class ProductSizeGuideFragment : BaseSizeGuideFragment<ProductSizeGuidePresenter>(), FFbBaseExpandableCell.CellLayoutListener {

    /**
     * Read lazily from the fragment's arguments; its productInfo is the only source of product
     * data on this screen.
     */
    private val navArgs by navArgs<ProductSizeGuideFragmentArgs>()
    private lateinit var leftScaleTextView: TextView
    private lateinit var leftScaleLabelView: TextView
    private lateinit var unisexInfoLabelView: TextView
    private lateinit var sizeGuideLayout: LinearLayout
    /**
     * Public so other code can hold the add-to-bag sheet here; onDestroyView dismisses it and
     * clears the reference.
     */
    var bagSheetFragment: DSAddToBagSheetFragment? = null

    /**
     * Every call reads through the same navArgs delegate, so repeated calls in a method return the
     * same model.
     */
    private fun getProductInfo(): SizeGuideProductUIModel {
        return navArgs.productInfo
    }

    override fun getResourceLayout(): Int {
        return R.layout.fragment_product_size_guide
    }

    /**
     * Four product fields select the guides: categories, product ID, brand ID and variant
     * attribute. Results go to the base class next, error and complete handlers.
     */
    override fun loadSizeGuides() {
        addDisposable(
                dataSource.loadSizeGuides(getProductInfo().productCategoriesList,
                        getProductInfo().productID, getProductInfo().productBrandID, getProductInfo().productVariantAttribute)
                        .uiSubscribe(loadSizeGuideNext(), loadSizeGuideError(), loadSizeGuideComplete())
        )
    }

    /**
     * No path through this method does any work, whatever isFirstTimeVisit holds.
     */
    override fun onCellExpanded(cell: FFbBaseExpandableCell?) {
        if (dataSource.isFirstTimeVisit) {
            // The size guide list is never initialised on this screen, so there is nothing to adjust
            return
        }
    }

    override fun onCreateAnimation(transit: Int, enter: Boolean, nextAnim: Int): Animation? {
        // A zero or negative nextAnim means no animation resource was requested, so no custom
        // Animation is built.
        if (nextAnim <= 0) return null

        val animation = AnimationUtils.loadAnimation(activity, nextAnim)

        animation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationRepeat(animation: Animation) {
            }

            // Runs at the end of both enter and exit animations, re-showing the layout that
            // onViewCreated already made visible.
            override fun onAnimationEnd(animation: Animation) {
                sizeGuideLayout.visibility = View.VISIBLE
            }

            override fun onAnimationStart(animation: Animation) {
            }

        })

        return animation
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        // All four subscriptions are set up before super.onCreateView inflates the layout, so they
        // exist before onViewCreated assigns the views their handlers write to.
        addDisposable(
                dataSource.getCategoryObserver().uiSubscribe(
                        updateCategoryUI(),
                        subscribeOn = Schedulers.computation())
        )

        // This uses the extension form addDisposable(this) instead of wrapping the call, but it
        // registers the disposable with the fragment in the same way.
        dataSource.getRightScaleObserver().uiSubscribe(
                updateRightScaleUI(),
                subscribeOn = Schedulers.computation()
        ).addDisposable(this)

        addDisposable(
                dataSource
                    .getLeftScaleObserver()
                    .uiSubscribe(updateLeftScaleUI(), subscribeOn = Schedulers.computation())
        )

        addDisposable(
                dataSource
                    .getTableObserver()
                    .uiSubscribe(updateTableUI(), subscribeOn = Schedulers.computation())
        )

        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onDestroyView() {
        // The sheet is dismissed after the base teardown, and the reference is nulled so the
        // fragment no longer holds it.
        super.onDestroyView()
        bagSheetFragment?.dismiss()
        bagSheetFragment = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Tracking context is handed to the data source before any widget is bound.
        dataSource.setInitialTrackingInfo(
            getProductInfo().productID,
            getProductInfo().productBrandID,
            getProductInfo().productBrandName,
            getProductInfo().productCategoriesList,
            getProductInfo().productLabel)

        val productSizeGuideScrollView = view.findViewById<View>(R.id.product_size_guide_scroll_view)

        categoryButton = view.findViewById(R.id.product_size_guide_category_picker_button)
        leftScaleTextView = view.findViewById(R.id.product_size_guide_left_scale_text_view)
        leftScalePickerView = view.findViewById(R.id.product_size_guide_left_scale_picker_button)
        leftScaleLabelView = view.findViewById(R.id.product_size_guide_left_scale_picker_label)
        rightScaleView = view.findViewById(R.id.product_size_guide_scale_picker_button)
        annotationTextView = view.findViewById(R.id.product_size_guide_annotation_text_view)
        fallbackView = view.findViewById(R.id.product_size_guide_fallback_view)
        val addToBagProgressView: FFAddToBagProgressView = view.findViewById(R.id.addToBagProgressSizeView)
        unisexInfoLabelView = view.findViewById(R.id.product_size_guide_unisex_info_text)
        tableView = view.findViewById(R.id.product_size_guide_table_view)

        view.findViewById<TextView>(R.id.product_size_guide_brand_name_text_view).text =
                getProductInfo().productBrandName

        view.findViewById<TextView>(R.id.product_size_guide_description_text_view).text =
                getProductInfo().productShortDescription

        val productImageView = view.findViewById<ImageView>(R.id.product_size_guide_product_image_view)
        sizeGuideLayout = view.findViewById(R.id.product_size_guide_layout)

        // Only the first product image is shown. An empty image list gives a null provider, which
        // is still passed to imageLoader.
        val imageProvider = ImageUtils.toImageProviderList(getProductInfo().productImages).firstOrNull()

        imageLoader.load(imageProvider).into(productImageView)

        // The scroll view, not the inner layout, is what the base class receives as sizeGuideView.
        sizeGuideView = productSizeGuideScrollView

        val footerSizeGuideView = view.findViewById<LinearLayout>(R.id.product_footer_size_guide)
        val tvReturnsTitle =
            footerSizeGuideView.findViewById<TextView>(R.id.returns_footer_title)
        tvReturnsTitle.text = dataSource.returnsTitle
        footerSizeGuide = footerSizeGuideView

        // The data source decides visibility from the department, gender and category list. The
        // label is otherwise removed from layout with GONE.
        val isShow = dataSource.shouldShowUnisexSizeLabel(getProductInfo().navigationDepartment,
                getProductInfo().productGender, getProductInfo().productCategoriesList)

        if (isShow) {
            unisexInfoLabelView.visibility = View.VISIBLE
        } else {
            unisexInfoLabelView.visibility = View.GONE
        }

        // All three pickers share one listener type, and each is told apart by its StateClick
        // value.
        categoryButton.setOnClickListener(SizeGuideClickListener(this, StateClick.CATEGORY))

        leftScalePickerView.setOnClickListener(SizeGuideClickListener(this, StateClick.LEFT_SCALE))

        rightScaleView.setOnClickListener(SizeGuideClickListener(this, StateClick.RIGHT_SCALE))

        // Whether header items appear follows the showBagIcon flag passed in with the product.
        mFFbToolbar.showHeaderItems(getProductInfo().showBagIcon)

        sizeGuideLayout.visibility = View.VISIBLE
    }

    override fun trackingContactType(actionArea: String, contactType: String) {
        dataSource.trackingContactType(actionArea, contactType)
    }

    /**
     * Each update function returns a lambda that can be passed straight to uiSubscribe. Table rows
     * are pairs of nullable strings handed to the base updateTableView.
     */
    private fun updateTableUI() = { sizeTable: List<Pair<String?, String?>> ->
        updateTableView(sizeTable)
    }

    private fun updateRightScaleUI() = { rightScale: String -> updatePrimaryScaleView(rightScale) }

    /**
     * The pair holds a visibility flag and then the scale text. When the flag is false, all three
     * views are hidden and the old text is left in place.
     */
    private fun updateLeftScaleUI() = { (isShow, leftScale): Pair<Boolean, String> ->
        if (isShow) {
            leftScalePickerView.visibility = View.VISIBLE
            leftScaleTextView.visibility = View.VISIBLE
            leftScaleLabelView.visibility = View.VISIBLE
            leftScaleTextView.text = leftScale
        } else {
            leftScaleTextView.visibility = View.GONE
            leftScaleLabelView.visibility = View.GONE
            leftScalePickerView.visibility = View.GONE
        }
    }

    /**
     * The branch depends on the data source's category count, not on the emitted pair. With 1
     * category, the title becomes the size_guide string plus ": " plus categoryName, and the
     * button is hidden. With 3 categories, the title is the plain string and the button shows the
     * name. With 0, the fallback is shown, and the annotation is still set in every case.
     */
    private fun updateCategoryUI() = { (categoryName, annotation) : Pair<String, String> ->
        when (dataSource.categoriesList.size) {
            0 -> showFallback(true)
            1 -> {
                mFFbToolbar.setTitle("${getString(R.string.size_guide)}: $categoryName")
                categoryButton.visibility = View.GONE
            }
            else -> {
                mFFbToolbar.setTitle(getString(R.string.size_guide))
                categoryButton.visibility = View.VISIBLE
                categoryButton.text = categoryName
            }

        }
        annotationTextView.text = annotation
    }

    /**
     * Constants declared on the companion object, so other classes can refer to them without an
     * instance.
     */
    companion object {

        const val ADD_TO_BAG_CALLBACK = "BagCallBack"
        const val TAG = "ProductSizeGuideFragment"
        const val RESULT_SELECT_SIZE_FROM_SIZE_GUIDE = 2
    }

}
