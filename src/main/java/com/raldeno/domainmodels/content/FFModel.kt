/*
 * Base for models holding an int load state, EMPTY by default; any state but COMPLETE calls for a
 * placeholder, and toString names the state.
 */
package com.raldeno.domainmodels.content

abstract class FFModel {

    @State
    var state = State.EMPTY

    fun showPlaceholder(): Boolean = state != State.COMPLETE

    override fun toString(): String {
        // State only annotates, so ints outside 0 to 3 can occur and print EMPTY.
        return when (state) {
            State.EMPTY -> "EMPTY"
            State.LOADING -> "LOADING"
            State.COMPLETE -> "COMPLETE"
            State.ERROR -> "ERROR"
            else -> "EMPTY"
        }
    }

    @Retention(AnnotationRetention.SOURCE)
    annotation class State {
        companion object {
            const val COMPLETE = 2
            const val EMPTY = 0
            const val ERROR = 3
            const val LOADING = 1
        }
    }
}
