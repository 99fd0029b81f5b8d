/*
 * Renders one growth detail row by copying the fields of a GrowthDetailItemUIModel into an
 * inflated view binding. The layout is inflated once, at construction, and attached to this
 * LinearLayout. After that, bind can be called again and again to refresh the same views for a new
 * item.
 */
package com.raldeno.loyaltyslice.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import com.raldeno.loyaltyslice.databinding.ItemGrowthDetailBinding
import com.raldeno.loyaltyslice.models.GrowthDetailItemUIModel
import com.raldeno.pandakit.automation.setupContentDescription

class GrowthDetailItemView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {
    val binding: ItemGrowthDetailBinding =
        ItemGrowthDetailBinding.inflate(LayoutInflater.from(context), this)

    init {
        orientation = VERTICAL
        layoutParams =
            ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    fun bind(item: GrowthDetailItemUIModel) {
        binding.ivIcon.visibility = if (item.isIconVisible) View.VISIBLE else View.GONE
        // A null resource or drawable leaves the image already in the view unchanged; only the
        // visibility flags decide whether it shows.
        item.iconRes?.let { binding.ivIcon.setImageResource(it) }
        binding.ivPoint.visibility = if (item.isPointVisible) View.VISIBLE else View.GONE
        item.pointDrawable?.let { binding.ivPoint.setImageDrawable(it) }
        binding.tvTitle.text = item.title
        binding.tvSubtitle.text = item.subtitle
        binding.tvTitle.gravity = item.gravity
        binding.tvSubtitle.gravity = item.gravity
        (binding.tvSubtitle.layoutParams as? LayoutParams)?.topMargin = item.topMargin
        setupContentDescription(
            binding.tvTitle to item.titleDescription,
            binding.tvSubtitle to item.subtitleDescription
        )
    }
}
