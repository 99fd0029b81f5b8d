/*
 * Default RecyclerView item animator that calls the listener once per finished move animation.
 */
package com.raldeno.farfetchshop.utils

import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.RecyclerView

import com.raldeno.farfetchshop.utils.listeners.OnItemAnimationListener

class DefaultAnimationWithListener(val listener: OnItemAnimationListener) : DefaultItemAnimator() {

    override fun onMoveFinished(item: RecyclerView.ViewHolder?) {
        super.onMoveFinished(item)
        // Called after super so the default finish handling for the move has already run.
        listener.endOfAnimation()
    }
}
