/*
 * Builds a page from its non-null components and, on demand, a BWResource from the media group
 * with one fixed key.
 */
package com.raldeno.pandakit.bwresources.models

import com.raldeno.appservice.content.BWCustomizable
import com.raldeno.appservice.content.BWPage
import com.raldeno.appservice.content.BWTypeProvider
import com.raldeno.pandakit.bwresources.models.BWResource.GroupMedia
import kotlin.reflect.KClass

data class BWResourcePage(
    override val code: String,
    val _components: List<BWCustomizable>
    ) : BWPage(code, _components.filterNotNull()) {

    companion object : BWTypeProvider {
        override val componentTypes: Map<String, KClass<*>> = mapOf(
            "rGroupMedia" to GroupMedia::class
        )
    }

    /**
     * Lazy, so the component scan runs only once per page instance.
     */
    internal val resource: BWResource by lazy {
        BWResource(
            newUserZoneVideos = getNewUserZoneVideos()

        )
    }

    private fun getNewUserZoneVideos(): GroupMedia? {
        // Takes the first GroupMedia whose key matches exactly; if none match, including when the
        // key is null, the result is null.
        return components
            .asSequence()
            .mapNotNull {
                (it as? GroupMedia)?.takeIf {
                    it.key == "newuserzonevideo_android_cn"
                }
            }
            .firstOrNull()

    }
}
