/*
 * Builds a top bar as a FrameLayout with two horizontal rows pinned to its start and end, a
 * centred single-line title and a 1 dp divider along the bottom. Callers either pass NavItem
 * lists, which itemView turns into ImageViews or TextViews, or pass ready views. Either way the
 * row is emptied and refilled, so each call replaces what that row showed. Children are added in
 * declaration order during construction, so the title draws above the rows and the divider above
 * everything. isTransparent switches the background and the divider together, while
 * setDividerVisible changes only the divider.
 */
package com.raldeno.appkit.ui.views

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.DimenRes
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import com.raldeno.appkit.R
import com.raldeno.appkit.ui.compose.LatinStyle
import com.raldeno.appkit.ui.utils.dimen
import com.raldeno.appkit.ui.utils.dp2px

/** The page's top bar: a centred title with rows of [NavItem]s or views at its start and end. */
class NavToolbar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    /** An icon or text button of the bar; the several names of each argument are alternatives. */
    class NavItem(
        icon: Drawable? = null,
        iconDrawable: Drawable? = null,
        @DrawableRes iconResource: Int? = null,
        title: String? = null,
        text: String? = null,
        textResource: String? = null,
        onClick: ((View) -> Unit)? = null,
        onClickListener: ((View) -> Unit)? = null,
        itemClickListener: ((View) -> Unit)? = null,
        @DimenRes margin: Int? = null,
        @DimenRes startMargin: Int? = null,
        @DimenRes dimensionResId: Int? = null,
        contentDescription: String? = null,
        contentDesc: String? = null,
        accessibilityText: String? = null,
    ) {
        /**
         * Each property takes the first non-null of its alternative arguments, in argument order.
         */
        val icon: Drawable? = icon ?: iconDrawable
        /**
         * iconRes has a single source, and itemView uses it only when icon is null.
         */
        @DrawableRes val iconRes: Int? = iconResource
        /**
         * For example, title "Done" with text "OK" gives "Done", and only textResource set gives
         * that string.
         */
        val text: String? = title ?: text ?: textResource
        val onClick: ((View) -> Unit)? = onClick ?: onClickListener ?: itemClickListener
        /**
         * The value is a dimension resource id, not pixels. itemView resolves it with dimen and
         * falls back to spacing_S_PLUS when it is null.
         */
        @DimenRes val margin: Int? = margin ?: startMargin ?: dimensionResId
        val contentDescription: String? = contentDescription ?: contentDesc ?: accessibilityText
    }

    /**
     * Both rows are created as property initialisers, so they join the bar before the title and
     * divider. Each row wraps its width and fills the bar's height.
     */
    private val leadingRow = row(Gravity.START or Gravity.CENTER_VERTICAL)
    private val trailingRow = row(Gravity.END or Gravity.CENTER_VERTICAL)
    private val titleView = TextView(context).apply {
        gravity = Gravity.CENTER
        maxLines = 1
        // Only the raw number of the font size is kept, and TextView's textSize setter reads it as
        // sp.
        textSize = LatinStyle.M_Bold.fontSize.value
        this@NavToolbar.addView(this, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
    }
    private val divider = View(context).apply {
        setBackgroundColor(ContextCompat.getColor(context, R.color.fill6))
        // The 1 dp height is converted to pixels and truncated to an Int.
        this@NavToolbar.addView(this, LayoutParams(LayoutParams.MATCH_PARENT, 1.dp2px.toInt(), Gravity.BOTTOM))
    }

    var title: CharSequence?
        get() = titleView.text
        set(value) {
            titleView.text = value
        }

    var titleContentDes: String?
        get() = titleView.contentDescription?.toString()
        set(value) {
            titleView.contentDescription = value
        }

    /**
     * Setting replaces the whole row: every item is mapped to a fresh view, and fill drops the old
     * ones first. The field keeps the list so it can be read back.
     */
    var leadingNavItems: List<NavItem> = emptyList()
        set(value) {
            field = value
            leadingRow.fill(value.map(::itemView))
        }

    var trailingNavItems: List<NavItem> = emptyList()
        set(value) {
            field = value
            trailingRow.fill(value.map(::itemView))
        }

    /** When transparent the bar draws no background nor divider, to lie over the page's content. */
    var isTransparent: Boolean = false
        set(value) {
            field = value
            // When opaque, the background comes from the fill_background colour resource.
            setBackgroundColor(if (value) Color.TRANSPARENT else ContextCompat.getColor(context, R.color.fill_background))
            divider.visibility = if (value) GONE else VISIBLE
        }

    init {
        minimumHeight = dimen(R.dimen.toolbar_min_height)
        // Assigning here runs the setter, which applies the opaque background and shows the
        // divider. The property's `= false` initialiser stores the field without calling the
        // setter.
        isTransparent = false
    }

    @JvmName("updateLeadingNavItems")
    fun setLeadingNavItems(items: List<NavItem>) {
        leadingNavItems = items
    }

    @JvmName("updateTrailingNavItems")
    fun setTrailingNavItems(items: List<NavItem>) {
        trailingNavItems = items
    }

    @JvmName("updateTitleContentDes")
    fun setTitleContentDes(description: String?) {
        titleContentDes = description
    }

    /**
     * The views are added directly, so none may already have a parent, or addView throws.
     */
    fun setLeadingViews(views: List<View>) = leadingRow.fill(views)

    fun setTrailingViews(views: List<View>) = trailingRow.fill(views)

    fun setDividerVisible(visible: Boolean) {
        divider.visibility = if (visible) VISIBLE else GONE
    }

    /**
     * The row's own gravity centres its children vertically. The gravity passed in goes into the
     * layout params and places the row at the bar's start or end.
     */
    private fun row(gravity: Int) = LinearLayout(context).apply {
        orientation = LinearLayout.HORIZONTAL
        this.gravity = Gravity.CENTER_VERTICAL
        this@NavToolbar.addView(this, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, gravity))
    }

    private fun LinearLayout.fill(views: List<View>) {
        // Clearing first stops repeated calls from piling up children.
        removeAllViews()
        views.forEach { addView(it) }
    }

    private fun itemView(item: NavItem): View {
        // An icon wins over text whenever either icon field is set. With no icon and null text, an
        // empty TextView results.
        val view = if (item.icon != null || item.iconRes != null) {
            ImageView(context).apply {
                // A drawable takes precedence over a resource id.
                if (item.icon != null) setImageDrawable(item.icon) else item.iconRes?.let { setImageResource(it) }
            }
        } else {
            TextView(context).apply { text = item.text }
        }
        val spacing = dimen(item.margin ?: R.dimen.spacing_S_PLUS)
        return view.apply {
            // Spacing is applied as equal left and right padding, so two neighbouring items end up
            // twice the value apart.
            setPadding(spacing, 0, spacing, 0)
            contentDescription = item.contentDescription
            // With no onClick, no listener is set and the view is left as it was.
            item.onClick?.let { click -> setOnClickListener(click) }
        }
    }
}
