/*
 * Toggles the selected sub module key for the current module in a shared map state, after clearing
 * focus.
 */
package com.raldeno.listingslice.filter.views

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusManager
import com.raldeno.listingslice.filter.models.FilterModule
import com.raldeno.listingslice.filter.models.SubModule

class SubModuleClickHandler(
    private val focusManager: FocusManager,
    private val selectedOptionsByModule: MutableState<Map<FilterModule, String>>,
    private val currentModule: FilterModule,
) : (SubModule) -> Unit {
    override fun invoke(clickedSubModule: SubModule) {
        onSubModuleClicked(clickedSubModule)
    }

    fun onSubModuleClicked(clickedSubModule: SubModule) {
        focusManager.clearFocus()

        // The state holds a read-only Map, so edits go to a copy that is written back at the end.
        val selectedSubModules = selectedOptionsByModule.value.toMutableMap()

        // Clicking the already selected sub module deselects it.
        if (clickedSubModule.key == selectedSubModules[currentModule]) {
            selectedSubModules.remove(currentModule)
        } else {
            // Picking a different key replaces the old one, so each module keeps at most one key.
            selectedSubModules[currentModule] = clickedSubModule.key
        }

        selectedOptionsByModule.value = selectedSubModules
    }
}
