/*
 * Turns a contextual message component into a PLP top banner by scanning its children: a HEADER
 * text child gives the title, a DESCRIPTION list gives the description, and an ACTIONS list gives
 * the call-to-action text and URL. Link URLs are resolved by getChildLinkUrl, which prefixes
 * relative paths using the web country code from the LocalizationRepository obtained through
 * DIFactory. Children are read in order and each match overwrites the earlier value, so the last
 * matching child wins.
 */
package com.raldeno.elevatedplps.mappers

import com.raldeno.common.di.factory.DIFactory
import com.raldeno.data.managers.LocalizationRepository
import com.raldeno.domainmodels.contextualmessages.component.Component
import com.raldeno.domainmodels.contextualmessages.component.ComponentName
import com.raldeno.domainmodels.contextualmessages.component.ComponentType
import com.raldeno.domainmodels.contextualmessages.displayOptions.StyleType
import com.raldeno.elevatedplps.ui.models.topBanner.PLPTopBanner
import com.raldeno.elevatedplps.ui.models.topBanner.Type
import java.util.Locale

internal object ContextualMessageMapper {

    // Absolute link URLs are returned as they are; any other URL is prefixed with the base URL and country code.
    private fun getChildLinkUrl(component: Component, index: Int): String? {
        // getOrNull returns null for an index past the end, so a missing or non-link child yields
        // null rather than throwing.
        val link = component.children?.getOrNull(index)
        if (link == null || link.type != ComponentType.LINK_COMPONENT) {
            return null
        }
        val url = link.linkComponent?.url
        if (url != null && !url.startsWith('/')) {
            return link.linkComponent?.url
        }

        // The repository is looked up on every call; a missing or wrongly typed instance makes
        // this method throw instead of returning null, through the !! below.
        val instance = DIFactory.factoryStrategy.getInstanceOf(LocalizationRepository::class.java)
        val repository = instance as? LocalizationRepository
        DIFactory.checkInstance(repository, LocalizationRepository::class.java)
        val countryCode = repository!!.getWebCountryCode()
        // Example: country code "GB" and url "/sale" give baseUrl followed by "/gb/sale".
        val countryCodeInLowercase = countryCode.lowercase(Locale.getDefault())
        val baseUrl = "https://secure.store.example"
        return "$baseUrl/$countryCodeInLowercase${link.linkComponent?.url}"
    }

    fun getDialogInformation(component: Component): PLPTopBanner? {
        var title = ""
        var description = ""
        var callToActionText = ""
        var callToActionNavigationUrl: String? = null
        var typeBanner: Type = Type.GENERIC

        // Null children are skipped, and the style is read from every child, so the banner type
        // comes from the last child; for example, styles SALE then PROMOTIONAL give PROMOTIONS.
        component.children?.filterNotNull()?.forEach {
            typeBanner = when (it.displayOptions?.style) {
                StyleType.SALE -> Type.SALE
                StyleType.PROMOTIONAL -> Type.PROMOTIONS
                StyleType.GENERIC -> Type.GENERIC
                else -> Type.GENERIC
            }
            if (it.name == ComponentName.HEADER && it.type == ComponentType.TEXT_COMPONENT) {
                title = it.textComponent?.value ?: ""
            } else if (it.name == ComponentName.DESCRIPTION && it.type == ComponentType.LIST_COMPONENT) {
                // A DESCRIPTION list with no INLINE_TEXT text child gives "". A matching
                // child with a null value still gives "".
                description = it.children?.filterNotNull()
                    ?.firstOrNull { component ->
                        component.name == ComponentName.INLINE_TEXT && component.type == ComponentType.TEXT_COMPONENT
                    }
                    ?.textComponent?.value ?: ""
            } else if (it.name == ComponentName.ACTIONS && it.type == ComponentType.LIST_COMPONENT) {
                // The second child of ACTIONS is tried first as the call to action.
                callToActionNavigationUrl = getChildLinkUrl(it, 1)
                callToActionText = it.children?.getOrNull(1)?.linkComponent?.text ?: ""

                // Fall back to the first action when the second one has no text
                if (callToActionText.isEmpty()) {
                    callToActionNavigationUrl = getChildLinkUrl(it, 0)
                    callToActionText = it.children?.firstOrNull()?.linkComponent?.text ?: ""
                }
            }
        }

        // A null URL becomes "", and the messaging dialog flag is set only when a description was
        // found.
        return PLPTopBanner(
            title,
            description,
            callToActionText,
            callToActionNavigationUrl.orEmpty(),
            typeBanner,
            hasMessagingDialog = description.isNotEmpty()
        )
    }
}
