/*
 * Holds the listing's state row. Loading and Empty inflate a layout given by the caller into the
 * parent without attaching it. Retry wraps a retry-error binding that is already built, and its
 * root becomes the row view.
 */
package com.raldeno.listingslice.plp.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView
import com.raldeno.appkit.databinding.FragmentRetryErrorBinding

/** The single row of [ProductListingStateAdapter]: loading, empty result or retry. */
sealed class ProductListingStateViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    class Loading(@LayoutRes layoutRes: Int, parent: ViewGroup) : ProductListingStateViewHolder(parent.inflate(layoutRes))

    class Empty(@LayoutRes layoutRes: Int, parent: ViewGroup) : ProductListingStateViewHolder(parent.inflate(layoutRes))

    class Retry(val binding: FragmentRetryErrorBinding) : ProductListingStateViewHolder(binding.root)
}

/**
 * attachToRoot is false because RecyclerView adds the row itself.
 */
private fun ViewGroup.inflate(@LayoutRes layoutRes: Int): View =
    LayoutInflater.from(context).inflate(layoutRes, this, false)
