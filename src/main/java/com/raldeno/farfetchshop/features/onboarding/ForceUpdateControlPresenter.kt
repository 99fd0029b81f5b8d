/*
 * Exposes the update switches read from CodeGuardsService, together with the update-info task from
 * the shared update manager. The service can be passed in or is resolved from DIFactory by class.
 */
package com.raldeno.farfetchshop.features.onboarding

import com.raldeno.codeguards.CodeGuardsService
import com.raldeno.common.di.factory.DIFactory
import com.raldeno.core.datasources.callbacks.FFBaseCallback
import com.raldeno.farfetchshop.core.BaseDataSource
import com.raldeno.farfetchshop.helpers.AppUpdateHelper
import com.raldeno.farfetchshop.tracker.omnitracking.splash.forceUpdates.ForceUpdateTrackingDispatcher
import com.google.android.gms.tasks.Task
import com.google.android.play.core.appupdate.AppUpdateInfo

class ForceUpdateControlPresenter(
    private val codeGuardsService: CodeGuardsService = DIFactory.let { factory ->
        val service = factory.factoryStrategy.getInstanceOf(CodeGuardsService::class.java) as? CodeGuardsService
        /**
         * The lookup result is checked before the non-null assertion. If it is null or the wrong
         * type, the as? cast yields null and the !! throws unless checkInstance has already
         * failed.
         */
        factory.checkInstance(service, CodeGuardsService::class.java)
        service!!
    }
) : BaseDataSource<FFBaseCallback, ForceUpdateTrackingDispatcher>() {

    val appUpdateInfo: Task<AppUpdateInfo>
        get() = AppUpdateHelper.appUpdateManager.appUpdateInfo

    // Parsed with toBoolean, so only "true" in any letter case gives true. A null value or any
    // other text gives false.
    val shouldShowImmediateUpdate: Boolean
        get() = codeGuardsService.showImmediateUpdate?.toBoolean() ?: false

    // A missing or non-numeric value falls back to 330. For example, "120" gives 120 and "abc"
    // gives 330.
    val appUpdatesImmediateTime: Int
        get() =
            codeGuardsService.immediateDefaultTime?.toIntOrNull()
                ?: IMMEDIATE_DEFAULT_TIME

    fun showInAppUpdatesImmediate(): Boolean {
        return codeGuardsService.showInAppUpdatesImmediate()
    }

    companion object {
        const val IMMEDIATE_DEFAULT_TIME = 330
    }
}
