/*
 * Describes a page by its code and component list. Through its companion as a BWTypeProvider, it
 * maps the component type name "dlpStructural" to DynamicLandingPageModel.
 */
package com.raldeno.campaign.dynamiclandingpage.models

import com.raldeno.appservice.content.BWCustomizable
import com.raldeno.appservice.content.BWPage
import com.raldeno.appservice.content.BWTypeProvider
import com.squareup.moshi.JsonClass
import kotlin.reflect.KClass

@JsonClass(generateAdapter = true)
data class BWDynamicLandingPageData(
    override val code: String,
    override var components: List<BWCustomizable>
) : BWPage(code, components) {

    companion object : BWTypeProvider {

        private const val DLP_STRUCTURAL = "dlpStructural"

        /**
         * This is the only type entry here, so only "dlpStructural" components map to a model
         * class.
         */
        override val componentTypes: Map<String, KClass<*>> = mapOf(
            DLP_STRUCTURAL to DynamicLandingPageModel::class
        )
    }
}
