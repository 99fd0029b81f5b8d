/*
 * Base for dialog UI models, each holding a Priority, a home-only flag and a mutable dismissed
 * state.
 */
package com.raldeno.pandakit.uimodel

abstract class BaseDialogUiModel(val priority: Priority, val shouldShowOnHomeOnly: Boolean = true) {
    enum class Priority {
        UPGRADE, GB, LANGUAGE, NOTIFICATION, RELEASE_BOARD, LOGIN, INAPPMESSAGE
    }

    var dismissed: Boolean = false
}
