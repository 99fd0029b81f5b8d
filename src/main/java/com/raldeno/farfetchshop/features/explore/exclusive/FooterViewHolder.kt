package com.raldeno.farfetchshop.features.explore.exclusive

import android.support.v7.widget.RecyclerView
import android.view.View

/**
 * Binds nothing, so the footer shows only what its layout holds.
 */
class FooterViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
