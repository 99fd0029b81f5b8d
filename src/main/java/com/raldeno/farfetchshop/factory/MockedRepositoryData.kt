/*
 * Produces a fake contextual message response shaped like a server reply, derived only from the
 * contexts of a search request. Each requested context is first paired with a result ID taken from
 * its position in the list. That pairing then drives both halves of the response: the hits that
 * map each request to its result IDs, and the result entries that carry the message content. The
 * message content is fixed and identical for every context, so only the IDs vary with the input.
 * The private relation type only carries those pairings between the two mapping steps.
 */
package com.raldeno.farfetchshop.factory

import com.raldeno.domainmodels.contextualmessages.ContextResultEntry
import com.raldeno.domainmodels.contextualmessages.ContextualMessage
import com.raldeno.domainmodels.contextualmessages.ContextualMessageResult
import com.raldeno.domainmodels.contextualmessages.Hit
import com.raldeno.domainmodels.contextualmessages.LinkComponent
import com.raldeno.domainmodels.contextualmessages.ListComponent
import com.raldeno.domainmodels.contextualmessages.TextComponent
import com.raldeno.domainmodels.contextualmessages.TouchPoint
import com.raldeno.domainmodels.contextualmessages.component.Component
import com.raldeno.domainmodels.contextualmessages.component.ComponentName
import com.raldeno.domainmodels.contextualmessages.component.ComponentType
import com.raldeno.domainmodels.contextualmessages.displayOptions.DisplayOptions
import com.raldeno.domainmodels.contextualmessages.displayOptions.StyleType
import com.raldeno.domainmodels.contextualmessages.request.SearchContext

/**
 * Builds a mocked contextual message result with one entry per context of the given search context.
 * */
fun mockServerResult(searchContext: SearchContext): ContextualMessageResult {
    // Result IDs come from the list index rather than from the request, so they stay unique even
    // when two contexts share a request ID; for example, two contexts both with ID "home" become
    // the pairs ("home", "0") and ("home", "1"). The touch point code is copied into each pair
    // alongside the IDs. An empty contexts list yields an empty pair list, which leaves both hits
    // and results empty below. Because mapIndexed keeps input order, each pair sits at the same
    // position as its context in the request.
    val contextRelList = searchContext.contexts.mapIndexed { index, contextRequest ->
        ContextResultRel(
            requestID = contextRequest.id,
            resultID = index.toString(),
            touchPoint = contextRequest.touchPointCode,
        )
    }
    // Hits and results are both mapped from the same pair list, so entry i of each refers to the
    // same context, and every result ID named in the hits exists among the results. With three
    // contexts the response holds three hits and three results, with result IDs "0", "1" and "2".
    // Reordering or filtering one of the two mappings without the other would break that
    // correspondence. Nothing is deduplicated here, so repeated request IDs produce repeated hits,
    // each pointing at its own distinct result.
    return ContextualMessageResult(
        hits = contextRelList.map {
            // Each hit names exactly one result, wrapped in a single-element list even though the
            // field takes a list; a context with request ID "x" at position 2 gives a hit with
            // contextId "x" and resultIds ["2"].
            Hit(
                contextId = it.requestID,
                resultIds = listOf(it.resultID),
            )
        },
        results = contextRelList.map {
            // Every entry gets the same message: two CARD components that differ only in display
            // style, promotional first and generic second. Each card nests CONTENT (a TITLE and a
            // DESCRIPTION, each holding one inline text), a FOOTER holding a single link whose URL
            // is "#", and a SUMMARY with a plain text HEADER plus a DESCRIPTION. Only the leaf
            // components carry text or link data; the intermediate ones are list components whose
            // name marks the slot they fill. The summary text is built with escaped backslashes,
            // so it holds the literal characters backslash, r, backslash, n between items rather
            // than real line breaks.
            ContextResultEntry(
                contextualMessage = ContextualMessage(
                    components = listOf(
                        // Card with the promotional style type
                        Component(
                            name = ComponentName.CARD,
                            type = ComponentType.LIST_COMPONENT,
                            listComponent = ListComponent(
                                components = listOf(
                                    Component(
                                        name = ComponentName.CONTENT,
                                        type = ComponentType.LIST_COMPONENT,
                                        listComponent = ListComponent(
                                            components = listOf(
                                                Component(
                                                    name = ComponentName.TITLE,
                                                    type = ComponentType.LIST_COMPONENT,
                                                    listComponent = ListComponent(
                                                        components = listOf(
                                                            Component(
                                                                name = ComponentName.INLINE_TEXT,
                                                                type = ComponentType.TEXT_COMPONENT,
                                                                textComponent = TextComponent(
                                                                    value = "Enjoy 15% off with code SAVE",
                                                                ),
                                                            ),
                                                        ),
                                                    ),
                                                ),
                                                Component(
                                                    name = ComponentName.DESCRIPTION,
                                                    type = ComponentType.LIST_COMPONENT,
                                                    listComponent = ListComponent(
                                                        components = listOf(
                                                            Component(
                                                                name = ComponentName.INLINE_TEXT,
                                                                type = ComponentType.TEXT_COMPONENT,
                                                                textComponent = TextComponent(
                                                                    value = "Selected full-price and sale styles. Use code SAVE at checkout.",
                                                                ),
                                                            ),
                                                        ),
                                                    ),
                                                ),
                                            ),
                                        ),
                                    ),
                                    Component(
                                        name = ComponentName.FOOTER,
                                        type = ComponentType.LIST_COMPONENT,
                                        listComponent = ListComponent(
                                            components = listOf(
                                                Component(
                                                    name = ComponentName.INLINE_TEXT,
                                                    type = ComponentType.LINK_COMPONENT,
                                                    linkComponent = LinkComponent(
                                                        text = "T&Cs apply",
                                                        url = "#",
                                                    ),
                                                ),
                                            ),
                                        ),
                                    ),
                                    Component(
                                        name = ComponentName.SUMMARY,
                                        type = ComponentType.LIST_COMPONENT,
                                        listComponent = ListComponent(
                                            components = listOf(
                                                Component(
                                                    name = ComponentName.HEADER,
                                                    type = ComponentType.TEXT_COMPONENT,
                                                    textComponent = TextComponent(
                                                        value = "15% off selected items",
                                                    ),
                                                ),
                                                Component(
                                                    name = ComponentName.DESCRIPTION,
                                                    type = ComponentType.LIST_COMPONENT,
                                                    listComponent = ListComponent(
                                                        components = listOf(
                                                            Component(
                                                                name = ComponentName.INLINE_TEXT,
                                                                type = ComponentType.TEXT_COMPONENT,
                                                                textComponent = TextComponent(
                                                                    value = "- The 15% discount is valid on full-price and sale items\\r\\n" +
                                                                        "- Code can only be used once per customer\\r\\n" +
                                                                        "- Use code SAVE at the checkout. Discount will not be applied to exempt items        \\r\\n" +
                                                                        "- The offer cannot be used in conjunction with any other EXAMPLESHOP discount or promotional code offer\\r\\n" +
                                                                        "- Promotion valid on each individual item totaling over EUR €125 / GBP £100.00 / HKD $1,200 / NTD $5,000 / RUB 10,000 / DKK kr.900 / BRL R$800.00 / CAD $185 / AUD $190 / JPY ¥16,000 / KRW ₩170,000 / CHF 140 / SGD $195 / MXN 2,500 / PLN 480 / SEK 1,100kr / AED 550.00 / QAR 550.00 / SAR 550.00 / COP 650,000 / CLP 150,000  \\r\\n" +
                                                                        "- This promotion is available from 26 February 2025, 09:00 GMT to 13 March 2025, 17:00 GMT. EXAMPLESHOP reserves the right to withdraw or amend this promotion at any time",
                                                                ),
                                                            ),
                                                        ),
                                                    ),
                                                ),
                                            ),
                                        ),
                                    ),
                                ),
                            ),
                            displayOptions = DisplayOptions(
                                style = StyleType.PROMOTIONAL,
                            ),
                        ),

                        // Same card with the generic style type
                        Component(
                            name = ComponentName.CARD,
                            type = ComponentType.LIST_COMPONENT,
                            listComponent = ListComponent(
                                components = listOf(
                                    Component(
                                        name = ComponentName.CONTENT,
                                        type = ComponentType.LIST_COMPONENT,
                                        listComponent = ListComponent(
                                            components = listOf(
                                                Component(
                                                    name = ComponentName.TITLE,
                                                    type = ComponentType.LIST_COMPONENT,
                                                    listComponent = ListComponent(
                                                        components = listOf(
                                                            Component(
                                                                name = ComponentName.INLINE_TEXT,
                                                                type = ComponentType.TEXT_COMPONENT,
                                                                textComponent = TextComponent(
                                                                    value = "Enjoy 15% off with code SAVE",
                                                                ),
                                                            ),
                                                        ),
                                                    ),
                                                ),
                                                Component(
                                                    name = ComponentName.DESCRIPTION,
                                                    type = ComponentType.LIST_COMPONENT,
                                                    listComponent = ListComponent(
                                                        components = listOf(
                                                            Component(
                                                                name = ComponentName.INLINE_TEXT,
                                                                type = ComponentType.TEXT_COMPONENT,
                                                                textComponent = TextComponent(
                                                                    value = "Selected full-price and sale styles. Use code SAVE at checkout.",
                                                                ),
                                                            ),
                                                        ),
                                                    ),
                                                ),
                                            ),
                                        ),
                                    ),
                                    Component(
                                        name = ComponentName.FOOTER,
                                        type = ComponentType.LIST_COMPONENT,
                                        listComponent = ListComponent(
                                            components = listOf(
                                                Component(
                                                    name = ComponentName.INLINE_TEXT,
                                                    type = ComponentType.LINK_COMPONENT,
                                                    linkComponent = LinkComponent(
                                                        text = "T&Cs apply",
                                                        url = "#",
                                                    ),
                                                ),
                                            ),
                                        ),
                                    ),
                                    Component(
                                        name = ComponentName.SUMMARY,
                                        type = ComponentType.LIST_COMPONENT,
                                        listComponent = ListComponent(
                                            components = listOf(
                                                Component(
                                                    name = ComponentName.HEADER,
                                                    type = ComponentType.TEXT_COMPONENT,
                                                    textComponent = TextComponent(
                                                        value = "15% off selected items",
                                                    ),
                                                ),
                                                Component(
                                                    name = ComponentName.DESCRIPTION,
                                                    type = ComponentType.LIST_COMPONENT,
                                                    listComponent = ListComponent(
                                                        components = listOf(
                                                            Component(
                                                                name = ComponentName.INLINE_TEXT,
                                                                type = ComponentType.TEXT_COMPONENT,
                                                                textComponent = TextComponent(
                                                                    value = "- The 15% discount is valid on full-price and sale items\\r\\n" +
                                                                        "- Code can only be used once per customer\\r\\n" +
                                                                        "- Use code SAVE at the checkout. Discount will not be applied to exempt items        \\r\\n" +
                                                                        "- The offer cannot be used in conjunction with any other EXAMPLESHOP discount or promotional code offer\\r\\n" +
                                                                        "- Promotion valid on each individual item totaling over EUR €125 / GBP £100.00 / HKD $1,200 / NTD $5,000 / RUB 10,000 / DKK kr.900 / BRL R$800.00 / CAD $185 / AUD $190 / JPY ¥16,000 / KRW ₩170,000 / CHF 140 / SGD $195 / MXN 2,500 / PLN 480 / SEK 1,100kr / AED 550.00 / QAR 550.00 / SAR 550.00 / COP 650,000 / CLP 150,000  \\r\\n" +
                                                                        "- This promotion is available from 26 February 2025, 09:00 GMT to 13 March 2025, 17:00 GMT. EXAMPLESHOP reserves the right to withdraw or amend this promotion at any time",
                                                                ),
                                                            ),
                                                        ),
                                                    ),
                                                ),
                                            ),
                                        ),
                                    ),
                                ),
                            ),
                            displayOptions = DisplayOptions(
                                style = StyleType.GENERIC,
                            ),
                        ),
                    ),
                ),
                resultId = it.resultID,
            )
        },
    )
}

// Links a request ID to its result ID and touch point
private data class ContextResultRel(
    val requestID: String,
    val resultID: String,
    val touchPoint: TouchPoint,
)
