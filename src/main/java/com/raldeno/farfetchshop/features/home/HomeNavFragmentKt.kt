package com.raldeno.farfetchshop.features.home

import com.raldeno.common.logging.AppLogger
import com.raldeno.farfetchshop.features.home.uimodels.HomeModuleUI

// Logs the type, id and title of every home module in the list
internal fun logModulesToConsole(modules: List<*>) {
    // Entries that are not HomeModuleUI, including nulls, are skipped without logging.
    modules.filterIsInstance<HomeModuleUI>().forEach { module ->
        AppLogger.tag("HomeNavFragment")
            .d("${module.javaClass.simpleName} Module ID: ${module.id} - Title: ${module.title}")
    }
}
