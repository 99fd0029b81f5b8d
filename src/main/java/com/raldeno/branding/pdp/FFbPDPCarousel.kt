/*
 * Inflates a product-detail image carousel and wraps its ViewPager2 in FFbCircularViewPager, so
 * page callbacks reach callers through that wrapper with the padding pages removed. Most methods
 * set text, visibility, alpha or click listeners on one child view of the layout. The wishlist
 * methods act only while shouldShowWishlist is true. setAdapter places the pager on index 1 and
 * sizes the page indicator, but nothing here links the pager to the indicator, so callers pass
 * selected pages on to setSelectedPage themselves.
 */
package com.raldeno.branding.pdp

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.raldeno.branding.R
import com.raldeno.branding.ds.action.DSButtonSecondary
import com.raldeno.branding.images.FFbBlendImageView
import com.raldeno.branding.utils.gone
import com.raldeno.branding.utils.visible

class FFbPDPCarousel @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :

    RelativeLayout(context, attrs, defStyleAttr) {

    private val viewPager: ViewPager2
    private val parallaxContainer: RelativeLayout
    /**
     * Updated only through setAdapter and setSelectedPage.
     */
    private val pageIndicator: FFbPageIndicatorStatic
    private val viewTheLookButton: DSButtonSecondary
    private val transitionPlaceholder: FFbBlendImageView
    private val outOfStockBanner: LinearLayout
    private val outOfStockTitle: TextView
    private val outOfStockSubtitle: TextView
    private val wishlistButton: ImageView
    private val shareButton: ImageView
    private val availabilityTag: TextView

    /**
     * Built in init around viewPager; addOnPageChangeListener and unregisterPageChangeListener
     * delegate to it.
     */
    var circularViewPager: FFbCircularViewPager
    /**
     * Read at the moment of each wishlist call, so it must be set before those calls to take
     * effect; changing it later does not undo earlier ones.
     */
    var shouldShowWishlist: Boolean = true

    init {
        LayoutInflater.from(context).inflate(R.layout.ffb_pdp_carousel, this, true)
        viewPager = findViewById(R.id.productImagesViewPager)
        parallaxContainer = findViewById(R.id.parallaxContent)
        viewTheLookButton = findViewById(R.id.viewTheLookBtn)
        transitionPlaceholder = findViewById(R.id.transitionPlaceholderView)
        outOfStockBanner = findViewById(R.id.productDetailsBanner)
        outOfStockTitle = findViewById(R.id.productDetailsBannerTitleTv)
        outOfStockSubtitle = findViewById(R.id.productDetailsBannerSubtitleTv)
        pageIndicator = findViewById(R.id.imagesPageIndicator)
        wishlistButton = findViewById(R.id.moveToWishlistButton)
        shareButton = findViewById(R.id.shareButton)
        availabilityTag = findViewById(R.id.productAvailabilityTagTv)
        circularViewPager = FFbCircularViewPager(viewPager)
    }

    /**
     * When wishlist is disabled, the listener is dropped without any error.
     */
    fun setWishlistOnClickListener(listener: OnClickListener) {
        if (shouldShowWishlist) {
            wishlistButton.setOnClickListener(listener)
        }
    }

    fun setWishlistOpacity(opacity: Float) {
        if (shouldShowWishlist) {
            wishlistButton.alpha = opacity
        }
    }

    fun showViewTheLookAnimated() {
        // VISIBLE is set before the fade so the animation can be seen; the fade starts from the
        // current alpha, so a button already at alpha 1 simply appears.
        with(viewTheLookButton) {
            visibility = VISIBLE
            animate()
                .alpha(1f)
                .setDuration(500L).start()
        }
    }

    fun hideViewTheLookAnimated() {
        with(viewTheLookButton) {
            // Visibility becomes GONE only in the end action after the 500 ms fade, so until then
            // the button still takes space and can receive clicks.
            animate()
                .alpha(0f)
                .setDuration(500L)
                .withEndAction { visibility = GONE }
                .start()
        }
    }

    fun addOnPageChangeListener(listener: ViewPager2.OnPageChangeCallback) {
        circularViewPager.addOnPageChangeListener(listener)
    }

    fun unregisterPageChangeListener() {
        circularViewPager.unregisterOnPageChangeListeners()
    }

    /**
     * Returns the parallax container, not this carousel.
     */
    val componentRootView: RelativeLayout
        get() = parallaxContainer

    fun hideViewPager() {
        viewPager.visibility = View.INVISIBLE
    }

    fun showViewPager() {
        viewPager.visibility = View.VISIBLE
    }

    /**
     * Always true, since the pager is assigned in init.
     */
    val isViewPagerInitialized: Boolean
        get() = true

    /**
     * The position goes to the indicator as given, so callers should pass the shifted index their
     * listener received.
     */
    fun setSelectedPage(position: Int) {
        pageIndicator.setSelectedPage(position)
    }

    fun setupWishlistButton(resource: Int) {
        if (shouldShowWishlist) {
            wishlistButton.setImageResource(resource)
            wishlistButton.visibility = VISIBLE
        } else {
            wishlistButton.visibility = View.GONE
        }
    }

    /**
     * totalItems goes to the indicator unchecked against adapter.itemCount; with padding pages at
     * both ends it would be the item count minus two, e.g. 3 for a 5-item adapter.
     */
    fun setAdapter(adapter: RecyclerView.Adapter<*>, totalItems: Int) {
        viewPager.adapter = adapter
        // The wrapper's callback is already registered at this point, so landing on index 1 can
        // reach listeners as real page 0.
        viewPager.setCurrentItem(1, false)
        pageIndicator.configurePageIndicator(totalItems)
    }

    fun setAvailabilityTagText(description: CharSequence) {
        availabilityTag.text = description
    }

    fun hideOutOfStockBanner() {
        outOfStockBanner.gone()
    }

    fun showOutOfStockBanner() {
        outOfStockBanner.visible()
    }

    fun setOutOfStockTitle(title: CharSequence) {
        outOfStockTitle.text = title
    }

    fun setOutOfStockSubtitle(subtitle: CharSequence) {
        outOfStockSubtitle.text = subtitle
    }

    fun hideOutOfStockSubtitle() {
        outOfStockSubtitle.visibility = GONE
    }

    fun hideAvailabilityTag() {
        availabilityTag.visibility = GONE
    }

    fun showAvailabilityTag() {
        availabilityTag.visibility = VISIBLE
    }

    fun setViewTheLookText(text: CharSequence) {
        viewTheLookButton.text = text
    }

    fun setViewTheLookOnClickListener(action: (View) -> Unit) {
        viewTheLookButton.setOnClickListener {
            action.invoke(it)
        }
    }

    fun showShareButton(listener: OnClickListener) {
        shareButton.visibility = VISIBLE
        shareButton.setOnClickListener(listener)
    }

    fun setShareButtonOpacity(opacity: Float) {
        shareButton.alpha = opacity
    }

    /**
     * Raw pager index including the leading padding page, one higher than what listeners get; the
     * first real page reads 1.
     */
    val currentItem: Int
        get() = viewPager.currentItem

    /**
     * Declared nullable, but it returns the field assigned in init.
     */
    val transitionPlaceHolder: FFbBlendImageView?
        get() = transitionPlaceholder

    /**
     * Measured height in pixels, which is 0 until the button has been laid out.
     */
    val wishListIconSize: Int
        get() = wishlistButton.height

    /**
     * Attaches to the pager's first child rather than to this carousel; the lambda's Boolean
     * decides whether the touch is consumed.
     */
    fun setOnTouchListener(action: (MotionEvent) -> Boolean) {
        viewPager.getChildAt(0).apply {
            setOnTouchListener { _, motionEvent ->
                action.invoke(motionEvent)
            }
        }
    }
}
