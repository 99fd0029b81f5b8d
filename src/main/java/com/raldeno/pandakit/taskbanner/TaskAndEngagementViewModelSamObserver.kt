/*
 * Wraps a (Any?) -> Unit lambda as a LiveData Observer whose equality and hash come from the
 * wrapped function. Two wrappers around the same lambda therefore compare equal.
 */
package com.raldeno.pandakit.taskbanner

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

private class TaskAndEngagementViewModelSamObserver(private val function: (Any?) -> Unit) : Observer<Any?>, FunctionAdapter {

    override fun onChanged(t: Any?) {
        function(t)
    }

    override fun getFunctionDelegate(): Function<*> = function

    /**
     * Equal only to another Observer that is also a FunctionAdapter.
     */
    override fun equals(other: Any?): Boolean = other is Observer<*> && other is FunctionAdapter &&
            getFunctionDelegate() == other.getFunctionDelegate()

    override fun hashCode(): Int {
        return getFunctionDelegate().hashCode()
    }

}
