/*
 * Hosts a draggable bottom sheet with a price summary on top and a product list below. The sheet
 * can be collapsed, half-expanded or expanded, and the summary's height changes as the sheet
 * slides. One-shot pre-draw listeners measure the views after layout and set the peek height, the
 * half-expanded ratio, initialValue and diffValue. onSlide later turns the sheet's top into a
 * progress value using initialValue and diffValue. Hiding or setting the reward credit reruns that
 * sizing, and the listener hears about expand, collapse and the first product-list scroll.
 */
package com.raldeno.checkout.ui.summary

import android.animation.LayoutTransition
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.LinearLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import com.raldeno.branding.FFbBottomSummary
import com.raldeno.checkout.R
import com.raldeno.checkout.domain.services.CheckoutServiceFactory
import com.raldeno.checkout.domain.services.contracts.PriceComponentService
import com.raldeno.checkout.utils.FFMathUtils
import com.raldeno.core.images.ImageLoader
import com.raldeno.sdk.models.checkout.CheckoutItemDTO
import com.raldeno.sdk.models.promotion.PromotionEvaluationItemDTO
import com.google.android.material.bottomsheet.BottomSheetBehavior

internal class FFbAnimatedBottomSummary @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : CoordinatorLayout(context, attrs, defStyleAttr) {

    private val nestedScrollView: NestedScrollView
    internal lateinit var bottomSheetBehaviour: BottomSheetBehavior<NestedScrollView>
    private val bottomSummary: FFbBottomSummary
    private val priceLayout: LinearLayout
    private val productsList: RecyclerView
    private val handleView: View
    private val bottomSheetContainer: LinearLayout
    lateinit var productListAdapter: ProductsSummaryAdapter

    /**
     * Both stay at -1 until the pre-draw listeners run. initialValue is the sheet top, in pixels,
     * where progress is 0, and diffValue is the distance from there to the half-expanded top. For
     * example, with a height of 2000, a collapsedSize of 200 and a 48 spacing, initialValue is
     * 1752; with a ratio of 0.4, diffValue is 1752 - 1200 = 552.
     */
    internal var diffValue = -1f
    internal var initialValue = -1f
    /**
     * Set to false after the first scroll state change, so itemsScrolledAction fires at most once.
     */
    private var trackScrolling: Boolean = true

    var bottomSheetBehaviorListener: BottomSheetBehaviorListener? = null

    interface BottomSheetBehaviorListener {
        fun itemsScrolledAction()
        fun summaryExpandedAction()
        fun summaryCollapsedAction()
    }

    init {
        // Inflates the layout with this view as its parent, so the findViewById calls below search
        // the inflated children.
        LayoutInflater.from(context).inflate(R.layout.checkout_animated_bottom_summary, this, true)
        nestedScrollView = findViewById(R.id.nestedScrollView)
        bottomSummary = findViewById(R.id.bottomSummary)
        priceLayout = findViewById(R.id.priceLayout)
        productsList = findViewById(R.id.productsList)
        handleView = findViewById(R.id.handleView)
        bottomSheetContainer = findViewById(R.id.bottomSheetContainer)
        val layoutDivider = LayoutTransition()
        // The container animates its own child changes, but setAnimateParentHierarchy(false) keeps
        // those animations from also running on its parents.
        layoutDivider.setAnimateParentHierarchy(false)
        bottomSheetContainer.layoutTransition = layoutDivider
        bottomSummary.setCloseIconAction {
            collapseView()
        }

        bottomSheetBehaviour = BottomSheetBehavior.from(nestedScrollView).apply {
            // With fit-to-contents off, the behaviour supports STATE_HALF_EXPANDED using
            // halfExpandedRatio, which is set below.
            isFitToContents = false
            addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
                override fun onStateChanged(bottomSheet: View, newState: Int) {
                    // The close icon shows only in the fully expanded state; every other state
                    // hides it.
                    bottomSummary.showSummaryCloseIcon(newState == BottomSheetBehavior.STATE_EXPANDED)
                    when (newState) {
                        BottomSheetBehavior.STATE_EXPANDED -> bottomSheetBehaviorListener?.summaryExpandedAction()
                        BottomSheetBehavior.STATE_COLLAPSED -> bottomSheetBehaviorListener?.summaryCollapsedAction()
                        else -> {}
                    }
                }

                override fun onSlide(bottomSheet: View, slideOffset: Float) {
                    // Converts the sheet's top into progress. Using the numbers above, a top of
                    // 1476 gives (1752 - 1476) / 552 = 0.5, and updateSummaryHeight is handed the
                    // result.
                    updateSummaryHeight((initialValue - bottomSheet.top) / diffValue)
                    updatePeekHeight()
                }
            })
        }

        priceLayout.viewTreeObserver.addOnPreDrawListener(object :
            ViewTreeObserver.OnPreDrawListener {
            override fun onPreDraw(): Boolean {
                // First peek height, set from the summary's measured height plus spacing_C6. The
                // listener then removes itself, so this runs once.
                bottomSheetBehaviour.peekHeight =
                    (bottomSummary.height + resources.getDimension(com.raldeno.branding.R.dimen.spacing_C6)).toInt()
                priceLayout.viewTreeObserver.removeOnPreDrawListener(this)
                return true
            }
        })

        bottomSummary.viewTreeObserver.addOnPreDrawListener(object :
            ViewTreeObserver.OnPreDrawListener {
            override fun onPreDraw(): Boolean {
                bottomSummary.viewTreeObserver.removeOnPreDrawListener(this)
                // The sheet top at which progress is 0: the scroll view's height minus the
                // collapsed summary and spacing_C6.
                initialValue = nestedScrollView.height - bottomSummary.collapsedSize
                    .toFloat() - resources.getDimension(com.raldeno.branding.R.dimen.spacing_C6)
                return true
            }
        })

        productsList.viewTreeObserver.addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
            override fun onPreDraw(): Boolean {
                productsList.viewTreeObserver.removeOnPreDrawListener(this)
                val halfExpandedHeight = computeHalfExpandedHeight()
                // The ratio is the half-expanded height as a fraction of the scroll view, for
                // example 680 / 2000 = 0.34.
                bottomSheetBehaviour.halfExpandedRatio = halfExpandedHeight / nestedScrollView.height
                val calculateMinScrollValue = nestedScrollView.height *
                        (1 - bottomSheetBehaviour.halfExpandedRatio)
                // Uses initialValue, which is set by the summary's pre-draw listener registered
                // above.
                diffValue = initialValue - calculateMinScrollValue
                // Opens the sheet half-expanded and fades it to full opacity over 200 ms once
                // sizes are known.
                bottomSheetBehaviour.state = BottomSheetBehavior.STATE_HALF_EXPANDED
                nestedScrollView.animate()
                    .alpha(1f)
                    .setDuration(200)
                    .start()

                return true
            }
        })

        // Reports only the first scroll state change, then unregisters itself.
        productsList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (trackScrolling) {
                    bottomSheetBehaviorListener?.itemsScrolledAction()
                    trackScrolling = false
                    productsList.removeOnScrollListener(this)
                }
            }
        })
    }

    fun getBottomSummary(): FFbBottomSummary? = bottomSummary

    /**
     * Scrolls the content back to the top before collapsing the sheet, and calls
     * summaryCollapsedAction directly here.
     */
    fun collapseView() {
        nestedScrollView.smoothScrollTo(0,0)
        bottomSheetBehaviour.state = BottomSheetBehavior.STATE_COLLAPSED
        bottomSheetBehaviorListener?.summaryCollapsedAction()
    }

    fun hideTotalCreditReward() {
        // Does nothing when the reward is not shown; otherwise it hides the reward and reruns
        // sizing with a collapse.
        if(!bottomSummary.isTotalCreditRewardVisible()) return
        bottomSummary.hideTotalCreditReward()
        updateBottomSheetLayout(true)
    }

    // Recomputes the sheet sizes once the summary has been laid out again
    private fun updateBottomSheetLayout(shouldCollapse: Boolean) {
        bottomSummary.viewTreeObserver.addOnPreDrawListener(object :
            ViewTreeObserver.OnPreDrawListener {
            override fun onPreDraw(): Boolean {
                bottomSummary.viewTreeObserver.removeOnPreDrawListener(this)
                // Resets the summary to its progress-0 height before measuring. This path uses
                // spacing_C10 for both the peek height and initialValue, where the init path used
                // spacing_C6.
                updateSummaryHeight(0f)
                updatePeekHeight()
                initialValue = nestedScrollView.height - bottomSummary.collapsedSize
                    .toFloat() - resources.getDimension(com.raldeno.branding.R.dimen.spacing_C10)
                val halfExpandedHeight = computeHalfExpandedHeight()
                bottomSheetBehaviour.halfExpandedRatio = halfExpandedHeight / nestedScrollView.height
                val calculateMinScrollValue = nestedScrollView.height *
                        (1 - bottomSheetBehaviour.halfExpandedRatio)
                diffValue = initialValue - calculateMinScrollValue
                // Collapsing happens only after the new sizes are in place.
                if (shouldCollapse) {
                    collapseView()
                }
                return true
            }
        })
    }

    private fun computeHalfExpandedHeight(): Float {
        // The half-expanded sheet height is the top padding plus the extended summary plus the
        // drag handle, for example 32 + 600 + 48 = 680.
        return nestedScrollView.paddingTop + bottomSummary.extendedSize +
                handleView.height.toFloat()
    }

    private fun updateSummaryHeight(progress: Float) {
        // getHeightRatio maps progress to a pixel height. That height is passed to
        // FFMathUtils.minMax together with extendedSize and collapsedSize, because progress can
        // fall outside 0 to 1 while dragging.
        val summaryHeight = bottomSummary.getHeightRatio(progress).toInt()
        val clampedHeight = FFMathUtils.minMax(
            summaryHeight,
            bottomSummary.extendedSize,
            bottomSummary.collapsedSize
        )
        // Assigning new LinearLayout params requests a fresh layout pass at the new height.
        bottomSummary.layoutParams =
            LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, clampedHeight
            )
    }

    private fun updatePeekHeight() {
        // Peek height is the collapsed summary plus spacing_C10, recomputed on every slide.
        bottomSheetBehaviour.peekHeight =
            (bottomSummary.collapsedSize + resources.getDimension(com.raldeno.branding.R.dimen.spacing_C10)).toInt()
    }

    fun setProducts(
        items: List<CheckoutItemDTO>,
        promotions: List<PromotionEvaluationItemDTO>,
        imageLoader: ImageLoader,
        itemClickListener: () -> Unit
    ) {
        // Keys each item's promotion id to the matching promotion, or null if none matches. Items
        // without a promotion detail all share one fallback key, and with associate a later
        // duplicate key replaces the earlier one.
        val promotionsByItem = items.associate { item ->
            val promotionId = item.promotionDetail?.promotionEvaluationItemId ?: ""
            promotionId to promotions.find { it.id == promotionId }
        }

        // The adapter is built on the first call only; later calls refresh the existing adapter's
        // items.
        if (productsList.adapter == null) {
            val priceComponentInstance = CheckoutServiceFactory.factoryStrategy
                .getInstanceOf(PriceComponentService::class.java)
            // If the factory does not return a PriceComponentService, the safe cast gives null and
            // the !! below throws, unless checkInstance throws first.
            val priceComponentService = priceComponentInstance as? PriceComponentService
            CheckoutServiceFactory.checkInstance(priceComponentService, PriceComponentService::class.java)
            productListAdapter = ProductsSummaryAdapter(
                imageLoader,
                itemClickListener,
                priceComponentService!!
            ).also {
                it.updateItems(items, promotionsByItem)
            }
            productsList.adapter = productListAdapter

        } else {
            productListAdapter.updateItems(items, promotionsByItem)
        }
    }

    fun setRewardCredit(shouldCollapse: Boolean,
                        totalCreditReward: String,
                        onclick: () -> Unit) {
        // Hands the summary a callback that reruns the sheet sizing, collapsing the sheet when
        // shouldCollapse is true.
        bottomSummary.setTotalCreditReward(totalCreditReward, onclick) {
            updateBottomSheetLayout(shouldCollapse)
        }
    }

    fun setSummaryLabel(message: String) {
        // Passes the text straight to the summary view.
        bottomSummary.setSummaryLabel(message)
    }
}
