package com.raldeno.pandakit.ui.compose

import android.view.View
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import com.raldeno.appkit.ui.recycleview.BaseViewHolder

/** View holder whose content auto-plays only while [autoPlayState] is true (set by the adapter on attach/detach). */
abstract class AutoPlayVH<T>(itemView: View) : BaseViewHolder<T>(itemView) {
    val autoPlayState: MutableState<Boolean> = mutableStateOf(false)

    fun autoPlayState(): MutableState<Boolean> = autoPlayState
}
