/*
 * Turns an AccessPos into a POS bar entry by copying its message and deeplink into the inherited
 * title and deepLink.
 */
package com.raldeno.homeslice.models

import android.graphics.drawable.Drawable
import com.raldeno.appkit.ui.utils.drawable
import com.raldeno.appservice.pos.AccessPos
import com.raldeno.pandakit.utils.UserTierInfo

class AccessPosModel : PosModel() {
    companion object {
        fun from(accessPos: AccessPos): AccessPosModel {
            return AccessPosModel().apply {
                title = accessPos.message
                deepLink = accessPos.deeplink
            }
        }
    }

    /**
     * Recomputed on every read, and null when UserTierInfo.get() returns null.
     */
    val tierDrawable: Drawable?
        get() = UserTierInfo.get()?.let { tierInfo -> drawable(tierInfo.iconResId) }
}
