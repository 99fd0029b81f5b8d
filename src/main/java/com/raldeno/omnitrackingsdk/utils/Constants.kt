/*
 * Shared string constants: two preference-style keys and a value named global.
 */
package com.raldeno.omnitrackingsdk.utils

internal class Constants {
    companion object {
        const val PREF_CLIENT_INSTALL_ID = "OTIdentifiers_ClientInstallId"
        const val IDENTIFIERS_IDS = "OTIdentifiers_Ids"
        const val GLOBAL = "global"
    }
}
