package com.raldeno.analyticssdk.suppliers

import android.content.Context
import com.raldeno.appkit.common.appConfig
import java.util.UUID

private const val APP_INSTALL_ID = "appInstallId"

/** Id made on first use and kept for the life of the install. */
fun getAppInstallId(): String {
    val preferences = appConfig.appContext.getSharedPreferences("analytics_sdk", Context.MODE_PRIVATE)
    return preferences.getString(APP_INSTALL_ID, null)
        ?: UUID.randomUUID().toString().also { preferences.edit().putString(APP_INSTALL_ID, it).apply() }
}
