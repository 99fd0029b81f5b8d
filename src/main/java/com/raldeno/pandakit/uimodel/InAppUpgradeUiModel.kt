/*
 * Upgrade dialog model holding a VersionInfo at UPGRADE priority, home-only by default.
 */
package com.raldeno.pandakit.uimodel

import com.raldeno.pandakit.content.models.VersionInfo

class InAppUpgradeUiModel(info: VersionInfo) :
    BaseDialogUiModel(Priority.UPGRADE) {

    val versionInfo: VersionInfo = info
}
