/*
 * Shows a bottom sheet that confirms a product being added to the bag, built from an
 * AddToBagProductItem that newInstance stores in the fragment arguments. The Android lifecycle
 * callbacks forward to the BottomSheetPresenter hooks (onDialogCreate, onDialogViewCreated,
 * onDialogDestroyView), each after the matching super call. provideView inflates the layout, binds
 * the views and fills them from the product, asking AddToBagSheetPresenter for the size text and
 * the auto-applied promotion flag. Rx subscriptions share one CompositeDisposable, which is
 * exposed to the presenter interface. If the product argument is missing, the sheet dismisses
 * itself.
 */
package com.raldeno.farfetchshop.features.bag

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import com.raldeno.branding.ds.action.DSButtonPrimary
import com.raldeno.branding.ds.modals.DSBottomSheetFragment
import com.raldeno.branding.ds.widgets.DSPriceView
import com.raldeno.branding.utils.gone
import com.raldeno.branding.utils.visible
import com.raldeno.branding.widgets.bottomsheet.FFbBottomSheetLayout
import com.raldeno.core.datasources.BottomSheetPresenter
import com.raldeno.core.datasources.callbacks.FFBaseCallback
import com.raldeno.core.images.ImageManager
import com.raldeno.farfetchshop.R
import com.raldeno.farfetchshop.utils.ImageUtils
import com.raldeno.toolkit.rx.RxResult
import com.raldeno.tracking.dispatcher.BaseTrackingDispatcher
import com.raldeno.ui.models.AddToBagProductItem
import io.reactivex.rxjava3.core.ObservableTransformer
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable

class DSAddToBagSheetFragment : DSBottomSheetFragment(), BottomSheetPresenter<AddToBagSheetPresenter, FFBaseCallback, BaseTrackingDispatcher<*>>  {

    private lateinit var addToBagImage: ImageView
    private lateinit var addToBagLabel: TextView
    private lateinit var addToBagDesigner: TextView
    private lateinit var addToBagProductDesc: TextView
    private lateinit var addToBagSize: TextView
    private lateinit var addToBagPrice: DSPriceView
    private lateinit var addToBagPriceCompose: ComposeView
    private lateinit var addToBagButton: DSButtonPrimary
    private lateinit var bottomSheetLayoutRoot: FFbBottomSheetLayout
    private lateinit var secondaryLabelView: TextView
    /**
     * This is the single container behind compositeDisposable, so anything the presenter interface
     * adds through addDisposable lands here.
     */
    private val disposables = CompositeDisposable()
    override val dataSource: AddToBagSheetPresenter = AddToBagSheetPresenter()

    override val compositeDisposable: CompositeDisposable get() = disposables
    /**
     * Both overrides simply delegate to the default implementations in BottomSheetPresenter.
     */
    override fun addDisposable(disposable: Disposable): Boolean = super<BottomSheetPresenter>.addDisposable(disposable)
    override fun <S : Any> applyTransformationAndBind(): ObservableTransformer<S, RxResult<S>> = super<BottomSheetPresenter>.applyTransformationAndBind()

    override var presenterCallback: FFBaseCallback? = null

    companion object {
        const val SHOW_BAG_PARAM = "showBag"
        const val TAG = "DSAddToBagSheetFragment"

        @JvmStatic
        fun newInstance(product: AddToBagProductItem): DSAddToBagSheetFragment {
            return DSAddToBagSheetFragment().apply {
                arguments = Bundle().also {
                    // The key "product" must match the one read back in provideView, and the item
                    // must be Serializable for putSerializable to accept it.
                    it.putSerializable("product", product)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Gets the fragment's lifecycle so the presenter side can tie its work to it; this runs
        // after super.onCreate has finished.
        onDialogCreate(savedInstanceState, lifecycle)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        onDialogViewCreated(view, savedInstanceState)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        onDialogDestroyView()
    }

    override fun provideView(savedInstanceState: Bundle?): View = View.inflate(context, R.layout.bottom_sheet_add_to_bag, null).apply {
        addToBagImage = this@apply.findViewById(R.id.bottomSheetAddToBagImage)
        addToBagLabel = this@apply.findViewById(R.id.bottomSheetAddToBagLabel)
        addToBagDesigner = this@apply.findViewById(R.id.bottomSheetAddToBagDesigner)
        addToBagProductDesc = this@apply.findViewById(R.id.bottomSheetAddToBagProductDesc)
        addToBagSize = this@apply.findViewById(R.id.bottomSheetAddToBagSize)
        addToBagPrice = this@apply.findViewById(R.id.bottomSheetAddToBagPrice)
        addToBagPriceCompose = this@apply.findViewById(R.id.bottomSheetAddToBagPriceCompose)
        addToBagButton = this@apply.findViewById(R.id.bottomSheetAddToBagButton)
        bottomSheetLayoutRoot = this@apply.findViewById(R.id.bottom_sheet_layout_root)
        secondaryLabelView = this@apply.findViewById(R.id.secondaryLabelView)
        (arguments?.getSerializable("product") as? AddToBagProductItem)?.run {
            ImageManager.with(this@DSAddToBagSheetFragment)
                    .load(ImageUtils.toImageProvider(productImage))
                    .into(addToBagImage)
            // set label
            if(!label.isNullOrBlank()) {
                // A null or blank label leaves the label view in whatever visibility the layout
                // gives it.
                addToBagLabel.text = this@run.label
                addToBagLabel.visible()
            }
            // set designer
            addToBagDesigner.text = designerName
            // set product name
            addToBagProductDesc.text = productName
            // set size or one size message
            if (size != null) {
                // The size row is filled and shown only when the item has a size; otherwise it
                // keeps its layout state.
                addToBagSize.text = dataSource.getSizeTextFromType(this@run)
                addToBagSize.visible()
            }
            // set price
            addToBagPriceCompose.setContent {
                // When the item has no price, null priceInfoData is passed to PriceInfo. The main
                // price uses the primary colour and the original price uses the warning colour,
                // both bold at 16sp.
                PriceInfo(
                        modifier = Modifier
                                .fillMaxWidth(),
                        alignment = Alignment.Start,
                        priceInfoData = this@run.price?.getPriceInfoData(),
                        priceTextStyle = PriceTextStyle.Default.copy(
                                mainPriceFontWeight = FontWeight.Bold,
                                mainPriceFontSize = 16.sp,
                                mainPriceColor = LocalColours.current.primary,
                                originalPriceFontWeight = FontWeight.Bold,
                                originalPriceFontSize = 16.sp,
                                originalPriceColor = LocalColours.current.warning),
                )
            }

            // set secondary label when auto-applied promotions are enabled,
            // preferring the best price promotion over the regular one
            if (dataSource.isAutoAppliedPromoEnabled()) {
                // For example, if bestPrice has no promotions, or its first displayName is "", the
                // first regular promotion's name is used instead. If that is also empty or absent,
                // promoName is null.
                val promoName = price?.bestPrice?.promotions?.firstOrNull()?.displayName.takeIf {
                    it?.isNotEmpty() == true
                } ?: price?.promotions?.firstOrNull()?.displayName.takeIf {
                    it?.isNotEmpty() == true
                }
                // With a null promoName the secondary label is neither set nor made visible, so it
                // keeps its layout state.
                promoName?.let {
                    secondaryLabelView.text = it
                    secondaryLabelView.visible()
                }
            } else {
                // When the flag is off, the label is hidden explicitly rather than being left in
                // its layout state.
                secondaryLabelView.gone()
            }
            // The DSPriceView is always hidden here, so the price appears only through the
            // ComposeView above.
            addToBagPrice.gone()

            // The primary button only closes the sheet; no other action is attached here.
            addToBagButton.setOnClickListener{
                dismiss()
            }
            // The sheet layout's action listener also only dismisses, matching the button.
            bottomSheetLayoutRoot.setActionListener {
                dismiss()
            }
        } ?: dismiss()
    }
}
