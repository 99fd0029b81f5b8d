/*
 * Wraps one string value; toString renders it as TextComponent(value=...).
 */
package com.raldeno.domainmodels.contextualmessages

data class TextComponent(val value: String) {
    override fun toString(): String = "TextComponent(value=$value)"
}
