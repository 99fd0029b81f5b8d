/*
 * Each invoke of this Koin definition function builds a new PreferenceRepository, ignoring scope
 * and parameters.
 */
package com.raldeno.pandakit

import com.raldeno.pandakit.repos.PreferenceRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object PreferenceRepositoryFactory : (Scope, ParametersHolder) -> PreferenceRepository {
    override fun invoke(scope: Scope, parameter: ParametersHolder): PreferenceRepository {
        return PreferenceRepository()
    }
}
