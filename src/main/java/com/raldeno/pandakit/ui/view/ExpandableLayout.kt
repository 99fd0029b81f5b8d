/*
 * Builds a collapsible panel: a header row and a content container are inflated into this layout,
 * and an optional layout resource is inflated into the container. The expanded flag lives in
 * ExpandableWidgetHelper. Header clicks flip that flag, rotate the icon, and show or hide the
 * container with animations. The flag is saved in an ExtendableSavedState under one key and
 * restored without animation.
 */
package com.raldeno.pandakit.ui.view

import android.content.Context
import android.os.Bundle
import android.os.Parcelable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.constraintlayout.widget.ConstraintLayout
import com.raldeno.pandakit.ui.listener.SimpleAnimationListener
import com.raldeno.pandakit.R
import com.raldeno.pandakit.databinding.ViewExpandableBinding
import com.google.android.material.expandable.ExpandableWidget
import com.google.android.material.expandable.ExpandableWidgetHelper
import com.google.android.material.stateful.ExtendableSavedState

/**
 * A general expandable panel with a header (title + expand/collapse arrow), and a content area.
 */
class ExpandableLayout(context: Context, attributeSet: AttributeSet?) :
    ConstraintLayout(context, attributeSet), ExpandableWidget {

    /**
     * Inflated with this layout as parent, so flContainer, header, icon and title sit inside it.
     */
    val binding: ViewExpandableBinding = ViewExpandableBinding.inflate(LayoutInflater.from(context), this)


    /**
     * Loaded on the first animated expand. The container is made VISIBLE when the animation starts
     * so the show animation is seen.
     */
    private val panelShowAnimation by lazy {
        AnimationUtils.loadAnimation(context, R.anim.panel_show)
            .apply { setAnimationListener(object : SimpleAnimationListener() {
                override fun onAnimationStart(animation: Animation?) {
                    binding.flContainer.visibility = View.VISIBLE
                }
            })}
    }

    /**
     * GONE is set only when the animation ends; setting it earlier would cut off the hide
     * animation.
     */
    private val panelHideAnimation by lazy {
        AnimationUtils.loadAnimation(context, R.anim.panel_hide)
            .apply { setAnimationListener(object : SimpleAnimationListener() {
                override fun onAnimationEnd(animation: Animation?) {
                    binding.flContainer.visibility = View.GONE
                }
            })}
    }

    // Holds the expanded state
    private val widgetHelper = ExpandableWidgetHelper(this)

    /**
     * The flag and title are applied before recycle, then expandOrHide(false) sets the views to
     * match without animation.
     */
    init {
        context.theme.obtainStyledAttributes(
            attributeSet,
            R.styleable.ExpandableLayout,
            0,
            R.style.DefaultLabelViewStyle
        ).run {
            try {
                // The value is 0 when the attribute is missing, so nothing extra is inflated.
                val resId = getResourceId(R.styleable.ExpandableLayout_android_layout, 0)
                if (resId > 0) {
                    LayoutInflater.from(context).inflate(resId, binding.flContainer)
                }

                // Collapsed unless the attribute is set to true.
                setExpanded(getBoolean(R.styleable.ExpandableLayout_isExpandedByDefault, false))
                getString(R.styleable.ExpandableLayout_title)?.let { setTitle(it) }

            } finally {
                recycle()
            }
            // For example, with isExpandedByDefault true the container starts VISIBLE and the icon
            // starts at 180 degrees.
            expandOrHide(false)
        }

        // The flag is flipped first so that expandOrHide reads the new value.
        binding.header.setOnClickListener {
            setExpanded(!isExpanded)
            expandOrHide()
        }
    }

    /**
     * Shows or hides the content according to the expanded state, animated unless [shouldAnimate] is false.
     */
    private fun expandOrHide(shouldAnimate: Boolean = true) {
        if (shouldAnimate) {
            if (isExpanded) {
                binding.icon.animate().rotation(EXPAND_ICON_END_ANGLE).start()
                binding.flContainer.startAnimation(panelShowAnimation)
            } else {
                binding.icon.animate().rotation(EXPAND_ICON_START_ANGLE).start()
                binding.flContainer.startAnimation(panelHideAnimation)
            }
        } else {
            // Sets the end state directly; the same result the animations reach.
            binding.flContainer.visibility = if (isExpanded) View.VISIBLE else View.GONE
            binding.icon.rotation =
                if (isExpanded) EXPAND_ICON_END_ANGLE else EXPAND_ICON_START_ANGLE
        }
    }

    override fun onRestoreInstanceState(state: Parcelable?) {
        // Other state types go to super unchanged, and the expanded flag keeps its current value.
        if (state !is ExtendableSavedState) {
            super.onRestoreInstanceState(state)
            return
        }
        val ss: ExtendableSavedState = state
        super.onRestoreInstanceState(ss.superState)
        if (ss.extendableStates != null) {
            val expandableState = ss.extendableStates[EXPANDABLE_WIDGET_KEY]
            if (expandableState != null) {
                widgetHelper.onRestoreInstanceState(expandableState)
                // Views are synced instantly so a restored panel doesn't replay the animation.
                expandOrHide(false)
            }
        }
    }

    override fun onSaveInstanceState(): Parcelable {
        // super may return null; an empty Bundle gives ExtendableSavedState a non-null parent
        // state.
        val superState = super.onSaveInstanceState() ?: Bundle()
        val ss = ExtendableSavedState(superState)
        ss.extendableStates.put(EXPANDABLE_WIDGET_KEY, widgetHelper.onSaveInstanceState())
        return ss
    }

    /**
     * Only updates the stored flag. The container and icon change when expandOrHide runs, which
     * init and header clicks do afterwards.
     */
    override fun setExpanded(expanded: Boolean): Boolean {
        return widgetHelper.setExpanded(expanded)
    }

    override fun isExpanded(): Boolean {
        return widgetHelper.isExpanded
    }

    fun setTitle(charSequence: CharSequence) {
        binding.title.text = charSequence
    }

    companion object {
        /**
         * The same key is used for writing and reading extendableStates; changing it drops the
         * saved state.
         */
        private const val EXPANDABLE_WIDGET_KEY = "expandableLayout"
        /**
         * Rotation in degrees for the collapsed (0) and expanded (180) icon.
         */
        private const val EXPAND_ICON_START_ANGLE = 0F
        private const val EXPAND_ICON_END_ANGLE = 180F
    }
}
