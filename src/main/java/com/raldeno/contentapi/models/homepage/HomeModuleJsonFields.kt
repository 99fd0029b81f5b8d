/*
 * Declares top-level const string values for JSON field keys, visible across this package and
 * usable in annotations and when branches.
 */
package com.raldeno.contentapi.models.homepage

const val title = "title"
const val text = "text"
const val textColor = "textColor"
const val paragraph = "paragraph"
const val headline = "headline"
const val name = "name"
const val url = "url"
const val reference = "reference"
const val editorCredit = "editorCredit"
const val hex = "hex"
const val fontColor = "fontColor"
const val value = "value"
const val subhead = "subhead"
const val fields = "fields"
const val components = "components"
const val productLimit = "productLimit"
/**
 * The constant is named dynamic, but the key it holds is "isDynamic".
 */
const val dynamic = "isDynamic"
const val theme = "theme"
/**
 * Unlike dynamic and immersive, this constant keeps the "is" prefix of its key.
 */
const val isViewTheLook = "isViewTheLook"
const val ctas = "ctas"
const val cta = "cta"
const val type = "type"
const val referenceType = "referenceType"
const val featuredMedia = "featuredMedia"
const val newIn = "newIn"
const val background = "background"
const val image = "image"
const val end = "end"
const val start = "start"
const val displayOptions = "displayOptions"
const val facets = "facets"
const val key = "key"
const val list = "list"
const val button = "button"
const val gradient = "gradient"
/**
 * The constant is named immersive, but the key it holds is "isImmersive".
 */
const val immersive = "isImmersive"
