package com.raldeno.listingslice.plp.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.raldeno.appkit.common.Result
import com.raldeno.appkit.databinding.FragmentRetryErrorBinding
import com.raldeno.listingslice.R
import com.raldeno.listingslice.plp.adapters.ProductListingStateViewHolder.Empty
import com.raldeno.listingslice.plp.adapters.ProductListingStateViewHolder.Loading
import com.raldeno.listingslice.plp.adapters.ProductListingStateViewHolder.Retry
import com.raldeno.listingslice.plp.models.ProductListingUIModel

/**
 *
 * This adapter will be used to show the state of the [ProductListingUIModel],
 * By using [getItemViewType] this state to decide which view will be shown on the RecyclerView.
 * The state is represented using [Result].
 *
 * @param state the [Result] will be shown by this Adapter.
 * @param eventListener the [Event] listener.
 */
class ProductListingStateAdapter(
    var state: Result<ProductListingUIModel>,
    private val eventListener: Event
) : RecyclerView.Adapter<ProductListingStateViewHolder>() {


    /**
     * Always exactly one row. The whole adapter stands for a single state view, so position never
     * picks the content.
     */
    override fun getItemCount(): Int = 1

    /**
     * viewType is the layout id returned by getItemViewType, so every branch here must match a
     * value returned there.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProductListingStateViewHolder {
        return when (viewType) {
            R.layout.dialog_progress_loading -> {
                Loading(viewType, parent)
            }
            R.layout.view_listing_empty -> {
                Empty(viewType, parent)
            }
            R.layout.fragment_retry_error -> {
                Retry(
                    FragmentRetryErrorBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    ).apply {
                        // The retry listener is attached once, when the holder is created, not on
                        // each bind.
                        btnRetry.setOnClickListener {
                            eventListener.onRetry()
                        }
                    })
            }
            else -> {
                throw IllegalStateException("Invalid view type($viewType)")
            }
        }
    }

    /**
     * Only a Retry holder under a Failure state gets text; the other holders need no binding.
     * After assigning state, the adapter must be notified before the shown view changes.
     */
    override fun onBindViewHolder(holder: ProductListingStateViewHolder, position: Int) {
        (holder as? Retry)?.let { retry ->
            (state as? Result.Failure)?.let {
                retry.binding.tvErrorMessage.text = it.message
            }
        }
    }

    /**
     * Will return the view type for the given [position].
     * We ignore [position] and compute the view type based on the current [state].
     * For any other state it crashes with [IllegalStateException].
     */
    override fun getItemViewType(position: Int): Int {
        return when (state) {
            is Result.Loading -> R.layout.dialog_progress_loading
            is Result.Success -> R.layout.view_listing_empty
            is Result.Failure -> R.layout.fragment_retry_error
            else -> {
                // Any Result subtype not listed above ends here and throws, as onCreateViewHolder
                // does for an unknown type.
                throw IllegalStateException("Invalid position($position)")
            }
        }
    }

    /**
     * Event listener for the [ProductListingStateAdapter].
     */
    interface Event {

        /**
         * Will be called if user clicks on the retry button.
         */
        fun onRetry()
    }
}
