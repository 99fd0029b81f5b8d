/*
 * Builds a promotion summary panel with a header, an optional description, a reward code, an
 * action button and a list of header and description rows inside a scroll view. Clicks on the
 * close button, the reward code and the action button go to the single actionListener, which is
 * read on each click and so can be set or replaced at any time. The header's height is measured
 * once, just before it is first drawn, and is then used to show a collapsed toolbar title once the
 * content scrolls past it.
 */
package com.raldeno.branding.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import com.raldeno.branding.R
import com.raldeno.branding.ds.action.DSButtonSecondary

class FFbPromotionSummaryBottomSheet @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    private val closeButton: ImageView
    private val rewardCode: TextView
    private val toolbarCollapseTitle: TextView
    private val promotionHeader: TextView
    private val scrollView: NestedScrollView
    private val itemsContainer: LinearLayout
    private val mainActionButton: DSButtonSecondary
    private val promotionDescription: TextView
    private val bottomSheetContainer: LinearLayout
    /**
     * Holds every row added by addItems, in order; nothing here removes from it, so it keeps
     * growing with repeated calls.
     */
    var paramArray: MutableList<View> = mutableListOf()
    /**
     * Stays 0 until the header is first drawn, so until then any positive scroll shows the
     * collapsed title.
     */
    var toolbarHeight = 0
    var actionListener: ActionClickListener? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.ffb_promotion_summary, this, true)
        closeButton = findViewById(R.id.closeButton)
        rewardCode = findViewById(R.id.rewardCode)
        promotionHeader = findViewById(R.id.promotionHeader)
        scrollView = findViewById(R.id.scrollView)
        toolbarCollapseTitle = findViewById(R.id.ffbToolbarCollapseTitle)
        itemsContainer = findViewById(R.id.itemsContainer)
        mainActionButton = findViewById(R.id.mainActionButton)
        promotionDescription = findViewById(R.id.promotionDescription)
        bottomSheetContainer = findViewById(R.id.bottomSheetContainer)
        closeButton.setOnClickListener {
            actionListener?.onCloseClick()
        }
        rewardCode.setOnClickListener {
            actionListener?.rewardCodeClick()
        }
        // The listener removes itself after the first call, so a later change in header height is
        // not picked up; returning true lets the draw go ahead.
        promotionHeader.viewTreeObserver.addOnPreDrawListener(object :
            ViewTreeObserver.OnPreDrawListener {
            override fun onPreDraw(): Boolean {
                toolbarHeight = promotionHeader.height
                viewTreeObserver.removeOnPreDrawListener(this)
                return true
            }
        })
        // With toolbarHeight 120, a scroll to Y 121 shows the collapsed title and a scroll to Y
        // 120 hides it.
        scrollView.setOnScrollChangeListener { _, _, positionY, _, _ ->
            if (positionY > toolbarHeight) toolbarCollapseTitle.visibility =
                View.VISIBLE else toolbarCollapseTitle.visibility = View.GONE
        }
    }

    /**
     * Each pair gives a header first and a description second, and a blank value hides that text;
     * rows are appended to any already present, not replaced.
     */
    fun addItems(listData: List<Pair<String, String>>) {
        run {
            listData.forEach {
                val itemWidget = FFPromotionDescriptionItem(context, null)
                itemWidget.setHeader(it.first)
                itemWidget.setDescription(it.second)
                paramArray.add(itemWidget)
                itemsContainer.addView(itemWidget)

            }
        }
    }

    fun getRewardCode() : String {
        return rewardCode.text.toString()
    }

    fun setActionButtonTitle(buttonTitle: String) {
        mainActionButton.visibility = View.VISIBLE
        mainActionButton.text = buttonTitle
    }

    /**
     * The button does nothing on click until this is called; making it visible is done separately
     * by setActionButtonTitle.
     */
    fun setActionLink() {
        mainActionButton.setOnClickListener {
            actionListener?.mainActionClick()
        }
    }

    /**
     * Both views get the same text, so the collapsed title always matches the header.
     */
    fun setHeader(title: String) {
        promotionHeader.text = title
        toolbarCollapseTitle.text = title
    }

    fun setPromoDescription(description: String) {
        promotionDescription.visibility = View.VISIBLE
        promotionDescription.text = description
    }

    fun setRewardCode(code: String) {
        rewardCode.visibility = View.VISIBLE
        rewardCode.text = code
    }

    fun setViewVisible() {
        bottomSheetContainer.visibility = View.VISIBLE
    }

    /**
     * Changes the reward code's look in place by turning off all caps and swapping its background;
     * its visibility is left as it is.
     */
    fun updateRewardCodeTextAndBackGround(text: String) {
        rewardCode.isAllCaps = false
        rewardCode.setBackgroundResource(R.drawable.ffb_white_dote_background)
        rewardCode.text = text
    }

    interface ActionClickListener {
        fun onCloseClick()
        fun rewardCodeClick()
        fun mainActionClick()
    }

}
