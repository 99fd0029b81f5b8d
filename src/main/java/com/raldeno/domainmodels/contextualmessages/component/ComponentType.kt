package com.raldeno.domainmodels.contextualmessages.component

/**
 * Kind of content a contextual message component holds.
 */
enum class ComponentType {
    LIST_COMPONENT,
    TEXT_COMPONENT,
    LINK_COMPONENT,
    NUMBER_COMPONENT,
    DATE_COMPONENT,
    IMAGE_COMPONENT
}
