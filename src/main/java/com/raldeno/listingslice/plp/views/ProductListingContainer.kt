/*
 * A FrameLayout whose vertical offset survives state saving and restoring. onSaveInstanceState
 * wraps the superclass state together with translationY, and onRestoreInstanceState unwraps it,
 * handing the inner state back to FrameLayout before it reapplies the offset.
 */
package com.raldeno.listingslice.plp.views

import android.content.Context
import android.os.Parcelable
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import kotlinx.parcelize.Parcelize

/**
 *
 * This view keeps its translationY across saving and restoring of the instance state.
 *
 */
class ProductListingContainer(
    context: Context,
    attrs: AttributeSet
) : FrameLayout(context, attrs) {

    @Parcelize
    data class SavedState(
        val state: Parcelable?,
        var translationY: Float
    ) : View.BaseSavedState(state)

    override fun onRestoreInstanceState(state: Parcelable?) {
        /**
         * Any other Parcelable passes through unchanged and leaves translationY as it is.
         */
        if (state is SavedState) {
            super.onRestoreInstanceState(state.state)
            translationY = state.translationY
            return
        }
        super.onRestoreInstanceState(state)
    }

    override fun onSaveInstanceState(): Parcelable {
        return SavedState(
            super.onSaveInstanceState(),
            translationY
        )
    }
}
