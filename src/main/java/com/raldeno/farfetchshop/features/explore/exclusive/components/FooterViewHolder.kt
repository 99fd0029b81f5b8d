/*
 * Holds a footer row's view and has no bind step.
 */
package com.raldeno.farfetchshop.features.explore.exclusive.components

import android.view.View

import androidx.recyclerview.widget.RecyclerView

class FooterViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
