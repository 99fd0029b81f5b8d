/*
 * Horizontal carousel: inflates a layout holding a title and a RecyclerView, applies the optional
 * carouselTitle attribute and sets a horizontal LinearLayoutManager. Callers then supply the
 * adapter and, optionally, a snap helper.
 */
package com.raldeno.branding.widgets.carousel

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper
import com.raldeno.branding.R
import com.raldeno.branding.extensions.getStringOrEmpty
import com.raldeno.branding.utils.visible

class DSDynamicCarousel(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    /**
     * Looked up on first use; the getters cast the result, so the inflated layout must contain
     * both ids with matching view types.
     */
    private val carouselRecyclerView: Lazy<View?> = lazy { findViewById<View>(R.id.carouselRecyclerView) }
    private val carouselTitle: Lazy<View?> = lazy { findViewById<View>(R.id.carouselTitle) }

    init {
        LayoutInflater.from(context)
            .inflate(R.layout.ds_dynamic_highlights_carousel, this, true)

        val typedArray = context.obtainStyledAttributes(
            attrs,
            R.styleable.DSDynamicCarousel,
            0,
            0
        )
        // Runs on every construction, so visible() is called even when the attribute is absent.
        setCarouselTitle(
            typedArray.getStringOrEmpty(R.styleable.DSDynamicCarousel_carouselTitle)
        )
        typedArray.recycle()

        getCarouselRV().apply {
            layoutManager = LinearLayoutManager(this.context, RecyclerView.HORIZONTAL, false)
        }

    }

    private fun getCarouselRV(): RecyclerView = carouselRecyclerView.value as RecyclerView

    private fun getCarouselTitle(): TextView = carouselTitle.value as TextView

    private fun setCarouselParams(height: Int) {
        val layoutParams = LayoutParams(
            LayoutParams.MATCH_PARENT,
            height
        )
        getCarouselRV().layoutParams = layoutParams
    }

    /**
     * Generics are invariant, so an adapter typed with a specific ViewHolder subclass needs a cast
     * to pass here.
     */
    fun setCarouselAdapter(adapter: RecyclerView.Adapter<RecyclerView.ViewHolder>) {
        getCarouselRV().adapter = adapter
    }

    fun setCarouselTitle(title: String) {
        getCarouselTitle().apply {
            text = title
            visible()
        }
    }

    fun setSnapHelper(snapHelper: SnapHelper) {
        // attachToRecyclerView throws if the recycler view already has a different fling listener,
        // so a second helper can't replace the first.
        snapHelper.attachToRecyclerView(getCarouselRV())
    }
}
