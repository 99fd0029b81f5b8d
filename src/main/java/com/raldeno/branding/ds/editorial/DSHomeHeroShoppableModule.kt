/*
 * Hosts a horizontal, snapping carousel under a title and optional subtitle, with an optional
 * call-to-action button. init inflates the layout, sizes the module to full width and content
 * height, and configures the RecyclerView. Callers supply the adapter through recyclerView and
 * wire clicks through button. setTitle and setSubtitle both rebuild the content description, so it
 * reflects the latest texts and the subtitle's current visibility.
 */
package com.raldeno.branding.ds.editorial

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.raldeno.branding.FFbHorizontalDecorator
import com.raldeno.branding.R
import com.raldeno.branding.ds.action.DSButtonSecondary
import com.raldeno.branding.home.units.PREFETCH_ITEMS
import com.raldeno.branding.utils.ViewUtils

class DSHomeHeroShoppableModule @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs) {

    val button: Button
        get() = ctaButton

    /**
     * Looked up with findViewById on every read rather than cached in a field.
     */
    val image: AppCompatImageView
        get() = findViewById(R.id.shoppableModuleImage)

    /**
     * The initial "" is written straight to the backing field without running the setter, so the
     * button keeps its layout visibility until cta is first assigned. A whitespace-only value
     * counts as blank and hides the button, though the field still stores it.
     */
    var cta: String = ""
        set(value) {
            field = value
            if (value.isNotBlank()) {
                ctaButton.text = value
                ctaButton.visibility = View.VISIBLE
            } else {
                ctaButton.visibility = View.GONE
            }
        }

    val recyclerView: RecyclerView
        get() = shoppableModuleRecyclerView

    private lateinit var ctaButton: DSButtonSecondary
    private lateinit var shoppableModuleRecyclerView: RecyclerView
    private lateinit var titleView: TextView
    private lateinit var subtitleView: TextView

    init {
        inflate(context, R.layout.ds_home_hero_shoppable_module, this)
        ctaButton = findViewById(R.id.shoppableModuleCta)
        shoppableModuleRecyclerView = findViewById(R.id.shoppableModuleRecyclerView)
        titleView = findViewById(R.id.shoppableModuleTitle)
        subtitleView = findViewById(R.id.shoppableModuleSubtitle)
        layoutParams = ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.WRAP_CONTENT)

        shoppableModuleRecyclerView.addItemDecoration(FFbHorizontalDecorator(R.dimen.spacing_C16))
        // initialPrefetchItemCount sets how many items RecyclerView prefetches when this list is
        // nested inside another scrolling RecyclerView.
        shoppableModuleRecyclerView.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false).apply { initialPrefetchItemCount = PREFETCH_ITEMS }
        // Declares that adapter changes never resize the RecyclerView itself, so it can skip
        // measuring itself again on updates.
        shoppableModuleRecyclerView.setHasFixedSize(true)
        // After a fling, the item closest to the centre is snapped into the centre.
        LinearSnapHelper().attachToRecyclerView(shoppableModuleRecyclerView)
    }

    @JvmOverloads
    fun setSubtitle(subtitleText: String?, subtitleColor: String? = null) {
        if (!subtitleText.isNullOrEmpty()) {
            subtitleView.visibility = View.VISIBLE
            subtitleView.text = subtitleText
            if (subtitleColor != null) {
                ViewUtils.setHomeModuleTextColor(subtitleView, subtitleColor, HERO_SHOPPABLE_TEXT_DEFAULT_COLOR)
            } else {
                subtitleView.setTextColor(ContextCompat.getColor(context, HERO_SHOPPABLE_TEXT_DEFAULT_COLOR))
            }
        } else {
            // INVISIBLE keeps the subtitle's space so the layout does not shift; its old text
            // stays but is left out of the content description.
            subtitleView.visibility = View.INVISIBLE
        }
        updateContentDescription()
    }

    @JvmOverloads
    fun setTitle(titleText: String, titleColor: String? = null) {
        titleView.text = titleText
        if (titleColor != null) {
            ViewUtils.setHomeModuleTextColor(titleView, titleColor, HERO_SHOPPABLE_TEXT_DEFAULT_COLOR)
        } else {
            titleView.setTextColor(ContextCompat.getColor(context, HERO_SHOPPABLE_TEXT_DEFAULT_COLOR))
        }
        updateContentDescription()
    }

    /**
     * Example: title "New in" with a visible subtitle "Shoes" gives "New in,Shoes"; with the
     * subtitle not visible it is just "New in".
     */
    private fun updateContentDescription() {
        contentDescription =
            if (subtitleView.visibility != View.VISIBLE) {
                titleView.text
            } else {
                titleView.text.toString() + "," + subtitleView.text
            }
    }

    companion object {
        /**
         * A colour resource id, not a colour value; each use resolves it with
         * ContextCompat.getColor or passes it as the fallback.
         */
        val HERO_SHOPPABLE_TEXT_DEFAULT_COLOR = R.color.brand5
    }
}
