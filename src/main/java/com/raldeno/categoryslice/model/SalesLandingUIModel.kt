/*
 * Declares an empty marker interface plus a second, differently cased name for it.
 */
package com.raldeno.categoryslice.model

interface SalesLandingUIModel

typealias SalesLandingUiModel = SalesLandingUIModel
