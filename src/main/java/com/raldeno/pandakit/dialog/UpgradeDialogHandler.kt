package com.raldeno.pandakit.dialog

import com.raldeno.appkit.logger.Logger
import com.raldeno.appkit.store.KeyValueStore
import com.raldeno.appkit.utils.DatePattern
import com.raldeno.farfetchshop.upgrade.InAppUpgradeManager
import com.raldeno.pandakit.content.models.VersionInfo
import org.joda.time.DateTime

/** Offers the newer app version [versionInfo]. */
class UpgradeDialogHandler(val versionInfo: VersionInfo?) : MainDialogHandler() {

    /** Records today as the last display, which starts the version's display interval. */
    fun markShown() {
        setHandled(true)
        with(InAppUpgradeManager) {
            KeyValueStore.lastDisplayDate = DateTime.now().toString(DatePattern.ABBREVIATION_DATE_WITH_YEAR.pattern)
        }
    }

    /** Downloads the APK at [link] and installs it. */
    fun upgrade(link: String, version: String?, isForce: Boolean) {
        Logger.debug("Upgrade to $version, forced: $isForce")
        InAppUpgradeManager.downloadApk(link, null, isForce)
    }
}
