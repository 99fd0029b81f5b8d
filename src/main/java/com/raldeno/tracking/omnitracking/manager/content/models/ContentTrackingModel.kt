/*
 * Keeps the tracked modules plus which module and child were pressed, then turns that press into a
 * pipe-separated exit string and clears it.
 */
package com.raldeno.tracking.omnitracking.manager.content.models

class ContentTrackingModel(
    var modulesModel: MutableList<ContentModuleModel> = mutableListOf(),
    var pressedModuleId: ContentTrackingId? = null,
    var pressedChildModuleId: String = ""
) {

    /**
     * A null id matches nothing, since every stored identification is non-null.
     */
    internal fun findModule(moduleId: ContentTrackingId?): ContentModuleModel? {
        return modulesModel.firstOrNull { it.moduleIdentification == moduleId }
    }

    internal fun findPressedModule(): ContentModuleModel? {
        return pressedModuleId?.let { findModule(it) }
    }

    fun getModuleExitInteraction(): String {
        val module = findPressedModule() ?: return ""
        // Example: id m1, null version, date d and no child pressed give
        // inspirationModule|m1||d|||.
        var exitInteraction = "inspirationModule|${module.moduleIdentification.moduleId}|" +
                "${module.moduleVersion ?: ""}|${module.modulePublicationDate ?: ""}"
        exitInteraction += if (pressedChildModuleId.isNotEmpty()) {
            val childModule =
                module.contentModels.firstOrNull { it.moduleContentID == pressedChildModuleId }
                    ?: return ""
            "|${childModule.moduleContentID}|${childModule.moduleContentVersion}|${childModule.moduleContentPublicationDate}"
        } else {
            "|||"
        }
        // Press state is cleared only after a string is built; the early empty returns leave it
        // set.
        pressedModuleId = null
        pressedChildModuleId = ""
        return exitInteraction
    }
}
