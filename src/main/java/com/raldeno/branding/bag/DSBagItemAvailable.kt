/*
 * Builds the bag row for an item that can still be bought. It inflates one layout in init and
 * caches each child view, and every later setter and getter reads or writes those cached views
 * directly. Size and quantity are buttons whose text, click handlers and chevron icon are set from
 * outside. Labels and price are Compose hosts: labels are filled here, while the price host is
 * handed back to the caller. A global layout listener, added in init, re-added on attach and
 * removed on detach, gives the buttons a fixed height on lower-density screens.
 */
package com.raldeno.branding.bag

import android.annotation.SuppressLint
import android.content.Context
import android.text.SpannableString
import android.util.AttributeSet
import android.util.DisplayMetrics
import android.view.View
import android.view.ViewTreeObserver
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.text.BasicText
import androidx.compose.ui.platform.ComposeView

import com.raldeno.branding.R
import com.raldeno.branding.extensions.isRTL
import com.raldeno.branding.utils.DrawableTintUtils
import com.raldeno.branding.utils.disabled
import com.raldeno.branding.utils.enabled
import com.raldeno.branding.utils.gone
import com.raldeno.branding.utils.visible

class DSBagItemAvailable @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : DSBagItem(context, attrs, defStyleAttr) {

    override fun getProductImage(): ImageView = productImage
    private val productImage: ImageView
    private val removeImage: ImageView

    private val label: TextView
    /**
     * There is no separate stored value; reads return whatever designerText currently shows.
     */
    override var designer: CharSequence
        get() = designerText.text
        set(value) {
            designerText.text = value
        }

    private val designerText: TextView
    private val labelsCompose: ComposeView
    var id: CharSequence
        get() = itemIdText.text
        set(value) {
            itemIdText.text = value
        }

    private val itemIdText: TextView
    private val sizeButton: Button
    private val quantityButton: Button
    private val priceCompose: ComposeView
    private val globalLayoutListener: ViewTreeObserver.OnGlobalLayoutListener
    override var progressText: CharSequence
        get() = rowProgressText.text
        set(value) {
            rowProgressText.text = value
        }

    /**
     * This is the small spinner driven by show/hideProgressIndicator. It is separate from the
     * row-wide overlay returned by getRowItemProgressComponent.
     */
    private val progressActionComponent: ProgressBar
    override fun getRowItemProgressComponent(): RelativeLayout {
        return rowItemProgressComponent
    }

    private val rowItemProgressComponent: RelativeLayout
    private val rowProgressText: TextView
    private val mainLayoutItem: LinearLayout
    /**
     * An empty list hides the host. Otherwise the host is shown and its content is replaced by one
     * Row holding a BasicText per string in list order, so two labels render as two texts side by
     * side. Each call swaps the whole composition, so the full current list must be passed every
     * time.
     */
    fun setLabelsCompose(labels: List<String>) {
        if (labels.isEmpty()) {
            labelsCompose.gone()
        } else {
            labelsCompose.visible()
            labelsCompose.setContent {
                Row {
                    labels.forEach { labelText ->
                        BasicText(text = labelText)
                    }
                }
            }
        }
    }

    /**
     * Nothing in this class fills this host; the caller sets the price content on it.
     */
    fun getPriceComposeComponent(): ComposeView {
        return priceCompose
    }



    /**
     * Tints the icon through DrawableTintUtils and puts it on the end side of the button: on the
     * left when resources report right-to-left, and on the right otherwise. The other three
     * drawable slots are passed as null, which clears any icon left there by an earlier call.
     */
    fun applyButtonIcon(@DrawableRes arrowIcon: Int, button: Button, @ColorRes tintColor: Int?) {
        val arrow = DrawableTintUtils.injectTint(
            context,
            arrowIcon,
            tintColor
        )
        if (resources.isRTL()) {
            button.setCompoundDrawablesWithIntrinsicBounds(arrow, null, null, null)
        } else {
            button.setCompoundDrawablesWithIntrinsicBounds(null, null, arrow, null)
        }
    }

    @SuppressLint("UseCompatTextViewDrawableApis")
    fun disableSizebutton() {
        sizeButton.disabled()
        // The brand2 tint marks the disabled state; enableSizeButton passes no tint instead.
        applyButtonIcon(
            arrowIcon = R.drawable.ds_icon_chevron_down,
            sizeButton,
            R.color.brand2
        )
    }

    @SuppressLint("UseCompatTextViewDrawableApis")
    fun enableSizeButton() {
        sizeButton.enabled()
        // Besides re-enabling the button, this also undoes hideSizeButton.
        sizeButton.visible()
        applyButtonIcon(
            arrowIcon = R.drawable.ds_icon_chevron_down,
            sizeButton,
            null
        )
    }

    fun hideSizeButton() {
        sizeButton.visibility = View.GONE
    }

    override fun setOnRemoveImageView(action: OnClickListener) {
        removeImage.setOnClickListener(action)
    }

    override fun showProgressIndicator() {
        progressActionComponent.visibility = View.VISIBLE
    }

    override fun hideProgressIndicator() {
        progressActionComponent.visibility = View.GONE
    }

    fun setOnEditSizeClick(action: OnClickListener) {
        sizeButton.setOnClickListener(action)
    }

    fun setLabel(value: CharSequence) {
        label.text = value
        label.visibility = View.VISIBLE
    }

    fun hideLabel() {
        label.gone()
    }

    fun setSize(sizeString: SpannableString) {
        this.sizeButton.text = sizeString
    }

    fun setQuantity(quantityString: SpannableString) {
        this.quantityButton.text = quantityString
    }

    fun setOnEditQuantityClick(action: OnClickListener) {
        quantityButton.setOnClickListener(action)
    }

    fun getLabel(): CharSequence {
        return label.text
    }

    init {
        // With this view passed as root, inflate attaches the layout's children to this
        // LinearLayout and returns this same object, so the lookups below search the new children.
        val view: View =
            inflate(context, R.layout.ds_bag_cell_available_item, this)

        productImage = view.findViewById(R.id.itemImage)
        removeImage = view.findViewById(R.id.removeImageView)
        label = view.findViewById(R.id.labelTextView)
        designerText = view.findViewById(R.id.designerTextView)
        labelsCompose = view.findViewById(R.id.product_labels)
        itemIdText = view.findViewById(R.id.itemIdText)
        sizeButton = view.findViewById(R.id.sizeButton)
        quantityButton = view.findViewById(R.id.quantityButton)
        priceCompose = view.findViewById(R.id.priceViewCompose)
        progressActionComponent = view.findViewById(R.id.bagAvailableItemActionProgress)
        rowItemProgressComponent = view.findViewById(R.id.bagAvailableRowItemProgress)
        rowProgressText = view.findViewById(R.id.bagAvailableRowProgressText)
        mainLayoutItem = view.findViewById(R.id.mainLayoutItems)
        // Fires after every layout pass while this item is attached to a window, so on screens below
        // density 3.0 the fixed button height is applied where a button lacks it. setHeight
        // requests a new layout each time, so setting it again on every pass never lets the
        // tree settle.
        globalLayoutListener = ViewTreeObserver.OnGlobalLayoutListener {
            // Density is the dp-to-pixel scale. A screen at 2.625 falls below 3.0 and gets the
            // fixed height, while 3.0 and above keep the layout's own height.
            val metrics: DisplayMetrics = resources.displayMetrics

            // Lower-density screens get a fixed button height
            if (metrics.density < 3.0f) {
                // setHeight pins both the minimum and the maximum height to 100 pixels. Once it
                // has been applied, minHeight reads 100 and the check skips the call.
                if (quantityButton.minHeight != 100) quantityButton.setHeight(100)
                if (sizeButton.minHeight != 100) sizeButton.setHeight(100)
            }
        }
        viewTreeObserver.addOnGlobalLayoutListener(globalLayoutListener)

        // Only horizontal padding is set; top and bottom are forced to 0, replacing any vertical
        // padding from the layout.
        val padding: Int = resources.getDimensionPixelSize(R.dimen.spacing_C8)
        sizeButton.apply { setPadding(padding, 0, padding, 0) }
        quantityButton.apply { setPadding(padding, 0, padding, 0) }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Removing the listener first keeps it registered once on this observer, even across
        // repeated attaches.
        viewTreeObserver.removeOnGlobalLayoutListener(globalLayoutListener)
        viewTreeObserver.addOnGlobalLayoutListener(globalLayoutListener)
    }

    override fun onDetachedFromWindow() {
        // Removed before the superclass detaches, so a detached row stops reacting to the window's
        // layout passes.
        viewTreeObserver.removeOnGlobalLayoutListener(globalLayoutListener)
        super.onDetachedFromWindow()
    }

}
