/*
 * Recycler view holder for a footer row that keeps a view and binds no data.
 */
package com.raldeno.farfetchshop.features.explore.exclusive

import androidx.recyclerview.widget.RecyclerView
import android.view.View

class FooterViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
