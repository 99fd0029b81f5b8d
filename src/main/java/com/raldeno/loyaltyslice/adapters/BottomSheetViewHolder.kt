package com.raldeno.loyaltyslice.adapters

import android.os.Parcelable
import android.util.SparseArray
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.raldeno.loyaltyslice.models.BottomSheetUIModel

/** A holder of a bottom sheet module; modules that scroll keep their state under [stateKey]. */
internal abstract class BottomSheetViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private var boundPosition = RecyclerView.NO_POSITION

    open fun bind(uiModel: BottomSheetUIModel, position: Int) {
        boundPosition = position
    }

    fun stateKey(): Int = boundPosition

    open fun onSaveInstanceState(state: SparseArray<Parcelable>) {}

    open fun onRestoreInstanceState(state: SparseArray<Parcelable>) {}
}
