package com.raldeno.pandakit.taskbanner

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

private class TaskAndEngagementViewModelSamObserver(private val function: (Any?) -> Unit) : Observer<Any?>, FunctionAdapter {

    override fun onChanged(t: Any?) {
        function(t)
    }

    override val functionDelegate: Function<*> = function

    /**
     * Equality and hash follow the wrapped function, so two wrappers of one lambda match, e.g.
     * when removing an observer.
     */
    override fun equals(other: Any?): Boolean = other is Observer<*> && other is FunctionAdapter &&
            functionDelegate == other.functionDelegate

    override fun hashCode(): Int {
        return functionDelegate.hashCode()
    }

}
