/*
 * Builds the bag row for an item that can't be bought. It inflates its layout once in init and
 * caches the children, which the setters then fill, show or hide. Size and quantity are plain text
 * views, and the row adds a sold-out banner, a see-alternatives link and a notify-me switch with
 * its own label. Touches on the switch go to a listener supplied by the caller. A short press
 * animation clears a flag for 300 ms, and the caller reads that flag through canPressSwitch.
 */
package com.raldeno.branding.bag

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import com.raldeno.branding.R
import com.raldeno.branding.utils.gone
import com.raldeno.branding.utils.visible
import com.google.android.material.materialswitch.MaterialSwitch

class DSBagItemUnavailable(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : DSBagItem(context, attrs, defStyleAttr) {

    override fun getProductImage(): ImageView = productImage
    private val productImage: ImageView
    private val removeImage: ImageView
    override var designer: CharSequence
    get() = designerText.text
        set(value) {
            designerText.text = value
        }


    private val designerText: TextView

    private val sizeTextView: TextView

    private val quantityTextView: TextView


    private val soldOutBannerText: TextView
    private val notifyMeSwitch: MaterialSwitch


    private val notifyMeSwitchText: TextView
    private val seeAlternativesTextView: TextView
    private val progressBar: ProgressBar
    override var progressText: CharSequence
        get() = rowProgressText.text
        set(value) {
            rowProgressText.text = value
        }

    private val rowItemProgressComponent: RelativeLayout
    override fun getRowItemProgressComponent(): RelativeLayout {
        return rowItemProgressComponent
    }

    private val rowProgressText: TextView


    fun hideSoldOutView() {
        soldOutBannerText.visibility = View.GONE
    }

    /**
     * Always shows the banner, which undoes an earlier hideSoldOutView.
     */
    fun setSoldOutView(value: String) {
        soldOutBannerText.text = value
        soldOutBannerText.visibility = View.VISIBLE
    }


    override fun setOnRemoveImageView(action: OnClickListener) {
        removeImage.setOnClickListener(action)
    }

    /**
     * Text, visibility and click action are set together. hideSeeAlternatives only hides the view
     * and leaves this listener attached.
     */
    fun setSeeAlternatives(value: String, action: OnClickListener) {
        seeAlternativesTextView.visible()
        seeAlternativesTextView.text = value
        seeAlternativesTextView.setOnClickListener(action)
    }

    fun hideSizeView() {
        sizeTextView.gone()
    }

    fun setSize(sizeString: String) {
        sizeTextView.text = sizeString
        sizeTextView.visible()
    }

    fun setQuantity(quantityString: String) {
        quantityTextView.text = quantityString
        quantityTextView.visible()
    }

    /**
     * Reads and writes the switch's checked state directly. Setting it from code does not go
     * through the touch listener.
     */
    var notifyMeSwitchCheck: Boolean
       get() = notifyMeSwitch.isChecked()
        set(enabled) {
            notifyMeSwitch.isChecked = enabled
        }

    /**
     * Uses a touch listener rather than a click listener. If the listener returns true it consumes
     * the event, and the switch never toggles from that touch.
     */
    @SuppressLint("ClickableViewAccessibility")
    fun setNotifyMeSwitchListener(listener: OnTouchListener) {
        notifyMeSwitch.setOnTouchListener(listener)
    }

    /**
     * Marks the switch as pressed and clears pressable. A runnable posted on this view sets
     * pressable back after 300 ms, so canPressSwitch returns false during that window. Each call
     * posts its own reset, so the earliest pending reset re-enables pressing.
     */
    fun startCheckedSwitchAnimation() {
        notifyMeSwitch.isPressed = true
        pressable = false
        postDelayed({
            pressable = true
        }, 300)
    }

    /**
     * Only startCheckedSwitchAnimation and its delayed reset change this flag.
     */
    private var pressable = true

    fun canPressSwitch(): Boolean {
        return pressable
    }

    /**
     * One call makes the whole notify-me control appear, switch and label together.
     */
    fun setNotifyMeSwitch(value: String) {
        notifyMeSwitchText.text = value
        notifyMeSwitchText.visible()
        notifyMeSwitch.visible()
    }

    fun hideNotifyMeSwitch() {
        notifyMeSwitch.gone()
        notifyMeSwitchText.gone()
    }

    fun hideSeeAlternatives() {
        seeAlternativesTextView.gone()
    }

    override fun showProgressIndicator() {
        progressBar.visible()
    }

    override fun hideProgressIndicator() {
        progressBar.gone()
    }

    init {
        val view: View = inflate(context, R.layout.ds_bag_cell_unavailable_item, this)

        productImage = view.findViewById(R.id.itemImage)
        removeImage = view.findViewById(R.id.removeImageView)
        designerText = view.findViewById(R.id.designerTextView)
        sizeTextView = view.findViewById(R.id.sizeTextView)
        quantityTextView = view.findViewById(R.id.quantityTextView)
        soldOutBannerText = view.findViewById(R.id.soldOutTextView)
        notifyMeSwitch = view.findViewById(R.id.notifyMeSwitch)
        notifyMeSwitchText = view.findViewById(R.id.notifyMeLabel)
        seeAlternativesTextView = view.findViewById(R.id.seeAlternativesTextView)
        progressBar = view.findViewById(R.id.bagUnavailableItemProgressBar)
        rowItemProgressComponent = view.findViewById(R.id.bagUnavailableRowItemLayout)
        rowProgressText = view.findViewById(R.id.bagUnavailableRowProgressText)
    }

}
