package com.raldeno.pandakit.dialog

import com.raldeno.pandakit.content.models.NewFeatureReleaseBoardModel

/** Presents the board of newly released features. */
class ReleaseBoardDialogHandler(val releaseBoard: NewFeatureReleaseBoardModel) : MainDialogHandler()
