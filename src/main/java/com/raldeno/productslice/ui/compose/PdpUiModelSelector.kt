package com.raldeno.productslice.ui.compose

import com.raldeno.productslice.model.PDPUiModel

/**
 * Maps a [PDPUiModel] to its key.
 */
internal object PdpUiModelSelector : Function1<PDPUiModel, Any> {
    /**
     * Any key type is accepted; the model's own key is returned unchanged.
     */
    override fun invoke(p1: PDPUiModel): Any {
        return p1.key
    }
}
