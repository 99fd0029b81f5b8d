/*
 * Wraps a NewFeatureReleaseBoardModel at RELEASE_BOARD priority; shouldShowOnHomeOnly keeps its
 * default true.
 */
package com.raldeno.pandakit.uimodel

import com.raldeno.pandakit.content.models.NewFeatureReleaseBoardModel

class NewFeatureReleaseBoardUiModel(model: NewFeatureReleaseBoardModel) :
    BaseDialogUiModel(Priority.RELEASE_BOARD) {

    val releaseBoard: NewFeatureReleaseBoardModel = model
}
