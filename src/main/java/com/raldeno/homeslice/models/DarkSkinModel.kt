/*
 * Dark variant of SkinModel, which SkinModel.create returns when isDark is true.
 */
package com.raldeno.homeslice.models

import com.raldeno.appkit.ui.utils.colorInt
import com.raldeno.homeslice.R

class DarkSkinModel : SkinModel(
    colorInt(R.color.ff_transparent),
    // SYSTEM_UI_FLAG_LAYOUT_STABLE | SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
    1280
)
