/*
 * A toolbar view that inflates its own layout and drives a custom title, a bag badge with an item
 * count, a search button, an action text and a fading product name and price row. The inherited
 * constructor runs first, then init reads the styled attributes, and the nav type sets the
 * navigation icon and header visibility before later attributes override those defaults. Clicks on
 * the bag and search views go through the inherited onClick to the registered header listener. The
 * stored title lives in the base class so count titles can be built from it and restored to it.
 */
package com.raldeno.branding

import android.animation.AnimatorSet
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.raldeno.branding.utils.BrandingAnimationUtils
import com.raldeno.branding.utils.ViewUtils
import com.raldeno.branding.utils.gone
import com.raldeno.branding.utils.invisible
import com.raldeno.branding.utils.visible

import kotlin.math.min

class FFbToolbar @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null
) : FFbToolbarComponent(context, attrs), View.OnClickListener {

    /**
     * One of ENTRY_LEVEL, SECOND_LEVEL or MODAL, set from the nav_type attribute or from
     * changeNavType and read-only from outside.
     */
    var navType = 0
        private set
    /**
     * These lazy lookups are resolved on first use, so they only work once the layout has been
     * inflated in init.
     */
    private val headerItems: RelativeLayout by lazy { findViewById<RelativeLayout>(R.id.headerItems) }
    private val headerItemsText: TextView by lazy { findViewById<TextView>(R.id.headerItemsText) }
    val actionText: TextView by lazy { findViewById<TextView>(R.id.actionText) }
    private val headerItemsImage: ImageView by lazy { findViewById<ImageView>(R.id.headerItemsImage) }
    private val productInfo: TextView by lazy { findViewById<TextView>(R.id.productInfo) }
    private val productPrice: TextView by lazy { findViewById<TextView>(R.id.productPrice) }
    private val toolbarProductInfo: LinearLayout by lazy { findViewById<LinearLayout>(R.id.toolbarProductInfo) }
    private val searchButton: ImageView by lazy { findViewById<ImageView>(R.id.searchButton) }

    init {
        contentInsetStartWithNavigation = 0
        // This must run before any lazy view above is touched, or the lookups would not find their
        // views.
        LayoutInflater.from(context).inflate(R.layout.ffb_toolbar_view, this, true)
        // Search is hidden by default and only shown again when the show_search attribute is true.
        showSearchButton(false)
        // Clicks on the header items and the search button go to the header item click listener
        headerItems.setOnClickListener { onClick(it) }
        searchButton.setOnClickListener { onClick(it) }
        setElevation(0f)
        if (attrs != null) {
            val a = context.obtainStyledAttributes(attrs, R.styleable.FFbToolbar)
            setTitle(a.getText(R.styleable.FFbToolbar_title))
            navType = a.getInt(R.styleable.FFbToolbar_nav_type, ENTRY_LEVEL)
            // This sets header visibility from the nav type, but the showHeaderItems call below
            // runs afterwards, so the show_items attribute wins, even for MODAL.
            setToolbarByType(navType)
            showSearchButton(a.getBoolean(R.styleable.FFbToolbar_show_search, false))
            showHeaderItems(a.getBoolean(R.styleable.FFbToolbar_show_items, true))
            a.recycle()
        }
    }

    /**
     * Shows the text in the custom title view and hides that view for null or empty text. When the
     * layout has no toolbarTitle view, it falls back to Toolbar's own title. The text is stored
     * either way so getTitle and setHeaderItemsCount can use it.
     */
    override fun setTitle(charSequence: CharSequence?) {
        val title: TextView? = findViewById(R.id.toolbarTitle)
        title?.let { t ->
            if (charSequence != null && charSequence.isNotEmpty()) {
                t.text = charSequence
                t.visible()
            } else {
                t.gone()
            }
        } ?: super.setTitle(charSequence)
        mToolbarTitle = charSequence
    }

    /**
     * Unlike the CharSequence version, this does not change the title view's visibility.
     */
    override fun setTitle(resId: Int) {
        findViewById<TextView?>(R.id.toolbarTitle)?.let { t ->
            t.setText(resId)
        } ?: super.setTitle(resId)
        mToolbarTitle = context.getString(resId)
    }

    /** Switches the toolbar to ENTRY_LEVEL, SECOND_LEVEL or MODAL after inflation. */
    fun changeNavType(navType: Int) {
        this.navType = navType
        setToolbarByType(navType)
    }

    private fun setToolbarByType(navType: Int) {
        when (navType) {
            SECOND_LEVEL -> {
                setNavigationIcon(R.drawable.ds_icon_arrow_left)
            }
            MODAL -> {
                setNavigationIcon(R.drawable.ds_icon_cross)
            }
            else -> {
                // ENTRY_LEVEL and any unknown value show no navigation icon.
                navigationIcon = null
            }
        }

        // Only MODAL hides the bag items.
        showHeaderItems(navType != MODAL)
    }

    override fun clearTitleTextView() {
        findViewById<TextView?>(R.id.toolbarTitle)?.apply {
            text = ""
        }
    }

    /**
     * Returns the centre of the badge text in window coordinates: a view at (10, 20) sized 40 by
     * 30 gives (30, 35).
     */
    override fun getHeaderBagItemLocation(): IntArray {
        return ViewUtils.getViewWindowLocation(headerItemsText).apply {
            this[0] += headerItemsText.width / 2
            this[1] += headerItemsText.height / 2
        }
    }

    override fun getHeaderItemsTransitionName(): String {
        return headerItems.transitionName
    }

    /**
     * Uses the same centre calculation as the bag location, applied to the search button.
     */
    override fun getHeaderSearchItemLocation(): IntArray {
        return ViewUtils.getViewWindowLocation(searchButton).apply {
            this[0] += searchButton.width / 2
            this[1] += searchButton.height / 2
        }
    }

    override fun getSearchIconTransitionName(): String {
        return searchButton.transitionName
    }

    fun hideBagItemsAndIcon() {
        // Invisible keeps the layout space, unlike showHeaderItems(false), which uses gone;
        // disabling stops clicks.
        headerItems.invisible()
        headerItems.isEnabled = false
    }

    override fun setBagItemsCount(value: Int) {
        // Counts above 99 are capped, so 150 shows "99"; zero or a negative count clears the badge
        // text.
        if (value > 0) {
            headerItemsText.text = Math.min(value, MAX_BAG_BADGE_NUMBER).toString()
        } else {
            headerItemsText.text = ""
        }
    }

    override fun setHeaderItemsAlpha(alphaValue: Int) {
        // mutate keeps the alpha change off other users of the same drawable. alphaValue is used
        // as a 0 to 255 channel for the icons and for the text colour, whose RGB stays the same.
        navigationIcon?.mutate()?.apply {
            this.alpha = alphaValue
        }
        val textColor = headerItemsText.currentTextColor
        val textColorWithAlpha = Color.argb(
                alphaValue,
                Color.red(textColor),
                Color.green(textColor),
                Color.blue(textColor)
        )
        headerItemsText.setTextColor(textColorWithAlpha)
        headerItemsImage.drawable?.mutate()?.apply {
            alpha = alphaValue
        }
    }

    /**
     * A positive count replaces the title with the stored title plus the capped count, as in "Bag
     * (3)"; zero or less restores the stored title.
     */
    override fun setHeaderItemsCount(value: Int) {
        val toolbarTitle = findViewById<TextView?>(R.id.toolbarTitle)
        if (value > 0) {
            toolbarTitle?.isAllCaps = false
            toolbarTitle?.text = getToolbarTitleWithItemsCount(min(value, MAX_BAG_BADGE_NUMBER))
        } else {
            toolbarTitle?.text = mToolbarTitle
        }

    }

    override fun setHeaderItemsTransitionName(transitionName: String) {
        headerItems.transitionName = transitionName
    }

    fun setProductNameAndPrice(name: String, price: String) {
        productInfo.text = name
        productPrice.text = price
    }

    override fun setSearchIconTransitionName(transitionName: String) {
        searchButton.transitionName = transitionName
    }

    override fun showActionText(text: String?) {
        actionText.text = text
        actionText.visible()
    }

    override fun showHeaderItems(show: Boolean) {
        if (show) {
            headerItems.visible()
            headerItems.isEnabled = true
        } else {
            headerItems.gone()
            headerItems.isEnabled = false
        }
    }

    fun showProductNameAndPrice(isFadeIn: Boolean) {
        // A GONE row is made visible first so that the fade can be seen.
        if (toolbarProductInfo.visibility == View.GONE) {
            toolbarProductInfo.visible()
            productInfo.visible()
            productPrice.visible()
        }
        // Both texts fade together with the same duration argument, in or out depending on
        // isFadeIn.
        AnimatorSet().apply {
            playTogether(
                    BrandingAnimationUtils.createFadeAnimation(productInfo, 200, isFadeIn),
                    BrandingAnimationUtils.createFadeAnimation(productPrice, 200, isFadeIn)
            )
            start()
        }
    }

    override fun showSearchButton(show: Boolean) {
        if (show) {
            searchButton.visibility = View.VISIBLE
            searchButton.isEnabled = true
        } else {
            searchButton.visibility = View.GONE
            searchButton.isEnabled = false
        }
    }

    fun updateIconsColor(color: Int) {
        // Tints the navigation, bag and search icons and the badge text with one colour; mutate
        // keeps the tint local to this toolbar.
        navigationIcon?.mutate()?.setTint(color)
        headerItemsImage.drawable?.mutate()?.setTint(color)
        searchButton.drawable?.mutate()?.setTint(color)
        headerItemsText.setTextColor(color)
    }
}
