package com.raldeno.pandakit.uimodel

import com.raldeno.appkit.navigator.Navigator
import com.raldeno.appkit.navigator.Parameterized

/** Images for the full-screen preview, opening at initPosition. */
data class ImagePreviewModel(
    val images: List<String>,
    val initPosition: Int = 0,
) : Parameterized {
    /** Key the model goes under in the preview page's parameters. */
    val name: String
        get() = Navigator.PARAMETER
}
