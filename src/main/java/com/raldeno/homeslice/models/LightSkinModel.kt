/*
 * Light variant of SkinModel, which SkinModel.create returns when isDark is false.
 */
package com.raldeno.homeslice.models

import com.raldeno.appkit.ui.utils.colorInt
import com.raldeno.homeslice.R

class LightSkinModel : SkinModel(
    colorInt(R.color.fill_background),
    // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
    8192
)
