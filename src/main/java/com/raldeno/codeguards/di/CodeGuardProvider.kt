/*
 * Returns the code-guard implementation for each requested interface, built once through cached so
 * later calls share it; unmapped classes throw.
 */
package com.raldeno.codeguards.di

import com.raldeno.codeguards.CodeGuardsService
import com.raldeno.codeguards.CodeGuardsServiceImpl
import com.raldeno.codeguards.FeatureToggleRepositoryCodeGuards
import com.raldeno.codeguards.FeatureToggleRepositoryCodeGuardsImpl
import com.raldeno.common.di.core.Provider
import com.raldeno.common.di.factory.cached

internal class CodeGuardProvider : Provider {
	override fun provide(clazz: Class<*>): Any =
		when (clazz) {
			CodeGuardsService::class.java -> {
				// cached keys the shared cache on the lambda's result type, so the entry is stored
				// under CodeGuardsServiceImpl rather than the interface.
				cached { CodeGuardsServiceImpl() }
			}

			FeatureToggleRepositoryCodeGuards::class.java -> {
				cached { FeatureToggleRepositoryCodeGuardsImpl() }
			}

			else -> throw Exception("The class $clazz was not mapped on the current TemporaryProvider")
		}
}
