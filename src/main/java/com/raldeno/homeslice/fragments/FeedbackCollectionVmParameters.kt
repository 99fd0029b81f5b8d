/*
 * Each call builds a new Koin ParametersHolder that holds only Type.HOME_FEEDS, for injection that
 * takes the feedback type as a parameter.
 */
package com.raldeno.homeslice.fragments

import com.raldeno.pandakit.feedback.Type
import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf

object FeedbackCollectionVmParameters : () -> ParametersHolder {
    override fun invoke() = parametersOf(Type.HOME_FEEDS)
}
