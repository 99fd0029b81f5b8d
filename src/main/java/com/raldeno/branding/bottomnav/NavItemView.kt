/*
 * One bottom-navigation cell, inflated from ffb_nav_item_view. Its icon, label and badge
 * properties write straight into the inflated views, and setSelected tints the icon to show the
 * selected state.
 */
package com.raldeno.branding.bottomnav

import android.content.Context
import android.graphics.PorterDuff
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.raldeno.branding.R

class NavItemView(context: Context) : RelativeLayout(context) {

    /**
     * These are assigned in init before any property setter can run.
     */
    private lateinit var badgeIcon: ImageView
    private lateinit var smallNavLabel: TextView
    private lateinit var navIcon: ImageView

    var icon: Int = 0
        set(value) {
            field = value
            // A value of 0 counts as no resource and leaves the current image as it is; label
            // works the same way.
            if (field != 0) navIcon.setImageResource(field)
        }

    var label: Int = 0
        set(value) {
            field = value
            if (field != 0) smallNavLabel.setText(field)
        }

    var badgeVisibility: Boolean = false
        set(value) {
            field = value
            // GONE instead of INVISIBLE, so a hidden badge takes no layout space.
            badgeIcon.visibility = if (field) View.VISIBLE else View.GONE
        }

    init {
        LayoutInflater.from(context).inflate(R.layout.ffb_nav_item_view, this, true)
        badgeIcon = findViewById(R.id.badgeIcon)
        smallNavLabel = findViewById(R.id.smallNavLabel)
        navIcon = findViewById(R.id.navIcon)
        background = ContextCompat.getDrawable(context, R.drawable.ffb_bg_secondary_light)
        resources.getDimensionPixelSize(R.dimen.font_extra_small)
        resources.getDimensionPixelSize(R.dimen.font_small)
        resources.getDimensionPixelSize(R.dimen.nav_item_icon_top_margin)
    }

    /**
     * SRC_IN replaces the icon's own colours with brand1 when selected and brand2 when not. super
     * then stores the flag, and FFbBottomNav reads it back through isSelected to detect a
     * reselection.
     */
    override fun setSelected(selected: Boolean) {
        val params = navIcon.layoutParams as LayoutParams
        navIcon.layoutParams = params
        navIcon.setColorFilter(
            ContextCompat.getColor(context, if (selected) R.color.brand1 else R.color.brand2),
            PorterDuff.Mode.SRC_IN
        )
        super.setSelected(selected)
    }
}
