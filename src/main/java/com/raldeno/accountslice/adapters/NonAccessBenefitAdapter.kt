/*
 * Shows a benefit row's items, binding each NonAccessBenefitItem to a holder inflated from the
 * item layout. Updates go through ListAdapter diffing with NonAccessBenefitDiffCallback.
 */
package com.raldeno.accountslice.adapters

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.ListAdapter

import com.raldeno.accountslice.databinding.ItemNonAccessBenefitBinding

class NonAccessBenefitAdapter(val actions: NonAccessActions) :
    ListAdapter<NonAccessBenefitItem, NonAccessBenefitViewHolder>(NonAccessBenefitDiffCallback) {
    override fun onBindViewHolder(holder: NonAccessBenefitViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): NonAccessBenefitViewHolder {
        val binding = ItemNonAccessBenefitBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        // Every holder gets the same actions, so taps on any benefit item reach the page's single
        // handler.
        return NonAccessBenefitViewHolder(binding, actions)
    }
}
