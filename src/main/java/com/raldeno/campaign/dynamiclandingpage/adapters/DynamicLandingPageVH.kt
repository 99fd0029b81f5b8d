package com.raldeno.campaign.dynamiclandingpage.adapters

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.raldeno.campaign.dynamiclandingpage.models.DynamicLandingPageUIModel

/** A view holder of a dynamic landing page row. */
abstract class DynamicLandingPageVH(itemView: View) : RecyclerView.ViewHolder(itemView) {
    abstract fun bind(model: DynamicLandingPageUIModel?)
}
