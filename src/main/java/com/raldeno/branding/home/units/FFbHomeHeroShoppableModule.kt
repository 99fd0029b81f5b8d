/*
 * Builds a home module made of an image, a title, an optional subtitle, an optional call-to-action
 * button and a horizontally scrolling list that snaps to items, whose adapter callers attach
 * through recyclerView. The constructor inflates the layout and configures the list. Callers then
 * fill in the texts with setTitle, setSubtitle and cta. setTitle and setSubtitle each end by
 * rebuilding the view's content description from the current title and subtitle state, so either
 * may be called first. The companion exposes the default text color used when no color string is
 * given.
 */
package com.raldeno.branding.home.units

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper
import com.raldeno.branding.FFbHorizontalDecorator
import com.raldeno.branding.R
import com.raldeno.branding.images.FFbParallaxImageView
import com.raldeno.branding.utils.ViewUtils

class FFbHomeHeroShoppableModule @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs) {

    companion object {
        /**
         * Holds a color resource ID, not a resolved color, so it must go through
         * ContextCompat.getColor before use, as setTitle and setSubtitle do.
         */
        @ColorRes
        private val textDefaultColor = R.color.fill6

        /**
         * Provides the resource ID of the default text color for the Hero Shoppable module title and subtitle.
         *
         * A title or subtitle with a different color gets it through the data of the related module.
         */
        val HERO_SHOPPABLE_TEXT_DEFAULT_COLOR: Int
            get() = textDefaultColor
    }

    init {
        // Inflation must come first because every later findViewById in this class, including
        // those inside the property getters, looks up children added here.
        inflate(context, R.layout.ffb_home_hero_shoppable_module, this)

        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        setPadding(0, 0, 0, resources.getDimensionPixelOffset(R.dimen.spacing_L))

        findViewById<RecyclerView>(R.id.shoppableModuleRecyclerView).apply {
            addItemDecoration(FFbHorizontalDecorator(R.dimen.spacing_S))
            layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false).apply {
                // PREFETCH_ITEMS (3) sets how many items the layout manager prefetches when this
                // list is nested inside another scrolling RecyclerView.
                initialPrefetchItemCount = PREFETCH_ITEMS
            }
            // Declares that changes to the adapter's content do not change the list's own size, so
            // RecyclerView can skip relayout of itself when items change.
            setHasFixedSize(true)
        }
        // After a fling, LinearSnapHelper settles the item nearest the list's center into the
        // center.
        val snapHelper: SnapHelper = LinearSnapHelper()
        snapHelper.attachToRecyclerView(findViewById(R.id.shoppableModuleRecyclerView))
    }

    /**
     * Blank text such as "  " hides the button with GONE so that it takes no space, while the raw
     * value is still stored in the field.
     */
    var cta: String = ""
        set(value) {
            field = value
            if (value.isNotBlank()) {
                findViewById<Button>(R.id.shoppableModuleCta).apply {
                    text = value
                    visibility = View.VISIBLE
                }
            } else {
                findViewById<Button>(R.id.shoppableModuleCta).visibility = View.GONE
            }
        }

    /**
     * Each of these getters runs findViewById on every access instead of caching the view.
     */
    val recyclerView: RecyclerView
        get() = findViewById(R.id.shoppableModuleRecyclerView)

    val image: ImageView
        get() = findViewById(R.id.shoppableModuleImage)

    val button: Button
        get() = findViewById(R.id.shoppableModuleCta)

    /**
     * Returns the same child as image, typed as FFbParallaxImageView.
     */
    val imageView: FFbParallaxImageView
        get() = findViewById(R.id.shoppableModuleImage)

    @JvmOverloads
    fun setTitle(titleText: String, titleColor: String? = null) {
        findViewById<TextView>(R.id.shoppableModuleTitle).text = titleText
        // A null color explicitly resets the title to the default, so a view filled again with new
        // data does not keep an earlier custom color.
        if (titleColor != null) {
            ViewUtils.setHomeModuleTextColor(
                findViewById(R.id.shoppableModuleTitle),
                titleColor,
                textDefaultColor
            )
        } else {
            findViewById<TextView>(R.id.shoppableModuleTitle).setTextColor(
                ContextCompat.getColor(
                    context,
                    textDefaultColor
                )
            )
        }
        updateContentDescription()
    }

    @JvmOverloads
    fun setSubtitle(subtitleText: String?, subtitleColor: String? = null) {
        // Null or empty hides the subtitle with INVISIBLE, so it keeps its space in the layout,
        // and its old text and color are left in place; the content description then uses the
        // title alone.
        if (subtitleText.isNullOrEmpty()) {
            findViewById<TextView>(R.id.shoppableModuleSubtitle).visibility = View.INVISIBLE
        } else {
            findViewById<TextView>(R.id.shoppableModuleSubtitle).apply {
                visibility = View.VISIBLE
                text = subtitleText
            }
            if (subtitleColor != null) {
                ViewUtils.setHomeModuleTextColor(
                    findViewById(R.id.shoppableModuleSubtitle),
                    subtitleColor,
                    textDefaultColor
                )
            } else {
                findViewById<TextView>(R.id.shoppableModuleSubtitle).setTextColor(
                    ContextCompat.getColor(
                        context,
                        textDefaultColor
                    )
                )
            }
        }

        updateContentDescription()
    }

    /**
     * Only setTitle and setSubtitle refresh this. The title alone is used when the subtitle is
     * not visible, otherwise both are joined by a comma with no space, e.g. "Sale,New in".
     */
    private fun updateContentDescription() {
        contentDescription =
            if (findViewById<TextView>(R.id.shoppableModuleSubtitle).visibility != View.VISIBLE) {
                findViewById<TextView>(R.id.shoppableModuleTitle).text
            } else {
                "${findViewById<TextView>(R.id.shoppableModuleTitle).text}," +
                    "${findViewById<TextView>(R.id.shoppableModuleSubtitle).text}"
            }
    }
}
