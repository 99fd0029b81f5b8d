/*
 * Builds a map from merchant id to product-tag UI data out of a contextual-message result. Each
 * result is linked to its hit through the hit's first result id, and then to a merchant through
 * the matching context in the search context. Results that cannot be linked are skipped. TAG child
 * components supply the inline title and description. SUMMARY child components supply the bottom
 * sheet's header, description, text-group sections, promo code and button. Two private helpers
 * read a named child component, preferring its non-blank plain text value and otherwise falling
 * back to its nested list content.
 */
package com.raldeno.ui.mappers

import android.content.Context
import android.text.format.DateFormat
import com.raldeno.branding.ds.compose.molecules.ContextualContent
import com.raldeno.branding.ds.compose.organisms.bottomsheets.BodyContentSection
import com.raldeno.common.ContextProvider
import com.raldeno.domainmodels.contextualmessages.ContextualMessageResult
import com.raldeno.domainmodels.contextualmessages.component.Component
import com.raldeno.domainmodels.contextualmessages.component.ComponentName
import com.raldeno.domainmodels.contextualmessages.request.SearchContext
import com.raldeno.ui.models.ProductTagBottomSheetUIModel
import com.raldeno.ui.models.ProductTagInfoUIModel
import com.raldeno.ui.models.ProductTagUIModel
import java.text.SimpleDateFormat
import java.util.Locale

fun ContextualMessageResult.asProductTagUIModel(
    searchContext: SearchContext?,
    languageLocale: Locale = Locale.getDefault(),
    context: Context = ContextProvider.appContext
): ProductTagUIModel {

    val productTagsData: MutableMap<Int, ProductTagInfoUIModel> = mutableMapOf()
    // Only the first result id of each hit is kept, and if two hits share a context id, associate
    // keeps the later one.
    val hitsMap = hits.associate { it.contextId to it.resultIds[0] }

    for (result in results) {

        // This is a reverse lookup by value: a result whose id is not the first result id of any
        // hit gets no entry.
        val contextId = hitsMap.entries.firstOrNull { it.value == result.resultId } ?: continue
        // Only the first entry of the matching context is read. A null search context, or no
        // matching context or entry, skips the result.
        val merchantId = searchContext
            ?.contexts?.firstOrNull { it.id == contextId.key }
            ?.contextEntries?.get(0)
            ?.merchantId?.toInt() ?: continue

        val title: String?
        val description: String?

        val components = result.contextualMessage.components
        val tagComponent = components.firstOrNull { it.name == ComponentName.TAG }
        val summaryComponent = components.firstOrNull { it.name == ComponentName.SUMMARY }
        val tagComponents = tagComponent?.listComponent?.components
        val summaryComponents = summaryComponent?.listComponent?.components

        // Both texts come from the TAG component's children. When TAG is absent, the helper joins
        // an empty list, so each value is an empty string rather than null.
        title = tagComponents.getComponentText(ComponentName.TITLE, languageLocale)
        description = tagComponents.getComponentText(ComponentName.DESCRIPTION, languageLocale)

        val bottomSheetHeader = summaryComponents.getComponentContents(ComponentName.HEADER, languageLocale)
        val bottomSheetDescription = summaryComponents.getComponentContents(ComponentName.DESCRIPTION, languageLocale)

        val bottomSheetBodyComponent = summaryComponents?.firstOrNull { it.name == ComponentName.BODY }
        val bodyComponent = bottomSheetBodyComponent?.listComponent?.components
        val bodyContent =
            bodyComponent?.filter {
                // Only text groups become body sections, and other body children are ignored.
                it.name == ComponentName.TEXT_GROUP
            }?.mapNotNull {
                val subComponent = it.listComponent?.components
                val title = subComponent.getComponentContents(ComponentName.TITLE, languageLocale)
                val body = subComponent.getComponentContents(ComponentName.PARAGRAPH, languageLocale)
                // A group missing either its title or its paragraph is dropped, so no section is
                // shown half filled.
                if (title.isNotEmpty() && body.isNotEmpty()) {
                    BodyContentSection(
                        title = title,
                        content = body
                    )
                } else {
                    null
                }
            } ?: emptyList()

        val actionComponent = summaryComponents?.firstOrNull { it.name == ComponentName.ACTIONS }
        val actions = actionComponent?.listComponent?.components
        // The promo-copy child supplies only the code text, while the first action with any other
        // name becomes the button.
        val copyToClipboard = actions
            ?.firstOrNull { it.name == ComponentName.PROMOCODE_COPY_TO }
            ?.linkComponent?.text

        val action = actions
            ?.firstOrNull { it.name != ComponentName.PROMOCODE_COPY_TO }
            ?.getButton(context)

        val productTagInfoUIModel = ProductTagInfoUIModel(
            messageId = result.resultId,
            title = title,
            description = description,
            bottomSheet = ProductTagBottomSheetUIModel(
                header = bottomSheetHeader,
                content = bottomSheetDescription,
                body = bodyContent,
                promoCode = copyToClipboard,
                button = action
            )
        )

        // If two results resolve to the same merchant, the later one overwrites the earlier one.
        productTagsData[merchantId] = productTagInfoUIModel
    }

    return ProductTagUIModel(
        productTagByMerchant = productTagsData
    )
}

private fun List<Component>?.getComponentText(
    name: ComponentName,
    languageLocale: Locale
): String {
    val component = this?.firstOrNull { it.name == name }
    // A blank value such as "  " falls through to the nested contents, which are flattened to
    // strings and concatenated with no separator.
    return component?.textComponent?.value?.takeIf { it.isNotBlank() } ?: run {
        val nestedComponents = component?.listComponent?.components
        val text = nestedComponents?.toUIContent(languageLocale) ?: emptyList()
        text.mapNotNull { content ->
            when (content) {
                is ContextualContent.Text -> content.text
                is ContextualContent.Link -> content.text
                is ContextualContent.Time -> {
                    // Time is formatted with the best pattern for the device default locale, not
                    // for languageLocale.
                    val dateFormat =
                        DateFormat.getBestDateTimePattern(Locale.getDefault(), content.endFormat)
                    SimpleDateFormat(dateFormat, Locale.getDefault()).format(content.date)
                }

                is ContextualContent.CountDown -> content.date.toString()
                is ContextualContent.Currency -> content.text
            }
        }.joinToString("")
    }
}

/**
 * Returns one Text content for a non-blank plain value, otherwise the nested contents, or an empty
 * list when the component or its list is absent.
 */
private fun List<Component>?.getComponentContents(
    name: ComponentName,
    languageLocale: Locale
): List<ContextualContent> {
    val component = this?.firstOrNull { it.name == name }
    return component?.textComponent?.value?.takeIf { it.isNotBlank() }?.let { text ->
        listOf(ContextualContent.Text(text = text))
    } ?: run {
        val nestedComponents = component?.listComponent?.components
        nestedComponents?.toUIContent(languageLocale) ?: emptyList()
    }
}
