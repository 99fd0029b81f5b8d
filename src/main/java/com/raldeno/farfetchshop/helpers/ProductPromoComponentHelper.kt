/*
 * Builds a promotion detail UI model from a tree of contextual-message components. Only top-level
 * components named SUMMARY are read, and their children are dispatched by name to fill the header,
 * the description, a list of title and body pairs, and the promo code and terms link from the
 * actions. One pass collects the values into local variables, which are then copied into a new
 * model.
 */
package com.raldeno.farfetchshop.helpers

import androidx.compose.runtime.internal.StabilityInferred
import com.raldeno.domainmodels.contextualmessages.component.Component
import com.raldeno.domainmodels.contextualmessages.component.ComponentName
import com.raldeno.farfetchshop.features.product.uimodel.ProductPromoDetailInfoUIModel
import kotlin.jvm.JvmStatic

/**
 * Compared with component.name.name, the enum constant's name, so any top-level component whose
 * constant is not spelled SUMMARY is ignored.
 */
private const val SECTION_BODY = "SUMMARY"

@StabilityInferred(parameters = 1)
object ProductPromoComponentHelper {

    @JvmStatic
    fun getPromotionalDetailInfo(

        components: List<Component?>
    ): ProductPromoDetailInfoUIModel {
        // Each of these keeps the last value seen, so a later HEADER or ACTIONS entry overwrites
        // an earlier one; a field that is never reached stays null.
        var header: String? = null
        var descr: String? = null
        var promocode: String? = null
        var bodyInfo = mutableListOf<Pair<String, String>>()
        var link: String? = null
        var mainActionText: String? = null
        // Null top-level entries are skipped. With an empty list or no SUMMARY component, the
        // model gets only null fields and no body pairs.
        components.forEach { it?.let { component ->
            if (component.name.name == SECTION_BODY) {
                component.listComponent?.components?.forEach { track ->
                    track?.let { item ->
                        when(item.name) {
                            ComponentName.HEADER -> {
                                header = item.textComponent?.value
                            }
                            ComponentName.DESCRIPTION -> {
                                descr = ProductHelper.buildDescriptionFromListComponent(item.listComponent)
                            }
                            ComponentName.BODY -> {
                                // Every child of BODY adds one pair, even a null child or one
                                // without TITLE or PARAGRAPH, and any missing part stays an empty
                                // string; e.g. a child with only a TITLE "Terms" yields ("Terms",
                                // "").
                                item.listComponent?.components?.forEach { track ->
                                    var title: String = ""
                                    var body: String = ""
                                    track?.listComponent?.components?.forEach { elem ->
                                        if (elem?.name == ComponentName.TITLE) {
                                            title = elem?.textComponent?.value ?: ""
                                        }
                                        if (elem?.name == ComponentName.PARAGRAPH) {
                                        body = ProductHelper.buildDescriptionFromListComponent(elem?.listComponent)
                                        }
                                    }
                                    bodyInfo.add(Pair(title, body))
                                }
                            }
                            ComponentName.ACTIONS -> {
                                item.listComponent?.components?.forEach { track ->
                                    if (track?.name?.equals(ComponentName.PROMOCODE_COPY_TO) == true) {
                                        promocode = track?.linkComponent?.text
                                    } else if (track?.name?.equals(ComponentName.TCSLINK) == true) {
                                        link = track?.linkComponent?.url
                                        mainActionText = track?.linkComponent?.text
                                    }
                                }
                            }
                            else -> {}
                        }
                    }
                }
            }
        }
        }
        val promoInfo = ProductPromoDetailInfoUIModel()
        promoInfo.header = header
        promoInfo.description = descr
        // Appends the collected pairs to the model's own list instead of replacing it.
        promoInfo.bodyInfo += bodyInfo
        promoInfo.mainActionText = mainActionText
        promoInfo.link = link
        promoInfo.promoCode = promocode
        return promoInfo
    }
}
