/*
 * Builds a vertical list with a title row followed by one tappable text row per brand key/value
 * item, and flips single rows to swap in a new brand. bindBrands rebuilds every child and stores
 * the listener that both the click handler and the flip animation report to. Each brand row keeps
 * its current item in its tag, so a click acts on whatever item the row shows now. animateOut
 * rotates a row edge-on, swaps its text, then hands off to animateIn, which rotates it back,
 * replaces the tag and reports the old and new items.
 */
package com.raldeno.campaign.newuserzone.views

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.raldeno.appkit.navigator.navigator
import com.raldeno.appkit.ui.utils.dimen
import com.raldeno.appkit.ui.utils.dp2px
import com.raldeno.appkit.utils.queryParameters
import com.raldeno.appservice.models.GenderType
import com.raldeno.appservice.search.SearchFilter
import com.raldeno.campaign.R
import com.raldeno.campaign.newuserzone.models.BrandListener
import com.raldeno.campaign.newuserzone.models.BrandUIModel
import com.raldeno.campaign.newuserzone.models.KVItem
import com.raldeno.pandakit.navigations.ProductListingParameter
import com.raldeno.pandakit.navigations.getPageName
import com.raldeno.pandakit.search.source.ProductListDataSource
import com.raldeno.pandakit.utils.addedParametersIfNeeded

/**
 * Length of each half of a flip, so a full out-and-in swap takes 300 ms.
 */
private const val BRAND_ANIM_DURATION = 150L

internal class NewUserZoneBrandView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
) : LinearLayout(context, attributeSet) {

    /**
     * Null until bindBrands runs; row clicks and finished flips call it only when it is set.
     */
    var listener: BrandListener? = null

    init {
        orientation = VERTICAL
        val padding = dimen(R.dimen.spacing_M)
        setPadding(padding, padding, padding, 0)
    }

    fun bindBrands(brandUIModel: BrandUIModel, listener: BrandListener) {
        this.listener = listener
        // Clearing first keeps rebinds from stacking rows; the title is always child 0, so the
        // brand at position i is child i + 1.
        removeAllViews()
        addView(createTitleView(brandUIModel.brandModel?.title))
        // The index is the position in secondaryPairs, not the child index; for animateOut, the
        // pair at position 1 is child 2.
        brandUIModel.secondaryPairs.forEachIndexed { index, brandItem ->
            addView(
                createBrandView(
                    item = brandItem,
                    genderType = brandUIModel.gender,
                    index = index,
                )
            )
        }
    }

    private fun createTitleView(title: String?): TextView = TextView(context).apply {
        text = title
        setTextAppearance(R.style.L_Bold)
        layoutParams = LayoutParams(
            LayoutParams.WRAP_CONTENT,
            28.dp2px.toInt()
        ).apply {
            topMargin = dimen(R.dimen.spacing_S)
            bottomMargin = dimen(R.dimen.spacing_XS_PLUS)
            gravity = Gravity.CENTER_VERTICAL
        }
    }

    private fun createBrandView(
        item: KVItem,
        genderType: GenderType,
        index: Int,
    ): TextView = TextView(context).apply {
        // The tag is the row's live item: animateIn overwrites it, and the click handler reads it
        // instead of the captured item.
        tag = item
        text = item.key
        setTextAppearance(R.style.L_Bold_Latin)
        layoutParams = LayoutParams(
            LayoutParams.MATCH_PARENT,
            32.dp2px.toInt(),
        ).apply {
            topMargin = dimen(R.dimen.spacing_XS_PLUS)
            gravity = Gravity.CENTER_VERTICAL
        }
        setOnClickListener { view ->
            val itemData =
                if (view.tag is KVItem) view.tag as KVItem else null
            // A row whose tag is not a KVItem ignores taps entirely, including the listener call.
            if (itemData != null) {
                // The index reported is the one captured at bind time, even after a flip has
                // changed the item this row shows.
                listener?.onBrandItemClick(itemData, index)
                // A null value is parsed as an empty string rather than failing.
                val uri = Uri.parse(itemData.value ?: "")
                // Null query values become empty strings, so the filter is built from a map with
                // no null values.
                val parameterMap = uri.addedParametersIfNeeded(genderType).queryParameters
                    .mapValues { it.value ?: "" }
                    .toMutableMap()
                navigator.navigate(
                    pageName = getPageName(R.string.page_listing),
                    parameter = ProductListingParameter(
                        dataSource = ProductListDataSource.forSearchFilter(
                            SearchFilter.Builder().filterValues(parameterMap).build()
                        ),
                    ),
                    title = itemData.key,
                )
            }
        }
    }

    // Flips the child at [index] out, then flips it back in showing [brandItem].
    fun animateOut(index: Int, brandItem: KVItem) {
        // getChildAt returns null for an out-of-range index, so the call is silently skipped;
        // index 0 would flip the title row.
        val childView = getChildAt(index) ?: return
        childView.animate()
            .rotationX(-90f)
            .setDuration(BRAND_ANIM_DURATION)
            .setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    // The text changes while the row is at -90°, edge-on and invisible, so the
                    // swap is not seen.
                    if (childView is TextView) {
                        childView.text = brandItem.key
                    }
                    animateIn(childView, brandItem)
                }
            })
            .start()
    }

    private fun animateIn(view: View, brandItem: KVItem) {
        // The view jumps from -90° to +90° and turns back to 0°, so the motion keeps one direction
        // of rotation.
        view.rotationX = 90f
        view.animate()
            .rotationX(0f)
            .setDuration(BRAND_ANIM_DURATION)
            .setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    // The tag is replaced only after the flip-in ends, so a tap during the
                    // animation still acts on the old item.
                    val oldData = (view as? TextView)?.let { textView ->
                        val oldData =
                            if (textView.tag is KVItem) textView.tag as KVItem else null
                        textView.text = brandItem.key
                        textView.tag = brandItem
                        oldData
                    }
                    // oldData is null when the view is not a TextView or its tag held no KVItem.
                    listener?.onBrandItemChanged(oldData, brandItem)
                }
            })
            .start()
    }

}
