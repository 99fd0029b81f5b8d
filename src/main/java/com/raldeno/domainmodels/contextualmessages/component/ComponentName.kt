/*
 * Lists the roles a component can play inside a contextual message. They range from text parts
 * such as TITLE and INLINE_LINK to containers such as CARD and MODAL.
 */
package com.raldeno.domainmodels.contextualmessages.component

/**
 * Role of a component inside a contextual message.
 */
enum class ComponentName {
    TAG,
    TITLE,
    DESCRIPTION,
    SUMMARY,
    POS,
    HEADER,
    BODY,
    TEXT_GROUP,
    ACTIONS,
    PROMOCODE_COPY_TO,
    TCSLINK,
    SIZE_DETAILS,
    INLINE_TEXT,
    INLINE_LINK,
    PARAGRAPH,
    NUMERIC_VALUE,
    SUM_LINK_VALUE,
    LINK_VALUE,
    CARD,
    CONTENT,
    FOOTER,
    CALLOUT,
    IMAGE,
    DISMISS,
    MODAL,
    BUTTON_LINK
}
