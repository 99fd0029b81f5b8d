/*
 * Builds a titled, horizontally scrolling carousel from an inflated layout, with an optional
 * description and action button. The constructor inflates the children, sets up the list's layout
 * manager, spacing and snapping, and reads one XML flag. Afterwards callers fill the module
 * through the setters, and the adapter and scroll listeners go straight to the inner RecyclerView.
 */
package com.raldeno.branding.pdp

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.raldeno.branding.FFbHorizontalDecorator
import com.raldeno.branding.R
import com.raldeno.branding.home.units.PREFETCH_ITEMS
import com.raldeno.branding.utils.gone
import com.raldeno.branding.utils.visible

class FFbRecommendationModule @JvmOverloads constructor(
    context: Context?,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {
    /**
     * Each is bound once in init right after inflation, so the inflated layout must contain all
     * four ids.
     */
    private val recyclerView: RecyclerView
    private val titleView: TextView
    private val descriptionView: TextView
    private val actionButton: AppCompatButton

    init {
        inflate(context, R.layout.ffb_pdp_recommendation_module, this)
        recyclerView = findViewById(R.id.recommendationModuleRecycleView)
        val rootLayout: LinearLayout = findViewById(R.id.rootLayout)
        titleView = findViewById(R.id.recommendationModuleTitle)
        descriptionView = findViewById(R.id.recommendationModuleDescription)
        actionButton = findViewById(R.id.recommendationModuleActionButton)

        layoutParams = LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.WRAP_CONTENT
        )

        orientation = HORIZONTAL

        recyclerView.addItemDecoration(FFbHorizontalDecorator(R.dimen.spacing_C12))

        val linearLayoutManager = LinearLayoutManager(
            context,
            RecyclerView.HORIZONTAL,
            false
        )
        // This sets how many items the nested horizontal list lays out ahead when its parent
        // scrolls it into view.
        linearLayoutManager.initialPrefetchItemCount = PREFETCH_ITEMS
        recyclerView.layoutManager = linearLayoutManager
        // A fixed size lets the list skip re-measuring itself on adapter changes. Nested scrolling
        // is off so a vertical parent keeps the scroll, and the snap helper settles the item
        // nearest the centre after a fling.
        recyclerView.setHasFixedSize(true)
        recyclerView.isNestedScrollingEnabled = false
        LinearSnapHelper().also { it.attachToRecyclerView(recyclerView) }

        // The flag is read only when both attrs and context are present; setting it zeroes all
        // four paddings of the inner root layout, not just the vertical ones.
        attrs?.let { attributeSet ->
            context?.let {
                val ta = it.obtainStyledAttributes(
                    attributeSet,
                    R.styleable.FFbRecommendationModule,
                    0,
                    0
                )

                val removeVerticalPadding = ta.getBoolean(
                    R.styleable.FFbRecommendationModule_removeModuleVerticalPadding,
                    false
                )

                if (removeVerticalPadding) {
                    rootLayout.setPaddingRelative(
                        0,
                        0,
                        0,
                        0
                    )
                }

                // Releases the typed array once the single attribute has been read.
                ta.recycle()
            }
        }
    }

    fun setTitle(text: String) {
        if (text.isBlank().not()) {
            titleView.text = text
            titleView.visible()
        } else {
            titleView.gone()
        }
        // The content description mirrors whatever text the title view holds after the update,
        // including when the input was blank.
        contentDescription = titleView.text
    }

    /**
     * Takes a CharSequence so styled text passes through; blank or whitespace-only input hides the
     * view instead of leaving empty space.
     */
    fun setDescription(text: CharSequence) {
        if (text.isBlank().not()) {
            descriptionView.text = text
            descriptionView.visible()
        } else {
            descriptionView.gone()
        }
    }

    fun configureActionButton(text: String, onClickListener: OnClickListener) {
        actionButton.text = text
        actionButton.setOnClickListener(onClickListener)
        // The button starts hidden: modules without an action (the bag's) show none.
        actionButton.visible()
    }

    /**
     * Listeners attach to the inner list, so callers must pass the same instance to
     * removeOnScrollListener to stop the callbacks.
     */
    fun addOnScrollListener(listener: RecyclerView.OnScrollListener) {
        recyclerView.addOnScrollListener(listener)
    }

    fun removeOnScrollListener(listener: RecyclerView.OnScrollListener) {
        recyclerView.removeOnScrollListener(listener)
    }

    fun setAdapter(adapter: RecyclerView.Adapter<*>) {
        // The list is shown only once an adapter arrives.
        recyclerView.visible()
        recyclerView.adapter = adapter
    }

    /**
     * This only hides the button; its text and click listener stay set, and a later
     * configureActionButton call shows it again.
     */
    fun hideActionButton() {
        actionButton.gone()
    }
}
