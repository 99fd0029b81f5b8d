/*
 * Maps a requested service Class to an implementation instance by exact equality against five
 * mapped interfaces. Some branches build a new instance per call, others hand back one shared
 * object, and an unmapped class throws.
 */
package com.raldeno.domain.services

import com.raldeno.codeguards.CodeGuardsService
import com.raldeno.codeguards.CodeGuardsServiceImpl
import com.raldeno.codeguards.FeatureToggleRepositoryCodeGuards
import com.raldeno.common.di.core.Provider
import com.raldeno.common.di.factory.DIFactory
import com.raldeno.domain.services.contracts.SearchSessionService
import com.raldeno.domain.services.implementation.codeguards.CodeGuardsServiceRegular
import com.raldeno.domain.services.contracts.StringResourcesService
import com.raldeno.domain.services.contracts.SystemDialogsService
import com.raldeno.domain.services.implementation.SystemDialogsServiceRegular
import com.raldeno.domain.services.implementation.session.SessionServiceRegular
import com.raldeno.domain.services.implementation.stringsresources.StringResourcesServiceDefault

class ServiceProvider : Provider {

    override fun provide(clazz: Class<*>): Any {
        return when {
            // The result of the as? cast is null when the factory returns nothing or an instance
            // of another type, and checkInstance is given that value before the !! is applied.
            clazz == CodeGuardsService::class.java -> {
                val guards = DIFactory.factoryStrategy.getInstanceOf(
                    FeatureToggleRepositoryCodeGuards::class.java
                ) as? FeatureToggleRepositoryCodeGuards
                DIFactory.checkInstance(guards, FeatureToggleRepositoryCodeGuards::class.java)
                CodeGuardsServiceImpl(guards!!)
            }

            // This interface has the same simple name as the first branch's but lives in a
            // different package, so it is spelled out with its qualified name.
            clazz == com.raldeno.domain.services.contracts.CodeGuardsService::class.java -> {
                // There is no constructor call here, so every request returns the same instance,
                // as in the session branch. The string and dialog branches create a new instance
                // per call.
                CodeGuardsServiceRegular
            }

            clazz == SearchSessionService::class.java -> {
                SessionServiceRegular
            }

            clazz == StringResourcesService::class.java -> {
                StringResourcesServiceDefault()
            }

            clazz == SystemDialogsService::class.java -> {
                SystemDialogsServiceRegular()
            }

            else -> {
                // Matching uses exact Class equality, so a subtype or an implementation class
                // passed in also ends up here.
                throw NoClassDefFoundError("The class $clazz was not mapped on the current ServiceProvider")
            }
        }
    }
}
