/*
 * Gives models a load state, stored as an Int constant, that drives placeholder display and the
 * toString output.
 */
package com.raldeno.domain.models

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

abstract class FFModel {
    @State
    var state: Int = State.EMPTY

    /**
     * A placeholder is shown for EMPTY, LOADING and ERROR.
     */
    fun showPlaceholder(): Boolean =
        this.state != State.COMPLETE

    /**
     * Because the retention is SOURCE, nothing checks the value at runtime, so any Int can be
     * stored.
     */
    @Retention(AnnotationRetention.SOURCE)
    annotation class State {
        companion object {
            const val EMPTY = 0
            const val LOADING = 1
            const val COMPLETE = 2
            const val ERROR = 3
        }
    }

    override fun toString(): String {
        return when (this.state) {
            State.EMPTY -> "EMPTY"
            State.LOADING -> "LOADING"
            State.COMPLETE -> "COMPLETE"
            // Values outside the four constants also print as EMPTY.
            State.ERROR -> "ERROR"
            else -> "EMPTY"
        }
    }
}
