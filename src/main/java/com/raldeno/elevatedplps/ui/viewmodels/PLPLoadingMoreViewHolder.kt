/*
 * Wraps the inflated loading-more layout in a RecyclerView row; with no bind method, the row shows
 * only the layout's own static content.
 */
package com.raldeno.elevatedplps.ui.viewmodels

import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.raldeno.elevatedplps.R
import com.raldeno.elevatedplps.utils.inflate

class PLPLoadingMoreViewHolder(
    parent: ViewGroup,
    refineView: View = parent.inflate(R.layout.elevated_loading_more_layout)
) : RecyclerView.ViewHolder(refineView)
